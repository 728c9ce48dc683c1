/*
 * Receives a page of transactions. AddToEndSingle keeps only the latest response for replay to a
 * reattached view.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.profile.UzAirPlusTransactionsResponse
import uz.airways.mvp.common.BaseView

interface AirPlusTransactionsView : BaseView{
    @AddToEndSingle
    fun getTransactions(response: UzAirPlusTransactionsResponse)
}
