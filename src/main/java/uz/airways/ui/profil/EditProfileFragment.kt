/*
 * Shows and edits the user's profile: personal data, nationality, gender and one of three identity
 * documents that all share one set of document inputs. onViewCreated reads a UserMeResponse from
 * the arguments, builds the gender and document tabs, copies the profile into per-type fields and
 * widgets, then asks the presenter for countries. Switching the document tab saves nothing; it
 * swaps the shared inputs to the stored values of the chosen type and changes the hints. Saving
 * runs getDocInfo and then presenter.checkInput. Results come back through the EditProfileView
 * callbacks such as onInputFilled, onEditProfileFinish and deleteProfile, which send the request,
 * notify the listener or pop the back stack.
 */
package uz.airways.ui.profil

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_edit_profile.*
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.menu.RegistrationRequest
import uz.airways.data.dto.menu.UpdateProfileResponse
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.enums.PassportType
import uz.airways.extensions.showToast
import uz.airways.mvp.menu.EditProfilePresenter
import uz.airways.mvp.menu.EditProfileView
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.main.SelectCountryFragment
import uz.airways.ui.menu.EditPasswordFragment

class EditProfileFragment : BaseFragment,
    EditProfileView,
    View.OnClickListener,
    TextWatcher,
    SelectCountryFragment.SelectCountryFragmentInterface,
    LogoutDialogFragment.LogoutDialogInterface,
    NewProfileDataFragment.SaveNewProfileDataFinishInterface{

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it
     * uninitialized, which is why onEditProfileFinish and deleteProfile check isInitialized before
     * calling it.
     */
    private lateinit var mListener: EditProfileFinishInterface

     constructor() : super()

     constructor(listener : EditProfileFinishInterface) : super() {
         this.mListener = listener
     }
    /**
     * Implemented by the host to learn that the profile was saved (onUpdateSuccess) or deleted
     * (onDeleteProfile); each of these calls is followed by popping this fragment off the back
     * stack.
     */
    interface EditProfileFinishInterface {
        fun onUpdateSuccess()
        fun onDeleteProfile()
    }

    @InjectPresenter
    lateinit var mPresenter: EditProfilePresenter

    private var mRequestData: RegistrationRequest? = null
    /**
     * Index of the selected document tab: 0 passport, 1 ID card, 2 international passport.
     * updateExpiryDateInView uses it to decide which stored expiry date a picked date belongs to.
     */
    private var mTabPosition: Int = 0
    private var mUserMeResponse: UserMeResponse? = null
    /**
     * Document types in tab order; initTab adds one tab per entry, so list positions must match
     * the tab indices that the tab listener and updateExpiryDateInView map back to types.
     */
    private var mEmptyDocList: ArrayList<PassportType> = arrayListOf()
    /**
     * Empty until getCountries delivers the list; it is handed to SelectCountryFragment and used
     * to turn the nationality code into a display name.
     */
    private var mCountryList: ArrayList<GetCountryResponse> = arrayListOf()

    private var mMail: String = ""
    private var mPhoneNumber: String = ""
    private var mFirstName: String = ""
    private var mLastName: String = ""
    private var mBirthDate: String = ""
    private var mDocExpiryDate: String = ""
    /**
     * Gender code for the request, "m" or "f", kept in step with tabLayoutForGender by its
     * selection listener.
     */
    private var mGender: String = "m"
    private var mNationality: String = ""
    private var mNationalityCode: String = ""
    private var mDocType: PassportType = PassportType.PASSPORT

    /**
     * Stored values for each document type. The document inputs on screen are shared, so only the
     * selected type's set is shown while the other two are kept here, and onInputFilled sends all
     * three sets.
     */
    private var mPassportSerialNumber: String = ""
    private var mPassportExpiryDate: String = ""
    private var mPassportFirstName: String = ""
    private var mPassportLastName: String = ""

    private var mIdCardSerialNumber: String = ""
    private var mIdCardExpiryDate: String = ""
    private var mIdCardFirstName: String = ""
    private var mIdCardLastName: String = ""

    private var mIntPassportSerialNumber: String = ""
    private var mIntPassportExpiryDate: String = ""
    private var mIntPassportFirstName: String = ""
    private var mIntPassportLastName: String = ""

    /**
     * Set in initView when the loaded profile has a number for that type; clearInputText uses them
     * to choose between refilling the inputs and resetting that type's stored values.
     */
    private var mIsPassportFilled: Boolean = false
    private var mIsIdCardFilled: Boolean = false
    private var mIsIntPassportFilled: Boolean = false

    /**
     * True when the loaded profile's state is "filled"; while true the profile inputs are disabled
     * and btnEditProfile opens NewProfileDataFragment instead of saving.
     */
    private var mIsFieldsEnabled: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Requires a Serializable UserMeResponse under "userData"; the cast is to a non-null type,
        // so a missing argument throws here.
        mUserMeResponse = arguments?.getSerializable("userData") as UserMeResponse
        // Order matters: initData fills the list that initTab turns into document tabs, and
        // initTab registers the tab listeners before initView selects tabs, so those selections
        // update mGender, mDocType and the inputs.
        initData()
        setEnabledToFields()
        initTab()
        initView(mUserMeResponse)
        initInputsHint(mDocType)
        initListener()

        // The country list arrives later in getCountries, which repeats the nationality lookup
        // that initView ran against the still-empty list.
        mPresenter.getCountries()

    }

    override fun onResume() {
        super.onResume()

        setStatusBarColor(R.color.white, false)
    }

    private fun setEnabledToFields(){

        // Only the exact state "filled" locks the form; a null response or any other state leaves
        // every listed field enabled and the button labeled save.
        mIsFieldsEnabled = mUserMeResponse?.state == "filled"
        Log.d("TTT", "mIsFieldsEnabled $mIsFieldsEnabled")
        inputMailLayout.isEnabled = !mIsFieldsEnabled
        inputNameLayout.isEnabled = !mIsFieldsEnabled
        inputSurnameLayout.isEnabled = !mIsFieldsEnabled
        layoutBirthDate.isEnabled = !mIsFieldsEnabled
        layoutCitizenship.isEnabled = !mIsFieldsEnabled
        tabLayoutForGender.isEnabled = !mIsFieldsEnabled
        inputPhoneNumberLayout.isEnabled = !mIsFieldsEnabled
        tabLayoutDocType.isEnabled = !mIsFieldsEnabled
        // The first child view of the TabLayout is switched as well, since changing the enabled
        // state of a ViewGroup does not change its children.
        tabLayoutDocType.getChildAt(0).isEnabled = !mIsFieldsEnabled
        tabLayoutDocType.getChildAt(0).isClickable = !mIsFieldsEnabled
        inputLayoutPassportSerial.isEnabled = !mIsFieldsEnabled
        layoutPassportExpiry.isEnabled = !mIsFieldsEnabled
        inputLayoutPassportName.isEnabled = !mIsFieldsEnabled
        inputLayoutPassportSurname.isEnabled = !mIsFieldsEnabled

        if (mIsFieldsEnabled) { btnEditProfile.setText(R.string.edit_profile) } else
            btnEditProfile.setText(R.string.save)
    }

    /**
     * Picks the tab to open on: the first type, in the order passport, ID card, international
     * passport, that has any non-empty stored field, else passport. For example, empty passport
     * fields plus an ID card number give ID_CARD. Must run after initView has copied the response
     * into the fields.
     */
    private fun getInitialDocType(): PassportType{
        if (mPassportLastName.isNotEmpty()) return PassportType.PASSPORT
        else if (mPassportFirstName.isNotEmpty()) return PassportType.PASSPORT
        else if (mPassportSerialNumber.isNotEmpty()) return PassportType.PASSPORT
        else if (mPassportExpiryDate.isNotEmpty()) return PassportType.PASSPORT

        else if (mIdCardLastName.isNotEmpty()) return PassportType.ID_CARD
        else if (mIdCardFirstName.isNotEmpty()) return PassportType.ID_CARD
        else if (mIdCardSerialNumber.isNotEmpty()) return PassportType.ID_CARD
        else if (mIdCardExpiryDate.isNotEmpty()) return PassportType.ID_CARD

        else if (mIntPassportSerialNumber.isNotEmpty()) return PassportType.INTERNATIONAL_PASSPORT
        else if (mIntPassportLastName.isNotEmpty()) return PassportType.INTERNATIONAL_PASSPORT
        else if (mIntPassportFirstName.isNotEmpty()) return PassportType.INTERNATIONAL_PASSPORT
        else if (mIntPassportExpiryDate.isNotEmpty()) return PassportType.INTERNATIONAL_PASSPORT
        return PassportType.PASSPORT
    }

    /**
     * Copies the response into the stored fields and widgets; the parameter shadows the property
     * of the same name and, when called from onViewCreated, holds the same object.
     */
    private fun initView(mUserMeResponse: UserMeResponse?) {
        mPassportFirstName = mUserMeResponse?.passport_first_name ?: ""
        mPassportLastName = mUserMeResponse?.passport_last_name ?: ""
        mPassportExpiryDate = mUserMeResponse?.passport_expiry_date ?: ""
        mPassportSerialNumber = mUserMeResponse?.passport_number ?: ""

        mIdCardFirstName = mUserMeResponse?.id_card_first_name ?: ""
        mIdCardLastName = mUserMeResponse?.id_card_last_name ?: ""
        mIdCardExpiryDate = mUserMeResponse?.id_card_expiry_date ?: ""
        mIdCardSerialNumber = mUserMeResponse?.id_card_number ?: ""
        Log.d("TTT", "mIdCardSerialNumber $mIdCardSerialNumber")

        mIntPassportFirstName = mUserMeResponse?.international_passport_first_name ?: ""
        mIntPassportLastName = mUserMeResponse?.international_passport_last_name ?: ""
        mIntPassportExpiryDate = mUserMeResponse?.international_passport_expiry_date ?: ""
        mIntPassportSerialNumber = mUserMeResponse?.international_passport_number ?: ""

        // Any gender other than "m", including null, selects the female tab. The male tab was
        // added first and is already selected, so selecting it again only triggers onTabReselected
        // and mGender keeps its default "m".
        if(mUserMeResponse?.gender == "m"){
            tabLayoutForGender.getTabAt(0)?.select()
        }else{
            tabLayoutForGender.getTabAt(1)?.select()
        }

        if(!mUserMeResponse?.nationality.isNullOrEmpty()){
            // On first load mCountryList is still empty here, so the shown name depends on what
            // getCountryName returns for an empty list until getCountries runs the same lookup;
            // the code is kept separately for the save request.
            mNationality = mPresenter.getCountryName(mUserMeResponse?.nationality.toString(), mCountryList) ?: ""
            mNationalityCode = mUserMeResponse?.nationality.toString()
            tvPassengerCitizenship.text = mNationality
        }
        if(!mUserMeResponse?.email.isNullOrEmpty()){
            mMail = mUserMeResponse?.email.toString()
            inputMail.setText(mMail)
        }
        if(!mUserMeResponse?.first_name.isNullOrEmpty()){
            mFirstName = mUserMeResponse?.first_name.toString()
            inputName.setText(mFirstName)
        }
        if(!mUserMeResponse?.last_name.isNullOrEmpty()){
            mLastName = mUserMeResponse?.last_name.toString()
            inputSurname.setText(mLastName)
        }
        if(!mUserMeResponse?.birthdate.isNullOrEmpty()){
            mBirthDate = mUserMeResponse?.birthdate.toString()
            tvBirthDate.text = mBirthDate
        }
        if(!mUserMeResponse?.phone.isNullOrEmpty()){
            mPhoneNumber = mUserMeResponse?.phone.toString()
            inputPhoneNumber.setText(mPhoneNumber)
        }

        // These flags must be set before the document tab is selected below, because selecting a
        // different tab runs clearInputText, which refills from stored values only for filled
        // types and otherwise wipes them.
        if (!mUserMeResponse?.passport_number.isNullOrEmpty()) mIsPassportFilled = true
        if (!mUserMeResponse?.id_card_number.isNullOrEmpty()) mIsIdCardFilled = true
        if (!mUserMeResponse?.international_passport_number.isNullOrEmpty()) mIsIntPassportFilled = true

        // Selecting tab 1 or 2 goes through the tab listener (clear, refill, hints); tab 0 is
        // already selected, so nothing fires and the initInputsHint call below fills the passport
        // inputs.
        when(getInitialDocType()) {
            PassportType.PASSPORT -> tabLayoutDocType.getTabAt(0)?.select()
            PassportType.ID_CARD -> tabLayoutDocType.getTabAt(1)?.select()
            PassportType.INTERNATIONAL_PASSPORT -> tabLayoutDocType.getTabAt(2)?.select()
            else -> {}
        }
        mDocType = getInitialDocType()

        initInputsHint(mDocType)
    }

    /**
     * Must run before initTab; the order PASSPORT, ID_CARD, INTERNATIONAL_PASSPORT fixes the
     * document tab indices 0, 1 and 2.
     */
    private fun initData() {
        mEmptyDocList.add(PassportType.PASSPORT)
        mEmptyDocList.add(PassportType.ID_CARD)
        mEmptyDocList.add(PassportType.INTERNATIONAL_PASSPORT)
        mDocType = mEmptyDocList[0]
    }


    private fun initListener() {
        ivExitEditProfile.setOnClickListener(this)
        btnChangePassword.setOnClickListener(this)
        btnDeleteProfile.setOnClickListener(this)
        layoutBirthDate.setOnClickListener(this)
        layoutPassportExpiry.setOnClickListener(this)
        layoutCitizenship.setOnClickListener(this)
        btnEditProfile.setOnClickListener(this)

        inputMail.addTextChangedListener(this)
        inputName.addTextChangedListener(this)
        inputSurname.addTextChangedListener(this)

        inputPassportSerial.addTextChangedListener(this)
        inputPassportName.addTextChangedListener(this)
        inputPassportSurname.addTextChangedListener(this)
        inputPhoneNumber.addTextChangedListener(this)
    }

    /**
     * Each date picker opens on its calendar's current date, which is today until the user picks a
     * date, and the picked date is written back here.
     */
    private val _mBirthDateCalendar: Calendar = Calendar.getInstance()
    private val _mPassportExpiryDateCalendar: Calendar = Calendar.getInstance()

    /**
     * getDate returns a pair: the first value is stored for the request and the second is shown in
     * tvBirthDate.
     */
    private fun updateBirthDateInView() {

        val dateAndTime = mPresenter.getDate(_mBirthDateCalendar.time)
        mBirthDate = dateAndTime.first
        tvBirthDate.text = dateAndTime.second
    }

    /**
     * The picked date is stored only for the type on the selected tab, in request form, while the
     * label shows the display form; for example, with tab 1 selected it updates mIdCardExpiryDate
     * and leaves the passport expiry unchanged.
     */
    private fun updateExpiryDateInView() {
        val dateAndTime = mPresenter.getDate(_mPassportExpiryDateCalendar.time)

        when(mTabPosition){
            0 -> {
                mPassportExpiryDate = dateAndTime.first
            }
            1 -> {
                mIdCardExpiryDate = dateAndTime.first
            }
            2 -> {
                mIntPassportExpiryDate = dateAndTime.first
            }
        }

        mDocExpiryDate = dateAndTime.first
        tvPassportExpiryDate.text = dateAndTime.second
    }

    private fun initTab(){

        tabLayoutForGender.addTab(tabLayoutForGender.newTab().setText(R.string.male))
        tabLayoutForGender.addTab(tabLayoutForGender.newTab().setText(R.string.female))
        tabLayoutForGender.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab 0 is male; any other position, or a null tab, gives "f".
                mGender = if (tab?.position == 0) "m" else "f"
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // Tabs are added in list order, so tab positions mirror mEmptyDocList.
        for (i in mEmptyDocList) {
            when (i) {
                PassportType.PASSPORT -> {
                    tabLayoutDocType.addTab(
                        tabLayoutDocType.newTab().setText(
                            R.string.passport
                        )
                    )
                }
                PassportType.ID_CARD -> {
                    tabLayoutDocType.addTab(
                        tabLayoutDocType.newTab().setText(
                            R.string.id_card
                        )
                    )
                }
                PassportType.INTERNATIONAL_PASSPORT -> {
                    tabLayoutDocType.addTab(
                        tabLayoutDocType.newTab()
                            .setText(R.string.visa_passport)
                    )
                }
                else -> {}
            }
        }
        tabLayoutDocType.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as position 0. clearInputText runs before the hints so the
                // shared inputs first hold only the new type's values, which initInputsHint then
                // writes again where non-empty.
                mTabPosition = tab?.position ?: 0
                clearInputText(mTabPosition)
                when {
                    tab?.position == 0 -> {
                        mDocType = PassportType.PASSPORT
                        initInputsHint(mDocType)
                    }
                    tab?.position == 1 -> {
                        mDocType = PassportType.ID_CARD
                        initInputsHint(mDocType)
                    }
                    tab?.position == 2 -> {
                        mDocType = PassportType.INTERNATIONAL_PASSPORT
                        initInputsHint(mDocType)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * Empties the shared document inputs and the expiry label, then either shows the stored values
     * of the type at position or, if the loaded profile had no number for that type, resets its
     * stored values to empty. Since the filled flags come only from the loaded profile, opening
     * the tab of a type that had no number on load always starts from empty inputs and empty
     * stored values.
     */
    private fun clearInputText(position: Int) {
        inputPassportSerial.text?.clear()
        tvPassportExpiryDate.text = ""
        inputPassportName.text?.clear()
        inputPassportSurname.text?.clear()
        when (position) {
            0 -> {
                if (mIsPassportFilled) {
                    inputPassportSerial.setText(mPassportSerialNumber)
                    tvPassportExpiryDate.text = mPassportExpiryDate
                    inputPassportName.setText(mPassportFirstName)
                    inputPassportSurname.setText(mPassportLastName)
                } else {
                    mPassportSerialNumber = ""
                    mPassportExpiryDate = ""
                    mPassportFirstName = ""
                    mPassportLastName = ""
                }
            }
            1 -> {
                if (mIsIdCardFilled) {
                    Log.d("TTT", "mIsIdCardFilled---mIdCardSerialNumber $mIdCardSerialNumber")
                    inputPassportSerial.setText(mIdCardSerialNumber)
                    tvPassportExpiryDate.text = mIdCardExpiryDate
                    inputPassportName.setText(mIdCardFirstName)
                    inputPassportSurname.setText(mIdCardLastName)
                } else {
                    Log.d("TTT", "mIsIdCardFilled--empty--mIdCardSerialNumber $mIdCardSerialNumber")
                    mIdCardSerialNumber = ""
                    mIdCardExpiryDate = ""
                    mIdCardFirstName = ""
                    mIdCardLastName = ""
                }
            }
            2 -> {
                if (mIsIntPassportFilled) {
                    inputPassportSerial.setText(mIntPassportSerialNumber)
                    tvPassportExpiryDate.text = mIntPassportExpiryDate
                    inputPassportName.setText(mIntPassportFirstName)
                    inputPassportSurname.setText(mIntPassportLastName)
                } else {
                    mIntPassportSerialNumber = ""
                    mIntPassportExpiryDate = ""
                    mIntPassportFirstName = ""
                    mIntPassportLastName = ""
                }
            }
        }
    }

    /**
     * Copies the personal inputs and the shared document inputs into the stored set of
     * passportType. The expiry keeps the value the date picker already stored, since it is shown
     * in a label rather than a text field; birth date, gender and nationality are kept current by
     * their pickers and tab listener.
     */
    private fun getDocInfo(passportType: PassportType) {
        mMail = inputMail.text.toString()
        mPhoneNumber = inputPhoneNumber.text.toString()
        mFirstName = inputName.text.toString()
        mLastName = inputSurname.text.toString()

        when (passportType) {
            PassportType.PASSPORT -> {
                mPassportSerialNumber = inputPassportSerial.text.toString()
                mPassportExpiryDate = mPassportExpiryDate
                mPassportFirstName = inputPassportName.text.toString()
                mPassportLastName = inputPassportSurname.text.toString()
            }
            PassportType.ID_CARD -> {
                mIdCardSerialNumber = inputPassportSerial.text.toString()
                mIdCardExpiryDate = mIdCardExpiryDate
                mIdCardFirstName = inputPassportName.text.toString()
                mIdCardLastName = inputPassportSurname.text.toString()
            }
            PassportType.INTERNATIONAL_PASSPORT -> {
                mIntPassportSerialNumber = inputPassportSerial.text.toString()
                mIntPassportExpiryDate = mIntPassportExpiryDate
                mIntPassportFirstName = inputPassportName.text.toString()
                mIntPassportLastName = inputPassportSurname.text.toString()
            }
            else -> {
            }
        }
    }

    /**
     * Sets mDocType, writes each non-empty stored value of the type into the shared inputs and
     * switches all four hints to that type's strings; an empty stored value leaves whatever the
     * input already holds.
     */
    private fun initInputsHint(passportType: PassportType) {
        when (passportType) {
            PassportType.PASSPORT -> {
                mDocType = PassportType.PASSPORT
                if (mPassportSerialNumber.isNotEmpty()) inputPassportSerial.setText(mPassportSerialNumber)
                if (mPassportExpiryDate.isNotEmpty()) tvPassportExpiryDate.text =
                    mPassportExpiryDate
                if (mPassportFirstName.isNotEmpty()) inputPassportName.setText(mPassportFirstName)
                if (mPassportLastName.isNotEmpty()) inputPassportSurname.setText(
                    mPassportLastName
                )

                inputLayoutPassportSerial.hint =
                    getString(R.string.passport_serial_number_must)
                tvPassportExpiryDate.hint = getString(R.string.passport_expiry_date_must)
                inputLayoutPassportName.hint =
                    getString(R.string.Passport_firstname_must)
                inputLayoutPassportSurname.hint = getString(R.string.passport_surname_must)
            }
            PassportType.ID_CARD -> {
                mDocType = PassportType.ID_CARD
                Log.d("TTT", "initInputsHint---mIdCardSerialNumber $mIdCardSerialNumber")
                if (mIdCardSerialNumber.isNotEmpty()) inputPassportSerial.setText(
                    mIdCardSerialNumber
                )
                if (mIdCardExpiryDate.isNotEmpty()) tvPassportExpiryDate.text =
                    mIdCardExpiryDate
                if (mIdCardFirstName.isNotEmpty()) inputPassportName.setText(
                    mIdCardFirstName
                )
                if (mIdCardLastName.isNotEmpty()) inputPassportSurname.setText(
                    mIdCardLastName
                )

                inputLayoutPassportSerial.hint =
                    getString(R.string.id_card_serial_number_must)
                tvPassportExpiryDate.hint =
                    getString(R.string.id_card_expiry_date_must)
                inputLayoutPassportName.hint =
                    getString(R.string.id_card_firstname_must)
                inputLayoutPassportSurname.hint =
                    getString(R.string.id_card_surname_must)
            }
            PassportType.INTERNATIONAL_PASSPORT -> {
                mDocType = PassportType.INTERNATIONAL_PASSPORT
                if (mIntPassportSerialNumber.isNotEmpty()) inputPassportSerial.setText(mIntPassportSerialNumber)
                if (mIntPassportExpiryDate.isNotEmpty()) tvPassportExpiryDate.text =
                    mIntPassportExpiryDate
                if (mIntPassportFirstName.isNotEmpty()) inputPassportName.setText(mIntPassportFirstName)
                if (mIntPassportLastName.isNotEmpty()) inputPassportSurname.setText(
                    mIntPassportLastName
                )

                inputLayoutPassportSerial.hint =
                    getString(R.string.int_passport_serial_number_must)
                tvPassportExpiryDate.hint = getString(R.string.int_passport_expiry_date_must)
                inputLayoutPassportName.hint =
                    getString(R.string.int_passport_firstname_must)
                inputLayoutPassportSurname.hint =
                    getString(R.string.int_passport_surname_must)
            }
            else -> {}
        }
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so the month is set without
     * adjustment.
     */
    private val mBirthDateListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            _mBirthDateCalendar.set(Calendar.YEAR, year)
            _mBirthDateCalendar.set(Calendar.MONTH, month)
            _mBirthDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateBirthDateInView()
        }
    }

    /**
     * Updates the expiry calendar, then updateExpiryDateInView routes the date to the type on the
     * selected tab.
     */
    private val mExpiryDateListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            _mPassportExpiryDateCalendar.set(Calendar.YEAR, year)
            _mPassportExpiryDateCalendar.set(Calendar.MONTH, month)
            _mPassportExpiryDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateExpiryDateInView()
        }
    }

    /**
     * These text watcher callbacks have no effect; input text is read only when saving, in
     * getDocInfo and onClick.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    /**
     * Notifies the listener only when one was passed to the constructor, then closes this screen.
     */
    override fun onEditProfileFinish(response: UpdateProfileResponse) {
        if (::mListener.isInitialized) mListener.onUpdateSuccess()
        parentFragmentManager.popBackStack()
    }

    /**
     * On success sends the stored sets of all three document types, not only the selected one,
     * together with the personal fields; on failure only a toast is shown and nothing is sent.
     */
    override fun onInputFilled(isFilled: Boolean) {
        if (isFilled) {
            mPresenter.editProfile(
                mMail, mFirstName, mLastName, mBirthDate, mNationalityCode, mGender,
                mIdCardSerialNumber,
                mIdCardExpiryDate,
                mIdCardFirstName,
                mIdCardLastName,
                mPassportSerialNumber,
                mPassportExpiryDate,
                mPassportFirstName,
                mPassportLastName,
                mIntPassportSerialNumber,
                mIntPassportExpiryDate,
                mIntPassportFirstName,
                mIntPassportLastName,
                mPhoneNumber
            )
        } else {
            showToast(getString(R.string.please_fill_in_the_fields), requireContext())
        }
    }

    /**
     * Keeps the list for SelectCountryFragment and resolves the profile's nationality code to a
     * name now that the list exists; a null name from the lookup becomes empty.
     */
    override fun getCountries(list: ArrayList<GetCountryResponse>) {
        mCountryList = list
        if(!mUserMeResponse?.nationality.isNullOrEmpty()){
            mNationality = mPresenter.getCountryName(mUserMeResponse?.nationality.toString(), mCountryList) ?: ""
            mNationalityCode = mUserMeResponse?.nationality.toString()
            tvPassengerCitizenship.text = mNationality
        }
    }

    /**
     * Clears the stored auth token, tells the listener if one was given and leaves the screen.
     */
    override fun deleteProfile(response: SuccessResponse) {
        App.getSettings().authToken = ""
        if (::mListener.isInitialized) mListener.onDeleteProfile()
        parentFragmentManager.popBackStack()
    }

    /**
     * Callback from NewProfileDataFragment; this screen takes no action on it.
     */
    override fun onUpdateSuccess() {

    }

    /**
     * The dialog is opened from btnDeleteProfile; only a confirmed choice sends the delete
     * request, whose result arrives in deleteProfile.
     */
    override fun onLogoutButtonClickListener(isLogoutClicked: Boolean) {
        if (isLogoutClicked){
            mPresenter.deleteProfile()
        }
    }

    override fun selectCountry(data: GetCountryResponse?) {
        // A null selection keeps the current nationality. The name is shown in the label, and the
        // code is what gets sent when saving.
        data ?: return
        tvPassengerCitizenship.text = data.name.toString()
        mNationality = data.name.toString()
        mNationalityCode = data.code.toString()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivExitEditProfile -> {
                parentFragmentManager.popBackStack()
            }
            R.id.tvPrivacyPolicy -> {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/ru/privacy-policy"))
                requireActivity().startActivity(intent)
            }
            R.id.btnChangePassword -> {
                addFragment(EditPasswordFragment(mUserMeResponse), R.id.frameContainerAllScreen, true)
            }
            R.id.btnDeleteProfile -> {
                // The dialog reports the user's choice back through onLogoutButtonClickListener.
                LogoutDialogFragment(true, this).show(parentFragmentManager, "TAG")
            }
            R.id.layoutCitizenship -> {

                layoutCitizenship.setBackgroundResource(R.drawable.background_passenger_data_edit_text)

                val fragment = SelectCountryFragment(this)
                val bundle = Bundle()
                // The country list goes along in the arguments; the chosen country comes back
                // through selectCountry.
                bundle.putSerializable("countryList", mCountryList)
                fragment.arguments = bundle
               addFragment(fragment, R.id.frameContainerAllScreen, true)
            }
            R.id.btnEditProfile -> {
                // Locked form: opens NewProfileDataFragment with the same profile data instead of
                // saving. Editable form: stores the inputs and asks the presenter to check them.
                if (mIsFieldsEnabled){
                    val fragment = NewProfileDataFragment(this)
                    val bundle = Bundle()
                    bundle.putSerializable("userData", mUserMeResponse)
                    fragment.arguments = bundle
                    addFragment(fragment, R.id.frameContainerAllScreen, true)
                } else {
                    getDocInfo(mDocType)
                    Log.d("TTT", "btnRegistration clicked")
                    // Checking uses the shared document inputs and the expiry label in its display
                    // form, while the request built in onInputFilled uses the stored values.
                    mPresenter.checkInput(
                        mMail, mFirstName, mLastName, mBirthDate, mNationalityCode,mGender,
                        inputPassportSerial.text.toString(),
                        tvPassportExpiryDate.text.toString(),
                        inputPassportName.text.toString(),
                        inputPassportSurname.text.toString(),
                        mPhoneNumber
                        )
                }
            }
            R.id.layoutBirthDate -> {
                layoutBirthDate.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                // An upper limit one second before now keeps future birth dates out of the picker.
                val maxDate = System.currentTimeMillis() -1000
                val dialog = DatePickerDialog(
                    requireContext(), R.style.MyDatePickerDialogTheme, mBirthDateListener,
                    _mBirthDateCalendar[Calendar.YEAR], _mBirthDateCalendar[Calendar.MONTH],
                    _mBirthDateCalendar[Calendar.DAY_OF_MONTH]
                )
                dialog.datePicker.maxDate = maxDate
                dialog.datePicker.spinnersShown = true
                dialog.datePicker.calendarViewShown = false
                dialog.show()
            }
            R.id.layoutPassportExpiry -> {
                layoutPassportExpiry.setBackgroundResource(R.drawable.background_passenger_data_edit_text)
                // A lower limit one second before now keeps past days out, so an expiry can only
                // be today or later.
                val minDate = System.currentTimeMillis() -1000
                val dialog = DatePickerDialog(
                    requireContext(), R.style.MyDatePickerDialogTheme, mExpiryDateListener,
                    _mPassportExpiryDateCalendar[Calendar.YEAR], _mPassportExpiryDateCalendar[Calendar.MONTH],
                    _mPassportExpiryDateCalendar[Calendar.DAY_OF_MONTH]
                )
                dialog.datePicker.minDate = minDate
                dialog.datePicker.spinnersShown = true
                dialog.datePicker.calendarViewShown = false
                dialog.show()
            }
        }
    }

}
