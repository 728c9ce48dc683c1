/*
 * Drives a registration screen. Listeners copy email, name, surname and passwords from the inputs
 * into fields, and picker callbacks supply the birth date, gender and citizenship. The register
 * button sends these to the presenter's checkInput. The RegistrationView callback onInputFilled
 * then either shows a toast or builds a RegistrationRequest snapshot and calls registration.
 * onRegisterFinish stores the token and user details in App.settings and stacks a
 * ConfirmationFragment. When that fragment reports back through onConfirmationSuccess, the finish
 * listener is notified and the back stack is popped. Country choice follows a round trip:
 * getCountries on the presenter, then the getCountries callback, then SelectCountryFragment, then
 * selectCountry.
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
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.menu.RegistrationRequest
import uz.airways.data.dto.menu.RegistrationResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.menu.RegistrationPresenter
import uz.airways.mvp.menu.RegistrationView
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.main.SelectCountryFragment

class RegistrationFragment : BaseFragment, RegistrationView,
    View.OnClickListener, TextWatcher,
    SelectCountryFragment.SelectCountryFragmentInterface,
    ConfirmationFragment.RegisterConfirmationInterface {

    //region initial variables
    @InjectPresenter
    lateinit var mPresenter: RegistrationPresenter

    /**
     * Defaults to true. It is overwritten from the arguments only when an auth token already
     * exists, and false makes onViewCreated open confirmation at once.
     */
    private var mIsVerified = true

    /**
     * Assigned only in onInputFilled(true) and read in onRegisterFinish. Reading it before a
     * filled submit throws UninitializedPropertyAccessException.
     */
    private lateinit var mRequestData: RegistrationRequest

    private var mMail = ""
    private var mPhoneNumber = ""
    private var mFirstName = ""
    private var mLastName = ""
    private var mBirthDate = ""
    private var mPassword = ""
    private var mConfirmPassword = ""
    /**
     * "m" matches tab 0. TabLayout auto-selects that first tab before initTab attaches its
     * listener, so the default has to be set here.
     */
    private var mGender = "m"
    /**
     * The display name goes to checkInput, while the code below is what the request and
     * registration call send.
     */
    private var mNationality = ""
    private var mNationalityCode = ""

    /**
     * Starts at the current date and keeps the last picked birth date, so the picker reopens on
     * that day.
     */
    private val mCal = Calendar.getInstance()

    private val mBirthDateListener =
        DatePickerDialog.OnDateSetListener { _, year, month, day ->
            mCal.set(Calendar.YEAR, year)
            // DatePicker and Calendar both count months from zero, so March arrives as 2 and is
            // stored as 2 unchanged.
            mCal.set(Calendar.MONTH, month)
            mCal.set(Calendar.DAY_OF_MONTH, day)
            updateBirthDateInView()
        }

    /**
     * Set only by the one-argument constructor. When it is unset, onConfirmationSuccess falls
     * back to the screen below that implements the interface.
     */
    private lateinit var mListener: RegistrationFinishInterface

    /**
     * Implemented either by whoever passed itself to the one-argument constructor or by a fragment
     * in the parent manager. onConfirmationSuccess looks for it there.
     */
    interface RegistrationFinishInterface {
        fun onRegistrationSuccess()
    }

    /**
     * A no-argument constructor lets the framework recreate the fragment. It leaves mListener
     * uninitialized.
     */
    constructor()

    constructor(listener: RegistrationFinishInterface) {
        this.mListener = listener
    }

    //endregion

    //region ConfirmationFragment.RegisterConfirmationInterface
    override fun onRegisterFinish(response: RegistrationResponse) {
        // A null user_details stores empty strings, not null, for the email and name.
        App.settings.authToken = response.access_token
        App.settings.email = response.user_details?.email ?: ""
        App.settings.fullName = response.user_details?.name ?: ""

        // The confirmation screen receives both the server response and the request snapshot, so
        // onInputFilled must have run first.
        val fragment = ConfirmationFragment(this)
        fragment.arguments = Bundle().apply {
            putSerializable("userData", response)
            putSerializable("userRequestData", mRequestData)
        }

        addFragment(
            fragment = fragment,
            layoutResId = R.id.frameContainerAllScreen, addToBackStack = true
        )
    }

    override fun onConfirmationSuccess(isConfirmed: Boolean) {
        // The isInitialized check avoids the lateinit exception. In the fallback, lastOrNull picks
        // the most recently added matching fragment, and if none matches, nobody is notified.
        if (::mListener.isInitialized) mListener.onRegistrationSuccess()
        else parentFragmentManager.fragments.filterIsInstance<RegistrationFinishInterface>().lastOrNull()?.onRegistrationSuccess()
        // Pops one entry, the topmost one, from the parent manager.
        parentFragmentManager.popBackStack()
    }
    //endregion

    //region RegistrationView
    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onInputFilled(isFilled: Boolean) {
        if (isFilled) {
            // The snapshot omits mPhoneNumber and sends the nationality code rather than the name,
            // with a fixed device_id.
            mRequestData = RegistrationRequest(
                email = mMail,
                first_name = mFirstName,
                last_name = mLastName,
                birth_date = mBirthDate,
                password = mPassword,
                confirm_password = mConfirmPassword,
                gender = mGender,
                nationality = mNationalityCode,
                device_id = "android"
            )

            // Called only after the presenter reported the input as filled. The outcome returns
            // through onRegisterFinish or onErrorHandlerListener.
            mPresenter.registration(
                mMail, mFirstName, mLastName, mBirthDate,
                mPassword, mConfirmPassword, mNationalityCode, mGender
            )
        } else {
            showToast(getString(R.string.please_fill_in_the_fields), requireContext())
        }
    }

    /**
     * A null list is passed on as it is, and SelectCountryFragment receives it under
     * "countryList".
     */
    override fun getCountries(list: ArrayList<GetCountryResponse>?) {
        val fragment = SelectCountryFragment(this)
        fragment.arguments = Bundle().apply {
            putSerializable("countryList", list)
        }

        addFragment(
            fragment,
            R.id.frameContainerAllScreen,
            true
        )
    }

    //endregion

    //region SelectCountryFragment.SelectCountryFragmentInterface
    override fun selectCountry(data: GetCountryResponse?) {
        // A null selection returns early, so the previous citizenship text and both nationality
        // fields stay as they were.
        data ?: return
        requireView().findViewById<AppCompatTextView>(R.id.tvPassengerCitizenship).text =
            data.name.toString()
        mNationality = data.name.toString()
        mNationalityCode = data.code.toString()
    }
    //endregion

    //region TextWatcher
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(p0: Editable?) {
        // Every change in any watched input rereads all the inputs. This keeps the fields in step
        // no matter which input changed and makes the Editable argument unnecessary.
        mMail = requireView().findViewById<TextInputEditText>(R.id.inputRegistrationMail).text.toString()
        mPhoneNumber =
            requireView().findViewById<TextInputEditText>(R.id.inputRegistrationMail).text.toString()
        mFirstName = requireView().findViewById<TextInputEditText>(R.id.inputRegistrationName).text.toString()
        mLastName = requireView().findViewById<TextInputEditText>(R.id.inputRegistrationSurname)
            .text.toString()
        mPassword = requireView().findViewById<TextInputEditText>(R.id.inputPassword).text.toString()
        mConfirmPassword =
            requireView().findViewById<TextInputEditText>(R.id.inputConfirmPassword).text.toString()
    }


    //endregion

    //region View.OnClickListener
    override fun onClick(v: View?) {
        // A null view matches no id, so the click does nothing.
        when (v?.id) {
            R.id.ivExitRegistration -> {
                parentFragmentManager.popBackStack()
            }
            R.id.tvPrivacyPolicy -> {
                val url = "https://www.airline.example/ru/privacy-policy"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                requireActivity().startActivity(i)
            }
            R.id.layoutCitizenship -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutCitizenship).setBackgroundResource(
                    R.drawable.background_passenger_data_edit_text
                )
                // The list arrives asynchronously through getCountries, which opens the picker.
                mPresenter.getCountries()
            }
            R.id.btnRegistration -> {
                Log.d("TTT", "btnRegistration clicked")
                // Only the values already cached are sent. The birth date is empty until a date
                // has been picked, and the nationality is empty until a country has been picked.
                mPresenter.checkInput(
                    mMail, mFirstName, mLastName, mBirthDate,
                    mPassword, mConfirmPassword, mNationality, mGender
                )
            }
            R.id.layoutBirthDateRegister -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutBirthDateRegister).setBackgroundResource(
                    R.drawable.background_passenger_data_edit_text
                )
                // Taking one second off the current time as the max date still lets today be
                // picked but blocks every future day.
                val currentDate = System.currentTimeMillis() - 1000
                // The initial year, month and day come from mCal, which is today at first and
                // afterwards the last chosen date.
                val datePickerDialog = DatePickerDialog(
                    requireContext(),
                    R.style.MyDatePickerDialogTheme,
                    mBirthDateListener,
                    mCal.get(Calendar.YEAR),
                    mCal.get(Calendar.MONTH),
                    mCal.get(Calendar.DAY_OF_MONTH)
                )

                datePickerDialog.datePicker.maxDate = currentDate
                datePickerDialog.datePicker.spinnersShown = true
                datePickerDialog.datePicker.calendarViewShown = false
                datePickerDialog.show()
            }
        }
    }
    //endregion

    //region BaseFragment
    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    //endregion

    //region CallBacks
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a token, any "userVerifiedData" argument is ignored and mIsVerified stays true.
        if (!App.settings.authToken.isNullOrEmpty()) {
            arguments?.let {
                mIsVerified = it.getBoolean("userVerifiedData")
            }
        }

        // Both helpers call requireView, which works only from this point, after onCreateView has
        // returned a view.
        initTab()
        initListener()

        // An unverified user is stacked straight onto the confirmation screen above the form.
        if (mIsVerified.not()) {
            // ConfirmationFragment needs the address under "eMail"; the registration stored it.
            addFragment(
                fragment = ConfirmationFragment(this).apply {
                    arguments = Bundle().apply { putString("eMail", App.settings.email ?: "") }
                },
                layoutResId = R.id.frameContainerAllScreen, addToBackStack = true
            )
        }
    }

    //endregion

    //region Functional
    private fun initListener() {
        // The fragment itself is the single click listener for these views, and onClick dispatches
        // on the view id.
        requireView().findViewById<ImageView>(R.id.ivExitRegistration).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvPrivacyPolicy).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutBirthDateRegister).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutCitizenship).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnRegistration).setOnClickListener(this)
        // Only these five inputs are watched. The birth date and citizenship come from picker
        // callbacks instead.
        requireView().findViewById<TextInputEditText>(R.id.inputRegistrationMail).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputRegistrationName).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputRegistrationSurname).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputPassword).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputConfirmPassword).addTextChangedListener(this)
    }

    private fun updateBirthDateInView() {
        // The pair's first value is kept for the request, and its second value is what the birth
        // date label shows.
        mPresenter.getDate(mCal.time).let {
            mBirthDate = it.first
            requireView().findViewById<AppCompatTextView>(R.id.tvBirthDate).text = it.second
        }
    }

    private fun initTab() {
        requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).addTab(
            requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).newTab().setText(R.string.male)
        )
        requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).addTab(
            requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).newTab().setText(R.string.female)
        )
        requireView().findViewById<TabLayout>(R.id.tabLayoutForGender).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab gives "f", because null is not equal to 0. Only position 0 maps to
                // "m".
                mGender = if (tab?.position == 0) "m" else "f"
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }
    //endregion
}
