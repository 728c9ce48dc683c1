/*
 * Shows a booked ticket's passenger details and flight segments, lets the user pick a new
 * departure date for a segment, and then leads on to price information or service payment. Ticket
 * data comes in the fragment arguments and initView draws it. Child screens for seats, meals,
 * baggage and service info call back here, and each callback asks the presenter to reload the
 * ticket. The answer arrives in getTicketInfo and redraws the same views. The calendar callback
 * writes the chosen date into the remembered segment and its list row, which unlocks the price
 * step; payment links come back through getServicePaymentLinks, which picks the next screen.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.CalendarFlightDayData
import uz.airways.data.dto.MainServiceData
import uz.airways.data.dto.findTicket.FlightSegmentData
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.services.GetServicePaymentLinksRequest
import uz.airways.data.dto.services.GetServicePaymentLinksResponse
import uz.airways.data.dto.services.GetTicketRequest
import uz.airways.enums.SelectedServiceType
import uz.airways.mvp.service.CheckoutTicketInfoPresenter
import uz.airways.mvp.service.CheckoutTicketInfoView
import uz.airways.ui.adapters.RebookingFlightAdapter
import uz.airways.ui.common.BaseFragment

class RebookingTicketInfoFragment : BaseFragment(), CheckoutTicketInfoView,
    RebookingFlightAdapter.ServiceFlightsAdapterInterface,
    ChooseSeatsFragment.OnSeatBookingInterface,MainServicesFragment.TicketInfoUpdateInterface,
    BaggageServiceByCountFragment.BaggageByCountInterface, SpecialMealsListFragment.SpecialMealsServiceInterface,
BaggageServiceByWeightFragment.BaggageByWeightInterface,ServiceInfoFragment.ServiceInfoRefreshInterface,
RebookingFlightCalendarFragment.SelectCalendarDateInterface {

    @InjectPresenter
    lateinit var mPresenter : CheckoutTicketInfoPresenter
    /**
     * Read from the "isSelectable" argument; when false, taps on a segment's date are ignored and
     * the adapter is built in its non-selectable mode.
     */
    private var mIsSelectable = false
    private var mIsForPayment = false
    /**
     * Becomes true once a calendar date is picked, and from then on lets the payment button open
     * the price sheet.
     */
    private var mIsSelected = false
    /**
     * The segment whose date is being changed, paired with mSelectedPosition; the calendar
     * callback writes new_dep_date into it and pushes it to the adapter at that position.
     */
    private var mSelectedSegmentData = FlightSegmentData()
    private var mSegmentId = 0
    private var mCheckoutTicketInfoData: GetTicketResponse? = null
    /**
     * True from initView until a reload is requested or answered; getServicePaymentLinks uses it
     * to choose which ticket copy to pass on.
     */
    private  var mIsFirstTime =true
    private lateinit var mAdapter: RebookingFlightAdapter
    private var mLeaveDate: String = ""
    private var mSelectedServiceType: String = ""
    /**
     * mCheckoutResponse comes from the required "checkoutTicketData" argument and drives the
     * screen, while mTicketResponse comes from the optional "checkoutTicketDataFull"; after
     * getTicketInfo both hold the same response.
     */
    private var mCheckoutResponse : GetTicketResponse = GetTicketResponse()
    private var mTicketResponse : GetTicketResponse = GetTicketResponse()
    /**
     * After getMainServicesList it always holds three entries in fixed order (seat, meals,
     * baggage), so indices 0, 1 and 2 are used directly.
     */
    private var mList: ArrayList<MainServiceData> = ArrayList()
    private var mSelectedPosition = 0

    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onPaymentFinishSuccess() {

    }

    /**
     * A null paymentLinks means there is nothing to pay, so the success screen opens with the
     * current ticket; otherwise the payment screen receives the links response under "url".
     */
    override fun getServicePaymentLinks(response: GetServicePaymentLinksResponse) {
        if (response.paymentLinks == null)
        {
            val fragment  = ServicePaymentSuccessFragment()
            val bundle = Bundle()
            bundle.putSerializable("checkoutTicketDataFull", mCheckoutResponse)
            fragment.arguments = bundle
            addFragment(fragment, R.id.frameContainerAllScreen, true)
        }
        else
        {
            val fragment = ServicePaymentFragment()
            val bundle = Bundle()
            // Before any reload, mCheckoutResponse is passed; once a reload has been requested,
            // mTicketResponse is passed, which stays the argument copy until getTicketInfo
            // replaces both with the new response.
            if (mIsFirstTime)
            {
                bundle.putSerializable("checkoutTicketDataFull", mCheckoutResponse)
            }
            else
            {
                bundle.putSerializable("checkoutTicketDataFull", mTicketResponse )
            }
            bundle.putSerializable("url", response)
            fragment.arguments = bundle
            addFragment(fragment, R.id.frameContainerAllScreen, true)
        }
    }

    /**
     * Handles a reloaded ticket and relies on initView having created mAdapter first, since the
     * lateinit adapter is used here. It stores the response in all three ticket fields, refreshes
     * the segment list and contact views, then keeps the payment button only if the presenter
     * reports a service on the ticket.
     */
    override fun getTicketInfo(response: GetTicketResponse) {
        mIsFirstTime = false
        mCheckoutTicketInfoData = response
        mCheckoutResponse = response
        mTicketResponse = response
        requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).visibility = View.VISIBLE
        response.ticket?.flight_segments?.let { mAdapter.setData(it) }
        requireView().findViewById<AppCompatTextView>(R.id.tvPassportSerial).text = response.ticket?.passenger?.document_number
        // Gender is compared case-insensitively with "m"; any other value, null included, shows
        // the female label.
        if (response.ticket?.passenger?.gender?.lowercase(Locale.getDefault()) == "m") {
            requireView().findViewById<AppCompatTextView>(R.id.tvGender).text =
                getString(R.string.male)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvGender).text =
                getString(R.string.female)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvPhoneNumber).text = response.ticket?.phone
        requireView().findViewById<AppCompatTextView>(R.id.tvEMail).text = response.ticket?.email?.lowercase(Locale.getDefault())
        if (mCheckoutResponse.ticket?.let { mPresenter.isHasService(it) } == true)
            requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).visibility = View.VISIBLE
        else
            requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).visibility = View.GONE



    }

    private fun getSeGroupItems(response: GetTicketResponse) {
        if (response.ticket?.flight_segments?.isNotEmpty() == true) {
            val segments = response.ticket?.flight_segments?.size
            if (segments!! > 0) {
                for (index in response.ticket?.flight_segments!!.indices) {
                    val firstData = response.ticket?.flight_segments!![index].seGroup
                    if (index + 1 >= segments)
                        break
                }
            }
        }

    }

    /**
     * isForOutbound is not used; the picked date goes into the remembered segment, the adapter row
     * at mSelectedPosition is redrawn with it, and the date and lastOrder are kept in
     * App.settings.
     */
    override fun onCalendarDateSelected(date: CalendarFlightDayData, isForOutbound: Boolean, lastOrder: Int) {
            updateLeaveDateInView(date.date)
            mIsSelected = true
            mSelectedSegmentData.new_dep_date = date.date
            mAdapter.updateData(mSelectedSegmentData, mSelectedPosition)
            App.settings.lastFromDateOrder = lastOrder
            App.settings.lastFromDate = date.date
    }


    /**
     * This and the other reload callbacks below build the request from the uuid held in
     * App.settings, not from the shown ticket; the result returns through getTicketInfo.
     */
    override fun onTicketInfoInterface() {
        mIsFirstTime = false
        val params = GetTicketRequest("${App.settings.uuid}")
        mPresenter.checkoutTicket(params)
    }

    /**
     * Acts only when the screen is selectable and the row has data; it remembers the tapped row so
     * onCalendarDateSelected can update it, then opens the calendar with this fragment as its
     * callback and the ticket uuid.
     */
    override fun onItemDateChangeClicked(data: FlightSegmentData?, position: Int) {
      if (mIsSelectable && data != null)
      {
          mSelectedPosition = position
          mSelectedSegmentData = data
          val fragment = RebookingFlightCalendarFragment(this)
          val bundle = Bundle()
          bundle.putBoolean("isFlightOutboundData", true)
          bundle.putString("uuid", mCheckoutResponse.ticket?.uuid)
          fragment.arguments = bundle
          addFragment(fragment, R.id.frameContainerAllScreen, true)
      }
    }

    override fun onSeatBooking(position: Int) {
        val params = GetTicketRequest("${App.settings.uuid}")
        mPresenter.checkoutTicket(params)
    }

    override fun onBaggageByCountBooking(position: Int) {
        val params = GetTicketRequest("${App.settings.uuid}")
        mPresenter.checkoutTicket(params)
    }

    override fun onSelectedSpecialMeals(position: Int) {
        val params = GetTicketRequest("${App.settings.uuid}")
        mPresenter.checkoutTicket(params)
    }

    override fun onBaggageByWeightBooking(position: Int) {
        val params = GetTicketRequest("${App.settings.uuid}")
        mPresenter.checkoutTicket(params)
    }

    override fun onServiceInfoRefreshListener() {
        val params = GetTicketRequest("${App.settings.uuid}")
        mPresenter.checkoutTicket(params)
    }

    override fun onResume() {
        super.onResume()

        setStatusBarColor(R.color.white, false)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_ticket_rebooking_info, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Set after initView returns, so it replaces the listener initView attached; the button
        // opens the price sheet with the ticket and the chosen date only after a date was picked,
        // and does nothing otherwise.
        requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).setOnClickListener {
            if (mIsSelected)
            {
                val fragment = RebookingFlightPriceInfoFragment()
                val bundle = Bundle()
                bundle.putSerializable("checkoutTicketData", mCheckoutResponse)
                bundle.putString("newDepDate", mSelectedSegmentData.new_dep_date)
                fragment.arguments = bundle
                fragment.show(parentFragmentManager, "TAG")
            }
        }

    }

    private fun initView() {
        // Reset on every view creation, so a recreated view starts again from the argument copy of
        // the ticket.
        mIsFirstTime = true
        if (arguments?.getSerializable("checkoutTicketDataFull") != null)
        {
            mTicketResponse = arguments?.getSerializable("checkoutTicketDataFull") as GetTicketResponse
        }
        // Required argument: if it is missing, null is cast to a non-null type and the cast
        // throws.
        mCheckoutResponse = arguments?.getSerializable("checkoutTicketData") as GetTicketResponse
        mIsSelectable = requireArguments().getBoolean("isSelectable", false)
        mIsForPayment = requireArguments().getBoolean("isForPayment", false)
        // A missing or empty "selectedServiceType" leaves mSelectedServiceType at its empty
        // default.
        if (arguments?.getString("selectedServiceType").isNullOrEmpty())
        {
        }
        else
        {
            mSelectedServiceType = arguments?.getString("selectedServiceType")!!
        }
        // The button is only ever shown here and never hidden, so without a service it keeps the
        // visibility from the layout.
        if (mCheckoutResponse.ticket?.let { mPresenter.isHasService(it) } == true)
            requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).visibility = View.VISIBLE
        getMainServicesList()
        requireView().findViewById<AppCompatTextView>(R.id.tvPassportSerial).text = mCheckoutResponse.ticket?.passenger?.document_number
        if (mCheckoutResponse.ticket?.passenger?.gender?.lowercase(Locale.getDefault()) == "m")
        {
            requireView().findViewById<AppCompatTextView>(R.id.tvGender).text =
                getString(R.string.male)
        }
        else
        {
            requireView().findViewById<AppCompatTextView>(R.id.tvGender).text =
                getString(R.string.female)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvPhoneNumber).text = mCheckoutResponse.ticket?.phone
        requireView().findViewById<AppCompatTextView>(R.id.tvEMail).text = mCheckoutResponse.ticket?.email?.lowercase(Locale.getDefault())
        // The adapter must exist before any reload arrives, because getTicketInfo feeds segments
        // into it.
        mAdapter = RebookingFlightAdapter( requireContext(), mIsSelectable, this)
        requireView().findViewById<RecyclerView>(R.id.rvFlightSegments ).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvFlightSegments).adapter = mAdapter
        mCheckoutResponse.ticket?.flight_segments?.let { mAdapter.setData(it) }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // This listener is replaced by the one set in onViewCreated right after initView returns.
        requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).setOnClickListener {
            val params = GetServicePaymentLinksRequest("${mCheckoutResponse.ticket?.uuid}")
            mPresenter.getServicesPaymentLinks(params)
        }
    }

    private fun openService(
        fr: Fragment,
        data: FlightSegmentData,
        type: String
    ) {
        App.settings.uuid = "${mCheckoutResponse.ticket?.uuid}"
        App.settings.segmentId = "${data.segment_id}"
        val bundle = Bundle()
        bundle.putSerializable("selectedServiceType", type)
        fr.arguments = bundle
        addFragment(fr, R.id.frameContainerAllScreen, true)
    }

    private fun updateLeaveDateInView(date: String) {
        mLeaveDate = date
    }


    private fun getMainServicesList() {


        // Cleared first so repeated calls rebuild the three entries instead of appending
        // duplicates.
        mList.clear()
        mList.add(
            MainServiceData(
                SelectedServiceType.CHOOSE_SEAT,
                "seat",
                false,
                false,
                false
            )
        )
        mList.add(
            MainServiceData(
                SelectedServiceType.SPECIAL_MEALS,
                "meals",
                false,
                false,
                false
            )
        )
        mList.add(
            MainServiceData(
                SelectedServiceType.EXCESS_BAGGAGE,
                "baggage",
                false,
                false,
                false
            )
        )

                // Each ticket service is matched by internal_type to a fixed index, and its status
                // sets that entry's flags; unknown types or statuses change nothing, and a null or
                // empty list leaves all flags false.
                mCheckoutResponse.ticket?.services?.let { services ->

                    if (services.isNotEmpty()) {

                        // Services are applied in order, so for the same type the last "open" or
                        // "paid" decides: seat services "paid" then "open" leave mList[0].isBuying
                        // false. isFree is only ever set to true, never cleared.
                        for (data in services) {
                            if (data.internal_type == "seat") {
                                when (data.status) {
                                    "free" -> {
                                        mList[0].isFree = true
                                    }
                                    "open" -> {
                                        mList[0].isBuying = false
                                    }
                                    "paid" -> {
                                        mList[0].isBuying = true

                                    }

                                }
                            }
                            if (data.internal_type == "meal") {
                                when (data.status) {
                                    "free" -> {
                                        mList[1].isFree = true
                                    }
                                    "open" -> {
                                        mList[1].isBuying = false
                                    }
                                    "paid" -> {
                                        mList[1].isBuying = true
                                    }

                                }
                            }
                            if (data.internal_type == "baggage") {

                                when (data.status) {
                                    "free" -> {
                                        mList[2].isFree = true
                                    }
                                    "open" -> {
                                        mList[2].isBuying = false
                                    }
                                    "paid" -> {
                                        mList[2].isBuying = true
                                    }

                                }
                            }
                        }

                    }
                }


            }

    }
