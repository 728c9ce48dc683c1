/*
 * Shows and edits one passenger's travel details from a list passed in the fragment arguments,
 * then hands the updated list back through FillPassengerDataInterface. onViewCreated attaches
 * listeners first, and then initData copies the entry at mPosition into the m-prefixed fields and
 * the views; from then on those fields hold most of the state that gets saved. Which document
 * radio buttons appear depends on whether any flight leg is international, the passenger type, the
 * chosen citizenship code and whether either place code contains "FRU". Data can also come from
 * the stored profile (rBtnMyInfo), a country list, date pickers or an MRZ camera scan, which for
 * "UZB" nationality asks the presenter for passport data. Saving asks the presenter to validate;
 * on success the entry is replaced, the listener is called and the fragment is popped, otherwise a
 * dialog opens and empty fields are highlighted.
 */
package uz.airways.ui.main

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import com.permissionx.guolindev.PermissionX
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_passenger_data.*
import moxy.presenter.InjectPresenter
import org.jmrtd.lds.icao.MRZInfo
import uz.airways.App
import uz.airways.CaptureActivity
import uz.airways.R
import uz.airways.data.dto.FlightFragmentTransferData
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.PassengerInfoData
import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.findTicket.PassportDataResponse
import uz.airways.enums.CheckInputEnums
import uz.airways.enums.DocType
import uz.airways.enums.PassengerType
import uz.airways.extensions.showToast
import uz.airways.mvp.findTicket.FillPassengerDataPresenter
import uz.airways.mvp.findTicket.FillPassengerDataView
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.NumberFormatHelper
import uz.airways.utils.TimeHelper

/**
 * Acts as its own TextWatcher, click listener, checked-change listener, country-selection callback
 * and Moxy view, so every widget event lands in one of the overrides below and is told apart by
 * view id.
 */
class FillPassengerDataFragment() : BaseFragment(), TextWatcher, FillPassengerDataView,
    View.OnClickListener,
    SelectCountryFragment.SelectCountryFragmentInterface, CompoundButton.OnCheckedChangeListener {
    /**
     * Moxy creates and binds the presenter; every check, date conversion and server request in
     * this fragment goes through it.
     */
    @InjectPresenter
    lateinit var mPresenter: FillPassengerDataPresenter

    /**
     * Stores the callback that receives the saved list. A fragment built through the no-argument
     * constructor keeps mListener null, and checkAllData then skips the callback because of the
     * safe call.
     */
    constructor(listener: FillPassengerDataInterface) : this() {
        this.mListener = listener
    }

    /**
     * Request code for the MRZ scanner; onActivityResult ignores results that carry any other
     * code.
     */
    private val APP_CAMERA_ACTIVITY_REQUEST_CODE = 150
    private val APP_SETTINGS_ACTIVITY_REQUEST_CODE = 550

    private var mFlightFragmentTransferData: FlightFragmentTransferData? = null
    private var mMainFragmentTransferData: MainFragmentTransferData? = null
    /**
     * Index of the passenger being edited in mListPassengers; every read and the final replacement
     * use it, so it must be a valid index of that list.
     */
    private var mPosition: Int = 0
    private var mPinfl: String? = null
    /**
     * Holds the presenter's last validation verdict, set in checkAllData.
     */
    private var mIsFilled: Boolean = false
    /**
     * Becomes true in setVisibilityDocType when any flight leg is international; initDocType and
     * selectCountry read it to choose which document buttons to show.
     */
    private var mIsInternational: Boolean = false
    /**
     * Taken from the mrz argument; when false, tapping the scanner shows a toast instead of asking
     * for the camera.
     */
    private var isValidMrz: Boolean = false
    /**
     * Copied from the passenger entry and passed unchanged to both presenter checks and into the
     * saved PassengerInfoData.
     */
    private var isValidUzPlus: Boolean = false
    /**
     * Working copy of all passengers; only the entry at mPosition is replaced before the whole
     * list goes to the listener.
     */
    private var mListPassengers: ArrayList<PassengerInfoData> = arrayListOf()
    private var mCurrency: String = ""
    private var mFirstName: String = ""
    private var mSurname: String = ""
    private var mBirthDate: String = ""
    /**
     * Gender is kept as "m" or another string, and every UI path treats anything other than "m" as
     * female.
     */
    private var mGender: String = "m"
    private var mCitizenship: String = "UZB"
    private var mCitizenshipCode: String = "UZB"
    /**
     * One serial per document type, so onCheckedChanged can put the stored serial for whichever
     * type gets checked into the single inputSerialNumber field.
     */
    private var mPassportSerial: String = ""
    private var mIdCardSerial: String = ""
    private var mBirthDocSerial: String = ""
    private var mDriverLicenceSerial: String = ""
    /**
     * Picked dates store the first value of the presenter's getDate pair here, while the views
     * show the second value.
     */
    private var mPassportGetDate: String = ""
    private var mPassportValidDate: String = ""
    private var mIdCardValidDate: String = ""
    private var mDriverLicenceValidDate: String = ""
    private var mAirlinesNumber: String = ""
    private var mPassportType: String = "adult"
    /**
     * Current document type as a DocType name string; initDocType falls back to passport when it
     * is empty, and it fills two positions of the saved PassengerInfoData.
     */
    private var mDocType: String = ""
    /**
     * Ticket price shown beside the passenger type after NumberFormatHelper.formatBalanceFromCents
     * formats it.
     */
    private var mPrice: Double = 0.0
    /**
     * Assigned only when a scan result arrives in onActivityResult; reading it before that throws
     * because it is lateinit.
     */
    private lateinit var mrzInfo: MRZInfo
    /**
     * Intent extra keys shared with CaptureActivity: DOC_TYPE goes out with the request and
     * MRZ_RESULT is read back from the result.
     */
    private val MRZ_RESULT = "MRZ_RESULT"
    private val DOC_TYPE = "DOC_TYPE"

    private var mListener: FillPassengerDataInterface? = null

    /**
     * Implemented by whoever opens this fragment; receives the whole passenger list together with
     * the edited index after a successful save.
     */
    interface FillPassengerDataInterface {
        fun onDataFilled(list: ArrayList<PassengerInfoData>, position: Int)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_passenger_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before initData runs, so the radio-button changes initData makes
        // also run onCheckedChanged, which rewrites the serial field and valid-date text from the
        // stored fields.
        initListener()
        initData()
        // Comparing with true treats a null isStudent setting as not a student, which hides the
        // PINFL input.
        inputLayoutPinfl.visibility = if (App.settings.isStudent == true) View.VISIBLE else View.GONE
        inputSerialNumber.isEnabled = true
        // Without an auth token there is no stored profile to copy, so the personal-info layout is
        // hidden.
        layoutPersonalInfo.visibility =
            if (App.settings.authToken.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Copies the arguments into fields and views, then decides which document types are offered.
     * The !! reads throw if the fragment has no arguments, and each list lookup throws if the
     * position is outside the list.
     */
    private fun initData() {
        // These are plain casts, so a missing transfer-data argument makes them throw, because
        // null cannot be cast to the non-null types.
        mMainFragmentTransferData =
            arguments?.getSerializable("mainFragmentTransferData") as MainFragmentTransferData
        mFlightFragmentTransferData =
            arguments?.getSerializable("flightFragmentTransferData") as FlightFragmentTransferData
        // getInt returns 0 when the key is absent, so a missing position edits the first
        // passenger.
        mPosition = arguments?.getInt("passengerItemPosition")!!
        isValidMrz = arguments?.getBoolean("mrz")!!
        mPrice = arguments?.getDouble("priceAmount")!!
        mCurrency = arguments?.getString("currencyAmount")!!
        mListPassengers = arguments?.getSerializable("passengerInfo") as ArrayList<PassengerInfoData>
        // Position 0 shows "1" followed by the passenger_order string.
        tvPassengerOrder.text = (mPosition + 1).toString() + getString(R.string.passenger_order)
        Log.d("TTT", "docType ----- " + mListPassengers[mPosition].docType)
        Log.d("TTT", "passportType ----- " + mListPassengers[mPosition].passportType)
        Log.d("TTT", "uzairplus ----- " + mListPassengers[mPosition].uzairplus)
        Log.d("TTT", "uzairplus available----- " + mListPassengers[mPosition].isValidUzPlus)
        Log.d("TTT", "list " + mListPassengers)
        mPinfl = mListPassengers[mPosition].pinfl
        mAirlinesNumber = mListPassengers[mPosition].uzairplus
        isValidUzPlus = mListPassengers[mPosition].isValidUzPlus
        mFirstName = mListPassengers[mPosition].firstName
        mSurname = mListPassengers[mPosition].surname
        mDocType = mListPassengers[mPosition].docType
        mBirthDate = mListPassengers[mPosition].birthDate
        // An empty stored gender falls back to "m"; for example "" checks the male button below
        // and "f" checks the female button.
        mGender = if (mListPassengers[mPosition].gender.isNotEmpty()) {
            mListPassengers[mPosition].gender ?: "m"
        } else {
            "m"
        }
        mCitizenship = mListPassengers[mPosition].citizenship
        mPassportSerial = mListPassengers[mPosition].passportSerial
        mIdCardSerial = mListPassengers[mPosition].idCardSerial
        mBirthDocSerial = mListPassengers[mPosition].birthDocSerial
        mDriverLicenceSerial = mListPassengers[mPosition].driverLicenceSerial
        mPassportGetDate = mListPassengers[mPosition].passportGetDate
        mPassportValidDate = mListPassengers[mPosition].passportValidDate
        mIdCardValidDate = mListPassengers[mPosition].idCardValidDate
        mDriverLicenceValidDate = mListPassengers[mPosition].driverLicenceValidDate
        mCitizenshipCode = mListPassengers[mPosition].citizenshipCode
        Log.d("TTT", "mPassportGetDate " + mPassportGetDate)
        Log.d("TTT", "mBirthDate " + mBirthDate)
        Log.d("TTT", "mPassportValidDate " + mPassportValidDate)
        Log.d("TTT", "mDriverLicenceValidDate " + mDriverLicenceValidDate)

        inputFirstName.setText(mListPassengers[mPosition].firstName)
        val pinfl = mListPassengers[mPosition].pinfl
        inputPinfl.setText(pinfl ?: "")
        inputAirlineNumber.setText(mAirlinesNumber)
        inputSurname.setText(mListPassengers[mPosition].surname)
        // Only non-empty dates go through TimeHelper.getDateFormatted; otherwise the view keeps
        // the text from the layout.
        if (mBirthDate.isNotEmpty()) {
            tvBirthDate.text = TimeHelper.getDateFormatted(mBirthDate)
        }

        if (mGender == "m") {
            rBtnMale.isChecked = true
            rBtnFemale.isChecked = false
        } else {
            rBtnMale.isChecked = false
            rBtnFemale.isChecked = true
        }

        Log.d("TTT", "before when mDocType = " + mDocType)
        // Fills the serial and valid-date views for the stored document type; passport and
        // international passport share the passport fields and both check the passport button. An
        // unknown or empty type matches no branch and leaves the views as they are.
        when (mDocType) {
            DocType.passport.toString() -> {
                inputSerialNumber.setText(mPassportSerial)
                tvPassportValidDate.text = TimeHelper.getDateFormatted(mPassportValidDate)
                layoutPassportValidDate.visibility = View.VISIBLE
                setDocTypeChecked(true, false, false, false)
            }
            DocType.international_passport.toString() -> {
                inputSerialNumber.setText(mPassportSerial)
                tvPassportValidDate.text = TimeHelper.getDateFormatted(mPassportValidDate)
                layoutPassportValidDate.visibility = View.VISIBLE
                setDocTypeChecked(true, false, false, false)
            }
            DocType.id_card.toString() -> {
                inputSerialNumber.setText(mIdCardSerial)
                tvPassportValidDate.text = TimeHelper.getDateFormatted(mIdCardValidDate)
                layoutPassportValidDate.visibility = View.VISIBLE
                setDocTypeChecked(false, true, false, false)
            }
            // For a birth certificate the valid-date row is hidden; the note on
            // presenterCheckAllData says this type needs no valid date.
            DocType.certificate_of_birth.toString() -> {
                inputSerialNumber.setText(mDriverLicenceSerial)
                layoutPassportValidDate.visibility = View.GONE
                tvPassportValidDate.text = TimeHelper.getDateFormatted(mDriverLicenceValidDate)
                setDocTypeChecked(false, false, false, true)
            }
            DocType.driver_license.toString() -> {
                inputSerialNumber.setText(mDriverLicenceSerial)
                tvPassportValidDate.text = TimeHelper.getDateFormatted(mDriverLicenceValidDate)
                layoutPassportValidDate.visibility = View.VISIBLE
                setDocTypeChecked(false, false, true, false)
            }
        }
        // Citizenship is displayed by name, while its code stays in mCitizenshipCode for saving.
        tvPassengerCitizenship.text = mCitizenship
        if (mPassportGetDate.isNotEmpty()) {
            tvPassportGetDate.text = TimeHelper.getDateFormatted(mPassportGetDate)
        }
        // The label pairs the passenger type with the price in one of three currency formats; any
        // currency other than "UZS" or "USD", for example "EUR", uses rub_format. Every non-adult
        // type, infant included, gets the child label.
        if (mListPassengers[mPosition].type == PassengerType.adult.toString()) {
            if (mCurrency == "UZS") {
                tvPassengerType.text =
                    getString(R.string.adult_) + " - " + getString(R.string.uzs_format,
                        NumberFormatHelper.formatBalanceFromCents(mPrice))
            } else if (mCurrency == "USD") {
                tvPassengerType.text =
                    getString(R.string.adult_) + " - " + getString(R.string.usdformat,
                        NumberFormatHelper.formatBalanceFromCents(mPrice))
            } else {
                tvPassengerType.text =
                    getString(R.string.adult_) + " - " + getString(R.string.rub_format,
                        NumberFormatHelper.formatBalanceFromCents(mPrice))
            }
        } else {
            if (mCurrency == "UZS") {
                tvPassengerType.text = getString(R.string.child) + " - " +
                        getString(R.string.uzs_format,
                            NumberFormatHelper.formatBalanceFromCents(mPrice))
            } else if (mCurrency == "USD") {
                tvPassengerType.text = getString(R.string.child) + " - " +
                        getString(R.string.usdformat,
                            NumberFormatHelper.formatBalanceFromCents(mPrice))
            } else {
                tvPassengerType.text = getString(R.string.child) + " - " +
                        getString(R.string.rub_format,
                            NumberFormatHelper.formatBalanceFromCents(mPrice))
            }
        }
        // setVisibilityDocType must run before initDocType, because it sets mIsInternational,
        // which initDocType reads.
        setVisibilityDocType()
        initDocType(mListPassengers[mPosition])
    }

    /**
     * Parameters are ordered passport, ID card, driver licence, birth certificate; for example
     * (false, false, false, true) checks only the birth-certificate button. Each change of checked
     * state calls onCheckedChanged.
     */
    private fun setDocTypeChecked(
        isPassportChecked: Boolean,
        isIdCardChecked: Boolean,
        isDriverLicenceChecked: Boolean,
        isBirthDocChecked: Boolean,
    ) {
        rBtnPassport.isChecked = isPassportChecked
        rBtnIDCard.isChecked = isIdCardChecked
        rBtnBirthDoc.isChecked = isBirthDocChecked
        rBtnDriverLicence.isChecked = isDriverLicenceChecked
    }

    /**
     * Same parameter order as setDocTypeChecked; false means GONE, so the hidden button takes no
     * layout space.
     */
    private fun setDocTypeVisibility(
        isPassportVisible: Boolean,
        isIdCardVisible: Boolean,
        isDriverLicenceVisible: Boolean,
        isBirthDocVisible: Boolean,
    ) {
        rBtnPassport.visibility = if (isPassportVisible) View.VISIBLE else View.GONE
        rBtnIDCard.visibility = if (isIdCardVisible) View.VISIBLE else View.GONE
        rBtnBirthDoc.visibility = if (isBirthDocVisible) View.VISIBLE else View.GONE
        rBtnDriverLicence.visibility = if (isDriverLicenceVisible) View.VISIBLE else View.GONE
    }

    /**
     * Used by selectCountry for code "UZ" on domestic itineraries without a "FRU" place code:
     * adults may pick passport, ID card or driver licence, every other type passport or birth
     * certificate.
     */
    private fun localDocTypeVisible() {
        if (mListPassengers[mPosition].type == PassengerType.adult.toString()) {
            rBtnPassport.visibility = View.VISIBLE
            rBtnIDCard.visibility = View.VISIBLE
            rBtnBirthDoc.visibility = View.GONE
            rBtnDriverLicence.visibility = View.VISIBLE
        } else {
            rBtnPassport.visibility = View.VISIBLE
            rBtnIDCard.visibility = View.GONE
            rBtnBirthDoc.visibility = View.VISIBLE
            rBtnDriverLicence.visibility = View.GONE
        }
    }

    /**
     * Passport only; selectCountry uses this for international itineraries and for citizenship
     * codes outside the special cases.
     */
    private fun internationDocTypeVisible() {
        rBtnPassport.visibility = View.VISIBLE
        rBtnIDCard.visibility = View.GONE
        rBtnBirthDoc.visibility = View.GONE
        rBtnDriverLicence.visibility = View.GONE
    }

    /**
     * Used when either place code contains "FRU": adults may pick passport or ID card, every other
     * type passport only.
     */
    private fun accessibleInternationDocTypeVisible() {
        if (mListPassengers[mPosition].type == PassengerType.adult.toString()) {
            rBtnPassport.visibility = View.VISIBLE
            rBtnIDCard.visibility = View.VISIBLE
            rBtnBirthDoc.visibility = View.GONE
            rBtnDriverLicence.visibility = View.GONE
        } else {
            rBtnPassport.visibility = View.VISIBLE
            rBtnIDCard.visibility = View.GONE
            rBtnBirthDoc.visibility = View.GONE
            rBtnDriverLicence.visibility = View.GONE
        }
    }

    /**
     * Sets mIsInternational by scanning outbound legs, then inbound ones. The return inside
     * forEach leaves setVisibilityDocType itself, so once an international leg is found the
     * visibility assignments at the end are skipped and initDocType alone sets the buttons.
     */
    private fun setVisibilityDocType() {
        // Reset first so an earlier result does not carry over when no leg is international.
        mIsInternational = false
        // The isNullOrEmpty guard means the !! below never sees null.
        if (!mFlightFragmentTransferData?.outboundItemData?.outbound.isNullOrEmpty()) {
            Log.d("TTT",
                "!mFlightFragmentTransferData?.outboundItemData?.outbound.isNullOrEmpty()")
            mFlightFragmentTransferData?.outboundItemData?.outbound!!.forEach { flight ->
                if (flight.isInternational == true) {
                    Log.d("TTT", "flight.isInternational =" + flight.isInternational)
                    mIsInternational = true
                    return
                }
            }
        }
        // Inbound legs are scanned only when no outbound leg was international, since that case
        // has already returned.
        if (!mFlightFragmentTransferData?.inboundItemData?.flightList.isNullOrEmpty()) {
            mFlightFragmentTransferData?.inboundItemData?.flightList!!.forEach { flight ->
                if (flight.isInternational == true) {
                    mIsInternational = true
                    return
                }
            }
        }
        Log.d("TTT", "mIsInternational==" + mIsInternational)
        // Reached only when no leg is international: ID card, driver licence and, for non-adults,
        // birth certificate become visible.
        rBtnIDCard.visibility = if (!mIsInternational) View.VISIBLE else View.GONE
        rBtnDriverLicence.visibility = if (!mIsInternational) View.VISIBLE else View.GONE
        if (mListPassengers[mPosition].type != PassengerType.adult.toString()) {
            rBtnBirthDoc.visibility = if (mIsInternational) View.GONE else View.VISIBLE
        }
    }

    /**
     * Text changes are only logged; values are read from the inputs when btnSave is clicked.
     */
    override fun afterTextChanged(editable: Editable?) {
        Log.d("TTT", "edit text ---" + editable)
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Errors reported by the presenter are ignored here.
     */
    override fun onErrorHandlerListener(error: Throwable) {

    }

    /**
     * Handles the rBtnMyInfo toggle and the four document radio buttons. For document buttons it
     * ignores which one fired and checks them in a fixed order: birth certificate, passport, ID
     * card, driver licence; the first checked one sets mDocType and fills the serial and
     * valid-date views from stored fields. With none checked nothing changes.
     */
    override fun onCheckedChanged(btn: CompoundButton?, isChecked: Boolean) {
        if (btn?.id == uz.uzairways.R.id.rBtnMyInfo) {
            if (isChecked) {
                initMyInfo()
            } else {
                clearMyInfo()
            }
        } else if (rBtnBirthDoc.isChecked) {
            mDocType = DocType.certificate_of_birth.toString()
            inputSerialNumber.setText(mBirthDocSerial)
            // This branch runs only when rBtnBirthDoc is checked, so the row always ends up hidden
            // here.
            layoutPassportValidDate.visibility =
                if (rBtnBirthDoc.isChecked) View.GONE else View.VISIBLE
        } else if (rBtnPassport.isChecked) {
            layoutPassportValidDate.visibility = View.VISIBLE
            mDocType = DocType.passport.toString()
            inputSerialNumber.setText(mPassportSerial)
            // Shows the stored value as it is, without TimeHelper formatting.
            tvPassportValidDate.text = mPassportValidDate
        } else if (rBtnIDCard.isChecked) {
            layoutPassportValidDate.visibility = View.VISIBLE
            mDocType = DocType.id_card.toString()
            inputSerialNumber.setText(mIdCardSerial)
            tvPassportValidDate.text = mIdCardValidDate
        } else if (rBtnDriverLicence.isChecked) {
            layoutPassportValidDate.visibility = View.VISIBLE
            mDocType = DocType.driver_license.toString()
            inputSerialNumber.setText(mDriverLicenceSerial)
            tvPassportValidDate.text = mDriverLicenceValidDate
        }
    }

    /**
     * Dispatches every click by view id; ids not listed here are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            uz.uzairways.R.id.layoutBirthDate -> {
                // Resetting the background clears any not-filled highlight set by
                // presenterCheckFields.
                layoutBirthDate.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                // Now minus one second caps the picker at today, so a future birth date cannot be
                // picked.
                val maxDate = System.currentTimeMillis() - 1000

                // The picker opens on mCal, which holds the last picked birth date, or the current
                // date before any pick.
                val datePickerDialog = DatePickerDialog(requireContext(),
                    R.style.MyDatePickerDialogTheme,
                    mBirthDateListener,
                    mCal[Calendar.YEAR],
                    mCal[Calendar.MONTH],
                    mCal[Calendar.DAY_OF_MONTH])
                datePickerDialog.datePicker.maxDate = maxDate
                datePickerDialog.datePicker.spinnersShown = true
                datePickerDialog.datePicker.calendarViewShown = false
                datePickerDialog.show()
            }
            uz.uzairways.R.id.layoutScanner -> {
                // isValidMrz comes from the arguments; the camera permission is only requested
                // when it is true.
                if (isValidMrz) {
                    requestPermissionForCamera()
                } else {
                    getString(R.string.service_is_temporarily_unavailable).showToast(
                        requireContext()
                    )
                }
            }
            // The issue-date picker is capped at today in the same way as the birth date.
            uz.uzairways.R.id.layoutPassportGetDate -> {
                val maxDate = System.currentTimeMillis() - 1000
                layoutPassportGetDate.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                val datePickerDialog = DatePickerDialog(requireContext(),
                    R.style.MyDatePickerDialogTheme,
                    mPassportGetDateListener,
                    mCal1[Calendar.YEAR],
                    mCal1[Calendar.MONTH],
                    mCal1[Calendar.DAY_OF_MONTH])

                datePickerDialog.datePicker.maxDate = maxDate
                datePickerDialog.datePicker.spinnersShown = true
                datePickerDialog.datePicker.calendarViewShown = false
                datePickerDialog.show()
            }
            uz.uzairways.R.id.layoutPassportValidDate -> {
                // Here the same value is a minimum, so only today or later can be picked as an
                // expiry.
                val minDate = System.currentTimeMillis() - 1000
                layoutPassportValidDate.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                val datePickerDialog = DatePickerDialog(requireContext(),
                    R.style.MyDatePickerDialogTheme,
                    mPassportValidDateListener,
                    mCal2[Calendar.YEAR],
                    mCal2[Calendar.MONTH],
                    mCal2[Calendar.DAY_OF_MONTH])

                datePickerDialog.datePicker.minDate = minDate
                datePickerDialog.datePicker.spinnersShown = true
                datePickerDialog.datePicker.calendarViewShown = false
                datePickerDialog.show()
            }
            // Gender follows the clicked button's own state: female checked gives "f", unchecked
            // gives "m".
            uz.uzairways.R.id.rBtnFemale -> {
                mGender = if (!rBtnFemale.isChecked) {
                    "m"
                } else {
                    "f"
                }
            }
            uz.uzairways.R.id.rBtnMale -> {
                mGender = if (rBtnMale.isChecked) {
                    "m"
                } else {
                    "f"
                }
            }
            uz.uzairways.R.id.layoutCitizenship -> {
                layoutCitizenship.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                // The presenter answers through getCountries, which opens the country list.
                mPresenter.getCountries()
            }
            // Leaves without saving; the listener receives nothing.
            uz.uzairways.R.id.ivExitFillData -> {
                parentFragmentManager.popBackStack()
            }
            // Copies the inputs into fields, then asks the presenter to validate; the outcome
            // comes back in checkAllData.
            uz.uzairways.R.id.btnSave -> {
                mFirstName = inputFirstName.text?.toString()?.takeIf { it.isNotEmpty() } ?: ""
                mSurname = inputSurname.text?.toString()?.takeIf { it.isNotEmpty() } ?: ""
                // Each of the three if/else pairs writes the typed serial to the checked type's
                // field; when at most one of ID card, birth certificate and driver licence is
                // checked, mPassportSerial also gets it, because the other else branches run.
                if (rBtnIDCard.isChecked) {
                    mIdCardSerial = inputSerialNumber.text?.toString()?.takeIf { it.isNotEmpty() } ?: ""
                } else {
                    mPassportSerial = inputSerialNumber.text?.toString()?.takeIf { it.isNotEmpty() } ?: ""
                }
                if (rBtnBirthDoc.isChecked) {
                    mBirthDocSerial = inputSerialNumber.text?.toString()?.takeIf { it.isNotEmpty() } ?: ""
                } else {
                    mPassportSerial = inputSerialNumber.text?.toString()?.takeIf { it.isNotEmpty() } ?: ""
                }
                if (rBtnDriverLicence.isChecked) {
                    mDriverLicenceSerial = inputSerialNumber.text?.toString()?.takeIf { it.isNotEmpty() } ?: ""
                } else {
                    mPassportSerial = inputSerialNumber.text?.toString()?.takeIf { it.isNotEmpty() } ?: ""
                }
                // Airline number and PINFL only replace the stored values when non-empty; for
                // example clearing the airline field keeps the earlier mAirlinesNumber.
                val airlineNumber = inputAirlineNumber.text?.toString()
                if (!airlineNumber.isNullOrEmpty()) {
                    mAirlinesNumber = airlineNumber
                }
                val pinfl = inputPinfl.text?.toString()
                if (!pinfl.isNullOrEmpty()) {
                    mPinfl = pinfl
                }
                presenterCheckAllData()
            }
        }
    }

    /**
     * Copies the stored profile from App.settings into fields and views; null settings become
     * empty strings and gender defaults to "m". The passport get date is cleared rather than
     * copied.
     */
    private fun initMyInfo() {
        mFirstName = App.settings.username ?: ""
        mSurname = App.settings.lastName ?: ""
        mDocType = DocType.passport.toString()
        mBirthDate = App.settings.birthDate ?: ""
        mGender = App.settings.gender ?: "m"
        mCitizenship = App.settings.nationality ?: ""
        mPassportSerial = App.settings.passportSerial ?: ""
        mIdCardSerial = App.settings.idCardSerial ?: ""
        mBirthDocSerial = App.settings.birthDocSerial ?: ""
        mDriverLicenceSerial = App.settings.driverLicenceSerial ?: ""
        mPassportGetDate = ""
        mPassportValidDate = App.settings.passportValidDate ?: ""
        mIdCardValidDate = App.settings.idCardValidDate ?: ""
        mDriverLicenceValidDate = App.settings.driverLicenceValidDate ?: ""
        mCitizenshipCode = App.settings.nationalityCode ?: ""
        mAirlinesNumber = App.settings.airPlusNumber ?: ""
        inputSurname.setText(mSurname)
        inputFirstName.setText(mFirstName)
        inputAirlineNumber.setText(mAirlinesNumber)
        // The stored birth date is shown as it comes from settings, without TimeHelper formatting.
        tvBirthDate.text = mBirthDate
        if (mGender == "m") {
            rBtnMale.isChecked = true
            rBtnFemale.isChecked = false
        } else {
            rBtnMale.isChecked = false
            rBtnFemale.isChecked = true
        }
        tvPassengerCitizenship.text = mCitizenship
        // The first non-empty serial decides the checked type, in the order passport, ID card,
        // driver licence, birth certificate; with all empty the radio buttons keep their state.
        // Checking a button also runs onCheckedChanged.
        if (mPassportSerial.isNotEmpty()) {
            layoutPassportValidDate.visibility = View.VISIBLE
            tvPassportValidDate.text = mPassportValidDate
            inputSerialNumber.setText(mPassportSerial)
            setDocTypeChecked(true, false, false, false)
        } else if (mIdCardSerial.isNotEmpty()) {
            layoutPassportValidDate.visibility = View.VISIBLE
            tvPassportValidDate.text = mIdCardValidDate
            inputSerialNumber.setText(mIdCardSerial)
            setDocTypeChecked(false, true, false, false)
        } else if (mDriverLicenceSerial.isNotEmpty()) {
            layoutPassportValidDate.visibility = View.VISIBLE
            tvPassportValidDate.text = mDriverLicenceValidDate
            inputSerialNumber.setText(mDriverLicenceSerial)
            setDocTypeChecked(false, false, true, false)
        } else if (mBirthDocSerial.isNotEmpty()) {
            layoutPassportValidDate.visibility = View.GONE
            tvPassportValidDate.text = mDriverLicenceValidDate
            inputSerialNumber.setText(mBirthDocSerial)
            setDocTypeChecked(false, false, false, true)
        }
    }

    /**
     * Applies a scan or server result to fields and views, then highlights missing fields through
     * presenterCheckFields. The serial and dates always go to the passport fields whatever docType
     * says, and the ID card, driver-licence and birth-document fields are left untouched.
     */
    private fun setPassportData(
        firstName: String,
        lastName: String,
        gender: String,
        nationality: String,
        citizenshipCode: String,
        docType: String,
        serialNumber: String,
        givenDate: String,
        validDate: String,
        birthDate: String,
    ) {
        mFirstName = firstName
        mSurname = lastName
        mDocType = docType
        mBirthDate = birthDate
        mGender = gender
        mCitizenship = nationality
        mPassportSerial = serialNumber
        mPassportGetDate = givenDate
        mPassportValidDate = validDate
        mCitizenshipCode = citizenshipCode
        inputFirstName.setText(firstName)
        inputSurname.setText(lastName)
        inputSerialNumber.setText(serialNumber)
        tvBirthDate.text = birthDate
        if (mGender == "m") {
            rBtnMale.isChecked = true
            rBtnFemale.isChecked = false
        } else {
            rBtnMale.isChecked = false
            rBtnFemale.isChecked = true
        }
        // Passport and international passport both check the passport button; an unknown docType
        // leaves the buttons unchanged.
        if (mDocType == DocType.passport.toString()) {
            setDocTypeChecked(true, false, false, false)
        } else if (mDocType == DocType.international_passport.toString()) {
            setDocTypeChecked(true, false, false, false)
        } else if (mDocType == DocType.id_card.toString()) {
            setDocTypeChecked(false, true, false, false)
        } else if (mDocType == DocType.certificate_of_birth.toString()) {
            setDocTypeChecked(false, false, false, true)
        } else if (mDocType == DocType.driver_license.toString()) {
            setDocTypeChecked(false, false, true, false)
        }
        tvPassengerCitizenship.text = mCitizenship
        tvPassportGetDate.text = mPassportGetDate
        tvPassportValidDate.text = mPassportValidDate

        // Only highlights fields; saving still requires a click on btnSave.
        presenterCheckFields()
    }

    /**
     * Resets fields to empty strings when rBtnMyInfo is unchecked, with gender "m" and type
     * passport. The gender and document radio buttons and the get-date view are not changed.
     */
    private fun clearMyInfo() {
        mFirstName = ""
        mSurname = ""
        mDocType = DocType.passport.toString()
        mBirthDate = ""
        mGender = "m"
        mCitizenship = ""
        mPassportSerial = ""
        mIdCardSerial = ""
        mBirthDocSerial = ""
        mDriverLicenceSerial = ""
        mPassportGetDate = ""
        mPassportValidDate = ""
        mIdCardValidDate = ""
        mDriverLicenceValidDate = ""
        mCitizenshipCode = ""
        mAirlinesNumber = ""
        inputSurname.setText(mSurname)
        inputFirstName.setText(mFirstName)
        tvBirthDate.text = mBirthDate
        tvPassengerCitizenship.text = mCitizenship
        inputSerialNumber.setText(mPassportSerial)
        tvPassportValidDate.text = mPassportValidDate
        inputAirlineNumber.setText(mAirlinesNumber)
    }

    /**
     * Sets document-button visibility from the passenger type, overriding whatever
     * setVisibilityDocType left. Types other than adult, child and infant match no branch and keep
     * the earlier visibility.
     */
    private fun initDocType(passengerInfo: PassengerInfoData) {
        // A passenger with no stored type starts on passport, so save validation receives a type.
        if (mDocType.isEmpty()) {
            mDocType = DocType.passport.toString()
        }
        Log.d("TTT", "passengerInfo " + passengerInfo.isInternational)
        Log.d("TTT", "passengerInfo.type--- " + passengerInfo.type)
        Log.d("TTT", "initDocType---mIsInternational==" + mIsInternational)
        if (passengerInfo.type == PassengerType.adult.toString()) {
            Log.d("TTT", "passengerInfo.type " + passengerInfo.type)
            rBtnPassport.visibility = View.VISIBLE
            // If either place code contains "FRU", adults may use an ID card even when a leg is
            // international.
            if (mMainFragmentTransferData?.firstPlaceData?.code?.contains("FRU") == true ||
                mMainFragmentTransferData?.secondPlaceData?.code?.contains("FRU") == true
            ) {
                rBtnIDCard.visibility = View.VISIBLE
            } else {
                rBtnIDCard.visibility = if (!mIsInternational) View.VISIBLE else View.GONE
            }
            rBtnBirthDoc.visibility = View.GONE
            rBtnDriverLicence.visibility = if (mIsInternational) View.GONE else View.VISIBLE
        } else if (passengerInfo.type == PassengerType.child.toString()) {
            Log.d("TTT", "passengerInfo.type " + passengerInfo.type)
            rBtnPassport.visibility = View.VISIBLE
            rBtnIDCard.visibility = View.GONE
            rBtnBirthDoc.visibility = if (mIsInternational) View.GONE else View.VISIBLE
            rBtnDriverLicence.visibility = View.GONE
        } else if (passengerInfo.type == PassengerType.infant.toString()) {
            Log.d("TTT", "passengerInfo.type " + passengerInfo.type)
            rBtnPassport.visibility = View.VISIBLE
            rBtnIDCard.visibility = View.GONE
            rBtnBirthDoc.visibility = if (mIsInternational) View.GONE else View.VISIBLE
            rBtnDriverLicence.visibility = View.GONE
        }
    }

    /**
     * Registers this fragment for clicks, text changes and checked changes, and makes gaining
     * focus clear the not-filled highlight.
     */
    private fun initListener() {
        rBtnMyInfo.setOnCheckedChangeListener(this)
        ivExitFillData.setOnClickListener(this)
        btnSave.setOnClickListener(this)
        layoutScanner.setOnClickListener(this)
        layoutCitizenship.setOnClickListener(this)
        rBtnFemale.setOnClickListener(this)
        rBtnMale.setOnClickListener(this)
        layoutBirthDate.setOnClickListener(this)
        layoutPassportGetDate.setOnClickListener(this)
        layoutPassportValidDate.setOnClickListener(this)
        inputFirstName.addTextChangedListener(this)
        inputSurname.addTextChangedListener(this)
        inputSerialNumber.addTextChangedListener(this)
        inputAirlineNumber.addTextChangedListener(this)
        // Document buttons use checked-change events while gender buttons use clicks, so document
        // switching also reacts to setChecked calls made in code.
        rBtnBirthDoc.setOnCheckedChangeListener(this)
        rBtnDriverLicence.setOnCheckedChangeListener(this)
        rBtnPassport.setOnCheckedChangeListener(this)
        rBtnIDCard.setOnCheckedChangeListener(this)

        // Gaining focus restores the normal background, undoing the highlight from
        // presenterCheckFields.
        inputFirstName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                inputFirstName.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
            }
        }
        inputSurname.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                inputSurname.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
            }
        }
        inputSerialNumber.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                inputSerialNumber.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
            }
        }

        layoutBirthDate.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                layoutBirthDate.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
            }
        }
        layoutPassportGetDate.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                layoutPassportGetDate.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
            }
        }
        layoutPassportValidDate.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                layoutPassportValidDate.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
            }
        }
        layoutCitizenship.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                layoutCitizenship.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
            }
        }
    }

    /**
     * One Calendar per picker, so each dialog reopens on its own last picked date.
     */
    private var mCal: Calendar = Calendar.getInstance()
    private var mCal1: Calendar = Calendar.getInstance()
    private var mCal2: Calendar = Calendar.getInstance()
    /**
     * Calendar months are zero-based, the same as the month DatePickerDialog passes, so values are
     * stored without adjustment.
     */
    private val mBirthDateListener =
        DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            mCal[Calendar.YEAR] = year
            mCal[Calendar.MONTH] = month
            mCal[Calendar.DAY_OF_MONTH] = dayOfMonth
            updateBirthDateInView()
        }
    private val mPassportGetDateListener =
        DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            mCal1[Calendar.YEAR] = year
            mCal1[Calendar.MONTH] = month
            mCal1[Calendar.DAY_OF_MONTH] = dayOfMonth
            updatePassportGetDateInView()
        }
    private val mPassportValidDateListener =
        DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            mCal2[Calendar.YEAR] = year
            mCal2[Calendar.MONTH] = month
            mCal2[Calendar.DAY_OF_MONTH] = dayOfMonth
            updatePassportValidDateInView()
        }

    /**
     * getDate returns a pair: the first value is kept in the field for saving and the second is
     * shown.
     */
    private fun updateBirthDateInView() {
        val myFormat = mPresenter.getDate(mCal.time)
        mBirthDate = myFormat.first
        val date = myFormat.second
        tvBirthDate.text = date
    }

    private fun updatePassportGetDateInView() {
        val myFormat: Pair<String, String> = mPresenter.getDate(mCal1.time)
        mPassportGetDate = myFormat.first
        tvPassportGetDate.text = myFormat.second
    }

    /**
     * The valid date goes to the field of the checked document type; with birth certificate or
     * nothing checked only the view changes.
     */
    private fun updatePassportValidDateInView() {
        val myFormat: Pair<String, String> = mPresenter.getDate(mCal2.time)
        when {
            rBtnIDCard.isChecked -> {
                mIdCardValidDate = myFormat.first
            }
            rBtnPassport.isChecked -> {
                mPassportValidDate = myFormat.first
            }
            rBtnDriverLicence.isChecked -> {
                mDriverLicenceValidDate = myFormat.first
            }
        }
        tvPassportValidDate.text = myFormat.second
    }

    /**
     * Validates without saving and colors each field: every NO_ result gets the not-filled
     * background and every HAS_ result the normal one. Results are matched as enum name strings,
     * unknown strings are skipped, and the serial and valid date are read from the views.
     */
    private fun presenterCheckFields() {
        val checkFieldResultList =
            mPresenter.checkInputFieldsData(mPinfl,
                mSurname,
                mFirstName,
                mBirthDate,
                mCitizenship,
                inputSerialNumber.text.toString(),
                mPassportGetDate,
                tvPassportValidDate.text.toString(),
                isValidUzPlus,
                mAirlinesNumber)
        checkFieldResultList.forEach { resultEnum ->
            when {
                resultEnum == CheckInputEnums.NO_PINFL.toString() -> {
                    inputPinfl.setBackgroundResource(R.drawable.background_passenger_data_not_filled_edit_text)
                }
                resultEnum == CheckInputEnums.HAS_PINFL.toString() -> {
                    inputPinfl.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                }
                resultEnum == CheckInputEnums.NO_FIRST_NAME.toString() -> {
                    inputFirstName.setBackgroundResource(R.drawable.background_passenger_data_not_filled_edit_text)
                }
                resultEnum == CheckInputEnums.HAS_FIRST_NAME.toString() -> {
                    inputFirstName.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                }
                resultEnum == CheckInputEnums.NO_LAST_NAME.toString() -> {
                    inputSurname.setBackgroundResource(R.drawable.background_passenger_data_not_filled_edit_text)
                }
                resultEnum == CheckInputEnums.HAS_LAST_NAME.toString() -> {
                    inputSurname.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                }
                resultEnum == CheckInputEnums.NO_BIRTH_DATE.toString() -> {
                    layoutBirthDate.setBackgroundResource(R.drawable.background_passenger_data_not_filled_edit_text)
                }
                resultEnum == CheckInputEnums.HAS_BIRTH_DATE.toString() -> {
                    layoutBirthDate.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                }
                resultEnum == CheckInputEnums.NO_CITIZENSHIP.toString() -> {
                    layoutCitizenship.setBackgroundResource(R.drawable.background_passenger_data_not_filled_edit_text)
                }
                resultEnum == CheckInputEnums.HAS_CITIZENSHIP.toString() -> {
                    layoutCitizenship.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                }
                resultEnum == CheckInputEnums.NO_PASSPORT_SERIAL.toString() -> {
                    inputSerialNumber.setBackgroundResource(R.drawable.background_passenger_data_not_filled_edit_text)
                }
                resultEnum == CheckInputEnums.HAS_PASSPORT_SERIAL.toString() -> {
                    inputSerialNumber.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                }
                resultEnum == CheckInputEnums.NO_PASSPORT_GET_DATE.toString() -> {
                    layoutPassportGetDate.setBackgroundResource(R.drawable.background_passenger_data_not_filled_edit_text)
                }
                resultEnum == CheckInputEnums.HAS_PASSPORT_GET_DATE.toString() -> {
                    layoutPassportGetDate.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                }
                resultEnum == CheckInputEnums.NO_PASSPORT_VALID_DATE.toString() -> {
                    layoutPassportValidDate.setBackgroundResource(R.drawable.background_passenger_data_not_filled_edit_text)
                }
                resultEnum == CheckInputEnums.HAS_PASSPORT_VALID_DATE.toString() -> {
                    layoutPassportValidDate.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                }
                resultEnum == CheckInputEnums.NO_AIR_PLUS_NUMBER.toString() -> {
                    inputAirlineNumber.setBackgroundResource(R.drawable.background_passenger_data_not_filled_edit_text)
                }
                resultEnum == CheckInputEnums.HAS_AIR_PLUS_NUMBER.toString() -> {
                    inputAirlineNumber.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                }
            }
        }
    }

    /**
     * Unlike presenterCheckFields, the issue date is not passed for this full check. The document
     * type is, because a birth certificate needs no valid date.
     */
    private fun presenterCheckAllData() {
        Log.d("TTT", "DOcType====" + mDocType)
        // The serial and valid date are read from the views while the other values come from
        // fields; the verdict arrives in checkAllData.
        mPresenter.checkInputData(mPinfl,
            mSurname,
            mFirstName,
            mBirthDate,
            mGender,
            mCitizenship,
            inputSerialNumber.text.toString(),
            mDocType,
            tvPassportValidDate.text.toString(),
            isValidUzPlus,
            mAirlinesNumber)
    }

    /**
     * Presenter callback with the validation verdict. On success it builds a new PassengerInfoData
     * from the fields, replaces the list entry, notifies the listener and leaves; otherwise it
     * shows NotFilledFieldsDialogFragment and highlights missing fields.
     */
    override fun checkAllData(isFilled: Boolean) {
        mIsFilled = isFilled
        if (mIsFilled) {
            Log.d("TTT", "mIsFilled " + mIsFilled)
            Log.d("TTT", "mDocType--------- " + mDocType)
            Log.d("TTT", "mPassportGetDate " + mPassportGetDate)
            Log.d("TTT", "mBirthDate " + mBirthDate)
            Log.d("TTT", "mPassportValidDate " + mPassportValidDate)
            Log.d("TTT", "mAirlinesNumber " + mAirlinesNumber)
            // Arguments follow PassengerInfoData's constructor order; the passenger type is taken
            // from the existing entry and mDocType fills two consecutive positions.
            val data = PassengerInfoData(
                mPinfl,
                mSurname, mFirstName,
                mBirthDate,
                mGender,
                mCitizenship,
                mCitizenshipCode,
                mPassportSerial,
                mIdCardSerial,
                mBirthDocSerial,
                mDriverLicenceSerial,
                mListPassengers[mPosition].type, mDocType,
                mDocType,
                mPassportGetDate,
                mPassportValidDate,
                mIdCardValidDate,
                mDriverLicenceValidDate, true, isValidUzPlus, mAirlinesNumber)
            // The list is changed in place before being handed to the listener.
            mListPassengers[mPosition] = data
            mListener?.onDataFilled(mListPassengers, mPosition)
            parentFragmentManager.popBackStack()
        } else {
            addFragment(NotFilledFieldsDialogFragment(), R.id.frameContainerAllScreen, true)
            presenterCheckFields()
        }
    }

    /**
     * Opens SelectCountryFragment with the list under "countryList"; the chosen country comes back
     * through selectCountry.
     */
    override fun getCountries(list: ArrayList<GetCountryResponse>) {
        val bundle = Bundle()
        val fragment = SelectCountryFragment(this)
        bundle.putSerializable("countryList", list)
        fragment.arguments = bundle
        addFragment(fragment, R.id.frameContainerAllScreen, true)
    }

    /**
     * Server passport data for a scanned "UZB" document. Nulls become empty strings and gender is
     * lowercased, for example "M" becomes "m"; the citizenship name comes from the uzbekistan
     * string resource.
     */
    override fun getPassportData(data: PassportDataResponse) {
        setPassportData(
            data.first_name ?: "",
            data.last_name ?: "",
            (data.gender ?: "").lowercase(),
            getString(R.string.uzbekistan),
            data.citizenship ?: "",
            data.document_type ?: "",
            data.document_number ?: "",
            data.document_date_from ?: "",
            data.document_date_to ?: "",
            data.birthday ?: ""
        )
    }

    /**
     * Stores the chosen country's name and code, reshapes the document buttons, and then checks
     * passport and sets mDocType to passport. A null choice returns before any change.
     */
    override fun selectCountry(data: GetCountryResponse?) {
        data ?: return
        tvPassengerCitizenship.text = "${data.name}"
        mCitizenship = "${data.name}"
        mCitizenshipCode = "${data.code}"
        Log.d("TTT", "data.code=" + data.code)
        // For "UZ" without a "FRU" place code the itinerary decides: international shows passport
        // only, domestic the local set. With "FRU" the adult passport-or-ID set applies. "KG" gets
        // passport only unless a place code contains "FRU", and every other code gets passport
        // only.
        if (data.code == "UZ") {
            if (mMainFragmentTransferData?.firstPlaceData?.code?.contains("FRU") != true &&
                mMainFragmentTransferData?.secondPlaceData?.code?.contains("FRU") != true
            ) {
                if (mIsInternational) {
                    internationDocTypeVisible()
                } else {
                    localDocTypeVisible()
                }

            } else {
                accessibleInternationDocTypeVisible()
            }
        } else if (data.code == "KG") {
            Log.d("TTT", "data.code==" + data.code)
            Log.d("TTT",
                "MainFragmentTransferData?.secondPlaceData?.code==" + mMainFragmentTransferData?.secondPlaceData?.code)
            if (mMainFragmentTransferData?.firstPlaceData?.code?.contains("FRU") != true &&
                mMainFragmentTransferData?.secondPlaceData?.code?.contains("FRU") != true
            ) {
                internationDocTypeVisible()
            } else {
                accessibleInternationDocTypeVisible()
            }
        } else {
            internationDocTypeVisible()
        }
        // Checking passport runs onCheckedChanged, which refills the serial and valid-date views
        // from the passport fields.
        setDocTypeChecked(true, false, false, false)
        mDocType = DocType.passport.toString()
    }

    /**
     * Handles only a successful result for the scanner request code; a result without MRZ_RESULT
     * shows the error_input toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == APP_CAMERA_ACTIVITY_REQUEST_CODE) {
                if (data?.getSerializableExtra(MRZ_RESULT) != null) {
                    mrzInfo = (data.getSerializableExtra(MRZ_RESULT) as MRZInfo)
                    // For nationality "UZB" the document number and formatted birth date go to the
                    // presenter, whose reply arrives in getPassportData; other nationalities are
                    // filled from the MRZ alone.
                    if (mrzInfo.nationality == "UZB") {
                        mPresenter.getPassportData(mrzInfo.documentNumber,
                            mPresenter.getBirthDateFormatted(mrzInfo.dateOfBirth))
                    } else {
                        // The MRZ gives the surname as the primary identifier and pads the names
                        // with '<' fillers.
                        setPassportData(
                            mrzInfo.secondaryIdentifier.replace('<', ' ').trim(),
                            mrzInfo.primaryIdentifier.replace('<', ' ').trim(),
                            mPresenter.getGender(mrzInfo.gender),
                            "",
                            "",
                            DocType.passport.toString(),
                            mrzInfo.documentNumber,
                            "",
                            mPresenter.getBirthDateFormatted(mrzInfo.dateOfExpiry),
                            mPresenter.getBirthDateFormatted(mrzInfo.dateOfBirth)
                        )
                    }
                    Log.d("TTT", "mrzInfo.getDateOfBirth() " + mrzInfo.dateOfBirth)
                    Log.d("TTT", "mrzInfo.getDateOfExpiry() " + mrzInfo.dateOfExpiry)
                    Log.d("TTT", "mrzInfo.getDocumentNumber() " + mrzInfo.documentNumber)
                    Log.d("TTT", "mrzInfo.getDocumentCode() " + mrzInfo.documentCode)
                    Log.d("TTT", "mrzInfo.getNationality() " + mrzInfo.nationality)
                    Log.d("TTT", "mrzInfo.getPersonalNumber() " + mrzInfo.personalNumber)
                    Log.d("TTT", "mrzInfo.getIssuingState() " + mrzInfo.issuingState)
                    Log.d("TTT", "mrzInfo.getPrimaryIdentifier() " + mrzInfo.primaryIdentifier)
                    Log.d("TTT", "mrzInfo.getSecondaryIdentifier() " + mrzInfo.secondaryIdentifier)
                    Log.d("TTT", "mrzInfo.getDocumentType() " + mrzInfo.documentType)
                    Log.d("TTT", "mrzInfo.getGender() " + mrzInfo.gender)
                    Log.d("TTT", "mrzInfo.getOptionalData1() " + mrzInfo.optionalData1)
                    Log.d("TTT", "mrzInfo.getOptionalData2() " + mrzInfo.optionalData2)
                } else {
                    getString(R.string.error_input).showToast(requireContext())
                }
            }
        }
    }

    /**
     * PermissionX asks for the camera permission if needed; the callback opens the scanner when it
     * is granted, otherwise a toast lists the denied permissions.
     */
    private fun requestPermissionForCamera() {
        PermissionX.init(requireActivity())
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    openCameraActivity()
                } else {
                    Toast.makeText(requireContext(),
                        "These permissions are denied: $deniedList",
                        Toast.LENGTH_LONG).show()
                }
            }
    }

    /**
     * Asks CaptureActivity for a passport scan; the result returns in onActivityResult under
     * APP_CAMERA_ACTIVITY_REQUEST_CODE.
     */
    private fun openCameraActivity() {
        val intent = Intent(requireContext(), CaptureActivity::class.java)
        intent.putExtra(DOC_TYPE, uz.airways.passport_scanner.model.DocType.PASSPORT)
        startActivityForResult(intent, APP_CAMERA_ACTIVITY_REQUEST_CODE)
    }

}
