/*
 * Drives the edit-profile screen: it loads countries, deletes the profile, checks that the
 * required fields are filled and sends profile updates. Both repositories are injected through
 * App.appComponent in init, so they are set before any method uses them. Each network operation
 * calls a repository inside the block given to runAsync and hands the result to viewState, which
 * queues it or delivers it to the attached EditProfileView. checkInput and the two formatting
 * helpers do no I/O.
 */
package uz.airways.mvp.menu

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlin.Pair

import uz.airways.App
import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.menu.UpdateProfileRequest
import uz.airways.data.dto.menu.UpdateProfileResponse
import uz.airways.data.repository.FindTicketRepo
import uz.airways.data.repository.MenuRepo
import uz.airways.extensions.getLocalization
import uz.airways.mvp.common.BasePresenter

class EditProfilePresenter : BasePresenter<EditProfileView>() {

    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    @Inject
    lateinit var mMenuRepo: MenuRepo

    /**
     * Injection must run here because the async methods read both lateinit repositories, and
     * reading either one before it is injected throws UninitializedPropertyAccessException.
     */
    init {
        App.appComponent.inject(this)
    }

    /**
     * Linear search with an exact, case-sensitive match on code. On duplicates the first match
     * wins, and if nothing matches or the list is empty the code itself is returned, so the caller
     * still gets text to show.
     */
    fun getCountryName(code: String, list: ArrayList<GetCountryResponse>): String? {
        for (response: GetCountryResponse in list) {
            if (response.code.equals(code, false)) {
                return response.name
            }
        }
        return code
    }

    /**
     * Formats one date two ways in the app's locale: first is year-month-day for the API request,
     * second is day-month-year for display.
     */
    fun getDate(date: Date): Pair<String, String> {
        val sdfApi = SimpleDateFormat("yyyy-MM-dd", getLocalization())
        val sdfUI = SimpleDateFormat("dd-MM-yyyy", getLocalization())
        val api = sdfApi.format(date)
        val ui = sdfUI.format(date)
        return Pair(api, ui)
    }

    fun getCountries() {
        runAsync {
            val list = mFindTicketRepo.getCountries()
            viewState.getCountries(list)
        }
    }

    fun deleteProfile() {
        runAsync {
            val response = mMenuRepo.deleteProfile()
            viewState.deleteProfile(response)
        }
    }

    /**
     * Reports true only when all eleven arguments are non-empty. Passport and
     * international-passport fields are not checked, so they may be blank while the form counts as
     * filled. Strings of only spaces pass.
     */
    fun checkInput(
        email: String,
        name: String,
        surname: String,
        birthDate: String,
        nationality: String,
        gender: String,
        idCardNumber: String,
        idCardExpiry: String,
        idCardFirstName: String,
        idCardLastName: String,
        phone: String,
    ) {
        if (email.isNotEmpty() &&
            name.isNotEmpty() &&
            surname.isNotEmpty() &&
            birthDate.isNotEmpty() &&
            nationality.isNotEmpty() &&
            gender.isNotEmpty() &&
            idCardNumber.isNotEmpty() &&
            idCardExpiry.isNotEmpty() &&
            idCardFirstName.isNotEmpty() &&
            idCardLastName.isNotEmpty() &&
            phone.isNotEmpty()
        ) {
            viewState.onInputFilled(true)
        } else {
            viewState.onInputFilled(false)
        }

    }

    fun editProfile(
        email: String,
        name: String,
        surname: String,
        birthDate: String,
        nationality: String,
        gender: String,
        idCardNumber: String,
        idCardExpiry: String,
        idCardFirstName: String,
        idCardLastName: String,
        passportNumber: String,
        passportExpiry: String,
        passportFirstName: String,
        passportLastName: String,
        intPassportNumber: String,
        intPassportExpiry: String,
        intPassportFirstName: String,
        intPassportLastName: String,
        phone: String,
    ) {
        runAsync {
            // Maps each argument one to one onto its snake_case request field. Values are sent as
            // given, with no trimming or validation here.
            val request = UpdateProfileRequest(
                email = email,
                first_name = name,
                last_name = surname,
                birthdate = birthDate,
                gender = gender,
                nationality = nationality,
                phone = phone,
                id_card_number = idCardNumber,
                id_card_expiry_date = idCardExpiry,
                id_card_first_name = idCardFirstName,
                id_card_last_name = idCardLastName,
                passport_number = passportNumber,
                passport_expiry_date = passportExpiry,
                passport_first_name = passportFirstName,
                passport_last_name = passportLastName,
                international_passport_number = intPassportNumber,
                international_passport_expiry_date = intPassportExpiry,
                international_passport_first_name = intPassportFirstName,
                international_passport_last_name = intPassportLastName,
            )
            val response: UpdateProfileResponse = mMenuRepo.updateProfile(
                updateProfileRequest = request
            )
            // The repository's response goes back to the view as it is, and the presenter does not
            // inspect it.
            viewState.onEditProfileFinish(response)
        }
    }
}
