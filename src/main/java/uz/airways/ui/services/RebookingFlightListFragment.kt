/*
 * Shows flights available for rebooking: a horizontal date strip, a strip of outbound departure
 * times, the outbound segments and a tariff list filtered by an economy or business tab. On view
 * creation it reads the uuid and depDate arguments, builds the adapters and tabs, asks the
 * presenter for flights and fills the date strip starting with the current month. The presenter
 * answers through getRebookingFlights, which groups flights by outbound departure-time filter,
 * preselects the first group that holds a cheap inbound option and pushes that selection into the
 * adapters. The tab listener and that callback share mOfferList and mPlaceClassStatus, so
 * whichever runs last decides which tariffs are shown.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.findTicket.FlightData
import uz.airways.data.dto.findTicket.FlightInboundItemData
import uz.airways.data.dto.findTicket.FlightOutBoundItemData
import uz.airways.data.dto.findTicket.JourneyIdList
import uz.airways.data.dto.findTicket.JourneySetData
import uz.airways.data.dto.findTicket.OfferData
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.enums.PlaceClass
import uz.airways.mvp.service.RebookingFlightListPresenter
import uz.airways.mvp.service.RebookingFlightListView
import uz.airways.ui.adapters.LeaveFlightsAdapter
import uz.airways.ui.adapters.LeaveTimesAdapter
import uz.airways.ui.adapters.RebookingFlightsDateAdapter
import uz.airways.ui.adapters.TariffsAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.TimeHelper

/**
 * Serves as the Moxy view for the presenter and as the callback for all four adapters, each of
 * which is built with this fragment as its listener.
 */
class RebookingFlightListFragment : BaseFragment(), RebookingFlightListView,
    RebookingFlightsDateAdapter.OtherDatesAdapterInterface,
    LeaveTimesAdapter.LeaveTimesAdapterInterface,
    LeaveFlightsAdapter.LeaveFlightsAdapterInterface,
    TariffsAdapter.TariffsAdapterInterface {
    /**
     * Assigned by RebookingFlightListFragment$$PresentersBinder, which creates a
     * RebookingFlightListPresenter and casts it into this field.
     */
    @InjectPresenter
    lateinit var mPresenter: RebookingFlightListPresenter

    /**
     * The rebooking id and departure date from the fragment arguments, passed unchanged to the
     * presenter.
     */
    private var mUuid: String = ""
    private var mDepDate: String = ""

    private lateinit var mLeaveTimeAdapter: LeaveTimesAdapter
    private lateinit var mLeaveFlightAdapter: LeaveFlightsAdapter
    private lateinit var mTariffsAdapter: TariffsAdapter
    private lateinit var mFlightDatesAdapter: RebookingFlightsDateAdapter
    /**
     * Month offset from the current month (0) of the last month added to the date strip; a short
     * first month and each next-button press raise it by one.
     */
    private var mMonthOrder: Int = 0
    private var mDayOrder: Int = 0
    /**
     * Every generated date entry so far, without the trailing presenter item that only the adapter
     * list receives.
     */
    private var mListDates: ArrayList<TripsAvailabilityData?>? = null
    /**
     * Offers of the selected inbound option; it stays null until flights arrive, and the class
     * tabs filter it again on each switch.
     */
    private var mOfferList: ArrayList<OfferData>? = null
    /**
     * Index of the selected group in mOutboundItemList; mSelectedInboundPos indexes that group's
     * inboundList.
     */
    private var mSelectedOutboundPos: Int = 0
    private var mSelectedInboundPos: Int = 0
    private var mOutboundItemList = ArrayList<FlightOutBoundItemData>()
    /**
     * After a response this refers to the same list object as mOutboundItemList, because
     * assignment copies the reference, not the items.
     */
    private var mOutboundItemListTimer = ArrayList<FlightOutBoundItemData>()
    private var mSelectedOutboundItem: FlightOutBoundItemData? = null
    private var mSelectedInboundItem: FlightInboundItemData? = null
    private var mPlaceClass: String = PlaceClass.ECONOM.toString()
    /**
     * Read by getRebookingFlights to choose the "economy" or "bussines" filter, so a tab picked
     * before the response still applies.
     */
    private var mPlaceClassStatus: String = PlaceClass.ECONOM.toString()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment


        return inflater.inflate(R.layout.fragment_rebooking_flight_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both arguments must be present; a missing one makes !! throw a NullPointerException
        // here.
        mUuid = arguments?.getString("uuid")!!
        mDepDate = arguments?.getString("depDate")!!
        // Order matters: initView creates the lateinit adapters used by the date code below and by
        // the presenter callback, and initTab needs the inflated view.
        initView()
        initTab()
        mPresenter.getRebookingFlightList(mUuid, mDepDate)

        mListDates = ArrayList()

        // Example: in a 30-day month viewed on the 25th this gives 6 dates, fewer than 7, so the
        // whole next month is appended and mMonthOrder becomes 1.
        val listLoop = initDates(mMonthOrder)
        mListDates?.addAll(listLoop)
        if (mListDates!=null && mListDates?.isNotEmpty()==true){
            if (mListDates!!.size<7){
                val list = initDates(++mMonthOrder)
                mListDates?.addAll(list)
                // listLoop receives the same entries, so the adapter list and mListDates hold the
                // same dates.
                listLoop.addAll(list)
            }
        }
        // The presenter's extra item is appended only to the adapter's list, after all dates,
        // never to mListDates.
        listLoop.add(mPresenter.getLastItem())
        mFlightDatesAdapter.setData(listLoop, 0)


    }

    private fun initView() {
        mLeaveTimeAdapter = LeaveTimesAdapter(requireContext(), this)
        mLeaveFlightAdapter = LeaveFlightsAdapter(requireContext(), this)
        mTariffsAdapter = TariffsAdapter(requireContext(), this, false)
        mFlightDatesAdapter = RebookingFlightsDateAdapter(requireContext(), this)
        // The date strip and the departure-time strip scroll horizontally; the flight segment list
        // below them is vertical.
        requireView().findViewById<RecyclerView>(R.id.rvFlightDate).apply {
            layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = mFlightDatesAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvLeaveFlights).apply {
            layoutManager =
                LinearLayoutManager(
                    requireContext()
                )
            adapter = mLeaveFlightAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvTimeForLeave).apply {
            layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = mLeaveTimeAdapter
        }
    }

    /**
     * Returns n + 1 entries, days 0..n. The current month (0) starts today, so its offset is
     * today's day: 30 days and today the 25th give 6 entries. A later month starts on its 1st and
     * gives every day.
     */
    private fun initDates( month:Int): ArrayList<TripsAvailabilityData> {
        val mDayCount = TimeHelper.getDayCountInMonth( month)
        val mCurrentDay = if (month == 0) TimeHelper.getDayOrderInMonth() else 1
        Log.d("TTT", "mDayCount -- $mDayCount")
        Log.d("TTT", "mCurrentDay -- $mCurrentDay")
        val n = mDayCount - mCurrentDay
        val listLoop: ArrayList<TripsAvailabilityData> = ArrayList()
        // Only the first component of the month's date pair is used, as the base for offsets in
        // months after the current one.
        val firstDate = TimeHelper.getMonthLastDate(month).first
        for (i in 0..n) {
            // The current month derives each date from the offset i through getDayByOrder; later
            // months derive it from firstDate and i through getDayOrderDate.
            val date: String = if (month == 0) TimeHelper.getDayByOrder( i, month)
                else TimeHelper.getDayOrderDate(firstDate, i)
            Log.d("TTT", "date -- $date")
            // Each day is marked available with price 0.0 and an empty currency; nothing in this
            // method reads real availability.
            val object1 = TripsAvailabilityData(
                date = date,
                is_available = true,
                lowest_price = 0.0,
                currency = ""
            )
            listLoop.add(object1)
        }
        return listLoop
    }

    override fun selectOtherDate(
        list: ArrayList<TripsAvailabilityData>,
        selectedPos: Int,
        lastPosition: Int
    ) {
    }

    override fun selectOtherDateFirstBtn(date: String?) {
    }

    /**
     * Appends the following month to both mListDates and the adapter; mMonthOrder grows by one on
     * each press, with no upper limit in this code.
     */
    override fun selectOtherDateNextBtn(date: String?) {
        val newList = initDates( ++mMonthOrder)
        mListDates?.addAll(newList)
        mFlightDatesAdapter.addData(newList)


    }

    override fun detailClickListener(selectedData: OfferData) {
    }

    override fun selectTariff(selectedData: OfferData, selectPos: Int) {
    }

    override fun priceDetailClickListener(selectedData: OfferData) {
    }

    override fun selectTime(
        list: ArrayList<FlightOutBoundItemData>,
        selectedPos: Int,
        lastPosition: Int
    ) {
    }

    override fun onTransferClickListener(data: FlightOutBoundItemData) {
    }

    /**
     * Runs when the presenter delivers flights; an empty grouping returns early and leaves every
     * adapter and selection as it was.
     */
    override fun getRebookingFlights(response: JourneySetData) {
        mOutboundItemList = getFlightListFormatted2(response)
        if (mOutboundItemList.isEmpty()) return
        // Example: groups A (no cheap option) and B (cheap option at index 1) give (1, 1); with no
        // cheap option anywhere the result is (0, 0).
        val pairPositions = getCheapPositions(mOutboundItemList)
        mSelectedOutboundPos = pairPositions.first
        mSelectedInboundPos = pairPositions.second
        // At least one outbound group exists here; an empty list returned above.
        mOutboundItemList[pairPositions.first].isSelected = true
        mOutboundItemListTimer = mOutboundItemList
        mSelectedOutboundItem = mOutboundItemListTimer[mSelectedOutboundPos]
        mLeaveTimeAdapter.setData(mOutboundItemListTimer, pairPositions.first)
        // The return block is hidden when the selected group has no inbound options, or when the
        // selected option has no segments, which is how getInboundData marks a one-way flight.
        if (mOutboundItemList[mSelectedOutboundPos].inboundList == null || mOutboundItemList[mSelectedOutboundPos].inboundList!!.isEmpty()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutReturnFLightData).visibility = View.GONE
        } else {
            mSelectedInboundItem = mOutboundItemList[mSelectedOutboundPos].inboundList?.get(mSelectedInboundPos)
            Log.d("TTT", "mSelectedReturnOtherDate mOutboundItemList[mSelectedOutboundPos].inboundList ${mOutboundItemList[mSelectedOutboundPos].inboundList}")
            Log.d("TTT", "mSelectedReturnOtherDate mOutboundItemList[mSelectedOutboundPos].inboundList ${mOutboundItemList[mSelectedOutboundPos].inboundList?.size}")
            if (mSelectedInboundItem?.flightList != null && mSelectedInboundItem?.flightList!!.isNotEmpty()) {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutReturnFLightData).visibility = View.VISIBLE
                mOutboundItemList[mSelectedOutboundPos].inboundList?.get(mSelectedInboundPos)?.isSelected = true
            } else {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutReturnFLightData).visibility = View.GONE

            }
        }
        // Tariffs are refreshed only when outbound segments exist and a selected inbound option
        // with offers is set; otherwise the tariff adapter keeps its previous list.
        if (mSelectedOutboundItem != null && mSelectedOutboundItem?.outbound != null && mSelectedOutboundItem?.outbound!!.isNotEmpty()) {
            mLeaveFlightAdapter.setData(mSelectedOutboundItem!!)
            if (mSelectedInboundItem != null && mSelectedInboundItem?.offers != null) {
               mOfferList = mSelectedInboundItem?.offers
            // The tab state picks the filter string handed to the presenter's getOfferClassSorted.
            if (mPlaceClassStatus == PlaceClass.ECONOM.toString()){
               val listFilter =   mPresenter.getOfferClassSorted(
                    mOfferList!!,
                    "economy"
                )
                mTariffsAdapter.setData(listFilter)

            } else  {
               val listFilter =  mPresenter.getOfferClassSorted(
                    mOfferList!!,
                    "bussines"
                )
             mTariffsAdapter.setData(listFilter)
            }
            }
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

 /**
  * Tab 0 is economy and tab 1 is business; the listener treats any position other than 0 as
  * business.
  */
 private fun initTab() {
        requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus)
            .addTab(requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus).newTab().setText(R.string.economic_class))
        requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus)
            .addTab(requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus).newTab().setText(R.string.businesses_class))
        requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus)
            .addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab?.position == 0) {
                        mPlaceClass = PlaceClass.ECONOM.toString()
                        mPlaceClassStatus = PlaceClass.ECONOM.toString()
                        // Before the first response mOfferList is null, so a tab switch only
                        // records the class and leaves the tariff adapter unchanged.
                        val listFilter = mOfferList?.let {
                            mPresenter.getOfferClassSorted(
                                it,
                                "economy"
                            )
                        }
                        if (listFilter!=null){
                            mTariffsAdapter.setData(listFilter)
                        }

                    } else {
                        mPlaceClass = PlaceClass.BUSINESS.toString()
                        mPlaceClassStatus = PlaceClass.BUSINESS.toString()
                        val listFilter = mOfferList?.let {
                            mPresenter.getOfferClassSorted(
                                it,
                                "bussines"
                            )
                        }
                        if (listFilter!=null){
                            mTariffsAdapter.setData(listFilter)
                        }
                    }


                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
    }

    /**
     * Returns (group index, option index) of the first inbound option flagged isCheap, scanning
     * groups and then options in order, or (0, 0) if none is flagged. Each group's inboundList
     * must be non-null, because its size is read with !!.
     */
    private fun getCheapPositions(list: ArrayList<FlightOutBoundItemData>): Pair<Int, Int> {
        var position = 0
        var position2 = 0
        var isFounded = false
        if (list.size > 0) {
            for (i in list.indices) {
                val jmax = list[i].inboundList?.size!!
                if (jmax > 0) {
                    for (j in 0 until jmax) {
                        if (list[i].inboundList?.get(j) != null && list[i].inboundList?.get(j)?.isCheap == true) {
                            position = i
                            position2 = j
                            isFounded = true
                            break
                        }
                    }
                }
                if (isFounded) {
                    break
                }

            }
        }

        return Pair(position, position2)
    }

    /**
     * Builds one outbound group per departure-time filter; a group's inbound options are the
     * flights whose uuid contains one of its journey ids, and its outbound fields come from the
     * flight at flightPosition, the count of flights matched by earlier groups.
     */
    private fun getFlightListFormatted2(journeySet: JourneySetData): ArrayList<FlightOutBoundItemData> {
        // Group journey ids by the departure-time filter they belong to
        val journeyIdsList: ArrayList<JourneyIdList> = ArrayList<JourneyIdList>()
        if (!(journeySet.datesForFilter?.outboundDepTimes.isNullOrEmpty())) {
            for (departureTime in journeySet.datesForFilter?.outboundDepTimes!!) {
                val journeyIds: ArrayList<String> = ArrayList<String>()
                // A filter gets a group only when the id mapping is non-empty; otherwise
                // journeyIdsList stays empty and the method returns an empty list.
                if (!(journeySet.journeyIdsMappedByDepDates.isNullOrEmpty())) {
                    for (ids in journeySet.journeyIdsMappedByDepDates!!) {
                        // A mapping belongs to this filter when its filterId text contains the
                        // filter's id as a string.
                        if (ids?.filterId?.contains(departureTime.filterId.toString()) == true) {
                            journeyIds.add(ids.journeyId.toString())
                        }
                    }
                    journeyIdsList.add(JourneyIdList(journeyIds))
                }
            }
        }

        val allData: ArrayList<FlightOutBoundItemData> = ArrayList<FlightOutBoundItemData>()
        var flightPosition = 0
        // Running total of matched flights over all groups; it marks where the next group's
        // outbound data is read.
        var countReturnPosition = 0

        for (i in journeyIdsList.indices) {
            val returnList: ArrayList<FlightInboundItemData> = ArrayList<FlightInboundItemData>()
            returnList.clear()

            // Each group's journeyIdList must be non-null, since !! throws otherwise.
            for (j in journeyIdsList[i].journeyIdList!!.indices) {
                if (!(journeySet.flights.isNullOrEmpty())) {
                    for (k in journeySet.flights!!.indices) {
                        if (journeySet.flights!![k].uuid?.contains(journeyIdsList[i].journeyIdList!![j]) == true) {
                            // k is the flight's index in journeySet.flights; getInboundData keeps
                            // it as cheapPos only for the cheapest flight.
                            returnList.add(getInboundData(journeySet.flights!![k], k))
                            countReturnPosition++
                        }
                    }
                }
            }
            allData.add(
                FlightOutBoundItemData(
                    journeySet.flights?.get(flightPosition)?.outbound?.get(0)?.deptime ?: "",
                    false,
                    journeySet.flights?.get(flightPosition)?.cheapestOne ?: false,
                    journeySet.flights?.get(flightPosition)?.outbound,
                    returnList,
                    journeySet.flights?.get(flightPosition)?.outboundJourneyType,
                    flightPosition
                )

            )
            // Example: with 5 flights and a first group matching 3, the first group reads
            // flights[0] and flightPosition becomes 3; a second group matching 2 brings the count
            // to 5, equal to the size, so the loop stops after adding it.
            if (!journeySet.flights.isNullOrEmpty()) {
                if (countReturnPosition < journeySet.flights?.size!!) {
                    flightPosition = countReturnPosition
                } else {
                    break
                }
            }
        }
        return allData
    }


    /**
     * Without inbound segments (one-way), the outbound departure time is used and flightList stays
     * null. Only the cheapest flight keeps its real index k; all others get position 0.
     */
    private fun getInboundData(data: FlightData, position: Int): FlightInboundItemData {
        // All four branches build the same shape; they differ only in the departure time source,
        // flightList, isCheap and cheapPos.
        return when (data.cheapestOne == true) {
            true -> {
                if (data.inbound?.isNotEmpty() == true) {
                    FlightInboundItemData(
                        data.inbound?.get(0)?.deptime ?: "",
                        flightList = data.inbound,
                        isSelected = false,
                        isCheap = true,
                        offers = data.offers,
                        inboundJourneyType = data.inboundJourneyType,
                        cheapPos = position,
                    )
                } else {
                    FlightInboundItemData(
                        data.outbound?.get(0)?.deptime ?: "",
                        flightList = null,
                        isSelected = false,
                        isCheap = true,
                        offers = data.offers,
                        inboundJourneyType = data.inboundJourneyType,
                        cheapPos = position,
                    )
                }


            }
            else -> {
                if (data.inbound?.isNotEmpty() == true) {
                    FlightInboundItemData(
                        data.inbound?.get(0)?.deptime ?: "",
                        flightList = data.inbound,
                        isSelected = false,
                        isCheap = false,
                        offers = data.offers,
                        inboundJourneyType = data.inboundJourneyType,
                        cheapPos = 0,
                    )
                } else {
                    FlightInboundItemData(
                        data.outbound?.get(0)?.deptime ?: "",
                        flightList = null,
                        isSelected = false,
                        isCheap = false,
                        offers = data.offers,
                        inboundJourneyType = data.inboundJourneyType,
                        cheapPos = 0,
                    )
                }


            }

        }
    }
}
