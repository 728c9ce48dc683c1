/*
 * Shows a passenger's ticket details and its flight segments, and lets the user open extra-service
 * screens per segment and go on to payment. initView reads the ticket, flags and service type from
 * the arguments, fills the views and wires the segment adapter, whose clicks come back through
 * onItemClicked and onServicesInfoClicked. Child service screens report back through the
 * implemented interfaces, and each of those callbacks asks the presenter to reload the ticket by
 * the uuid kept in App.settings. The reply lands in getTicketInfo, which replaces both held ticket
 * responses and refreshes the views. The payment button requests payment links, and
 * getServicePaymentLinks opens either a success screen or a payment screen.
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
import uz.airways.data.dto.MainServiceData
import uz.airways.data.dto.findTicket.FlightSegmentData
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.services.GetServicePaymentLinksRequest
import uz.airways.data.dto.services.GetServicePaymentLinksResponse
import uz.airways.data.dto.services.GetTicketRequest
import uz.airways.enums.SelectedServiceType
import uz.airways.extensions.showToast
import uz.airways.mvp.service.CheckoutTicketInfoPresenter
import uz.airways.mvp.service.CheckoutTicketInfoView
import uz.airways.ui.adapters.ServiceFlightsAdapter
import uz.airways.ui.common.BaseFragment

/**
 * Serves as the view for CheckoutTicketInfoPresenter and as the callback target for the segment
 * adapter and for each service screen it opens, passing itself into their constructors.
 */
class PassengerTicketInfoFragment : BaseFragment(), CheckoutTicketInfoView,
    ServiceFlightsAdapter.ServiceFlightsAdapterInterface,
    ChooseSeatsFragment.OnSeatBookingInterface, MainServicesFragment.TicketInfoUpdateInterface,
    BaggageServiceByCountFragment.BaggageByCountInterface,
    SpecialMealsListFragment.SpecialMealsServiceInterface,
    BaggageServiceByWeightFragment.BaggageByWeightInterface,
    ServiceInfoFragment.ServiceInfoRefreshInterface {

    /**
     * Assigned through the presenter binder; every reload and payment-link request goes through
     * it.
     */
    @InjectPresenter
    lateinit var mPresenter: CheckoutTicketInfoPresenter
    /**
     * Read from the "isSelectable" argument and passed to the adapter; segment clicks do nothing
     * while it is false, and it decides the payment button at the end of initView.
     */
    private var mIsSelectable: Boolean = false
    /**
     * Read from "isForPayment"; it sets the payment button during initView, though later steps
     * there set the button again.
     */
    private var mIsForPayment: Boolean = false
    /**
     * Written only in getTicketInfo, where it holds the latest reload reply used to fill the
     * views.
     */
    private var mCheckoutTicketInfoData: GetTicketResponse? = null
    /**
     * Service type string from the arguments; it stays empty when the argument is missing or
     * empty, and then a non-all-services click matches no branch in onItemClicked.
     */
    private var mSelectedServiceType: String = ""
    private lateinit var mAdapter: ServiceFlightsAdapter
    /**
     * Segment id last sent to the info screen; 0 when the segment has none.
     */
    private var mSegmentId: Int = 0
    /**
     * Ticket the screen works with: source of the uuid for App.settings and requests, and the
     * object handed to child screens. Each getTicketInfo reply replaces it.
     */
    private var mCheckoutResponse: GetTicketResponse = GetTicketResponse()
    /**
     * Comes from the optional "checkoutTicketDataFull" argument. When that argument is absent it
     * is an empty GetTicketResponse until a reload is requested.
     */
    private var mTicketResponse: GetTicketResponse = GetTicketResponse()
    /**
     * Seat, meal and baggage entries, always at indices 0, 1 and 2, because getMainServicesList
     * rebuilds it in that order before each use.
     */
    private var mList: ArrayList<MainServiceData> = arrayListOf()
    /**
     * True from initView until a reload is requested or answered; it picks which ticket
     * getServicePaymentLinks hands on.
     */
    private var mIsFirstTime: Boolean = true

    /**
     * Payment-link reply: with no links it opens the success screen with the current ticket;
     * otherwise it opens the payment screen with a ticket plus the whole reply under "url".
     */
    override fun getServicePaymentLinks(response: GetServicePaymentLinksResponse) {
        if (response.paymentLinks == null) {
            val fragment = ServicePaymentSuccessFragment()
            val bundle = Bundle()
            bundle.putSerializable("checkoutTicketDataFull", mCheckoutResponse)
            fragment.arguments = bundle
            addFragment(fragment, R.id.frameContainerAllScreen, true)
        } else {
            val fragment = ServicePaymentFragment()
            val bundle = Bundle()
            // Before any reload this passes the argument ticket. After getTicketInfo both fields
            // hold the same response. Between onTicketInfoInterface and the reply, it is still the
            // "checkoutTicketDataFull" value, or the current ticket when that argument is absent.
            if (mIsFirstTime) {
                bundle.putSerializable("checkoutTicketDataFull", mCheckoutResponse)
            } else {
                bundle.putSerializable("checkoutTicketDataFull", mTicketResponse)
            }
            bundle.putSerializable("url", response)
            fragment.arguments = bundle
            addFragment(fragment, R.id.frameContainerAllScreen, true)
        }
    }

    /**
     * Reload reply: it becomes both held tickets, then the segment list and passenger fields are
     * refreshed from it.
     */
    override fun getTicketInfo(response: GetTicketResponse) {
        mIsFirstTime = false
        mCheckoutTicketInfoData = response

        mCheckoutResponse = response
        mTicketResponse = response

        requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).visibility =
            View.VISIBLE
        mCheckoutTicketInfoData?.ticket?.flight_segments?.let { list ->
            mAdapter.setData(list)
        }
        // A missing name part shows as the text "null", because Kotlin string templates render
        // null that way.
        requireView().findViewById<AppCompatTextView>(R.id.tvTicketUserName)
            .text = "${mCheckoutTicketInfoData?.ticket?.passenger?.first_name} ${mCheckoutTicketInfoData?.ticket?.passenger?.last_name}"
        requireView().findViewById<AppCompatTextView>(R.id.tvPassportSerial).text =
            mCheckoutTicketInfoData?.ticket?.passenger?.document_number
        // Gender is compared case-insensitively with "m"; any other value, null included, shows
        // female.
        if (mCheckoutTicketInfoData?.ticket?.passenger?.gender?.lowercase(Locale.getDefault()) == "m") {
            requireView().findViewById<AppCompatTextView>(R.id.tvGender)
                .text = getString(R.string.male)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvGender)
                .text = getString(R.string.female)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvPhoneNumber)
            .text = mCheckoutTicketInfoData?.ticket?.phone
        requireView().findViewById<AppCompatTextView>(R.id.tvEMail)
            .text = mCheckoutTicketInfoData?.ticket?.email?.lowercase(Locale.getDefault())
        // This overrides the VISIBLE set above: the button stays only when the presenter reports
        // that the ticket has services, and a null ticket hides it.
        requireView().findViewById<View>(R.id.btnGoToPayment).visibility =
            if (mCheckoutResponse.ticket?.let { mPresenter.isHasService(it) } == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun onResume() {
        super.onResume()
        // Sets a white status bar each time the screen resumes.
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_passenger_ticket_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup runs here rather than in onCreateView because initView relies on requireView.
        initView()
    }

    /**
     * Callback from the main-services screen. Without a full ticket argument it copies the current
     * ticket into mTicketResponse before the reload replaces it, then asks the presenter to fetch
     * the ticket by the stored uuid.
     */
    override fun onTicketInfoInterface() {
        if (arguments?.getSerializable("checkoutTicketDataFull") == null) {
            mTicketResponse = mCheckoutResponse
        }
        mIsFirstTime = false
        mPresenter.checkoutTicket(GetTicketRequest(uuid = App.settings.uuid.toString()))
    }

    /**
     * Segment click. For the all-services type it opens the combined services screen with
     * per-segment visibility; for other types it opens the matching single service screen when the
     * segment offers it, and otherwise shows a toast.
     */
    override fun onItemClicked(data: FlightSegmentData) {
        if (mIsSelectable) {
            if (mSelectedServiceType.toString() == SelectedServiceType.ALL_SERVICES.toString()) {
                // A null ticket uuid or segment id is stored as the string "null", since toString
                // on null gives that.
                App.settings.uuid = mCheckoutResponse.ticket?.uuid.toString()
                App.settings.segmentId = data.segment_id.toString()
                val fragment = MainServicesFragment(this)
                val bundle = Bundle()
                // Rebuilding the list first keeps flags from an earlier segment click from
                // carrying over.
                getMainServicesList()
                if (data.available_services?.seat != true) {
                    mList[0].isVisible = false
                }
                if (data.available_services?.meal != true) {
                    mList[1].isVisible = false
                }
                // Baggage without by-count falls back to by-weight and is hidden only when neither
                // is offered; for example, byCount false and byWeight true gives a visible
                // by-weight entry.
                if (data.available_services?.baggageByCount != true) {
                    mList[2].serviceType = SelectedServiceType.EXCESS_BAGGAGE_BY_WEIGHT
                    if (data.available_services?.baggageByWeight != true) {
                        mList[2].isVisible = false
                    }
                }
                bundle.putSerializable("selectedServiceType", mList)
                bundle.putSerializable("checkoutTicketData", mCheckoutResponse)
                fragment.arguments = bundle
                addFragment(fragment, R.id.frameContainerAllScreen, true)
            } else {
                when {
                    // Generic excess baggage prefers the by-count screen and falls back to
                    // by-weight, passing the type string that matches the screen opened.
                    mSelectedServiceType == SelectedServiceType.EXCESS_BAGGAGE.toString() -> {
                        if (data.available_services?.baggageByCount == true) {
                            openService(
                                BaggageServiceByCountFragment(0, this),
                                data,
                                SelectedServiceType.EXCESS_BAGGAGE.toString()
                            )
                        } else if (data.available_services?.baggageByWeight == true) {
                            openService(
                                BaggageServiceByWeightFragment(0, this),
                                data,
                                SelectedServiceType.EXCESS_BAGGAGE_BY_WEIGHT.toString()
                            )
                        } else {
                            getString(R.string.slelected_baggage_service_not_available_for_this_flight)
                                .showToast(requireContext())
                        }
                    }
                    // By-weight has no fallback: if the segment lacks it, only the toast shows.
                    mSelectedServiceType == SelectedServiceType.EXCESS_BAGGAGE_BY_WEIGHT.toString() -> {
                        if (data.available_services?.baggageByWeight == true) {
                            openService(
                                BaggageServiceByWeightFragment(0, this),
                                data,
                                SelectedServiceType.EXCESS_BAGGAGE_BY_WEIGHT.toString()
                            )
                        } else {
                            getString(R.string.slelected_baggage_service_not_available_for_this_flight)
                                .showToast(requireContext())
                        }
                    }
                    mSelectedServiceType == SelectedServiceType.CHOOSE_SEAT.toString() -> {
                        if (data.available_services?.seat == true) {
                            openService(
                                ChooseSeatsFragment(0, this),
                                data,
                                SelectedServiceType.CHOOSE_SEAT.toString()
                            )
                        } else {
                            getString(R.string.service_choosing_place_not_available_for_this_flight)
                                .showToast(requireContext())
                        }
                    }
                    mSelectedServiceType == SelectedServiceType.SPECIAL_MEALS.toString() -> {
                        if (data.available_services?.meal == true) {
                            openService(
                                SpecialMealsListFragment(0, this),
                                data,
                                SelectedServiceType.SPECIAL_MEALS.toString()
                            )
                        } else {
                            getString(R.string.food_selection_service_not_available_for_this_flight)
                                .showToast(requireContext())
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the service-info screen for a segment, passing the segment, its id (0 when null) and
     * the ticket uuid (empty when null); that screen reports back through
     * onServiceInfoRefreshListener.
     */
    override fun onServicesInfoClicked(data: FlightSegmentData) {
        val fragment = ServiceInfoFragment(this)
        val bundle = Bundle()
        App.settings.uuid = mCheckoutResponse.ticket?.uuid.toString()
        mSegmentId = data.segment_id ?: 0
        bundle.putSerializable("servicesInfoData", data)
        bundle.putInt("segmentId", mSegmentId)
        bundle.putString("uuid", mCheckoutResponse.ticket?.uuid ?: "")
        fragment.arguments = bundle
        addFragment(fragment, R.id.frameContainerAllScreen, true)
    }

    /**
     * Each booking callback ignores the position and reloads the ticket by the uuid in
     * App.settings, so the reply in getTicketInfo refreshes the screen.
     */
    override fun onSeatBooking(position: Int) {
        mPresenter.checkoutTicket(GetTicketRequest(uuid = App.settings.uuid.toString()))
    }

    override fun onBaggageByCountBooking(position: Int) {
        mPresenter.checkoutTicket(GetTicketRequest(uuid = App.settings.uuid.toString()))
    }

    override fun onPaymentFinishSuccess() {
        mPresenter.checkoutTicket(GetTicketRequest(uuid = App.settings.uuid.toString()))
    }

    override fun onSelectedSpecialMeals(position: Int) {
        mPresenter.checkoutTicket(GetTicketRequest(uuid = App.settings.uuid.toString()))
    }

    override fun onBaggageByWeightBooking(position: Int) {
        mPresenter.checkoutTicket(GetTicketRequest(uuid = App.settings.uuid.toString()))
    }

    override fun onErrorHandlerListener(error: Throwable) {}

    override fun onServiceInfoRefreshListener() {
        mPresenter.checkoutTicket(GetTicketRequest(uuid = App.settings.uuid.toString()))
    }

    /**
     * Reads the arguments and fills the screen from mCheckoutResponse; mIsFirstTime is reset each
     * time the view is created.
     */
    private fun initView() {
        mIsFirstTime = true
        // The full ticket argument is optional; without it mTicketResponse keeps its current
        // value.
        if (arguments?.getSerializable("checkoutTicketDataFull") != null) {
            mTicketResponse =
                arguments?.getSerializable("checkoutTicketDataFull") as GetTicketResponse
        }
        // The "checkoutTicketData" argument is required: casting a missing value to the non-null
        // type throws.
        mCheckoutResponse =
            arguments?.getSerializable("checkoutTicketData") as GetTicketResponse
        mIsSelectable = requireArguments().getBoolean("isSelectable", false)
        mIsForPayment = requireArguments().getBoolean("isForPayment", false)
        if (!arguments?.getString("selectedServiceType").isNullOrEmpty()) {
            mSelectedServiceType = arguments?.getString("selectedServiceType")!!
        }

        // With points selected the balance row shows and the button is hidden here; later steps
        // set the button again.
        requireView().findViewById<View>(R.id.layoutAvailablePoints).visibility =
            if (App.settings.isPointSelected == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        requireView().findViewById<View>(R.id.btnGoToPayment).visibility =
            if (App.settings.isPointSelected == true) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // The balance text is null when the ticket or its uzplus data is missing.
        requireView().findViewById<AppCompatTextView>(R.id.tvAvailablePoints).text =
            mCheckoutResponse.ticket?.uzplus?.balance
        if (mIsForPayment) {
            requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).visibility =
                View.GONE
        }
        // Shows the button when the presenter reports services, whatever the flags above decided.
        if (mCheckoutResponse.ticket?.let { mPresenter.isHasService(it) } == true) {
            requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment).visibility =
                View.VISIBLE
        }

        getMainServicesList()

        requireView().findViewById<AppCompatTextView>(R.id.tvTicketUserName)
            .text = "${mCheckoutResponse.ticket?.passenger?.first_name} ${mCheckoutResponse.ticket?.passenger?.last_name}"
        requireView().findViewById<AppCompatTextView>(R.id.tvPassportSerial).text =
            mCheckoutResponse.ticket?.passenger?.document_number
        if (mCheckoutResponse.ticket?.passenger?.gender?.lowercase(Locale.getDefault()) == "m") {
            requireView().findViewById<AppCompatTextView>(R.id.tvGender)
                .text = getString(R.string.male)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvGender)
                .text = getString(R.string.female)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvPhoneNumber)
            .text = mCheckoutResponse.ticket?.phone
        requireView().findViewById<AppCompatTextView>(R.id.tvEMail)
            .text = mCheckoutResponse.ticket?.email?.lowercase(Locale.getDefault())

        // This is the last assignment in initView, so the button ends up visible only on a
        // selectable screen.
        if (mIsSelectable) {
            requireView().findViewById<View>(R.id.btnGoToPayment).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.btnGoToPayment).visibility = View.GONE
        }

        // The fragment is the adapter's callback, so item and info clicks arrive in onItemClicked
        // and onServicesInfoClicked.
        mAdapter = ServiceFlightsAdapter(requireContext(), mIsSelectable, this)
        requireView().findViewById<RecyclerView>(R.id.rvFlightSegments).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        requireView().findViewById<RecyclerView>(R.id.rvFlightSegments).adapter = mAdapter
        mCheckoutResponse.ticket?.flight_segments?.let { list ->
            mAdapter.setData(list)
        }

        requireView().findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener {
                // Close just pops the back stack of the parent fragment manager.
                parentFragmentManager.popBackStack()
            }
        requireView().findViewById<AppCompatButton>(R.id.btnGoToPayment)
            .setOnClickListener {
                // Requests payment links for the current ticket uuid; the reply arrives in
                // getServicePaymentLinks.
                mPresenter.getServicesPaymentLinks(GetServicePaymentLinksRequest(mCheckoutResponse.ticket?.uuid.toString()))
            }
    }

    /**
     * Shared launcher for single-service screens: stores the uuid and segment id in App.settings,
     * then passes the ticket and the type string as arguments.
     */
    private fun openService(
        fragment: Fragment,
        data: FlightSegmentData,
        type: String
    ) {
        App.settings.uuid = mCheckoutResponse.ticket?.uuid.toString()
        App.settings.segmentId = data.segment_id.toString()
        val bundle = Bundle()
        bundle.putSerializable("checkoutTicketData", mCheckoutResponse)
        bundle.putSerializable("selectedServiceType", type)
        fragment.arguments = bundle
        addFragment(fragment, R.id.frameContainerAllScreen, true)
    }

    /**
     * Resets mList to seat, meal and baggage entries with all flags false, then applies each
     * ticket service by internal_type and status.
     */
    private fun getMainServicesList() {
        mList.clear()
        mList.add(
            MainServiceData(
                SelectedServiceType.CHOOSE_SEAT,
                "seat",
                false,
                false,
                false,
            )
        )
        mList.add(
            MainServiceData(
                SelectedServiceType.SPECIAL_MEALS,
                "meals",
                false,
                false,
                false,
            )
        )
        mList.add(
            MainServiceData(
                SelectedServiceType.EXCESS_BAGGAGE,
                "baggage",
                false,
                false,
                false,
            )
        )
        // Services apply in order: "paid" and "open" set isBuying true or false, so the last such
        // entry for a type wins, while "free" only ever sets isFree true. For example, seat
        // statuses paid then open leave isBuying false; other statuses and types change nothing.
        if (!mCheckoutResponse.ticket?.services.isNullOrEmpty()) {
            mCheckoutResponse.ticket?.services!!.map {
                if (it.internal_type == "seat") {
                    when (it.status) {
                        "paid" -> {
                            mList[0].isBuying = true
                        }
                        "open" -> {
                            mList[0].isBuying = false
                        }
                        "free" -> {
                            mList[0].isFree = true
                        }
                    }
                }
                if (it.internal_type == "meal") {
                    when (it.status) {
                        "paid" -> {
                            mList[1].isBuying = true
                        }
                        "open" -> {
                            mList[1].isBuying = false
                        }
                        "free" -> {
                            mList[1].isFree = true
                        }
                    }
                }
                if (it.internal_type == "baggage") {
                    when (it.status) {
                        "paid" -> {
                            mList[2].isBuying = true
                        }
                        "open" -> {
                            mList[2].isBuying = false
                        }
                        "free" -> {
                            mList[2].isFree = true
                        }
                    }
                }
            }
        }
    }

}
