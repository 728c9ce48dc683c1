/*
 * Callbacks the add-email presenter sends to its view; AddToEndSingle keeps only the latest call
 * of each, to replay to views that attach later.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.menu.RegistrationConfirmationResponse
import uz.airways.mvp.common.BaseView

interface AddEmailView: BaseView {
    @AddToEndSingle
    fun onInputFilled(isFilled: Boolean)

    @AddToEndSingle
    fun sentEmail(registrationConfirmationResponse: RegistrationConfirmationResponse)
}
