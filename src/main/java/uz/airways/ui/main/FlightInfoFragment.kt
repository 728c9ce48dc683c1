/*
 * Shows a read-only summary of a chosen flight offer: the passenger list, the outbound and inbound
 * legs, the tariff's baggage, renewal and refund terms, and the price. onViewCreated copies three
 * serialized arguments into fields, attaches the two click handlers, then builds the lists and
 * fills each tariff view from the offer data. Every view is looked up through requireView on each
 * use, so these steps only work while the inflated view exists. Tapping the tariff detail closes
 * this fragment and opens a tariff fragment that gets the same offer data.
 */
package uz.airways.ui.main

import android.os.Bundle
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
import uz.airways.data.dto.FlightFragmentTransferData
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.PassengerInfoData
import uz.airways.ui.adapters.LeaveFlightsInfoAdapter
import uz.airways.ui.adapters.PassengerAdapter
import uz.airways.ui.adapters.ReturnFlightsInfoAdapter
import uz.airways.utils.NumberFormatHelper
import uz.uzairways.R

/**
 * Acts as its own click listener for the exit and tariff-detail views, and as the passenger
 * adapter's callback, which ignores both events.
 */
class FlightInfoFragment : BasicBottomFragment(), View.OnClickListener, PassengerAdapter.PassengerAdapterInterface {

    /**
     * The three adapters are lateinit and only created in initView, so reaching them before
     * onViewCreated has run throws.
     */
    private lateinit var mOutboundFlightAdapter: LeaveFlightsInfoAdapter
    private lateinit var mInboundFlightAdapter: ReturnFlightsInfoAdapter
    private lateinit var mPassengerAdapter: PassengerAdapter
    private var mMainFragmentTransferData: MainFragmentTransferData? = null
    private var mFlightFragmentTransferData: FlightFragmentTransferData? = null
    /**
     * Starts empty and is replaced by the passInfoList argument in initData, so the passenger
     * adapter always receives a non-null list.
     */
    private var mListPassengers: ArrayList<PassengerInfoData> = arrayListOf()

    /**
     * initData has to run before initView, because initView reads the fields it fills. All three
     * steps follow super so that requireView already returns the inflated layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToRoot because the fragment framework adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_flight_info, container, false)
    }

    /**
     * Fills the layout in a fixed order: lists first, then the miles, class and seats, then the
     * baggage, renewal and refund rows, and the price last. A null offer does not throw; it drops
     * into the fallback branches and a zero price.
     */
    private fun initView() {
        requireView().findViewById<View>(R.id.layoutCheckout).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.tvDetailTariff).visibility = View.VISIBLE

        // New adapter instances are made each time the view is created, so no rows carry over from
        // an earlier view.
        mOutboundFlightAdapter =
            LeaveFlightsInfoAdapter(requireContext())
        mInboundFlightAdapter =
            ReturnFlightsInfoAdapter(requireContext())
        mPassengerAdapter =
            PassengerAdapter(requireContext(), false, this)

        requireView().findViewById<RecyclerView>(R.id.rvPassengers).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvOutbound).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvInbound).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvPassengers).adapter = mPassengerAdapter
        requireView().findViewById<RecyclerView>(R.id.rvOutbound).adapter = mOutboundFlightAdapter
        requireView().findViewById<RecyclerView>(R.id.rvInbound).adapter = mInboundFlightAdapter

        mPassengerAdapter.setData(mListPassengers)
        // The outbound list is filled only when outbound data exists; otherwise its adapter stays
        // empty.
        mFlightFragmentTransferData?.outboundItemData?.let {
            mOutboundFlightAdapter.setData(it)
        }
        // isNullOrEmpty is also true when the transfer data, the inbound data or its list is null.
        // So a one-way trip or missing data leaves the inbound list with no rows instead of an
        // empty leg.
        if (!mFlightFragmentTransferData?.inboundItemData?.flightList.isNullOrEmpty()) {
            mFlightFragmentTransferData?.inboundItemData?.let {
                mInboundFlightAdapter.setData(it)
            }
        }

        val tariffData = mFlightFragmentTransferData?.offerData

        requireView().findViewById<LinearLayoutCompat>(R.id.layoutTariff)
            .setBackgroundResource(R.drawable.background_item_tariff_r16)

        // The miles amount, its type label and the divider are shown or hidden together. They
        // appear only for a non-null, non-zero priceMiles, so 0.0 and null both hide all three.
        if (tariffData?.priceMiles != null && tariffData.priceMiles != 0.0) {
            requireView().findViewById<View>(R.id.tvBallAmount).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.tvBallType).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.viewLineBall).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvBallAmount).text =
                NumberFormatHelper.formatBalanceFromCents(tariffData.priceMiles ?: 0.0)
        } else {
            requireView().findViewById<View>(R.id.tvBallAmount).visibility = View.GONE
            requireView().findViewById<View>(R.id.tvBallType).visibility = View.GONE
            requireView().findViewById<View>(R.id.viewLineBall).visibility = View.GONE
        }
        // The checkout text is hidden while its surrounding layoutCheckout was made visible at the
        // top of this method.
        requireView().findViewById<View>(R.id.tvCheckout).visibility = View.GONE

        // ticket tariff status
        if (tariffData?.outboundCabinSegment1 == "bussines") {
            requireView().findViewById<AppCompatTextView>(R.id.tvTariffStatus).text =
                getString(R.string.businnesess) + " - " + tariffData.outboundClassSegment1
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvTariffStatus).text =
                getString(R.string.economic) + " - " + tariffData?.outboundClassSegment1
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvRemainsPlacesCount).text =
            getString(R.string.remains_seats) + ' ' + tariffData?.seats

        // hand lugage value
        val handLuggage = tariffData?.outboundBaggageSegment1?.hand ?: ""
        // This text stays only when the hand allowance check below passes. Otherwise it is
        // replaced with the no-hand-luggage string.
        requireView().findViewById<AppCompatTextView>(R.id.tvHandLuggage).text =
            getString(R.string.hand_luggage) + ' ' + getString(R.string.weight_format, handLuggage)

        // place luggage value
        val placesLuggageCount = tariffData?.mostLimitedBaggage?.pc
        val placesLuggageWeight = tariffData?.mostLimitedBaggage?.baggage
        // The later isBaggageAllowed block writes tvPlaceLuggage in both of its branches, so the
        // text chosen here is always replaced there. Example: pc 2 and baggage 23 give "2", the
        // places-count string, then 23 passed through weight_format.
        if (placesLuggageCount != null && placesLuggageCount != 0 && (placesLuggageWeight != null && placesLuggageWeight != 0)) {
            requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text =
                "$placesLuggageCount ${getString(R.string.baggage_places_count)} ${
                    getString(
                        R.string.weight_format,
                        "$placesLuggageWeight"
                    )
                }"
        } else if (placesLuggageCount == null || placesLuggageCount == 0) {
            if (placesLuggageWeight == null || placesLuggageWeight == 0) {
                requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text =
                    getString(R.string.without_baggage)
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text =
                    "${getString(R.string.baggage_title)} ${
                        getString(
                            R.string.weight_format,
                            "$placesLuggageWeight"
                        )
                    }"
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text =
                "${getString(R.string.baggage_title)} ${
                    getString(
                        R.string.weight_format,
                        "$placesLuggageCount"
                    )
                }"
        }
        // The allowance test reads mostLimitedBaggage.hand, while the displayed weight comes from
        // outboundBaggageSegment1.hand. A missing value counts as 0 and takes the
        // without-hand-luggage branch.
        if ((tariffData?.mostLimitedBaggage?.hand ?: 0) > 0) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutHandLuggage).isSelected =
                false
            requireView().findViewById<AppCompatImageView>(R.id.ivHandLuggage)
                .setImageResource(R.drawable.ic_luggage)
            requireView().findViewById<AppCompatTextView>(R.id.tvHandLuggage).text =
                getString(R.string.hand_luggage) + ' ' + getString(
                    R.string.weight_format,
                    handLuggage
                )
        } else {
            // In this row and in the three rows below, isSelected true goes with the inactive
            // icon, the muted colour and the negative text. false goes with the active icon.
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutHandLuggage).isSelected =
                true
            requireView().findViewById<AppCompatTextView>(R.id.tvHandLuggage).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_pearl60
                )
            )
            requireView().findViewById<AppCompatImageView>(R.id.ivHandLuggage)
                .setImageResource(R.drawable.ic_luggage_inactive)
            requireView().findViewById<AppCompatTextView>(R.id.tvHandLuggage).text =
                getString(R.string.without_hand_luggage)
        }
        // This block decides the final place-luggage text and icon. Only isBaggageAllowed true
        // shows the counts, and false or null always shows the without-baggage text in muted
        // colour.
        if (tariffData?.isBaggageAllowed == true) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutLuggageForPlace).isSelected =
                false
            // Same three cases as above, except for the last one. With a non-zero count but no
            // weight, it shows the baggage title and the count with the places-count string
            // instead of a weight.
            if (placesLuggageCount != null && (placesLuggageCount != 0 && (placesLuggageWeight != null && placesLuggageWeight != 0))) {
                requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text =
                    "$placesLuggageCount ${getString(R.string.baggage_places_count)} ${
                        getString(
                            R.string.weight_format,
                            "$placesLuggageWeight"
                        )
                    }"
            } else if (placesLuggageCount == null || placesLuggageCount == 0) {
                if (placesLuggageWeight == null || placesLuggageWeight == 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text =
                        getString(R.string.without_baggage)
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text =
                        "${getString(R.string.baggage_title)} ${
                            getString(
                                R.string.weight_format,
                                "$placesLuggageWeight"
                            )
                        }"
                }
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text =
                    "${getString(R.string.baggage_title)} $placesLuggageCount ${getString(R.string.baggage_places_count)}"
            }
            requireView().findViewById<AppCompatImageView>(R.id.ivPlaceLuggage)
                .setImageResource(R.drawable.ic_place_luggage)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_pearl60
                )
            )
            requireView().findViewById<AppCompatImageView>(R.id.ivPlaceLuggage)
                .setImageResource(R.drawable.ic_place_luggage_inactive)
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutLuggageForPlace).isSelected =
                true
            requireView().findViewById<AppCompatTextView>(R.id.tvPlaceLuggage).text =
                getString(R.string.without_baggage)
        }
        // hasRename selects the renewal row's state. Only true gives the active form, and false or
        // null give the inactive one.
        if (tariffData?.hasRename == true) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutRenewal).isSelected = false
            requireView().findViewById<AppCompatTextView>(R.id.tvRenewal).text =
                getString(R.string.has_possibility_renewal)
            requireView().findViewById<AppCompatImageView>(R.id.ivRenewal)
                .setImageResource(R.drawable.ic_has_renewal)
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutRenewal).isSelected = true
            requireView().findViewById<AppCompatTextView>(R.id.tvRenewal).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_pearl60
                )
            )
            requireView().findViewById<AppCompatTextView>(R.id.tvRenewal).text =
                getString(R.string.has_not_possibility_renewal)
            requireView().findViewById<AppCompatImageView>(R.id.ivRenewal)
                .setImageResource(R.drawable.ic_has_renewal_inactive)
        }
        // hasReturn selects the refund row's state the same way. Only true counts as refundable.
        if (tariffData?.hasReturn == true) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutRefund).isSelected = false
            requireView().findViewById<AppCompatTextView>(R.id.tvRefund).text =
                getString(R.string.has_refund_ticket)
            requireView().findViewById<AppCompatImageView>(R.id.ivRefund)
                .setImageResource(R.drawable.ic_refund)
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutRefund).isSelected = true
            requireView().findViewById<AppCompatTextView>(R.id.tvRefund).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_pearl60
                )
            )
            requireView().findViewById<AppCompatTextView>(R.id.tvRefund).text =
                getString(R.string.has_not_refund_ticket)
            requireView().findViewById<AppCompatImageView>(R.id.ivRefund)
                .setImageResource(R.drawable.ic_refund_inactive)
        }
        // The offer price is formatted by the cents-based helper, and a missing offer or price is
        // shown as 0.0.
        requireView().findViewById<AppCompatTextView>(R.id.tvTariffPrice).text =
            NumberFormatHelper.formatBalanceFromCents(tariffData?.price ?: 0.0)
        // The price type label comes from the app-wide settings, not from the offer.
        requireView().findViewById<AppCompatTextView>(R.id.tvTariffPriceType).text =
            App.settings.paymentType
    }

    /**
     * Both click targets route to onClick in this fragment, which switches on the view id.
     */
    private fun initListener() {
        requireView().findViewById<AppCompatTextView>(R.id.btnExit).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvDetailTariff).setOnClickListener(this)
    }

    /**
     * Each argument is cast with a non-null as. So a missing arguments bundle, a missing key or a
     * value of another type throws here instead of leaving the field null. The list cast cannot
     * check element types at runtime.
     */
    private fun initData() {
        mMainFragmentTransferData =
            arguments?.getSerializable("mainFragmentTransferData") as MainFragmentTransferData
        mFlightFragmentTransferData =
            arguments?.getSerializable("flightFragmentTransferData") as FlightFragmentTransferData
        mListPassengers =
            arguments?.getSerializable("passInfoList") as ArrayList<PassengerInfoData>
    }

    /**
     * Any other view id falls through the when and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnExit -> {
                dismiss()
            }

            R.id.tvDetailTariff -> {
                // This fragment is dismissed first, then the tariff fragment is added into the
                // full-screen container.
                dismiss()
                val bottomFragment = FlightTariffInfoFragment()
                val bundle = Bundle()
                // Only the offer data is passed on, under the offerData key. A null offer is
                // stored as a null entry.
                bundle.putSerializable(
                    "offerData",
                    mFlightFragmentTransferData?.offerData
                )
                bottomFragment.arguments = bundle
                this.addFragment(bottomFragment, R.id.frameContainerAllScreen, true)
            }
        }
    }

    /**
     * Passenger item clicks have no effect in this summary.
     */
    override fun onItemClickListener(data: PassengerInfoData, position: Int, forFillData: Boolean) {

    }

    override fun onErrorHandlerListener(error: Throwable) {
        //not in use
    }

}
