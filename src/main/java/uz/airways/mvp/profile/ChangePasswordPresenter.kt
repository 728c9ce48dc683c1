/*
 * Backs the change-password screen by checking the three password fields, sending the change
 * request through MenuRepo and reporting results through viewState. Both repositories are injected
 * from App.appComponent in init, so they are set before any method runs. Every outcome reaches the
 * screen as a viewState call rather than as a return value.
 */
package uz.airways.mvp.profile

import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import uz.airways.App
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.profile.ChangePasswordRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.data.repository.MenuRepo
import uz.airways.extensions.getLocalization
import uz.airways.mvp.common.BasePresenter

class ChangePasswordPresenter : BasePresenter<ChangePasswordView>() {
    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo
    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * Formats one date twice with the locale from getLocalization and returns the year-first
     * dashed form first and the day-first dashed form second.
     */
    fun getDate(date: Date): Pair<String, String> {
        val sdf1 = SimpleDateFormat("yyyy-MM-dd", getLocalization())
        val sdf2 = SimpleDateFormat("dd-MM-yyyy", getLocalization())
        return Pair(sdf1.format(date), sdf2.format(date))
    }

    /**
     * Reports exactly one onInputFilled per call, and only emptiness is tested, so a field holding
     * just spaces counts as filled.
     */
    fun checkInput(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String,
        isClassicLogin: Boolean
    ) {
        // For a classic login, all three fields are required.
        if (isClassicLogin && currentPassword.isNotEmpty() && newPassword.isNotEmpty() && confirmPassword.isNotEmpty()) {
            viewState.onInputFilled(true)
        } else {
            // For other logins, the current password may be empty. For example, an empty
            // current password with both new fields filled still reports filled.
            if (!isClassicLogin && newPassword.isNotEmpty() && confirmPassword.isNotEmpty()){
                viewState.onInputFilled(true)
            }else{
                viewState.onInputFilled(false)
            }
        }

    }

    fun changePassword(
        userMeResponse: UserMeResponse,
        currentPassword: String,
        newPassword: String,
        confirmPassword: String
    ) {
        // The three strings go into ChangePasswordRequest unchanged, in the order current, new,
        // confirm, and the response goes to onPasswordChanged inside the same runAsync block.
        runAsync {
            val changePasswordResponse = mMenuRepo.changePassword(
                ChangePasswordRequest(
                    currentPassword,
                    newPassword,
                    confirmPassword
                )
            )
            viewState.onPasswordChanged(changePasswordResponse)
        }
    }


}
