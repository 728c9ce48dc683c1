/*
 * Shows and edits the user's profile and one of three identity documents, then submits them with a
 * scanned document image as a multipart upload. The profile passed in the "userData" argument
 * fills the common fields and three parallel sets of document fields. A single set of document
 * inputs on screen is swapped between those sets when the document-type tab changes. Saving copies
 * the inputs into the fields and asks the presenter to check them; onInputFilled then either marks
 * empty inputs or calls sendNewData. The scan comes from the gallery or the camera through
 * onActivityResult, which fills fileToUpload, and without it nothing is sent.
 */
package uz.airways.ui.profil

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.permissionx.guolindev.PermissionX

import java.io.File
import java.util.Calendar

import moxy.presenter.InjectPresenter

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import uz.airways.R
import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.menu.RegistrationRequest
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.enums.PassportType
import uz.airways.extensions.showToast
import uz.airways.mvp.menu.NewProfileDataView
import uz.airways.mvp.menu.SaveNewProfileDataPresenter
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.main.SelectCountryFragment
import uz.airways.ui.menu.EditPasswordFragment
import uz.airways.utils.ImageHelper
import uz.airways.utils.RequestBodyHelper.Companion.getRequestBody
import uz.airways.utils.TimeHelper

/**
 * Serves as the Moxy view for SaveNewProfileDataPresenter and as the listener for its own clicks,
 * text edits, the country picker and the image-source dialog. Every callback lands in this one
 * instance and works on the same fields.
 */
class NewProfileDataFragment : BaseFragment, NewProfileDataView, View.OnClickListener, TextWatcher, SelectCountryFragment.SelectCountryFragmentInterface, ChangeImageDialogFragment.ChangeImageDialogInterface {
    /**
     * Assigned by NewProfileDataFragment$$PresentersBinder, which creates a new
     * SaveNewProfileDataPresenter for this field.
     */
    @InjectPresenter
    lateinit var mPresenter: SaveNewProfileDataPresenter

    /**
     * Multipart part named "passport_scan", built in onActivityResult. It stays null until an
     * image has been picked or taken, and sendNewData sends nothing while it is null.
     */
    private var fileToUpload: MultipartBody.Part? = null
    /**
     * Position of the selected document-type tab: 0 is passport, 1 is ID card and 2 is
     * international passport, matching the order initData puts into mEmptyDocList.
     * updateExpiryDateInView uses it to choose which expiry field to write.
     */
    private var mTabPosition: Int = 0
    private var mUserMeResponse: UserMeResponse? = null

    /**
     * Each of these is set to true in initView when the profile already holds a number for the
     * matching document.
     */
    private var mIsPassportFilled: Boolean = false
    private var mIsIdCardFilled: Boolean = false
    private var mIsIntPassportFilled: Boolean = false
    /**
     * Document types in tab order. initTab adds one tab per entry, so the order of this list fixes
     * which tab position stands for which type.
     */
    private var mEmptyDocList = ArrayList<PassportType>()
    private var mCountryList = ArrayList<GetCountryResponse>()

    /**
     * Common profile values. getDocInfo refreshes the phone number and both names from the inputs
     * before each check, while the birth date, nationality code and gender are set by their
     * pickers and tabs.
     */
    private var mMail: String = ""
    private var mPhoneNumber: String = ""
    private var mFirstName: String = ""
    private var mLastName: String = ""
    private var mBirthDate: String = ""
    private var mDocExpiryDate: String = ""
    /**
     * Gender code for the upload, "m" or "f", written by the gender tab listener. The default
     * matches tab 0, which is selected when the tabs are first added.
     */
    private var mGender: String = "m"
    private var mNationality: String = ""
    /**
     * Country code sent as nationality; mNationality holds only the name shown on screen.
     */
    private var mNationalityCode: String = ""
    /**
     * Document type of the visible inputs. getDocInfo uses it to decide which set of fields
     * receives the input values.
     */
    private var mDocType: PassportType = PassportType.PASSPORT
    private var mRequestData: RegistrationRequest? = null
    /**
     * Set only by the one-argument constructor. The no-argument constructor, which the framework
     * uses when it recreates a fragment, leaves it uninitialized, so saveNewProfileData checks
     * isInitialized before calling it.
     */
    private lateinit var mListener: SaveNewProfileDataFinishInterface

    /**
     * Each document type keeps its own serial, expiry and names because the screen shows only one
     * set of document inputs. getTextFromFields saves into these fields, and clearInputText and
     * initInputsHint load from them.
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

    private var mIsFieldsEnabled: Boolean = true
    /**
     * Remember the last chosen birth date and expiry date, so each picker reopens on the previous
     * choice. Both start at the current date.
     */
    private var mCal: Calendar = Calendar.getInstance()
    private var mCal2: Calendar = Calendar.getInstance()
    private var mImageUri: Uri? = null
    /**
     * File produced by the presenter from the picked or captured image. onInputFilled treats null
     * here as a missing scan and marks the scanner row.
     */
    private var mSelectedImage: File? = null
    /**
     * Target file the camera app writes into. Its path is saved in the instance state so that
     * request code 9 can still read it after the fragment is recreated.
     */
    private var imageFile: File? = null

    /**
     * Last decoded image, kept only to show it in ivScan.
     */
    private var bitmap: Bitmap? = null

    /**
     * Runs after a successful save. It tells the user, notifies the listener if one was given, and
     * closes this screen by popping the back stack.
     */
    override fun saveNewProfileData(response: SuccessResponse) {
        showToast(getString(R.string.your_data_successfully_send_to_admin), requireContext())
        if (::mListener.isInitialized) {
            mListener.onUpdateSuccess()
        }
        parentFragmentManager.popBackStack()
    }

    /**
     * Receives the outcome of the field check started by btnSaveData. With true the data is sent.
     * With false, every empty passport input, the expiry row and, if no image was chosen, the
     * scanner row get the not-filled background, and a reminder toast is shown. afterTextChanged,
     * a tap on the expiry row and a successful image result put the normal backgrounds back.
     */
    override fun onInputFilled(isFilled: Boolean) {
        if (isFilled) {
            sendNewData()
        } else {
            if (mSelectedImage == null) {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutScanner).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_passenger_data_not_filled_edit_text)
            }
            if (requireView().findViewById<TextInputEditText>(R.id.inputPassportName).text.isNullOrEmpty()) {
                requireView().findViewById<TextInputEditText>(R.id.inputPassportName).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_passenger_data_not_filled_edit_text)
            }
            if (requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).text.isNullOrEmpty()) {
                requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_passenger_data_not_filled_edit_text)
            }
            if (requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).text.isNullOrEmpty()) {
                requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_passenger_data_not_filled_edit_text)
            }
            if (requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text.isNullOrEmpty()) {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutPassportExpiry).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_passenger_data_not_filled_edit_text)
            }
            showToast(getString(R.string.please_fill_in_the_fields), requireContext())
        }
    }

    /**
     * Receives the country list requested in onViewCreated. initView ran before the list arrived,
     * so the nationality name is looked up again here. The code comes straight from the profile,
     * and the name falls back to an empty string when the lookup returns null.
     */
    override fun getCountries(list: ArrayList<GetCountryResponse>) {
        mCountryList = list
        if (!mUserMeResponse?.nationality.isNullOrEmpty()) {
            mNationality = mPresenter.getCountryName(mUserMeResponse?.nationality.toString(), mCountryList) ?: ""
            mNationalityCode = mUserMeResponse?.nationality.toString()
            requireView().findViewById<AppCompatTextView>(R.id.tvPassengerCitizenship).text = mNationality
        }
    }

    /**
     * No-argument constructor for the framework; a fragment built this way has no finish listener.
     */
    constructor()

    /**
     * Takes the callback that saveNewProfileData notifies after a successful save.
     */
    constructor(listener: SaveNewProfileDataFinishInterface) {
        mListener = listener
    }

    /**
     * Restores the camera target path saved by onSaveInstanceState, so a photo taken while the
     * fragment was recreated can still be found in onActivityResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("imageFile")?.let { imageFile = File(it) }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    /**
     * Stores only the camera target path.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        imageFile?.let { outState.putString("imageFile", it.absolutePath) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_profile_data, container, false)
    }

    /**
     * The order of these calls matters. initData must fill mEmptyDocList before initTab builds
     * tabs from it. initTab must add the gender tabs before initView selects one. initInputsHint
     * needs the document fields that initView has just filled. The country list is requested last,
     * and the answer comes through getCountries.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast expects the caller to have put a UserMeResponse under the "userData" key.
        mUserMeResponse = arguments?.getSerializable("userData") as UserMeResponse
        initData()
        initTab()
        initView(mUserMeResponse)
        initInputsHint(mDocType)
        initListener()
        mPresenter.getCountries()
    }

    /**
     * Callback from SelectCountryFragment; a null selection leaves the current nationality
     * unchanged. The name is shown on screen, and the code is what sendNewData posts.
     */
    override fun selectCountry(data: GetCountryResponse?) {
        data ?: return
        requireView().findViewById<AppCompatTextView>(R.id.tvPassengerCitizenship).text = data.name.toString()
        mNationality = data.name.toString()
        mNationalityCode = data.code.toString()
    }

    /**
     * Passes the profile to the presenter as text request bodies plus the scan. All three document
     * sets are sent together, not only the selected tab, so values kept for the other tabs go out
     * as well. Nothing happens when no scan has been attached.
     */
    private fun sendNewData() {
        var expiry = ""
        expiry = when (mDocType) {
            PassportType.PASSPORT -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text.toString()
            }
            else -> {
                TimeHelper.getDateFormatted2(requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text.toString()).toString()
            }
        }
        Log.d("TTT", "expiry $expiry")
        if (fileToUpload != null) {
            mPresenter.setNewProfile(fileToUpload!!, getRequestBody(mMail), getRequestBody(mFirstName), getRequestBody(mLastName), getRequestBody(mBirthDate), getRequestBody(mNationalityCode), getRequestBody(mGender),
                getRequestBody(mIdCardSerialNumber), getRequestBody(mIdCardExpiryDate), getRequestBody(mIdCardFirstName), getRequestBody(mIdCardLastName), getRequestBody(mPassportSerialNumber), getRequestBody(mPassportExpiryDate), getRequestBody(mPassportFirstName), getRequestBody(mPassportLastName),
                getRequestBody(mIntPassportSerialNumber), getRequestBody(mIntPassportExpiryDate), getRequestBody(mIntPassportFirstName), getRequestBody(mIntPassportLastName), getRequestBody(mPhoneNumber))
        }
    }

    /**
     * Routes clicks by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivExitEditProfile -> {
                parentFragmentManager.popBackStack()
            }
            R.id.tvPrivacyPolicy -> {
                // Opens the privacy policy page in an external browser.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.airline.example/privacy-policy"))
                requireActivity().startActivity(browserIntent)
            }
            R.id.btnChangePassword -> {
                // Opens the password screen in the full-screen container and passes it the current
                // profile.
                addFragment(EditPasswordFragment(mUserMeResponse), R.id.frameContainerAllScreen, true)
            }
            R.id.layoutCitizenship -> {
                // Resets any error background before opening the picker, which returns its choice
                // through selectCountry.
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutCitizenship).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_passenger_data_edit_text)
                val selectCountryFragment = SelectCountryFragment(this)
                val bunlde = Bundle()
                // The picker gets the list already loaded. If getCountries has not answered yet,
                // this list is still empty.
                bunlde.putSerializable("countryList", mCountryList)
                selectCountryFragment.arguments = bunlde
                addFragment(selectCountryFragment, R.id.frameContainerAllScreen, true)

            }
            R.id.btnSaveData -> {
                // getDocInfo first copies the common inputs and the current document inputs into
                // fields, so the mFirstName, mLastName and mPhoneNumber passed below match what is
                // on screen.
                getDocInfo(mDocType)
                Log.d("TTT", "btnRegistration clicked")
                val passportExpiryDate = requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text.toString()
                val passportFirstName = requireView().findViewById<TextInputEditText>(R.id.inputPassportName).text.toString()
                val passportLastName = requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).text.toString()
                val passportSerialNumber = requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).text.toString()

                // Only the visible document is checked, with values taken straight from the shared
                // inputs, whichever tab is selected.
                mPresenter.checkInput(
                    fileToUpload,
                    mFirstName,
                    mLastName,
                    mBirthDate,
                    mNationalityCode,
                    mGender,
                    passportSerialNumber,
                    passportExpiryDate,
                    passportFirstName,
                    passportLastName,
                    mPhoneNumber,
                )
            }
            R.id.layoutBirthDate -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutBirthDate).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_passenger_data_edit_text)
                // maxDate is one second before now, so no future birth date can be picked. Spinner
                // mode is forced and the calendar view is hidden.
                val maxTime = System.currentTimeMillis() - 1000
                val datePickerDialog = DatePickerDialog(
                    requireContext(), R.style.MyDatePickerDialogTheme, mBirthDateListener,
                    mCal.get(Calendar.YEAR),
                    mCal.get(Calendar.MONTH),
                    mCal.get(Calendar.DAY_OF_MONTH),
                )

                datePickerDialog.datePicker.maxDate = maxTime
                datePickerDialog.datePicker.spinnersShown = true
                datePickerDialog.datePicker.calendarViewShown = false
                datePickerDialog.show()
            }
            R.id.layoutScanner -> {
                // The dialog answers through onItemClickListener with either camera or gallery.
                ChangeImageDialogFragment(this).show(parentFragmentManager, "TAG")
            }

            R.id.layoutPassportExpiry -> {
                // Unlike the birth picker, the limit here is a minimum: now minus one second, so
                // only today and later dates can be chosen as expiry.
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutPassportExpiry).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_passenger_data_edit_text)
                val maxTime = System.currentTimeMillis() - 1000
                val datePickerDialog = DatePickerDialog(
                    requireContext(), R.style.MyDatePickerDialogTheme, mExpiryDateListener,
                    mCal2.get(Calendar.YEAR),
                    mCal2.get(Calendar.MONTH),
                    mCal2.get(Calendar.DAY_OF_MONTH)
                )
                datePickerDialog.datePicker.minDate = maxTime
                datePickerDialog.datePicker.spinnersShown = true
                datePickerDialog.datePicker.calendarViewShown = false
                datePickerDialog.show()
            }
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    /**
     * Restores the normal background of each passport input that now has text. It runs for every
     * watched input, so typing in any of them clears the mark on all filled ones, while inputs
     * that are still empty keep their not-filled mark.
     */
    override fun afterTextChanged(p0: Editable?) {
        if (!requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_passenger_data_edit_text)
        }
        if (!requireView().findViewById<TextInputEditText>(R.id.inputPassportName).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.inputPassportName).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_passenger_data_edit_text)
        }
        if (!requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).background = ContextCompat.getDrawable(requireContext(), R.drawable.background_passenger_data_edit_text)
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    /**
     * Choice from ChangeImageDialogFragment: true opens the camera, false opens the gallery.
     */
    override fun onItemClickListener(isCameraClicked: Boolean) {
        if (isCameraClicked) {
            openCamera()
        } else {
            openGallery()
        }
    }

    /**
     * Both image sources end here. Any result other than RESULT_OK, such as a cancelled picker,
     * returns before touching the scan, so a previous image and fileToUpload stay as they were.
     * Otherwise the scanner row gets its normal stroke background, a preview is decoded into
     * ivScan, and the presenter writes the image to a file that becomes the "passport_scan" part.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("TTT", "onActivityResult $data")

        if (resultCode != Activity.RESULT_OK) {
            return
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutScanner).background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_background_layout_stroke_r18)

        when (requestCode) {
            // picked from the gallery
            8 -> {
                Log.d("TTT", "data?.data? ${data?.data}")
                // The gallery returns a content URI, which is read through the content resolver;
                // use closes the stream after decoding.
                val imageStream = data?.data?.let {
                    requireContext().contentResolver?.openInputStream(it)
                }
                bitmap = imageStream?.use { BitmapFactory.decodeStream(it) }
                Log.d("TTT", "bitmap $bitmap")
                requireView().findViewById<AppCompatImageView>(R.id.ivScan).setImageBitmap(bitmap)

                // The uploaded file is not the decoded bitmap. It is the path that onImagePicked
                // resolves from the same URI, passed to saveBitmapTOFile. If resolution fails,
                // mSelectedImage becomes null and fileToUpload keeps its earlier value.
                mSelectedImage = onImagePicked(data, requestCode, requireActivity())?.let {
                    mPresenter.saveBitmapTOFile(requireContext(),
                        it
                    )
                }
                Log.d("TTT", "mSelectedImage $mSelectedImage")
                mSelectedImage?.let {
                    // The part uses the field name "passport_scan", the image/jpg media type and
                    // the file's own name.
                    val reqFile = RequestBody.create("image/jpg".toMediaTypeOrNull(), it)
                    fileToUpload = MultipartBody.Part.createFormData("passport_scan", it.getName(), reqFile)
                }
            }
            // taken with the camera
            9 -> {
                Log.d("TTT", "Imagefile $imageFile")
                // The camera wrote the full image into imageFile through EXTRA_OUTPUT, so the file
                // is read directly and the result intent is not used.
                val imageStream = Uri.fromFile(imageFile).let {
                    requireContext().contentResolver?.openInputStream(it)
                }
                bitmap = imageStream?.use { BitmapFactory.decodeStream(it) }
                requireView().findViewById<AppCompatImageView>(R.id.ivScan).setImageBitmap(bitmap)

                // If imageFile is null, no file is made and fileToUpload is left unchanged.
                mSelectedImage = imageFile?.let { mPresenter.saveBitmapTOFile(requireContext(), it) }

                Log.d("TTT", "mSelectedImage $mSelectedImage")
                mSelectedImage?.let {
                    val reqFile = RequestBody.create("image/jpg".toMediaTypeOrNull(), it)
                    fileToUpload = MultipartBody.Part.createFormData("passport_scan", it.getName(), reqFile)
                }
            }
        }
    }

    /**
     * Copies the profile into the fields and inputs. Document values go only to the fields here;
     * initInputsHint puts the passport set on screen afterwards. Gender selects tab 0 only for
     * "m". Any other value, including none, selects tab 1, which also sets mGender to "f" through
     * the tab listener. Common inputs are filled only when the profile holds a non-empty value.
     */
    private fun initView(userMeResponse: UserMeResponse?) {
        mPassportFirstName = userMeResponse?.passport_first_name ?: ""
        mPassportLastName = userMeResponse?.passport_last_name ?: ""
        mPassportExpiryDate = userMeResponse?.passport_expiry_date ?: ""
        mPassportSerialNumber = userMeResponse?.passport_number ?: ""

        mIdCardFirstName = userMeResponse?.id_card_first_name ?: ""
        mIdCardLastName = userMeResponse?.id_card_last_name ?: ""
        mIdCardExpiryDate = userMeResponse?.id_card_expiry_date ?: ""
        mIdCardSerialNumber = userMeResponse?.id_card_number ?: ""

        Log.d("TTT", "mIdCardSerialNumber $mIdCardSerialNumber")
        mIntPassportFirstName = userMeResponse?.international_passport_first_name ?: ""
        mIntPassportLastName = userMeResponse?.international_passport_last_name ?: ""
        mIntPassportExpiryDate = userMeResponse?.international_passport_expiry_date ?: ""
        mIntPassportSerialNumber = userMeResponse?.international_passport_number ?: ""
        if (userMeResponse?.gender == "m") {
            requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).getTabAt(0)?.select()
        } else {
            requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).getTabAt(1)?.select()
        }
        if (!userMeResponse?.nationality.isNullOrEmpty()) {
            // mCountryList is still the empty initial list at this point because the countries are
            // requested after initView; getCountries repeats this lookup.
            mNationality = mPresenter.getCountryName(userMeResponse?.nationality.toString(), mCountryList) ?: ""
            mNationalityCode = userMeResponse?.nationality.toString()
            requireView().findViewById<AppCompatTextView>(R.id.tvPassengerCitizenship).text = mNationality
        }
        if (!userMeResponse?.first_name.isNullOrEmpty()) {
            mFirstName = userMeResponse?.first_name.toString()
            requireView().findViewById<TextInputEditText>(R.id.inputName).setText(mFirstName)
        }
        if (!userMeResponse?.last_name.isNullOrEmpty()) {
            mLastName = userMeResponse?.last_name.toString()
            requireView().findViewById<TextInputEditText>(R.id.inputSurname).setText(mLastName)
        }
        if (!userMeResponse?.birthdate.isNullOrEmpty()) {
            mBirthDate = userMeResponse?.birthdate.toString()
            requireView().findViewById<AppCompatTextView>(R.id.tvBirthDate).text = mBirthDate
        }
        if (!userMeResponse?.phone.isNullOrEmpty()) {
            mPhoneNumber = userMeResponse?.phone.toString()
            requireView().findViewById<TextInputEditText>(R.id.inputPhoneNumber).setText(mPhoneNumber)
        }

        if (!userMeResponse?.passport_number.isNullOrEmpty()) {
            mIsPassportFilled = true
        }
        if (!userMeResponse?.id_card_number.isNullOrEmpty()) {
            mIsIdCardFilled = true
        }
        if (!userMeResponse?.international_passport_number.isNullOrEmpty()) {
            mIsIntPassportFilled = true
        }
    }

    /**
     * Builds the document types that initTab turns into tabs and starts on the first one, the
     * passport.
     */
    private fun initData() {
        mEmptyDocList.add(PassportType.PASSPORT)
        mEmptyDocList.add(PassportType.ID_CARD)
        mEmptyDocList.add(PassportType.INTERNATIONAL_PASSPORT)
        mDocType = mEmptyDocList[0]

    }

    /**
     * Registers this fragment for clicks and text changes; every watched input runs the same
     * afterTextChanged.
     */
    private fun initListener() {
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutScanner).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivExitEditProfile).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutBirthDate).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPassportExpiry).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutCitizenship).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnSaveData).setOnClickListener(this)

        requireView().findViewById<TextInputEditText>(R.id.inputName).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputSurname).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputPassportName).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputPhoneNumber).addTextChangedListener(this)
    }

    /**
     * The picker gives the month zero-based, as Calendar expects, so it is stored without
     * shifting.
     */
    private val mBirthDateListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
        mCal.set(Calendar.YEAR, year)
        mCal.set(Calendar.MONTH, monthOfYear)
        mCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        updateBirthDateInView()
    }

    private val mExpiryDateListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
        mCal2.set(Calendar.YEAR, year)
        mCal2.set(Calendar.MONTH, monthOfYear)
        mCal2.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        updateExpiryDateInView()
    }

    /**
     * getDate returns a pair: the first value is stored for sending and the second is shown on
     * screen.
     */
    private fun updateBirthDateInView() {
        val date = mPresenter.getDate(mCal.time)
        mBirthDate = date.first
        requireView().findViewById<AppCompatTextView>(R.id.tvBirthDate).text = date.second
    }

    /**
     * Writes the chosen expiry into the field of the selected tab as well as into the view, so it
     * survives a tab switch. Example: on tab 1 the value goes to mIdCardExpiryDate. Unlike the
     * birth date, the first value of the pair is also what is shown.
     */
    private fun updateExpiryDateInView() {
        val date = mPresenter.getDate(mCal2.time)
        when (mTabPosition) {
            0 -> {
                mPassportExpiryDate = date.first
            }
            1 -> {
                mIdCardExpiryDate = date.first
            }
            2 -> {
                mIntPassportExpiryDate = date.first
            }
        }
        mDocExpiryDate = date.first
        requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text = date.first
    }

    /**
     * Lets the screen that opened this fragment react to a successful save.
     */
    interface SaveNewProfileDataFinishInterface {
        fun onUpdateSuccess()
    }

    /**
     * Builds the gender and document tabs. Listeners are added after the tabs, so the first tab,
     * selected automatically when added, does not fire them. mGender and mDocType already hold the
     * matching defaults.
     */
    private fun initTab() {
        requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).addTab(requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).newTab().setText(R.string.male))
        requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).addTab(requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).newTab().setText(R.string.female))
        requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    mGender = if (tab?.position == 0) {
                        "m"
                    } else {
                        "f"
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            }
        )
        for (itemPassportType in mEmptyDocList) {
            when (itemPassportType) {
                PassportType.PASSPORT -> {
                    requireView().findViewById<TabLayout>(R.id.tabLayoutDocType).addTab(requireView().findViewById<TabLayout>(R.id.tabLayoutDocType).newTab().setText(R.string.passport))
                }
                PassportType.ID_CARD -> {
                    requireView().findViewById<TabLayout>(R.id.tabLayoutDocType).addTab(requireView().findViewById<TabLayout>(R.id.tabLayoutDocType).newTab().setText(R.string.id_card))

                }
                PassportType.INTERNATIONAL_PASSPORT -> {
                    requireView().findViewById<TabLayout>(R.id.tabLayoutDocType).addTab(requireView().findViewById<TabLayout>(R.id.tabLayoutDocType).newTab().setText(R.string.visa_passport))

                }
            }
        }

        requireView().findViewById<TabLayout>(R.id.tabLayoutDocType).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                // On a switch, TabLayout calls onTabUnselected for the old tab before this, so
                // getTextFromFields has already saved the old inputs. Example: after typing serial
                // AB on the passport tab and moving to ID card, AB is stored in
                // mPassportSerialNumber. clearInputText then shows the ID card values, and
                // initInputsHint sets the ID card hints.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    Log.d("TTT", "onTabSelected----------------------------")
                    mTabPosition = tab?.position ?: 0
                    clearInputText(tab?.position ?: 0)
                    when (tab?.position) {
                        0 -> {
                            mDocType = PassportType.PASSPORT
                            initInputsHint(mDocType)
                        }
                        1 -> {
                            mDocType = PassportType.ID_CARD
                            initInputsHint(mDocType)
                        }
                        2 -> {
                            mDocType = PassportType.INTERNATIONAL_PASSPORT
                            initInputsHint(mDocType)
                        }
                    }

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    Log.d("TTT", "onTabUnselected----------------------------")
                    getTextFromFields(tab?.position ?: 0)

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    Log.d("TTT", "onTabReselected----------------------------")

                }
            }
        )

    }

    /**
     * Saves the shared inputs into the fields of the document at tabPosition; positions outside 0
     * to 2 are ignored.
     */
    private fun getTextFromFields(tabPosition: Int) {
        when (tabPosition) {
            0 -> {
                mPassportExpiryDate = requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text.toString()
                mPassportFirstName = requireView().findViewById<TextInputEditText>(R.id.inputPassportName).text.toString()
                mPassportLastName = requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).text.toString()
                mPassportSerialNumber = requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).text.toString()

            }
            1 -> {
                mIdCardExpiryDate = requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text.toString()
                mIdCardFirstName = requireView().findViewById<TextInputEditText>(R.id.inputPassportName).text.toString()
                mIdCardLastName = requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).text.toString()
                mIdCardSerialNumber = requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).text.toString()

            }
            2 -> {
                mIntPassportExpiryDate = requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text.toString()
                mIntPassportFirstName = requireView().findViewById<TextInputEditText>(R.id.inputPassportName).text.toString()
                mIntPassportLastName = requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).text.toString()
                mIntPassportSerialNumber = requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).text.toString()
            }
        }
    }

    /**
     * Loads the stored values of the document at position into the shared inputs, overwriting
     * whatever was typed, even with empty strings. setText also fires afterTextChanged.
     */
    private fun clearInputText(position: Int) {
        when (position) {
            0 -> {
                requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).setText(mPassportSerialNumber)
                requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text = mPassportExpiryDate
                requireView().findViewById<TextInputEditText>(R.id.inputPassportName).setText(mPassportFirstName)
                requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).setText(mPassportLastName)

            }
            1 -> {
                Log.d("TTT", "mIsIdCardFilled---mIdCardSerialNumber $mIdCardSerialNumber")
                requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).setText(mIdCardSerialNumber)
                requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text = mIdCardExpiryDate
                requireView().findViewById<TextInputEditText>(R.id.inputPassportName).setText(mIdCardFirstName)
                requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).setText(mIdCardLastName)
            }
            2 -> {
                requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).setText(mIntPassportSerialNumber)
                requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text = mIntPassportExpiryDate
                requireView().findViewById<TextInputEditText>(R.id.inputPassportName).setText(mIntPassportFirstName)
                requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).setText(mIntPassportLastName)
            }
        }
    }

    /**
     * Reads the common inputs and the current document's inputs into fields before a check. The
     * expiry field keeps the value set by the picker or by getTextFromFields, since the expiry row
     * is not an editable text input.
     */
    private fun getDocInfo(passportType: PassportType) {
        mPhoneNumber = requireView().findViewById<TextInputEditText>(R.id.inputPhoneNumber).text.toString()
        mFirstName = requireView().findViewById<TextInputEditText>(R.id.inputName).text.toString()
        mLastName = requireView().findViewById<TextInputEditText>(R.id.inputSurname).text.toString()
        when (passportType) {
            PassportType.PASSPORT -> {
                mPassportSerialNumber = requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).text.toString()
                mPassportExpiryDate = mPassportExpiryDate
                mPassportFirstName = requireView().findViewById<TextInputEditText>(R.id.inputPassportName).text.toString()
                mPassportLastName = requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).text.toString()
            }
            PassportType.ID_CARD -> {
                mIdCardSerialNumber = requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).text.toString()
                mIdCardExpiryDate = mIdCardExpiryDate
                mIdCardFirstName = requireView().findViewById<TextInputEditText>(R.id.inputPassportName).text.toString()
                mIdCardLastName = requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).text.toString()
            }
            PassportType.INTERNATIONAL_PASSPORT -> {
                mIntPassportSerialNumber = requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).text.toString()
                mIntPassportExpiryDate = mIntPassportExpiryDate
                mIntPassportFirstName = requireView().findViewById<TextInputEditText>(R.id.inputPassportName).text.toString()
                mIntPassportLastName = requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).text.toString()
            }
        }
    }

    /**
     * Sets the hints of the shared inputs for the given type and refills them from that type's
     * fields. Empty fields are skipped so that they do not overwrite the inputs; after a tab
     * switch clearInputText has already set them.
     */
    private fun initInputsHint(passportType: PassportType) {
        when (passportType) {
            PassportType.PASSPORT -> {
                mDocType = PassportType.PASSPORT
                if (mPassportSerialNumber.isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).setText(mPassportSerialNumber)
                }
                if (mPassportExpiryDate.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text = mPassportExpiryDate
                }
                if (mPassportFirstName.isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.inputPassportName).setText(mPassportFirstName)
                }
                if (mPassportLastName.isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).setText(mPassportLastName)
                }
                requireView().findViewById<TextInputLayout>(R.id.inputLayoutPassportSerial).hint = getString(R.string.passport_serial_number_must)
                requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).hint = getString(R.string.passport_expiry_date_must)
                requireView().findViewById<TextInputLayout>(R.id.inputLayoutPassportName).hint = getString(R.string.Passport_firstname_must)
                requireView().findViewById<TextInputLayout>(R.id.inputLayoutPassportSurname).hint = getString(R.string.passport_surname_must)
            }
            PassportType.ID_CARD -> {
                mDocType = PassportType.ID_CARD
                Log.d("TTT", "initInputsHint---mIdCardSerialNumber $mIdCardSerialNumber")
                if (mIdCardSerialNumber.isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).setText(mIdCardSerialNumber)
                }
                if (mIdCardExpiryDate.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text = mIdCardExpiryDate
                }
                if (mIdCardFirstName.isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.inputPassportName).setText(mIdCardFirstName)
                }
                if (mIdCardLastName.isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).setText(mIdCardLastName)
                }
                requireView().findViewById<TextInputLayout>(R.id.inputLayoutPassportSerial).hint = getString(R.string.id_card_serial_number_must)
                requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).hint = getString(R.string.id_card_expiry_date_must)
                requireView().findViewById<TextInputLayout>(R.id.inputLayoutPassportName).hint = getString(R.string.id_card_firstname_must)
                requireView().findViewById<TextInputLayout>(R.id.inputLayoutPassportSurname).hint = getString(R.string.id_card_surname_must)
            }
            PassportType.INTERNATIONAL_PASSPORT -> {
                mDocType = PassportType.INTERNATIONAL_PASSPORT
                if (mIntPassportSerialNumber.isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.inputPassportSerial).setText(mIntPassportSerialNumber)
                }
                if (mIntPassportExpiryDate.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).text = mIntPassportExpiryDate
                }
                if (mIntPassportFirstName.isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.inputPassportName).setText(mIntPassportFirstName)
                }
                if (mIntPassportLastName.isNotEmpty()) {
                    requireView().findViewById<TextInputEditText>(R.id.inputPassportSurname).setText(mIntPassportLastName)
                }
                requireView().findViewById<TextInputLayout>(R.id.inputLayoutPassportSerial).hint = getString(R.string.int_passport_serial_number_must)
                requireView().findViewById<AppCompatTextView>(R.id.tvPassportExpiryDate).hint = getString(R.string.int_passport_expiry_date_must)
                requireView().findViewById<TextInputLayout>(R.id.inputLayoutPassportName).hint = getString(R.string.int_passport_firstname_must)
                requireView().findViewById<TextInputLayout>(R.id.inputLayoutPassportSurname).hint = getString(R.string.int_passport_surname_must)
            }
        }
    }

    /**
     * Asks for read access before opening the gallery: the media permissions on API 33 and newer,
     * the storage permissions below that. The picker starts with request code 8 only when all are
     * granted; otherwise a toast lists the denied permissions and nothing opens.
     */
    private fun openGallery() {
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionX.init(requireActivity())
                .permissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        startActivityForResult(intent, 8)
                    } else {
                        Log.d("TTT", deniedList.toString())
                        Toast.makeText(
                            requireContext(),
                            "These permissions are denied: $deniedList",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
        } else {
            PermissionX.init(requireActivity())
                .permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        startActivityForResult(intent, 8)
                    } else {
                        Log.d("TTT", deniedList.toString())
                        Toast.makeText(
                            requireContext(),
                            "These permissions are denied: $deniedList",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
        }
    }

    /**
     * Uses the same permission split as openGallery, plus CAMERA. The photo goes into a new empty
     * file under the app's images folder, exposed to the camera app as a content URI through
     * FileProvider, whose authority must match the provider declared for this package. If no
     * camera activity can handle the intent, nothing happens.
     */
    private fun openCamera() {
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionX.init(requireActivity())
                .permissions(
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_VIDEO,
                    android.Manifest.permission.CAMERA
                )
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (intent.resolveActivity(requireContext().packageManager) != null) {
                            // The timestamp keeps file names distinct between captures. The field
                            // is set before launching so that onActivityResult and
                            // onSaveInstanceState can find it.
                            imageFile = createNewImageFile(requireContext(), "img_${System.currentTimeMillis()}.jpg")
                            val authority: String = requireContext().packageName + ".file_provider"
                            val imageUri = FileProvider.getUriForFile(requireContext(), authority, imageFile!!)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                            startActivityForResult(intent, 9)
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "These permissions are denied: $deniedList",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
        } else {
            PermissionX.init(requireActivity())
                .permissions(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.CAMERA
                )
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {

                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        if (intent.resolveActivity(requireContext().packageManager) != null) {
                            imageFile = createNewImageFile(requireContext(), "img_${System.currentTimeMillis()}.jpg")
                            val authority: String = requireContext().packageName + ".file_provider"
                            val imageUri = FileProvider.getUriForFile(requireContext(), authority, imageFile!!)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                            startActivityForResult(intent, 9)
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "These permissions are denied: $deniedList",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
        }
    }

    /**
     * Creates an empty file so the camera app has a target; createNewFile leaves an existing file
     * of the same name in place.
     */
    private fun createNewImageFile(context: Context, fileName: String): File {
        val imageFile = File(getImagesDir(context), fileName)
        imageFile.createNewFile()
        return imageFile
    }

    /**
     * Returns the images folder inside app-private storage, creating it and any missing parents if
     * needed.
     */
    private fun getImagesDir(context: Context): File {
        val imageFolder = File(context.filesDir, "images")
        if (!imageFolder.isDirectory || !imageFolder.exists()) {
            imageFolder.mkdirs()
        }
        return imageFolder
    }

    /**
     * Turns a picked image into a File. For request code 8 the content URI is resolved to a
     * filesystem path by ImageHelper; for other codes the path of mImageUri is used. Any exception
     * is printed and null is returned, as it also is when the intent carries no URI.
     */
    private fun onImagePicked(data: Intent?, requestCode: Int, activity: Activity): File? {
        var imageFile: File? = null
        try {
            if (8 != requestCode) {
                val imgPath = mImageUri?.path
                if (imgPath != null) {
                    imageFile = File(imgPath)
                }
            } else {
                val imgPath = data?.data
                if (imgPath != null) {
                    imageFile = File(ImageHelper.getRealPathFromUri(imgPath, activity))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imageFile
    }
}
