/*
 * Screen contract adding one callback that receives the online-registration response;
 * AddToEndSingle matches the strategy of its generated command.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.services.GetOnlineRegisterResponse
import uz.airways.mvp.common.BaseView

interface OnlineRegisterView : BaseView {

    @AddToEndSingle
    fun getOnlineRegister(onlineRegister: GetOnlineRegisterResponse)
}
