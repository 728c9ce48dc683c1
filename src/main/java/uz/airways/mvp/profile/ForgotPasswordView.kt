/*
 * Forgot-password screen contract with email-filled and sent-email callbacks, each replayed only
 * as its latest call on re-attach.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.profile.ForgotPasswordResponse
import uz.airways.mvp.common.BaseView

interface ForgotPasswordView : BaseView {

    @AddToEndSingle
    fun onInputFilled(isFilled: Boolean)

    @AddToEndSingle
    fun sentEmail(forgotPasswordResponse: ForgotPasswordResponse)

}
