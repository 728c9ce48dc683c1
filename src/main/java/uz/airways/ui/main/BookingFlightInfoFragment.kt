/*
 * Shows a booked journey as a bottom sheet: its passengers, outbound and inbound flight segments,
 * and the tariff terms of the first offer (cabin, seats, baggage, change and refund options, price
 * and miles). onViewCreated runs initData first, which reads the GetBookingDataResponse stored
 * under "bookingResponse" and keeps its passenger list. It then wires the buttons in initListener,
 * and initView builds the three adapters and fills every view from that response. Tapping the
 * tariff details dismisses this sheet and opens BookingFlightTariffInfoFragment with the same
 * first offer.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import uz.airways.App
import uz.airways.basic.BasicBottomFragment
import uz.airways.data.dto.findTicket.BookingOfferData
import uz.airways.data.dto.findTicket.GetBookingDataResponse
import uz.airways.data.dto.findTicket.PassportDataResponse
import uz.airways.ui.adapters.BookingLeaveFlightsAdapter
import uz.airways.ui.adapters.BookingPassengerAdapter
import uz.airways.ui.adapters.BookingReturnFlightsAdapter
import uz.airways.utils.NumberFormatHelper
import uz.uzairways.R

/**
 * One onClick routes both the exit and tariff-details taps by view id. All screen state comes from
 * the booking response read once when the view is created.
 */
class BookingFlightInfoFragment : BasicBottomFragment(), View.OnClickListener {
    // Adapter
    private lateinit var mOutboundFlightAdapter: BookingLeaveFlightsAdapter
    /**
     * The lateinit adapters are created in initView. Reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInboundFlightAdapter: BookingReturnFlightsAdapter
    private lateinit var mBookingPassengerAdapter: BookingPassengerAdapter

    // Booking data
    private var mBookingDataResponse: GetBookingDataResponse? = null
    /**
     * Copied from mBookingDataResponse.passengers in initData. When it is null, the passenger
     * adapter never receives data and its list stays empty.
     */
    private var mListPassengers: ArrayList<PassportDataResponse>? = null

    /**
     * The layout is inflated unattached. All later view lookups go through requireView, so they
     * are valid only from onViewCreated on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_flight_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must come before initView, because initView reads mBookingDataResponse and
        // mListPassengers.
        initData()
        initListener()
        initView()
    }

    /**
     * Builds the adapters, fills the flight and passenger lists, then fills the tariff card from
     * the first offer of the journey.
     */
    private fun initView() {
        requireView().findViewById<View>(R.id.layoutCheckout).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.tvDetailTariff).visibility = View.VISIBLE
        mOutboundFlightAdapter = BookingLeaveFlightsAdapter(requireContext())
        mInboundFlightAdapter = BookingReturnFlightsAdapter(requireContext())
        mBookingPassengerAdapter = BookingPassengerAdapter(requireContext())
        // Each RecyclerView gets its own vertical LinearLayoutManager before its adapter is
        // attached.
        requireView().findViewById<RecyclerView>(R.id.rvPassengers).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvOutbound).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvInbound).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvPassengers).adapter = mBookingPassengerAdapter
        requireView().findViewById<RecyclerView>(R.id.rvOutbound).adapter = mOutboundFlightAdapter
        requireView().findViewById<RecyclerView>(R.id.rvInbound).adapter = mInboundFlightAdapter

        mListPassengers?.let {
            mBookingPassengerAdapter.setData(it)
        }
        val journeyObject = mBookingDataResponse?.book?.journey_object
        val outBoundList = journeyObject?.outbound
        Log.d("TTT", outBoundList.toString())
        val s = outBoundList?.get(0)?.toStation?.code
        Log.d("TTT", s.toString())
        // Outbound segments are passed even when the list is empty. Inbound segments are passed
        // only when present and non-empty, so a one-way booking leaves the inbound list blank.
        if (outBoundList != null) {
            mOutboundFlightAdapter!!.setData(outBoundList, journeyObject!!.outboundJourneyType.toString())
        }
        val inboundList = journeyObject?.inbound
        if (inboundList != null && inboundList.isNotEmpty()) {
            mInboundFlightAdapter!!.setData(inboundList, journeyObject!!.inboundJourneyType.toString())
        }

        // Only the first offer is shown. get(0) throws IndexOutOfBoundsException on an empty
        // offers list.
        val bookingOfferData: BookingOfferData? = journeyObject?.offers?.get(0)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutTariff).setBackgroundResource(R.drawable.background_item_tariff_r16)

        val priceMiles = bookingOfferData?.priceMiles

        // The miles row appears only for a non-null, non-zero value. For example, priceMiles 0.0
        // hides all three views, while 1500.0 is shown through formatBalanceFromCents.
        if (priceMiles != null && priceMiles != 0.0) {
            requireView().findViewById<View>(R.id.tvBallAmount).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.tvBallType).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.viewLineBall).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvBallAmount).text =
                NumberFormatHelper.formatBalanceFromCents(priceMiles)
        } else {
            requireView().findViewById<View>(R.id.tvBallAmount).visibility = View.GONE
            requireView().findViewById<View>(R.id.tvBallType).visibility = View.GONE
            requireView().findViewById<View>(R.id.viewLineBall).visibility = View.GONE
        }

        requireView().findViewById<View>(R.id.tvCheckout).visibility = View.GONE

        // The cabin is matched against the exact string "bussines". Any other value, including
        // null, gets the economy label. A null class segment is concatenated as the text "null".
        if (bookingOfferData?.outboundCabinSegment1 == "bussines") {
            requireView().findViewById<AppCompatTextView>(R.id.tvTariffStatus).text = getString(R.string.businnesess) + " - " + bookingOfferData?.outboundClassSegment1
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvTariffStatus).text = getString(R.string.economic) + " - " + bookingOfferData?.outboundClassSegment1
        }

        // A null seats value is concatenated as the text "null".
        requireView().findViewById<AppCompatTextView>(R.id.tvRemainsPlacesCount).text = getString(R.string.remains_seats) + " " + bookingOfferData?.seats
        // This hand-luggage text is written again by whichever branch of the handBag check below
        // runs.
        requireView().findViewById<AppCompatTextView>(R.id.tvHandLuggage).text = getString(R.string.hand_luggage) + " " + getString(
                R.string.weight_format,
                bookingOfferData?.outboundBaggageSegment1?.hand ?: ""
            )
        // The most limited baggage entry feeds both the checked-baggage text and the hand-luggage
        // check.
        val mostLimitedBaggage = bookingOfferData?.mostLimitedBaggage
        val pcTmp: Int? = mostLimitedBaggage?.pc
        val baggageTmp: Int? = mostLimitedBaggage?.baggage
        val handBag = mostLimitedBaggage?.hand
        // Checked baggage text depends on which of piece count and weight are set
        if (pcTmp != null && pcTmp != 0 && baggageTmp != null && baggageTmp != 0) {
            // Example: pc 1 and baggage 23 produce the count, the places label and weight_format
            // with "23". The block under isBaggageAllowed below overwrites tvPlaceLuggage in every
            // case, so this text never stays on screen.
            requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text = pcTmp.toString() + " " + getString(R.string.baggage_places_count) + " " + getString(R.string.weight_format, baggageTmp.toString())
        } else if ((pcTmp == null || pcTmp == 0) && (baggageTmp == null || baggageTmp == 0)) {
            requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text = getString(R.string.without_baggage)
        } else if (pcTmp == null || pcTmp == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text = getString(R.string.baggage_title) + " " + getString(R.string.weight_format, baggageTmp.toString())
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text = getString(R.string.baggage_title) + " " + getString(R.string.weight_format, pcTmp.toString())
        }

        // A positive hand weight gives the active look. A zero or missing weight sets isSelected
        // on the layout, greys the text with black_pearl60 and swaps to the inactive icon.
        if (handBag != null && handBag > 0) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutHandLuggage).isSelected = false
            requireView().findViewById<AppCompatImageView>(R.id.ivHandLuggage).setImageResource(R.drawable.ic_luggage)
            requireView().findViewById<AppCompatTextView>(R.id.tvHandLuggage).text = getString(R.string.hand_luggage) + " " + getString(
                    R.string.weight_format,
                    bookingOfferData?.outboundBaggageSegment1?.hand ?: ""
                )
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutHandLuggage).isSelected = true
            requireView().findViewById<AppCompatTextView>(R.id.tvHandLuggage).setTextColor(ContextCompat.getColor(requireContext(), R.color.black_pearl60))
            requireView().findViewById<AppCompatImageView>(R.id.ivHandLuggage).setImageResource(R.drawable.ic_luggage_inactive)
            requireView().findViewById<AppCompatTextView>(R.id.tvHandLuggage).text = getString(R.string.without_hand_luggage)
        }

        // This check decides the final checked-baggage text. When baggage is not allowed, the text
        // becomes without_baggage whatever pc and baggage hold.
        if (bookingOfferData?.isBaggageAllowed == true) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutLuggageForPlace).isSelected = false
            if (pcTmp != null && pcTmp != 0 && baggageTmp != null && baggageTmp != 0) {
                requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text = pcTmp.toString() + " " + getString(R.string.baggage_places_count) + " " + getString(R.string.weight_format, baggageTmp.toString())
            } else if ((pcTmp == null || pcTmp == 0) && (baggageTmp == null || baggageTmp == 0)) {
                requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text = getString(R.string.without_baggage)
            } else if (pcTmp == null || pcTmp == 0) {
                requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text = getString(R.string.baggage_title) + " " + getString(R.string.weight_format, baggageTmp.toString())
            } else {
                // This branch differs from the earlier chain: pc 2 with baggage 0 shows the title,
                // "2" and the places label instead of formatting the count as a weight.
                requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text = getString(R.string.baggage_title) + " " + pcTmp.toString() + " " + getString(R.string.baggage_places_count)
            }
            requireView().findViewById<AppCompatImageView>(R.id.ivPlaceLuggage).setImageResource(R.drawable.ic_place_luggage)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).setTextColor(ContextCompat.getColor(requireContext(), R.color.black_pearl60))
            requireView().findViewById<AppCompatImageView>(R.id.ivPlaceLuggage).setImageResource(R.drawable.ic_place_luggage_inactive)
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutLuggageForPlace).isSelected = true
            requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text = getString(R.string.without_baggage)
        }

        // Same pattern as baggage: a false or null hasRename marks the row selected, greys it and
        // switches to the inactive text and icon.
        if (bookingOfferData?.hasRename == true) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutRenewal).isSelected = false
            requireView().findViewById<AppCompatTextView>(R.id.tvRenewal).text = getString(R.string.has_possibility_renewal)
            requireView().findViewById<AppCompatImageView>(R.id.ivRenewal).setImageResource(R.drawable.ic_has_renewal)
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutRenewal).isSelected = true
            requireView().findViewById<AppCompatTextView>(R.id.tvRenewal).setTextColor(ContextCompat.getColor(requireContext(), R.color.black_pearl60))
            requireView().findViewById<AppCompatTextView>(R.id.tvRenewal).text = getString(R.string.has_not_possibility_renewal)
            requireView().findViewById<AppCompatImageView>(R.id.ivRenewal).setImageResource(R.drawable.ic_has_renewal_inactive)
        }

        // A false or null hasReturn shows the no-refund text and icon in grey.
        if (bookingOfferData?.hasReturn == true) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutRefund).isSelected = false
            requireView().findViewById<AppCompatTextView>(R.id.tvRefund).text = getString(R.string.has_refund_ticket)
            requireView().findViewById<AppCompatImageView>(R.id.ivRefund).setImageResource(R.drawable.ic_refund)
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutRefund).isSelected = true
            requireView().findViewById<AppCompatTextView>(R.id.tvRefund).setTextColor(ContextCompat.getColor(requireContext(), R.color.black_pearl60))
            requireView().findViewById<AppCompatTextView>(R.id.tvRefund).text = getString(R.string.has_not_refund_ticket)
            requireView().findViewById<AppCompatImageView>(R.id.ivRefund).setImageResource(R.drawable.ic_refund_inactive)
        }

        // A missing price is formatted as 0.0 instead of leaving the field empty.
        requireView().findViewById<AppCompatTextView>(R.id.tvTariffPrice).text = NumberFormatHelper.formatBalanceFromCents(
                bookingOfferData?.price ?: 0.0
            )
        // The price type comes from the global App settings, not from the booking response.
        requireView().findViewById<AppCompatTextView>(R.id.tvTariffPriceType).text = App.Companion.settings.paymentType
    }

    /**
     * The cast is to a non-null type, so missing arguments or a missing "bookingResponse" entry
     * throw here. The caller must put the serialized response under that key.
     */
    private fun initData() {
        mBookingDataResponse = arguments?.getSerializable("bookingResponse") as GetBookingDataResponse
        mListPassengers = mBookingDataResponse?.passengers
    }

    /**
     * Both listeners point at this fragment, and onClick tells the taps apart by view id.
     */
    private fun initListener() {
        requireView().findViewById<AppCompatTextView>(R.id.btnExit).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvDetailTariff).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Ids other than btnExit and tvDetailTariff are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnExit -> {
                dismiss()
            }

            R.id.tvDetailTariff -> {
                // This sheet is dismissed before the tariff screen is added to
                // frameContainerAllScreen. The tariff screen gets the same first offer that
                // initView displayed, or null when the journey has no offers map.
                dismiss()
                val bttomTariffsInfoFragment = BookingFlightTariffInfoFragment()
                val args = Bundle()
                args.putSerializable("offerData", mBookingDataResponse?.book?.journey_object?.offers?.get(0))
                bttomTariffsInfoFragment.setArguments(args)
                addFragment(bttomTariffsInfoFragment, R.id.frameContainerAllScreen, true)
            }
        }
    }

    /**
     * Errors passed to the base class handler are not acted on in this fragment.
     */
    override fun onErrorHandlerListener(error: Throwable) {
    }
}
