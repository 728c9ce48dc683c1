/*
 * Change-password screen contract with field-completeness and server-result callbacks, each
 * replayed only as its latest call on re-attach.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.profile.ChangePasswordResponse
import uz.airways.mvp.common.BaseView

interface ChangePasswordView : BaseView {

    @AddToEndSingle
    fun onInputFilled(isFilled: Boolean)

    @AddToEndSingle
    fun onPasswordChanged(response: ChangePasswordResponse)

}
