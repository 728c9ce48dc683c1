/*
 * Drives the password restore screen. It reports whether the form is filled, requests a one-time
 * code by email and submits the reset, pushing each result to the view state. Repository calls run
 * inside runAsync, and the repository field is filled by injection in init.
 */
package uz.airways.mvp.profile

import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlin.Pair
import uz.airways.App
import uz.airways.data.dto.profile.RestorePasswordRequest
import uz.airways.data.dto.menu.SendOtpRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.extensions.localization
import uz.airways.mvp.common.BasePresenter

class RestorePasswordPresenter : BasePresenter<RestorePasswordView>() {
    @Inject
    lateinit var mMenuRepo: MenuRepo

    /**
     * Injection must run here, before any call reaches mMenuRepo, or the lateinit field throws on
     * first access.
     */
    init {
        App.appComponent.inject(this)
    }

    /**
     * Returns the same date twice, year-first for sending and day-first for display, both
     * formatted with the localization locale.
     */
    fun getDate(date: Date): Pair<String, String> {
        val sdf = SimpleDateFormat("yyyy-MM-dd", localization)
        val sdf2 = SimpleDateFormat("dd-MM-yyyy", localization)
        val toSend = sdf.format(date)
        val toShow = sdf2.format(date)
        return toSend to toShow
    }

    fun checkInput(email: String, newPassword: String, confirmPassword: String, otp: String) {
        // Only emptiness is tested here, so a single space counts as filled and the two passwords
        // are not compared.
        val check = email.isNotEmpty()
                && newPassword.isNotEmpty()
                && confirmPassword.isNotEmpty()
                && otp.isNotEmpty()
        viewState.onInputFilled(check)
    }

    fun restorePassword(email: String, newPassword: String, confirmPassword: String, otp: String) {
        runAsync {
            val res = RestorePasswordRequest(email, otp, newPassword, confirmPassword)
            val response = mMenuRepo.restorePassword(res)
            viewState.resetPassword(response)
        }
    }
    fun requestOtp(mail: String) {
        runAsync {
            val req = SendOtpRequest(mail)
            val response = mMenuRepo.requestOtp(req)
            viewState.sendRequestOtp(response)
        }
    }
}
