/*
 * Drives the register confirmation screen. It reports whether the code field is filled, and sends
 * either the typed code or a mail value asking for a new code through the injected MenuRepo inside
 * runAsync. Each repository response goes to the matching viewState method.
 */
package uz.airways.mvp.menu

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.menu.RegistrationConfirmationRequest
import uz.airways.data.dto.menu.SendOtpRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.extensions.localization
import uz.airways.mvp.common.BasePresenter

class RegisterConfirmationPresenter : BasePresenter<RegisterConfirmationView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        // Injection must fill the lateinit mMenuRepo here, since registerConfirmation and
        // requestOtp both read it.
        App.appComponent.inject(this)
    }

    /**
     * Formats one Date two ways using the localization locale and the default time zone: the first
     * is year-month-day and the second is day-month-year, both zero-padded.
     */
    fun getDate(date: Date): Pair<String, String> {
        val isoFormat = SimpleDateFormat("yyyy-MM-dd", localization)
        val dayFirstFormat = SimpleDateFormat("dd-MM-yyyy", localization)
        val isoDate = isoFormat.format(date)
        val dayFirstDate = dayFirstFormat.format(date)
        return Pair(isoDate, dayFirstDate)
    }

    fun checkInput(otp:String){
        // Any non-empty string counts as filled, including one made only of spaces.
        if (otp.isNotEmpty()){
            viewState.onInputFilled(true)
        }else{
            viewState.onInputFilled(false)
        }
    }

    fun registerConfirmation(otp:String){
        runAsync {
            val response = mMenuRepo.registerConfirmation(RegistrationConfirmationRequest(
                    otp = otp
            ))
            viewState.onRegisterConfirmationFinish(response)
        }
    }

    fun requestOtp(mail:String){
        runAsync {
            val response = mMenuRepo.requestOtp(SendOtpRequest(mail))
            viewState.sendRequestOtp(response)
        }
    }

}
