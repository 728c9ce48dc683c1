/*
 * Backs the registration screen: it formats the chosen birth date, loads the country list, enables
 * submission once all eight fields are non-empty, and sends the registration request. Network
 * calls run inside BasePresenter's runAsync and report their responses through the view state. The
 * repositories are injected from App.appComponent during construction, so they are set before any
 * call uses them.
 */
package uz.airways.mvp.menu

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.menu.RegistrationRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.data.repository.MenuRepo
import uz.airways.extensions.localization
import uz.airways.mvp.common.BasePresenter

class RegistrationPresenter : BasePresenter<RegistrationView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * First yyyy-MM-dd for the request, then dd-MM-yyyy for display.
     */
    fun getDate(date: Date): Pair<String, String> {
        // New formatters on each call keep them unshared, since SimpleDateFormat is not
        // thread-safe. Both use the localization locale; for example, 5 March 2001 yields
        // 2001-03-05 and 05-03-2001.
        val sdf = SimpleDateFormat("yyyy-MM-dd", localization)
        val sdf2 = SimpleDateFormat("dd-MM-yyyy", localization)
        return Pair(sdf.format(date), sdf2.format(date))
    }

    fun getCountries() {
        runAsync {
            val countries = mFindTicketRepo.getCountries()
            viewState.getCountries(countries)
        }
    }

    fun checkInput(
        email: String,
        firstName: String,
        lastName: String,
        birthDate: String,
        password: String,
        confirmPassword: String,
        nationality: String,
        gender: String
    ) {
        // Only emptiness is checked, so a field of spaces counts as filled.
        val check = email.isNotEmpty()
                && firstName.isNotEmpty()
                && lastName.isNotEmpty()
                && birthDate.isNotEmpty()
                && password.isNotEmpty()
                && confirmPassword.isNotEmpty()
                && nationality.isNotEmpty()
                && gender.isNotEmpty()
        viewState.onInputFilled(check)
    }

    fun registration(
        email: String,
        firstName: String,
        lastName: String,
        birthDate: String,
        password: String,
        confirmPassword: String,
        nationality: String,
        gender: String
    ) {
        runAsync {
            // device_id is always the fixed string "android", not an identifier of the device.
            val response = mMenuRepo.registration(
                RegistrationRequest(
                    email = email,
                    first_name = firstName,
                    last_name = lastName,
                    birth_date = birthDate,
                    password = password,
                    confirm_password = confirmPassword,
                    gender = gender,
                    nationality = nationality,
                    device_id = "android"
                )
            )
            viewState.onRegisterFinish(response)
        }
    }
}
