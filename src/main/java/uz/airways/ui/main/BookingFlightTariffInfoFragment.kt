/*
 * Shows a booked offer's penalty rules in three scrolling lists, with a button that closes the
 * screen. When the view is created, three PenaltyListAdapter instances are built and attached to
 * their RecyclerViews. Then the BookingOfferData passed in the arguments is read, and each present
 * segment's penalty, returnBack and noshow entries get that segment's stations and are sorted into
 * one list per kind. The adapters must exist before those lists are handed to them, so initData
 * runs last inside initView.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.airways.data.dto.findTicket.BookingOfferData
import uz.airways.data.dto.findTicket.PenaltyData
import uz.airways.ui.adapters.PenaltyListAdapter
import uz.airways.ui.common.BaseFragment
import uz.uzairways.R

/**
 * The fragment is its own click listener, so every registered view is routed through onClick and
 * told apart by id.
 */
class BookingFlightTariffInfoFragment  : BaseFragment(), View.OnClickListener {

    /**
     * These are lateinit and assigned only in initView, so touching them before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mRenewalAdapter: PenaltyListAdapter
    private lateinit var mReturnAdapter:PenaltyListAdapter
    private lateinit var mDelayAdapter:PenaltyListAdapter

    private var mOfferData: BookingOfferData? = null

    /**
     * The lists are created once with the fragment and only ever appended to here. Each initData
     * call therefore adds to whatever they already hold.
     */
    private var mDepartureList:ArrayList<PenaltyData> = ArrayList()
    private var mReturnList:ArrayList<PenaltyData> = ArrayList()
    private var mNoShowList:ArrayList<PenaltyData> = ArrayList()

    /**
     * Errors delivered to this override are dropped, and nothing is shown to the user.
     */
    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onClick(view: View?) {
        // A null view gives a null id that matches no branch, so such a click does nothing.
        when (view?.id) {
            R.id.btnExit -> {
                // Popping the back stack removes this fragment and returns to the previous entry.
                parentFragmentManager.popBackStack()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs in onResume rather than at creation, it is repeated every time the
        // fragment comes back to the foreground.
        setStatusBarColor(uz.airways.R.color.black_pearl60, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(uz.airways.R.layout.fragment_flight_tariff_info,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView also loads the data, so the lists are filled before the exit button gets its
        // listener.
        initView()
        initListener()
    }

    private fun initView() {
        mRenewalAdapter = PenaltyListAdapter(requireContext())
        mReturnAdapter = PenaltyListAdapter(requireContext())
        mDelayAdapter = PenaltyListAdapter(requireContext())

        // Each RecyclerView is looked up twice, once for its layout manager and again for its
        // adapter. Both lookups return the same view.
        requireView().findViewById<RecyclerView>(uz.airways.R.id.rvRenewal).run {
            layoutManager = LinearLayoutManager(requireContext())
        }
        requireView().findViewById<RecyclerView>(uz.airways.R.id.rvCancelTicket).run {
            layoutManager = LinearLayoutManager(requireContext())
        }
        requireView().findViewById<RecyclerView>(uz.airways.R.id.rvDelayTicket).run {
            layoutManager = LinearLayoutManager(requireContext())
        }

        // The mapping is fixed here: rvRenewal uses mRenewalAdapter, rvCancelTicket uses
        // mReturnAdapter and rvDelayTicket uses mDelayAdapter.
        requireView().findViewById<RecyclerView>(uz.airways.R.id.rvRenewal).run {
            adapter = mRenewalAdapter
        }
        requireView().findViewById<RecyclerView>(uz.airways.R.id.rvCancelTicket).run {
            adapter = mReturnAdapter
        }
        requireView().findViewById<RecyclerView>(uz.airways.R.id.rvDelayTicket).run {
            adapter = mDelayAdapter
        }
        // This must come after the adapter assignments, because initData calls setData on all
        // three lateinit adapters.
        initData()
    }

    private fun initListener() {
        // Only btnExit is registered, and it matches the single branch in onClick.
        requireView().findViewById<AppCompatTextView>(uz.airways.R.id.btnExit).setOnClickListener(this)
    }


    // Each penalty entry is given its segment's stations before it is listed.
    private fun initData() {
        // The "offerData" argument must be present and of this type. A missing argument gives
        // null, and the non-null cast then throws.
        mOfferData = arguments?.getSerializable("offerData") as BookingOfferData
        // A null segment skips its whole block. Inside a block, ?.let skips any null entry kind,
        // so the three lists can differ in length. For example, outbound 1 with penalty and noshow
        // but no returnBack, plus inbound 1 with all three, gives 2 departure, 1 return and 2
        // no-show entries.
        if (mOfferData?.outboundPenaltySegment1 != null) {
            mOfferData?.outboundPenaltySegment1?.penalty?.fromStation =
                mOfferData?.outboundPenaltySegment1?.fromStation
            mOfferData?.outboundPenaltySegment1?.penalty?.toStation =
                mOfferData?.outboundPenaltySegment1?.toStation

            mOfferData?.outboundPenaltySegment1?.returnBack?.fromStation =
                mOfferData?.outboundPenaltySegment1?.fromStation
            mOfferData?.outboundPenaltySegment1?.returnBack?.toStation =
                mOfferData?.outboundPenaltySegment1?.toStation

            mOfferData?.outboundPenaltySegment1?.noshow?.fromStation =
                mOfferData?.outboundPenaltySegment1?.fromStation
            mOfferData?.outboundPenaltySegment1?.noshow?.toStation =
                mOfferData?.outboundPenaltySegment1?.toStation

            // The entries are changed in place and then added by reference, so the listed objects
            // carry the stations set just above.
            mOfferData?.outboundPenaltySegment1?.penalty?.let { mDepartureList.add(it) }
            mOfferData?.outboundPenaltySegment1?.returnBack?.let { mReturnList.add(it) }
            mOfferData?.outboundPenaltySegment1?.noshow?.let { mNoShowList.add(it) }
        }

        // Blocks run in a fixed order: outbound 1, outbound 2, inbound 1, inbound 2. That order
        // becomes each list's display order.
        if (mOfferData?.outboundPenaltySegment2 != null) {
            mOfferData?.outboundPenaltySegment2?.penalty?.fromStation =
                mOfferData?.outboundPenaltySegment2?.fromStation
            mOfferData?.outboundPenaltySegment2?.penalty?.toStation =
                mOfferData?.outboundPenaltySegment2?.toStation

            mOfferData?.outboundPenaltySegment2?.returnBack?.fromStation =
                mOfferData?.outboundPenaltySegment2?.fromStation
            mOfferData?.outboundPenaltySegment2?.returnBack?.toStation =
                mOfferData?.outboundPenaltySegment2?.toStation

            mOfferData?.outboundPenaltySegment2?.noshow?.fromStation =
                mOfferData?.outboundPenaltySegment2?.fromStation
            mOfferData?.outboundPenaltySegment2?.noshow?.toStation =
                mOfferData?.outboundPenaltySegment2?.toStation

            mOfferData?.outboundPenaltySegment2?.penalty?.let { mDepartureList.add(it) }
            mOfferData?.outboundPenaltySegment2?.returnBack?.let { mReturnList.add(it) }
            mOfferData?.outboundPenaltySegment2?.noshow?.let { mNoShowList.add(it) }
        }

        // Inbound segments go into the same three lists as outbound ones, after them.
        if (mOfferData?.inboundPenaltySegment1 != null) {
            mOfferData?.inboundPenaltySegment1?.penalty?.fromStation =
                mOfferData?.inboundPenaltySegment1?.fromStation
            mOfferData?.inboundPenaltySegment1?.penalty?.toStation =
                mOfferData?.inboundPenaltySegment1?.toStation

            mOfferData?.inboundPenaltySegment1?.returnBack?.fromStation =
                mOfferData?.inboundPenaltySegment1?.fromStation
            mOfferData?.inboundPenaltySegment1?.returnBack?.toStation =
                mOfferData?.inboundPenaltySegment1?.toStation

            mOfferData?.inboundPenaltySegment1?.noshow?.fromStation =
                mOfferData?.inboundPenaltySegment1?.fromStation
            mOfferData?.inboundPenaltySegment1?.noshow?.toStation =
                mOfferData?.inboundPenaltySegment1?.toStation

            mOfferData?.inboundPenaltySegment1?.penalty?.let { mDepartureList.add(it) }
            mOfferData?.inboundPenaltySegment1?.returnBack?.let { mReturnList.add(it) }
            mOfferData?.inboundPenaltySegment1?.noshow?.let { mNoShowList.add(it) }
        }

        if (mOfferData?.inboundPenaltySegment2 != null) {
            mOfferData?.inboundPenaltySegment2?.penalty?.fromStation =
                mOfferData?.inboundPenaltySegment2?.fromStation
            mOfferData?.inboundPenaltySegment2?.penalty?.toStation =
                mOfferData?.inboundPenaltySegment2?.toStation

            mOfferData?.inboundPenaltySegment2?.returnBack?.fromStation =
                mOfferData?.inboundPenaltySegment2?.fromStation
            mOfferData?.inboundPenaltySegment2?.returnBack?.toStation =
                mOfferData?.inboundPenaltySegment2?.toStation

            mOfferData?.inboundPenaltySegment2?.noshow?.fromStation =
                mOfferData?.inboundPenaltySegment2?.fromStation
            mOfferData?.inboundPenaltySegment2?.noshow?.toStation =
                mOfferData?.inboundPenaltySegment2?.toStation

            mOfferData?.inboundPenaltySegment2?.penalty?.let { mDepartureList.add(it) }
            mOfferData?.inboundPenaltySegment2?.returnBack?.let { mReturnList.add(it) }
            mOfferData?.inboundPenaltySegment2?.noshow?.let { mNoShowList.add(it) }
        }

        // The renewal list shows the penalty entries, the delay list shows noshow entries and the
        // cancel list shows returnBack entries.
        mRenewalAdapter.setData(mDepartureList)
        mDelayAdapter.setData(mNoShowList)
        mReturnAdapter.setData(mReturnList)

    }
}
