/*
 * Declares the restore password screen callbacks, each marked AddToEndSingle so its latest value
 * is replayed; loading and error calls come from BaseView.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.menu.RegistrationResponse
import uz.airways.data.dto.menu.SendOtpResponse
import uz.airways.mvp.common.BaseView

interface RestorePasswordView : BaseView {
    @AddToEndSingle
    fun sendRequestOtp(response: SendOtpResponse)

    @AddToEndSingle
    fun onInputFilled(isFilled: Boolean)

    @AddToEndSingle
    fun resetPassword(response: RegistrationResponse)
}
