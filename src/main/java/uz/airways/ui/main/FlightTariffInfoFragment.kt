/*
 * Shows the fare rules of a chosen offer: a horizontal strip of station codes for the route, plus
 * four labels for the rename and return penalties before and after departure. Everything comes
 * from the fragment arguments, and nothing is fetched here. On view creation, initView first sets
 * up the route adapter. It then calls initTariffData, which reads the arguments and fills the
 * route. Finally it colours and fills each penalty label from mOfferData. The only action on the
 * screen is the exit button, which pops this fragment off the back stack.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_flight_tariff_info.*
import uz.airways.R
import uz.airways.data.dto.findTicket.FlightInboundItemData
import uz.airways.data.dto.findTicket.FlightOutBoundItemData
import uz.airways.data.dto.findTicket.OfferData
import uz.airways.data.dto.findTicket.PenaltyData
import uz.airways.ui.adapters.DirectionsAdapter
import uz.airways.ui.adapters.PenaltyListAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.NumberFormatHelper

/**
 * Implements View.OnClickListener itself, so the listener passed to btnExit in initListener is
 * this fragment and clicks arrive in onClick.
 */
class FlightTariffInfoFragment : BaseFragment(), View.OnClickListener {

    private lateinit var mRenewalAdapter: PenaltyListAdapter
    private lateinit var mReturnAdapter: PenaltyListAdapter
    private lateinit var mDelayAdapter: PenaltyListAdapter
    /**
     * Created in initView, and it must exist before initTariffData runs, because that method
     * pushes the route codes into it.
     */
    private lateinit var mDirectionAdapter: DirectionsAdapter

    private var mDepartureList = ArrayList<PenaltyData>()
    private var mReturnList = ArrayList<PenaltyData>()
    private var mNoShowList = ArrayList<PenaltyData>()
    /**
     * Station codes in travel order, shown one per item in rvDirections; it is cleared at the
     * start of each initTariffData call, so a rebuilt view does not repeat codes.
     */
    private var mDirectionList = ArrayList<String>()
    /**
     * Set from the arguments in initTariffData; until then it is null, and every penalty check in
     * initView would fall into its unavailable branch.
     */
    private var mOfferData: OfferData? = null

    /**
     * Either selection may be absent from the arguments; a null item simply adds no codes to the
     * route.
     */
    private var mSelectedOutboundItem: FlightOutBoundItemData? = null
    private var mSelectedInboundItem: FlightInboundItemData? = null

    /**
     * Synthetic view references such as rvDirections and btnExit resolve only once the view
     * exists, which is why setup starts here rather than in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the status bar colour is restored when the user comes back
        // from another screen.
        setStatusBarColor(R.color.black_pearl60, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_flight_tariff_info, container, false)
    }

    /**
     * The exit button removes this fragment from the back stack and returns to the screen beneath
     * it.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            uz.uzairways.R.id.btnExit -> parentFragmentManager.popBackStack()
        }
    }

    /**
     * The adapter and layout manager are set before initTariffData, because that call hands its
     * list to mDirectionAdapter.
     */
    private fun initView() {
        mDirectionAdapter = DirectionsAdapter()
        rvDirections.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvDirections.adapter = mDirectionAdapter

        // Must run before the penalty blocks below, since it is what assigns mOfferData.
        initTariffData()

        // All four blocks below follow one rule. If available is exactly true, the label uses the
        // lighter colour and shows either the free string or the amount from cents with the
        // currency. Otherwise it uses the amaranth colour and shows the rule's message. A null
        // available or a null rename takes the message branch. For example, available true with
        // amount 0 gives the free string. Available true with a null amount is not equal to 0L, so
        // it formats 0L instead.
        if (mOfferData?.penalty?.before?.rename?.available == true) {
            tvAmountBeforeRenewal.setTextColor(ContextCompat.getColor(requireContext(), R.color.lighter))
            // The Long amount is multiplied by 1.0 to make the Double that formatBalanceFromCents
            // takes, and the currency code is appended after a space.
            if (mOfferData?.penalty?.before?.rename?.amount == 0L) tvAmountBeforeRenewal.text = getString(R.string.free)
            else tvAmountBeforeRenewal.text = "${NumberFormatHelper.formatBalanceFromCents((mOfferData?.penalty?.before?.rename?.amount?:0L)*1.0)} ${mOfferData?.currency}"
        }else {
            tvAmountBeforeRenewal.setTextColor(ContextCompat.getColor(requireContext(), R.color.amaranth))
            // A null message leaves the label with empty text.
            tvAmountBeforeRenewal.text = mOfferData?.penalty?.before?.rename?.message
        }

        // Refund before departure, the same pattern applied to penalty.before.returnBack.
        if (mOfferData?.penalty?.before?.returnBack?.available == true) {
            tvAmountBeforeReturn.setTextColor(ContextCompat.getColor(requireContext(), R.color.lighter))
            if (mOfferData?.penalty?.before?.returnBack?.amount == 0L) tvAmountBeforeReturn.text = getString(R.string.free)
            else tvAmountBeforeReturn.text = "${NumberFormatHelper.formatBalanceFromCents((mOfferData?.penalty?.before?.returnBack?.amount?:0L)*1.0)} ${mOfferData?.currency}"
        }else {
            tvAmountBeforeReturn.setTextColor(ContextCompat.getColor(requireContext(), R.color.amaranth))
            tvAmountBeforeReturn.text = mOfferData?.penalty?.before?.returnBack?.message
        }

        // Refund after departure, read from penalty.after.returnBack.
        if (mOfferData?.penalty?.after?.returnBack?.available == true) {
            tvAmountAfterReturn.setTextColor(ContextCompat.getColor(requireContext(), R.color.lighter))
            if (mOfferData?.penalty?.after?.returnBack?.amount == 0L) tvAmountAfterReturn.text = getString(R.string.free)
            else tvAmountAfterReturn.text = "${NumberFormatHelper.formatBalanceFromCents((mOfferData?.penalty?.after?.returnBack?.amount?:0L)*1.0)} ${mOfferData?.currency}"
        }else {
            tvAmountAfterReturn.setTextColor(ContextCompat.getColor(requireContext(), R.color.amaranth))
            tvAmountAfterReturn.text = mOfferData?.penalty?.after?.returnBack?.message
        }

        // Rename after departure, read from penalty.after.rename.
        if (mOfferData?.penalty?.after?.rename?.available == true) {
            tvAmountAfterRenewal.setTextColor(ContextCompat.getColor(requireContext(), R.color.lighter))
            if (mOfferData?.penalty?.after?.rename?.amount == 0L) tvAmountAfterRenewal.text = getString(R.string.free)
            else tvAmountAfterRenewal.text = "${NumberFormatHelper.formatBalanceFromCents((mOfferData?.penalty?.after?.rename?.amount?:0L)*1.0)} ${mOfferData?.currency}"
        }else {
            tvAmountAfterRenewal.setTextColor(ContextCompat.getColor(requireContext(), R.color.amaranth))
            tvAmountAfterRenewal.text = mOfferData?.penalty?.after?.rename?.message
        }
    }

    /**
     * The caller must put "offerData" into the arguments. The cast to non-null OfferData throws if
     * it is missing, while the two flight items are cast as nullable and may be left out.
     */
    private fun initTariffData() {
        mDirectionList.clear()
        mOfferData = arguments?.getSerializable("offerData") as OfferData
        mSelectedOutboundItem = arguments?.getSerializable("flightOutboundData") as FlightOutBoundItemData?
        mSelectedInboundItem = arguments?.getSerializable("flightInboundData") as FlightInboundItemData?

        if (mSelectedOutboundItem?.outbound?.isNotEmpty() == true) {
            // The size is read once, and the loop compares the index with size minus one to detect
            // the last segment.
            val count = mSelectedOutboundItem?.outbound?.size
            for (i in 0 until count!!) {
                // check last item
                if (i != mSelectedOutboundItem?.outbound?.size!! - 1) {
                    // Calling toString on a null code yields the text "null", so a station without
                    // a code still takes one item in the strip.
                    mDirectionList.add(mSelectedOutboundItem?.outbound?.get(i)?.fromStation?.code.toString())
                }else {
                    mDirectionList.add(mSelectedOutboundItem?.outbound?.get(i)?.fromStation?.code.toString())
                    mDirectionList.add(mSelectedOutboundItem?.outbound?.get(i)?.toStation?.code.toString())
                }
            }
        }

        // Inbound flights add only their destination codes, so the route reads as one chain when
        // each flight leaves from the previous arrival. After the outbound A, B, C, flights C→B
        // and B→A give A, B, C, B, A.
        if (mSelectedInboundItem?.flightList?.isNotEmpty() == true) {
            // get flight list size in inbound data
            val count = mSelectedInboundItem?.flightList?.size
            for (i in 0 until count!!) {
                // add items
                mDirectionList.add(mSelectedInboundItem?.flightList?.get(i)?.toStation?.code.toString())
            }
        }

        // The whole list is handed over in one call after both legs are added.
        mDirectionAdapter.setData(mDirectionList)
    }

    /**
     * Only the exit button is wired here, and its click goes to onClick.
     */
    private fun initListener() {
        btnExit.setOnClickListener(this)
    }

    private fun initData() {
        mOfferData = arguments?.getSerializable("offerData") as OfferData

        if (mOfferData?.outboundPenaltySegment1?.run {
                this != null } != null) {
            mOfferData?.outboundPenaltySegment1?.penalty?.fromStation = mOfferData?.outboundPenaltySegment1?.fromStation
            mOfferData?.outboundPenaltySegment1?.penalty?.toStation = mOfferData?.outboundPenaltySegment1?.toStation

            mOfferData?.outboundPenaltySegment1?.returnBack?.fromStation = mOfferData?.outboundPenaltySegment1?.fromStation
            mOfferData?.outboundPenaltySegment1?.returnBack?.toStation = mOfferData?.outboundPenaltySegment1?.toStation

            mOfferData?.outboundPenaltySegment1?.noshow?.fromStation = mOfferData?.outboundPenaltySegment1?.fromStation
            mOfferData?.outboundPenaltySegment1?.noshow?.toStation = mOfferData?.outboundPenaltySegment1?.toStation

            mOfferData?.outboundPenaltySegment1?.penalty?.let { mDepartureList.add(it) }
            mOfferData?.outboundPenaltySegment1?.returnBack?.let { mReturnList.add(it) }
            mOfferData?.outboundPenaltySegment1?.noshow?.let { mNoShowList.add(it) }
        }

        if (mOfferData?.outboundPenaltySegment2?.run {
                this != null } != null) {
            mOfferData?.outboundPenaltySegment2?.penalty?.fromStation = mOfferData?.outboundPenaltySegment2?.fromStation
            mOfferData?.outboundPenaltySegment2?.penalty?.toStation = mOfferData?.outboundPenaltySegment2?.toStation

            mOfferData?.outboundPenaltySegment2?.returnBack?.fromStation = mOfferData?.outboundPenaltySegment2?.fromStation
            mOfferData?.outboundPenaltySegment2?.returnBack?.toStation = mOfferData?.outboundPenaltySegment2?.toStation

            mOfferData?.outboundPenaltySegment2?.noshow?.fromStation = mOfferData?.outboundPenaltySegment2?.fromStation
            mOfferData?.outboundPenaltySegment2?.noshow?.toStation = mOfferData?.outboundPenaltySegment2?.toStation

            mOfferData?.outboundPenaltySegment2?.penalty?.let { mDepartureList.add(it) }
            mOfferData?.outboundPenaltySegment2?.returnBack?.let { mReturnList.add(it) }
            mOfferData?.outboundPenaltySegment2?.noshow?.let { mNoShowList.add(it) }
        }

        if (mOfferData?.inboundPenaltySegment1?.run {
                this != null } != null) {
            mOfferData?.inboundPenaltySegment1?.penalty?.fromStation = mOfferData?.inboundPenaltySegment1?.fromStation
            mOfferData?.inboundPenaltySegment1?.penalty?.toStation = mOfferData?.inboundPenaltySegment1?.toStation

            mOfferData?.inboundPenaltySegment1?.returnBack?.fromStation = mOfferData?.inboundPenaltySegment1?.fromStation
            mOfferData?.inboundPenaltySegment1?.returnBack?.toStation = mOfferData?.inboundPenaltySegment1?.toStation

            mOfferData?.inboundPenaltySegment1?.noshow?.fromStation = mOfferData?.inboundPenaltySegment1?.fromStation
            mOfferData?.inboundPenaltySegment1?.noshow?.toStation = mOfferData?.inboundPenaltySegment1?.toStation

            mOfferData?.inboundPenaltySegment1?.penalty?.let { mDepartureList.add(it) }
            mOfferData?.inboundPenaltySegment1?.returnBack?.let { mReturnList.add(it) }
            mOfferData?.inboundPenaltySegment1?.noshow?.let { mNoShowList.add(it) }
        }

        if (mOfferData?.inboundPenaltySegment2?.run {
                this != null } != null) {
            mOfferData?.inboundPenaltySegment2?.penalty?.fromStation = mOfferData?.inboundPenaltySegment2?.fromStation
            mOfferData?.inboundPenaltySegment2?.penalty?.toStation = mOfferData?.inboundPenaltySegment2?.toStation

            mOfferData?.inboundPenaltySegment2?.returnBack?.fromStation = mOfferData?.inboundPenaltySegment2?.fromStation
            mOfferData?.inboundPenaltySegment2?.returnBack?.toStation = mOfferData?.inboundPenaltySegment2?.toStation

            mOfferData?.inboundPenaltySegment2?.noshow?.fromStation = mOfferData?.inboundPenaltySegment2?.fromStation
            mOfferData?.inboundPenaltySegment2?.noshow?.toStation = mOfferData?.inboundPenaltySegment2?.toStation

            mOfferData?.inboundPenaltySegment2?.penalty?.let { mDepartureList.add(it) }
            mOfferData?.inboundPenaltySegment2?.returnBack?.let { mReturnList.add(it) }
            mOfferData?.inboundPenaltySegment2?.noshow?.let { mNoShowList.add(it) }
        }

        mRenewalAdapter.setData(mDepartureList)
        mDelayAdapter.setData(mNoShowList)
        mReturnAdapter.setData(mReturnList)
    }

    /**
     * The BaseFragment error hook is overridden with an empty body, so errors delivered here leave
     * the screen unchanged.
     */
    override fun onErrorHandlerListener(error: Throwable) {

    }


}
