/*
 * View contract for login: login results, whether the inputs are filled, and settings are each
 * kept as the single newest command for replay.
 */
package uz.airways.mvp.menu

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.menu.LoginResponse
import uz.airways.mvp.common.BaseView

interface LoginView : BaseView {
    @AddToEndSingle
    fun onLoginFinish(response : LoginResponse)

    @AddToEndSingle
    fun onInputFilled(isFilled: Boolean)

    @AddToEndSingle
    fun getSettingsResponse(response: GetSettingsResponse)
}
