/*
 * Backs the passenger-data form: it formats dates and gender for the API and the screen, checks
 * which fields are filled, and decides whether the whole entry may go on. Validation results leave
 * in two ways: checkInputFieldsData returns a per-field status list to its caller, while
 * checkInputData pushes a single true or false to the view through checkAllData. Country lists and
 * passport lookups go through the injected FindTicketRepo inside runAsync and reach the view
 * through getCountries and getPassportData.
 */
package uz.airways.mvp.findTicket

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import net.sf.scuba.data.Gender

import uz.airways.App
import uz.airways.data.dto.findTicket.PassportDataRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.enums.CheckInputEnums
import uz.airways.enums.DocType
import uz.airways.extensions.localization
import uz.airways.mvp.common.BasePresenter

class FillPassengerDataPresenter: BasePresenter<FillPassengerDataView>() {

    /**
     * Filled by the application component in init, so it is set before any repository call below
     * can run.
     */
    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    init {
        App.getAppComponent().inject(this)
    }

    /**
     * Formats one date two ways with the same locale, the first for the API and the second for
     * display; 5 March 1990 gives (1990-03-05, 05-03-1990).
     */
    fun getDate(date: Date): Pair<String, String>{
        val birthdayApiFormat = SimpleDateFormat("yyyy-MM-dd", localization)
        val birthdayViewFormat = SimpleDateFormat("dd-MM-yyyy", localization)
        val birthdayApiDate = birthdayApiFormat.format(date)
        val birthdayViewDate = birthdayViewFormat.format(date)
        return Pair(birthdayApiDate, birthdayViewDate)
    }

    /**
     * Returns one CheckInputEnums name per field, NO_ when the field is null or empty and HAS_
     * otherwise, in this fixed order. The AirPlus entry is added only when isValidAirPlus is true,
     * so the list has eight or nine items. passportGetDate is checked here but not in
     * checkInputData.
     */
    fun checkInputFieldsData(pinfl: String?,
                             surname: String?,
                             firstname: String?,
                             birthDate: String?,
                             citizenship: String?,
                             passportSerial: String?,
                             passportGetDate: String?,
                             passportValidDate: String?,
                             isValidAirPlus: Boolean,
                             airPlusNumber: String?): ArrayList<String>{
        val resultList = arrayListOf<String>()
        if (pinfl.isNullOrEmpty()){
            resultList.add(CheckInputEnums.NO_PINFL.toString())
        }else{
            resultList.add(CheckInputEnums.HAS_PINFL.toString())
        }

        if (surname.isNullOrEmpty()){
            resultList.add(CheckInputEnums.NO_LAST_NAME.toString())
        }else{
            resultList.add(CheckInputEnums.HAS_LAST_NAME.toString())
        }

        if (firstname.isNullOrEmpty()){
            resultList.add(CheckInputEnums.NO_FIRST_NAME.toString())
        }else{
            resultList.add(CheckInputEnums.HAS_FIRST_NAME.toString())
        }

        if (birthDate.isNullOrEmpty()){
            resultList.add(CheckInputEnums.NO_BIRTH_DATE.toString())
        }else{
            resultList.add(CheckInputEnums.HAS_BIRTH_DATE.toString())
        }

        if (citizenship.isNullOrEmpty()){
            resultList.add(CheckInputEnums.NO_CITIZENSHIP.toString())
        }else{
            resultList.add(CheckInputEnums.HAS_CITIZENSHIP.toString())
        }

        if (passportSerial.isNullOrEmpty()){
            resultList.add(CheckInputEnums.NO_PASSPORT_SERIAL.toString())
        }else{
            resultList.add(CheckInputEnums.HAS_PASSPORT_SERIAL.toString())
        }

        if (passportGetDate.isNullOrEmpty()){
            resultList.add(CheckInputEnums.NO_PASSPORT_GET_DATE.toString())
        }else{
            resultList.add(CheckInputEnums.HAS_PASSPORT_GET_DATE.toString())
        }

        if (passportValidDate.isNullOrEmpty()){
            resultList.add(CheckInputEnums.NO_PASSPORT_VALID_DATE.toString())
        }else{
            resultList.add(CheckInputEnums.HAS_PASSPORT_VALID_DATE.toString())
        }

        if (isValidAirPlus){
            if (airPlusNumber.isNullOrEmpty()){
                resultList.add(CheckInputEnums.NO_AIR_PLUS_NUMBER.toString())
            }else{
                resultList.add(CheckInputEnums.HAS_AIR_PLUS_NUMBER.toString())
            }
        }
        return resultList

    }

    fun checkInputData(pinfl: String?,
                       surname: String?,
                       firstname: String?,
                       birthDate: String?,
                       gender: String?,
                       citizenship: String?,
                       passportSerial: String?,
                       docType: String?,
                       passportValidDate: String?,
                       isValidUaPlus: Boolean,
                       uzPlusNumber: String?){

        // These six fields are required in every case, and the valid date for every document but
        // a birth certificate, which has none, while pinfl and uzPlusNumber are required only
        // conditionally.
        if (firstname.isNullOrEmpty() ||
            surname.isNullOrEmpty() ||
            birthDate.isNullOrEmpty() ||
            gender.isNullOrEmpty() ||
            citizenship.isNullOrEmpty() ||
            passportSerial.isNullOrEmpty() ||
            (docType != DocType.certificate_of_birth.toString() && passportValidDate.isNullOrEmpty())){
            viewState.checkAllData(false)
            return
        }

        // Beyond the required fields, isValidUaPlus being true also requires uzPlusNumber, and
        // App.settings.isStudent being true also requires pinfl. When both hold, both are
        // required; with neither, the form passes. Only an isStudent value equal to true counts.
        if(isValidUaPlus && App.settings.isStudent == true){
            if(uzPlusNumber.isNullOrEmpty() || pinfl.isNullOrEmpty()){
                viewState.checkAllData(false)
            }else{
                viewState.checkAllData(true)
            }
        }else if(isValidUaPlus){
            if(uzPlusNumber.isNullOrEmpty()){
                viewState.checkAllData(false)
            }else{
                viewState.checkAllData(true)
            }
        }else if(App.settings.isStudent == true){
            if(pinfl.isNullOrEmpty()){
                viewState.checkAllData(false)
            }else{
                viewState.checkAllData(true)
            }
        }else{
            viewState.checkAllData(true)
        }

    }

    fun getCountries(){
        // The repository call and the view update both run inside runAsync from BasePresenter, in
        // that order.
        runAsync {
        val countries = mFindTicketRepo.getCountries()
        viewState.getCountries(countries)
    }
    }

    /**
     * Looks up passport data by document number and birth date and hands the result straight to
     * the view.
     */
    fun getPassportData(docNumber: String, birthDate: String){
        runAsync {
                val mPassportData = mFindTicketRepo.getPassportData(PassportDataRequest(docNumber, birthDate))
                viewState.getPassportData(mPassportData)
        }
    }

    fun getBirthDateFormatted(birthDate: String): String{
        return formattedDate(birthDate)
    }

     // Two-digit years above 30 are taken as 19xx, the rest as 20xx
     private fun formattedDate(birthDate: String):String{
        // Expects YYMMDD text with digits in the first two places and at least four characters.
        // 900315 gives 1990-03-15, and 300101 gives 2030-01-01 because 30 is not above 30.
        // Everything after the month is kept as the day.
        return  if (birthDate.isNotEmpty() && birthDate[0].toString().toInt() * 10 + birthDate[1].toString().toInt() > 30){
            val yy = birthDate.substring(0, 2)
            val mm = birthDate.substring(2, 4)
            val dd = birthDate.substring(4)
            "19$yy-$mm-$dd"
        }else{
            val yy = birthDate.substring(0, 2)
            val mm = birthDate.substring(2, 4)
            val dd = birthDate.substring(4)
            "20$yy-$mm-$dd"
        }

    }


    /**
     * Only Gender.MALE maps to m; any other Gender value maps to f.
     */
    fun getGender(gender: Gender): String{
        return if(gender == Gender.MALE){
            "m"
        }else{
            "f"
        }
    }

    fun getValidDateFormatted(validDate: String): String{

         return ""
    }

}
