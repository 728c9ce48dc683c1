/*
 * Shows a read-only summary of one chosen flight offer: the leave and return airline lists, the
 * passenger list and the tariff, seat, baggage and price lines. All data comes from the fragment
 * arguments. onViewCreated runs initData to read the arguments into the lateinit fields, then
 * setData to build the three adapters, attach them to their RecyclerViews and fill the text views.
 * setData must run after initData, because reading an unset lateinit field throws
 * UninitializedPropertyAccessException.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_flight_info.*

import uz.airways.R
import uz.airways.data.dto.FlightFragmentTransferData
import uz.airways.data.dto.PassengerInfoData
import uz.airways.data.dto.findTicket.OutboundData
import uz.airways.ui.adapters.AirLineAdapter
import uz.airways.ui.adapters.PassengerAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.BalanceUtils

class FlightDataFragment : BaseFragment(), PassengerAdapter.PassengerAdapterInterface {

    /**
     * Source of every tariff, seat, baggage and price text that setData writes.
     */
    private lateinit var mFlightData: FlightFragmentTransferData
    private lateinit var mPassengerInfoList: ArrayList<PassengerInfoData>
    private var mReturnAirLineAdapter: AirLineAdapter? = null
    private var mLeaveAirLineAdapter: AirLineAdapter? = null
    private var mPassengerInfoAdapter: PassengerAdapter? = null
    private lateinit var mLeaveAirlines: ArrayList<OutboundData>
    private lateinit var mReturnAirlines: ArrayList<OutboundData>
    /**
     * Index handed to the leave adapter together with its list; it is 0 when the key is absent,
     * because getInt defaults to 0.
     */
    private var mLeaveAirlinePos: Int = 0
    private var mReturnAirlinePos: Int = 0

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.black_pearl,true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_flight_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        setData()
    }

    private fun initData() {
        // Every key read here must be in the arguments: a missing serializable makes the non-null
        // cast throw, and a null arguments Bundle makes each cast throw, including the Int ones.
        mFlightData =
            arguments?.getSerializable("flightFragmentTransferData") as FlightFragmentTransferData
        mLeaveAirlinePos = arguments?.getInt("leaveAirlinesPos") as Int
        mReturnAirlinePos =
            arguments?.getInt("returnAirlinesPos") as Int
        // The generic cast is unchecked at runtime, so a list with the wrong element type fails
        // only later, when the adapter reads an item.
        mPassengerInfoList =
            arguments?.getSerializable("passInfoList") as ArrayList<PassengerInfoData>
        mLeaveAirlines =
            arguments?.getSerializable("leaveAirlines") as ArrayList<OutboundData>
        mReturnAirlines =
            arguments?.getSerializable("returnAirlines") as ArrayList<OutboundData>

    }

    private fun setData() {
        // New adapters are built on each view creation, so a recreated view never holds adapters
        // from an earlier view.
        mLeaveAirLineAdapter = AirLineAdapter(requireContext())
        mReturnAirLineAdapter = AirLineAdapter(requireContext())
        mPassengerInfoAdapter = PassengerAdapter(requireContext(), false, this)
        // Both airline lists scroll sideways; the passenger list uses the default vertical
        // orientation.
        rvLeaveAirlines.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvReturnAirlines.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvPassengers.layoutManager = LinearLayoutManager(requireContext())
        rvPassengers.adapter = mPassengerInfoAdapter
        rvLeaveAirlines.adapter = mLeaveAirLineAdapter
        rvReturnAirlines.adapter = mReturnAirLineAdapter
        // The lists are pushed only after each adapter is attached to its RecyclerView.
        mPassengerInfoAdapter?.setData(mPassengerInfoList)
        mLeaveAirLineAdapter?.setData(mLeaveAirlines, mLeaveAirlinePos)
        mReturnAirLineAdapter?.setData(mReturnAirlines, mReturnAirlinePos)
        tvTariffStatus.text =
            "${getString(R.string.businnesess)} - ${mFlightData.offerData.outbound_tariff}"
        tvRemainsPlacesCount.text =
            "${getString(R.string.remains_seats)} ${mFlightData.offerData.seats}"
        tvHandLuggage.text =
            "${getString(R.string.hand_luggage)} ${
                getString(
                    R.string.weight_format,
                    mFlightData.offerData.baggage?.hand ?: ""
                )
            }"
        tvPlaceLuggage.text =
            "1 ${getString(R.string.baggage_places_count)} ${
                getString(
                    R.string.weight_format,
                    mFlightData.offerData.baggage?.baggage ?: ""
                )
            }"
        tvTariffPrice.text =
            getString(
                R.string.uzs_format,
                BalanceUtils.formatBalanceFromCents(mFlightData.offerData.price ?: 0.0)
            )
        // The checkout area stays hidden, so this screen only displays the offer.
        layoutCheckout.visibility = View.GONE
    }

    /**
     * Errors sent to this fragment are ignored.
     */
    override fun onErrorHandlerListener(error: Throwable) {

    }

    /**
     * Taps on a passenger row do nothing here.
     */
    override fun onItemClickListener(
        data: PassengerInfoData,
        position: Int,
        forFillData: Boolean
    ) {
    }

}
