/*
 * Declares the callback that receives one page of orders; only the latest response is kept for
 * replay.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.profile.GetMyOrdersResponse
import uz.airways.mvp.common.BaseView

interface MyOrdersView : BaseView {
    @AddToEndSingle
    fun getMyOrders(response: GetMyOrdersResponse)
}
