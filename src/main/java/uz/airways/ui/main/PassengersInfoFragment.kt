/*
 * Shows the passengers taken from the fragment arguments, lets the user confirm them, and then
 * asks the presenter to book. The checkbox both enables the payment button and gates the click
 * handler. A booking response is stored in App.settings and opens PaymentFragment with the same
 * transfer data plus the response. An error whose message ends in ",1005" notifies the optional
 * listener and pops back to the previous screen.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_passengers_info.*

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.FlightFragmentTransferData
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.PassengersInfoData
import uz.airways.data.dto.findTicket.GetBookingResponse
import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.findTicket.PassengerDataView
import uz.airways.mvp.findTicket.PassengersDataPresenter
import uz.airways.ui.adapters.PassengersInfoAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.TimeHelper

class PassengersInfoFragment: BaseFragment,
    PassengerDataView,
    FlightNotFoundListener {

    @InjectPresenter
    lateinit var mPresenter: PassengersDataPresenter

    /**
     * These three fields are filled only by initData, from the argument bundle; the click handler
     * and getBookingResponse read them later.
     */
    private var mMainFragmentTransferData: MainFragmentTransferData? = null
    private var mFlightFragmentTransferData: FlightFragmentTransferData? = null

    private var mPassengersData: PassengersInfoData? = null

    private lateinit var mAdapter: PassengersInfoAdapter

    /**
     * Set only by the second constructor. When the fragment is built through the no-arg
     * constructor, as Android does on recreation, this stays uninitialized, which is why
     * onFlightNotFound checks isInitialized.
     */
    private lateinit var mFlightNotFoundListener: FlightNotFoundInterface2

    interface FlightNotFoundInterface2 {
        fun onFlightNotFoundListener2()
    }

    constructor() : super()

    constructor(listener: FlightNotFoundInterface2) : super() {
        mFlightNotFoundListener = listener
    }

    override fun onFlightNotFound() {
        // Notify the previous screen, then return to it
        if (::mFlightNotFoundListener.isInitialized) mFlightNotFoundListener.onFlightNotFoundListener2()
        parentFragmentManager.popBackStack()
    }

    override fun getSettings(response: GetSettingsResponse) {
    }

    /**
     * The first two bundle keys match those read in initData, so the next screen gets the same
     * transfer data along with the passenger list and the booking.
     */
    override fun getBookingResponse(response: GetBookingResponse) {
        val paymentFragment = PaymentFragment(this)
        val bundle = Bundle()
        bundle.putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
        bundle.putSerializable("flightFragmentTransferData", mFlightFragmentTransferData)
        bundle.putSerializable("passInfoList", mPassengersData?.passengerList)
        bundle.putSerializable("bookingResponse", response)
        // The booking id, the time of booking and the contact details are kept in App.settings, so
        // they outlive this fragment.
        App.settings.bookingId = response.id
        App.settings.bookingDateTime = TimeHelper.getCurrentDateTimeFormat()
        App.settings.phoneNumber = mPassengersData?.phoneNumber
        App.settings.email = mPassengersData?.email

        paymentFragment.arguments = bundle

        addFragment(paymentFragment, R.id.frameContainerAllScreen, true)
    }

    /**
     * Example: the message "Not available,1005" yields "1005" and goes back. A message with no
     * comma yields the whole string, and a null message yields null, so both are ignored here.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        // "text,code": 1005, the flight is no longer on sale, goes back to search again.
        if (error.message?.substringAfterLast(",") == "1005") onFlightNotFound()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_passengers_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initData must run first, because initView reads mPassengersData to fill the adapter.
        initData()
        initView()

        // Checked gives full opacity and an enabled button. Unchecked dims the button to 0.5 and
        // disables it.
        checkboxConfirm.setOnCheckedChangeListener { _, boolean ->
            when(boolean) {
                true -> btnGoToPyment.alpha = 1.0f
                else -> btnGoToPyment.alpha = 0.5f
            }
            btnGoToPyment.isEnabled = boolean
        }

        btnGoToPyment.setOnClickListener {
            // The button's starting state comes from the layout, so the toast branch still handles
            // clicks made while the box is unchecked.
            if(checkboxConfirm.isChecked) {
                val offerData = mFlightFragmentTransferData?.offerData
                val mainFragmentTransferData = mMainFragmentTransferData
                val inboundItemData = mFlightFragmentTransferData?.inboundItemData
                val outboundItemData = mFlightFragmentTransferData?.outboundItemData
                val passInfoList = mPassengersData?.passengerList

                // If any of the six values is null, the click does nothing and shows no message.
                if(mFlightFragmentTransferData != null
                    && mainFragmentTransferData != null
                    && inboundItemData != null
                    && outboundItemData != null
                    && passInfoList != null
                    && offerData != null) {

                    // A missing phone or email becomes empty, and spaces are stripped from the
                    // phone, e.g. "90 123 45 67" becomes "901234567".
                    val phoneNumber = mPassengersData?.phoneNumber ?: ""
                    val phoneNumberClear = phoneNumber.replace(" ", "")
                    val email = mPassengersData?.email ?: ""

                    // The named phone argument sits at its own position, so the positional
                    // arguments around it must stay in getBooking's parameter order.
                    mPresenter.getBooking(
                        mainFragmentTransferData,
                        phone = phoneNumberClear,
                        email,
                        inboundItemData,
                        outboundItemData,
                        offerData,
                        passInfoList
                    )

                }

            } else {
                getString(R.string.please_check_passengers_info_and_confirm).showToast(requireContext())
            }
        }

        btnExit.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    private fun initData() {
        // The casts target non-null types, so missing arguments or a missing key throw here rather
        // than leaving the fields null.
        mMainFragmentTransferData = arguments?.getSerializable("mainFragmentTransferData")
                as MainFragmentTransferData

        mFlightFragmentTransferData = arguments?.getSerializable("flightFragmentTransferData")
                as FlightFragmentTransferData

        // Under this key the bundle holds a whole PassengersInfoData, not just the list.
        mPassengersData = arguments?.getSerializable("passInfoList") as PassengersInfoData
    }

    private fun initView() {
        mAdapter = PassengersInfoAdapter(mContext = requireContext())

        rvPassengers.layoutManager = LinearLayoutManager(requireContext())

        rvPassengers.adapter = mAdapter

        // The adapter only gets data when a passenger list exists; otherwise the list stays empty.
        mPassengersData?.passengerList?.let {
            mAdapter.setData(it)
        }

    }

}
