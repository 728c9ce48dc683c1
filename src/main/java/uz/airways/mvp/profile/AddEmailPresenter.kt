/*
 * Presenter for the add-email screen. checkInput tells the view whether the field holds any text,
 * and addEmail sends the address through the injected MenuRepo inside the base presenter's
 * runAsync block, then passes the response to the view state. getDate turns one Date into a server
 * string and a display string. Injection runs in init, so mMenuRepo is set before any method can
 * use it.
 */
package uz.airways.mvp.profile

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.profile.ForgotPasswordRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.extensions.localization
import uz.airways.mvp.common.BasePresenter

class AddEmailPresenter : BasePresenter<AddEmailView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * Returns a pair: first year-first (yyyy-MM-dd) for the server, second day-first (dd-MM-yyyy)
     * for display, both using the same localization locale.
     */
    fun getDate(date: Date): Pair<String, String> {
        val isoFormat = SimpleDateFormat("yyyy-MM-dd", localization)
        val displayFormat = SimpleDateFormat("dd-MM-yyyy", localization)

        val serverDateString = isoFormat.format(date)
        val uiDateString = displayFormat.format(date)

        return Pair(serverDateString, uiDateString)
    }

    fun checkInput(email: String) {
        // Only an empty string counts as unfilled; a string of spaces still reports true.
        if (email.isNotEmpty()) {
            viewState.onInputFilled(true)
        } else {
            viewState.onInputFilled(false)
        }
    }

    fun addEmail(email: String) {
        runAsync {
            val response = mMenuRepo.addEmail(ForgotPasswordRequest(email))

            viewState.sentEmail(response)
        }
    }
}
