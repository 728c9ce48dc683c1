/*
 * Bottom sheet that lists the legs of either an outbound or an inbound flight item. initData reads
 * the isFlightOutboundData flag and, depending on it, only one of the two serializable flight
 * items. initView then builds both adapters but attaches only the one matching the flag and hands
 * it the item that was read. The order in onViewCreated matters: initView reads mIsOutbound and
 * the item fields that initData fills. The exit button dismisses the sheet through onClick.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.android.synthetic.main.fragment_flight_transfer_info.*

import uz.airways.data.dto.findTicket.FlightInboundItemData
import uz.airways.data.dto.findTicket.FlightOutBoundItemData
import uz.airways.ui.adapters.LeaveFlightsInfoAdapter
import uz.airways.ui.adapters.ReturnFlightsInfoAdapter
import uz.uzairways.R

class FlightTransferInfoFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Selects the branch in both initData and initView, so the adapter shown always matches the
     * item that was read.
     */
    private var mIsOutbound: Boolean = false
    /**
     * Only one of these two fields is set for a given sheet; the other stays null.
     */
    private var mFlightOutboundData: FlightOutBoundItemData? = null
    private var mFlightInboundData: FlightInboundItemData? = null
    private lateinit var mOutboundFlightAdapter: LeaveFlightsInfoAdapter
    private lateinit var mInboundFlightAdapter: ReturnFlightsInfoAdapter

    override fun onClick(view: View?) {
        // Only btnExit is handled; clicks with any other id do nothing.
        when (view?.id) {
            R.id.btnExit -> {
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(uz.airways.R.layout.fragment_flight_transfer_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
        initView()
    }

    private fun initView() {
        mOutboundFlightAdapter = LeaveFlightsInfoAdapter(requireContext())
        mInboundFlightAdapter = ReturnFlightsInfoAdapter(requireContext())
        rvFlights.layoutManager= LinearLayoutManager(requireContext())
        // Both adapters exist, but only the one that matches the flag is attached.
        if (mIsOutbound){
            rvFlights.adapter= mOutboundFlightAdapter
            mFlightOutboundData?.let { mOutboundFlightAdapter.setData(it) }
        }else{
            rvFlights.adapter= mInboundFlightAdapter
            mFlightInboundData?.let { mInboundFlightAdapter.setData(it) }
        }
    }

    private fun initListener() {
        btnExit.setOnClickListener(this)
    }

    private fun initData() {
        // A missing flag reads as false through getBoolean's default and selects the inbound
        // branch; a null arguments Bundle makes the cast throw.
        mIsOutbound= arguments?.getBoolean("isFlightOutboundData") as Boolean
        if (mIsOutbound){
            mFlightOutboundData=
                arguments?.getSerializable("flightOutboundData") as FlightOutBoundItemData
        }else{
            mFlightInboundData=
                arguments?.getSerializable("flightInboundData") as FlightInboundItemData
        }
    }

}
