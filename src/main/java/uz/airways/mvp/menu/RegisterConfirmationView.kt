/*
 * Lists the register confirmation screen's callbacks beyond those of BaseView; each is marked
 * AddToEndSingle, so only its latest call is replayed to a reattached view.
 */
package uz.airways.mvp.menu

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.menu.RegistrationConfirmationResponse
import uz.airways.data.dto.menu.SendOtpResponse
import uz.airways.mvp.common.BaseView

interface RegisterConfirmationView : BaseView {

    @AddToEndSingle
    fun onRegisterConfirmationFinish(response: RegistrationConfirmationResponse)

    @AddToEndSingle
    fun sendRequestOtp(response: SendOtpResponse)

    @AddToEndSingle
    fun onInputFilled(isFilled:Boolean)
}
