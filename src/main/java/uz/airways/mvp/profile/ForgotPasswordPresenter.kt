/*
 * Drives the forgot-password screen by reporting whether the email field is filled and by sending
 * the email to MenuRepo, then passing the response to viewState.sentEmail. MenuRepo is injected in
 * init, before any method can run.
 */
package uz.airways.mvp.profile

import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import uz.airways.App
import uz.airways.data.dto.profile.ForgotPasswordRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.extensions.getLocalization
import uz.airways.mvp.common.BasePresenter

class ForgotPasswordPresenter : BasePresenter<ForgotPasswordView>() {
    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    fun getDate(date: Date): Pair<String, String> {
        val sdf1 = SimpleDateFormat("yyyy-MM-dd", getLocalization())
        val sdf2 = SimpleDateFormat("dd-MM-yyyy", getLocalization())
        return Pair(sdf1.format(date), sdf2.format(date))
    }

    /**
     * Any non-empty text counts, with no format check, and an empty string reports false.
     */
    fun checkInput(email: String) {
        if (email.isNotEmpty()) {
            viewState.onInputFilled(true)
        } else {
                viewState.onInputFilled(false)
        }

    }

    fun forgotPassword(
        email: String
    ) {
        // Both the repository call and the sentEmail update run inside the runAsync block.
        runAsync {
            val forgotPasswordResponse = mMenuRepo.forgotPassword(
                ForgotPasswordRequest(
                    email
                )
            )
            viewState.sentEmail(forgotPasswordResponse)
        }
    }


}
