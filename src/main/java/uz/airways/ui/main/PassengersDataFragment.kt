/*
 * Collects passenger details and contact data before a booking. When the view is created, it reads
 * the flight and search data from its arguments, builds one empty PassengerInfoData per adult,
 * child and infant counted in App.settings, and shows them through PassengerAdapter. Tapping a
 * passenger opens FillPassengerDataFragment, which returns the edited list through onDataFilled.
 * The payment button leads to PassengersInfoFragment, with an optional visa dialog first, but only
 * when every passenger is filled and the presenter accepts the phone and email. Presenter
 * callbacks deliver settings, booking results and errors, and several flight-not-found routes
 * notify the host listener and pop this screen.
 */
package uz.airways.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText

import java.net.UnknownHostException

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.api.NetworkException
import uz.airways.data.dto.FlightFragmentTransferData
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.PassengerInfoData
import uz.airways.data.dto.PassengersInfoData
import uz.airways.data.dto.findTicket.GetBookingResponse
import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.findTicket.PassengerRequestData
import uz.airways.enums.PassengerType
import uz.airways.extensions.showToast
import uz.airways.mvp.findTicket.PassengerDataView
import uz.airways.mvp.findTicket.PassengersDataPresenter
import uz.airways.ui.adapters.PassengerAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.settings.PublicOfferFragment

class PassengersDataFragment : BaseFragment, PassengerDataView, PassengerAdapter.PassengerAdapterInterface,
    FillPassengerDataFragment.FillPassengerDataInterface, TextWatcher, HasVisaFragment.HasVisaInterface,
    FlightNotFoundListener, CompoundButton.OnCheckedChangeListener, PassengersInfoFragment.FlightNotFoundInterface2 {

    /**
     * Public and lateinit because the presenter binder assigns it from outside the class.
     */
    @InjectPresenter
    lateinit var mPresenter: PassengersDataPresenter

    private lateinit var mPassengersAdapter: PassengerAdapter
    /**
     * Only the listener constructor sets this. The flight-not-found paths below skip it when it
     * was never set.
     */
    private lateinit var mFlightNotFoundListener: FlightNotFoundInterface
    /**
     * Read from the arguments by initData and passed on unchanged to the fill, info and payment
     * screens.
     */
    private var mMainFragmentTransferData: MainFragmentTransferData? = null
    /**
     * Read from the arguments by initData; it also supplies the price, the currency, the
     * international flag and the visa check.
     */
    private var mFlightFragmentTransferData: FlightFragmentTransferData? = null
    /**
     * Built by setListPassengers, then replaced as a whole by the list each onDataFilled call
     * returns.
     */
    private var mListPassengers = ArrayList<PassengerInfoData>()
    private var mListPassengersData: ArrayList<PassengerRequestData> = arrayListOf()
    /**
     * Stays false until getSettings delivers a value, and is passed to the fill screen as the
     * "mrz" flag.
     */
    private var mIsMrzValid: Boolean = false
    /**
     * True only when every passenger in the last list from onDataFilled is filled; it is one of
     * the two conditions the payment click checks.
     */
    private var mIsFilled: Boolean = false
    private var mIsInputFilled: Boolean = false
    /**
     * Captured with spaces stripped on each payment click, or set from App.settings by the my-info
     * checkbox; getBookingResponse writes both values back into App.settings.
     */
    private var mPhoneNumber: String = ""
    private var mEmail: String = ""

    constructor() : super()
    constructor(listener: FlightNotFoundInterface) : super() {
        mFlightNotFoundListener = listener
    }

    /**
     * Host callback: each flight-not-found route calls it, when it was set, before popping this
     * fragment.
     */
    interface FlightNotFoundInterface {
        fun onFlightNotFoundListener()
    }

    /**
     * Opens the payment screen with the booking response and the same transfer data. It also saves
     * the contact details into App.settings so the my-info checkbox can refill them later. Here
     * "passInfoList" carries the raw passenger list, while presenterBooking puts a
     * PassengersInfoData under the same key.
     */
    override fun getBookingResponse(response: GetBookingResponse) {
        val fragment = PaymentFragment(this)

        val bundle = Bundle()
        bundle.putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
        bundle.putSerializable("flightFragmentTransferData", mFlightFragmentTransferData)
        bundle.putSerializable("passInfoList", mListPassengers)
        bundle.putSerializable("bookingResponse", response)
        App.settings.phoneNumber = mPhoneNumber
        App.settings.email = mEmail

        fragment.arguments = bundle
        addFragment(fragment, R.id.frameContainerAllScreen, true)
    }

    override fun getSettings(response: GetSettingsResponse) {
        // A null flag from the response counts as false.
        this.mIsMrzValid = response.mrzIsValid ?: false
    }

    /**
     * Network and unknown-host errors are only shown as toasts; any other error shows nothing, and
     * a matching code after the last comma closes this screen.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        when (error) {
            is NetworkException -> {
                error.message?.showToast(requireContext())
            }
            is UnknownHostException -> {
                error.message?.showToast(requireContext())
            }
            else -> {
                val message = error.message

                if (!message.isNullOrEmpty()) {

                    // The error code follows the last comma of the message
                    if (message.contains(",")) {
                        // For example, "Not found,1005" splits into message1 "Not found" and
                        // message2 "1005", which matches, so the host is notified and this screen
                        // popped. Because lastIndexOf is used, "a,b,1005" still yields "1005". A
                        // space after the comma gives " 1005", which does not match.
                        val indexOfComma = message.lastIndexOf(",")
                        val message1 = message.substring(0, indexOfComma)
                        val message2 = message.substring(indexOfComma + 1)
                        Log.d("TTT", "$message2 $message1")
                        if ("1005" == message2) {
                            if (::mFlightNotFoundListener.isInitialized) {
                                mFlightNotFoundListener.onFlightNotFoundListener()
                            }
                            parentFragmentManager.popBackStack()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached from the HasVisaFragment dialog that the payment click shows; it continues to the
     * passengers-info screen.
     */
    override fun onSelectTypeVisa(hasVisa: Boolean) {
        Log.d("TTT", "onSelectTypeVisa")
        presenterBooking()
    }

    /**
     * Same effect as the matching error-code path and onFlightNotFoundListener2.
     */
    override fun onFlightNotFound() {
        if (::mFlightNotFoundListener.isInitialized) mFlightNotFoundListener.onFlightNotFoundListener()
        parentFragmentManager.popBackStack()
    }
    override fun onFlightNotFoundListener2() {
        if (::mFlightNotFoundListener.isInitialized) mFlightNotFoundListener.onFlightNotFoundListener()
        parentFragmentManager.popBackStack()
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_passengers_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initData must set the transfer data before setListPassengers, because
        // getInitialData reads it for every new passenger. The list must also exist before the
        // adapter receives it.
        initData()
        setListPassengers()
        initListener()

        // The answer arrives through getSettings and sets mIsMrzValid.
        mPresenter.getSettings()

        mPassengersAdapter = PassengerAdapter(requireContext(), true, this)
        requireView().findViewById<RecyclerView>(R.id.rvPassengers).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvPassengers).adapter = mPassengersAdapter
        mPassengersAdapter.setData(mListPassengers)

        // The promotion text shows only when isStudent is true, and null hides it. The
        // personal-info block shows only when the auth token is not empty.
        requireView().findViewById<View>(R.id.tvInfoPromotion).visibility =
            if (App.settings.isStudent ?: false) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.layoutPersonalInfo).visibility =
            if (!App.settings.authToken.isNullOrEmpty()) View.VISIBLE else View.GONE

        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvPublicOffer).setOnClickListener {
            addFragment(PublicOfferFragment(), R.id.frameContainerAllScreen, true)
        }

        // The button starts dimmed and disabled. Only the public offer checkbox changes isEnabled
        // here, so the button is usable exactly while the offer is checked.
        requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).alpha = 0.5f
        requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).isEnabled = false
        requireView().findViewById<CheckBox>(R.id.checkboxPublicOffer)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).alpha = 1.0f
                else requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).alpha = 0.5f
                requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).isEnabled = isChecked
            }

        requireView().findViewById<AppCompatTextView>(R.id.tvInfoPromotion).setOnClickListener {
            val url = "https://www.airline.example/ru/press-center/news/student-discounts"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // If no activity handles the view intent, the same link is offered through a chooser.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent.createChooser(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.airline.example/ru/press-center/news/student-discounts")
                        ),
                        null
                    )
                )
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).setOnClickListener {
            // For example, "90 123 45 67" becomes "901234567"; the email is taken as typed.
            mPhoneNumber = requireView().findViewById<TextInputEditText>(R.id.inputPhoneNumber).text.toString()
                .replace(" ", "")
            mEmail = requireView().findViewById<TextInputEditText>(R.id.inputEmail).text.toString()

            mIsInputFilled = mPresenter.checkInputData(mPhoneNumber, mEmail)

            // When passengers and contact data are both valid, the visa dialog or booking follows.
            // Otherwise the toast names the empty contact fields first, and falls back to the
            // generic fill-in message.
            if (mIsFilled && mIsInputFilled) { // payment
                if (mPresenter.visaIsRequired(mFlightFragmentTransferData)) { // check popup of visa
                    val visaFragment = HasVisaFragment(this)

                    visaFragment.show(parentFragmentManager, "TAG")
                } else presenterBooking()
            } else if (requireView().findViewById<TextInputEditText>(R.id.inputEmail).text.isNullOrEmpty()
                || requireView().findViewById<TextInputEditText>(R.id.inputPhoneNumber).text.isNullOrEmpty()
            ) {
                getString(R.string.you_must_fill_phonenumber_and_email).showToast(requireContext())
            } else {
                getString(R.string.please_fill_in_the_fields).showToast(requireContext())
            }
        }
    }

    /**
     * Opens PassengersInfoFragment with this as its flight-not-found callback, bundling the
     * contact details and the passenger list in one PassengersInfoData.
     */
    private fun presenterBooking() {
        val fragment = PassengersInfoFragment(this)

        val bundle = Bundle()
        bundle.putSerializable("flightFragmentTransferData", mFlightFragmentTransferData)
        bundle.putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
        bundle.putSerializable("passInfoList", PassengersInfoData(mPhoneNumber, mEmail, mListPassengers))

        fragment.arguments = bundle
        addFragment(fragment, R.id.frameContainerAllScreen, true)
    }

    /**
     * Only clicks with forFillData react. The whole list and the position go to the fill screen,
     * which sends the updated list back through onDataFilled.
     */
    override fun onItemClickListener(data: PassengerInfoData, position: Int, forFillData: Boolean) {
        if (forFillData) {
            val fragment = FillPassengerDataFragment(this)

            val bundle = Bundle()
            bundle.putSerializable("flightFragmentTransferData", mFlightFragmentTransferData)
            bundle.putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
            Log.d("TTT", "mListPassengers $mListPassengers")
            Log.d("TTT", "mListPassengers ${mListPassengers[0].isInternational}")
            Log.d("TTT", "doctype----- ${mListPassengers[0].docType}")
            bundle.putSerializable("passengerInfo", mListPassengers)
            bundle.putBoolean("mrz", mIsMrzValid)
            // The price falls back to 0.0 when there is no offer; the currency may be null.
            bundle.putDouble("priceAmount", mFlightFragmentTransferData?.offerData?.price ?: 0.0)
            bundle.putString("currencyAmount", mFlightFragmentTransferData?.offerData?.currency)
            bundle.putInt("passengerItemPosition", position)

            fragment.arguments = bundle
            addFragment(fragment, R.id.frameContainerAllScreen, true)
        }
    }

    override fun onDataFilled(list: ArrayList<PassengerInfoData>, position: Int) {
        Log.d("TTT", "onDataFilled list ${list.javaClass}")
        Log.d("TTT", "onDataFilled list $list")
        Log.d("TTT", "onDataFilled list ${list[position].docType}")
        // For example, three passengers with one unfilled give false. layoutGoToPayment is shown
        // once all are filled, and this method never hides it again.
        mIsFilled = list.all { it.filled }

        if (mIsFilled) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutGoToPayment).visibility = View.VISIBLE
        }

        // The returned list replaces the field, so later clicks send the edited data.
        mListPassengers = list
        mPassengersAdapter.setData(list)

        mIsInputFilled = mPresenter.checkInputData(mPhoneNumber, mEmail)
    }

    /**
     * Handles only the my-info checkbox registered in initListener. Checking it fills both inputs
     * from App.settings, using "" for null, and unchecking clears them.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView?.id == uz.uzairways.R.id.checkBtnMyInfo) {
            Log.d("TTT", "checkBtnMyInfo")
            if (isChecked) {
                Log.d("TTT", "checkBtnMyInfo $isChecked")
                mPhoneNumber = App.settings.phoneNumber ?: ""
                mEmail = App.settings.email ?: ""

                requireView().findViewById<TextInputEditText>(R.id.inputPhoneNumber).setText(mPhoneNumber)
                requireView().findViewById<TextInputEditText>(R.id.inputEmail).setText(mEmail)
            } else {
                Log.d("TTT", "checkBtnMyInfo $isChecked")
                mPhoneNumber = ""
                mEmail = ""

                requireView().findViewById<TextInputEditText>(R.id.inputPhoneNumber).setText(mPhoneNumber)
                requireView().findViewById<TextInputEditText>(R.id.inputEmail).setText(mEmail)
            }
            Log.d("TTT", "checkBtnMyInfo mPhoneNumber---${mPhoneNumber}")
            Log.d("TTT", "checkBtnMyInfo mEmail---${mEmail}")
        }
    }

    /**
     * This fragment serves as the text watcher for both inputs and as the check listener for the
     * my-info checkbox.
     */
    private fun initListener() {
        requireView().findViewById<TextInputEditText>(R.id.inputPhoneNumber).addTextChangedListener(this)
        requireView().findViewById<CheckBox>(R.id.checkBtnMyInfo).setOnCheckedChangeListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputEmail).addTextChangedListener(this)
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Reads both transfer objects from the arguments under the same keys the opened screens
     * receive.
     */
    private fun initData() {
        mMainFragmentTransferData = arguments?.getSerializable("mainFragmentTransferData")
                as MainFragmentTransferData
        mFlightFragmentTransferData = arguments?.getSerializable("flightFragmentTransferData")
                as FlightFragmentTransferData

        Log.d("TTT", "mFlightFragmentTransferData $mFlightFragmentTransferData")
    }

    /**
     * Appends adults, then children, then infants. The > 0 guard keeps each do-while from adding
     * one passenger when its count is zero. For example, adultCount 2, childCount 1 and babyCount
     * 0 give [adult, adult, child].
     */
    private fun setListPassengers() {
        var i = 0
        val adultCount = App.settings.adultCount
        if (adultCount > 0) do {
            i++
            mListPassengers.add(getInitialData(PassengerType.adult))
        } while (i < adultCount)
        i = 0
        val childCount = App.settings.childCount
        if (childCount > 0) do {
            i++
            mListPassengers.add(getInitialData(PassengerType.child))
        } while (i < childCount)
        i = 0
        val babyCount = App.settings.babyCount
        if (babyCount > 0) do {
            i++
            mListPassengers.add(getInitialData(PassengerType.infant))
        } while (i < babyCount)
    }

    /**
     * Every passenger gets the same isInternational and isValidUzPlus values, taken from the flight
     * as a whole.
     */
    private fun getInitialData(type: PassengerType): PassengerInfoData {
        val isInternal = mFlightFragmentTransferData?.getIsInternal() ?: false
        Log.d("TTT", "isInternal $isInternal")
        Log.d("TTT", "mMainFragmentTransferData?.uzAirPlus ${mMainFragmentTransferData?.uzAirPlus}")

        // Every text field starts empty and filled starts false. The type is stored as the
        // PassengerType string, and a null uzAirPlus becomes false.
        return PassengerInfoData(
            surname = "", firstName = "", birthDate = "", gender = "", citizenship = "",
            passportSerial = "", passportType = "", docType = "", passportGetDate = "",
            passportValidDate = "", filled = false, uzairplus = "",
            type = type.toString(),
            isValidUzPlus = mMainFragmentTransferData?.uzAirPlus ?: false,
            isInternational = isInternal
        )
    }

    /**
     * Returns true at the first outbound segment or inbound flight whose isInternational is true.
     * A null flag, a missing list or missing inbound data all leave the result false.
     */
    private fun FlightFragmentTransferData.getIsInternal(): Boolean {
        this.outboundItemData.outbound?.let {
            it.forEach { outbound ->
                if (outbound.isInternational == true) return true
            }
        }
        this.inboundItemData?.flightList?.let {
            it.forEach { outbound ->
                if (outbound.isInternational == true) return true
            }
        }
        return false
    }
}
