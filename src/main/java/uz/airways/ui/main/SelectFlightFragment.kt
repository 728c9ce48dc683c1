/*
 * Shows the results of a flight search and lets the user pick departure time, return option and
 * tariff. onViewCreated reads the search parameters from the arguments, builds the adapters and
 * asks the presenter for flights; the presenter answers through findFlight, or through
 * onErrorHandlerListener on failure. findFlight caches the response as JSON in App.settings,
 * groups it into outbound departure-time items that each hold return options, and preselects the
 * first cheap pair across the time, flight and tariff lists. When a time is tapped, the selectTime
 * handlers parse the cached JSON again to get fresh groups. A tariff tap hands the chosen outbound
 * group, return option and offer to the passenger form.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.FlightFragmentTransferData
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.findTicket.FlightData
import uz.airways.data.dto.findTicket.FlightInboundItemData
import uz.airways.data.dto.findTicket.FlightOutBoundItemData
import uz.airways.data.dto.findTicket.GetFlightsResponse
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.findTicket.JourneyIdList
import uz.airways.data.dto.findTicket.JourneySetData
import uz.airways.data.dto.findTicket.OfferData
import uz.airways.data.dto.findTicket.OutboundData
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.enums.DateLoadType
import uz.airways.enums.PlaceClass
import uz.airways.mvp.findTicket.SelectFlightPresenter
import uz.airways.mvp.findTicket.SelectFlightView
import uz.airways.ui.adapters.LeaveFlightsAdapter
import uz.airways.ui.adapters.LeaveTimesAdapter
import uz.airways.ui.adapters.ReturnFlightsAdapter
import uz.airways.ui.adapters.ReturnTimesAdapter
import uz.airways.ui.adapters.TariffsAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.TimeHelper

/**
 * The fragment is the listener for all five adapters and both buttons, and initView passes it as
 * this into each adapter, so every interface method here is the callback that adapter reaches.
 */
class SelectFlightFragment : BaseFragment(), SelectFlightView, LeaveTimesAdapter.LeaveTimesAdapterInterface,
    ReturnTimesAdapter.LeaveTimesAdapterInterface, TariffsAdapter.TariffsAdapterInterface, View.OnClickListener,
    LeaveFlightsAdapter.LeaveFlightsAdapterInterface, ReturnFlightsAdapter.ReturnFlightsAdapterInterface {
    @InjectPresenter
    lateinit var mPresenter: SelectFlightPresenter


    // adapters
    private lateinit var mLeaveTimeAdapter: LeaveTimesAdapter
    private lateinit var mReturnTimeAdapter: ReturnTimesAdapter
    private lateinit var mLeaveFlightAdapter: LeaveFlightsAdapter
    private lateinit var mReturnFlightAdapter: ReturnFlightsAdapter
    private lateinit var mTariffsAdapter: TariffsAdapter

    // data
    private var mServerResponse: GetFlightsResponse? = null
    private var mMainFragmentTransferData: MainFragmentTransferData? = null
    /**
     * Localized cabin class text that setTitleData appends to the title line.
     */
    private var mPlaceClass: String = ""
    /**
     * Index of the chosen outbound time group; its partner mSelectedInboundPos is set back to 0
     * whenever the outbound time changes.
     */
    private var mSelectedOutboundPos: Int = 0
    private var mSelectedInboundPos: Int = 0
    /**
     * Groups built by findFlight from the latest response; the inbound selectTime reads tariffs
     * from this list rather than from its rebuilt copy.
     */
    private var mOutboundItemList: ArrayList<FlightOutBoundItemData> = arrayListOf()
    /**
     * findFlight assigns it the same list object as mOutboundItemList, so selection flags set
     * through either name are seen through both.
     */
    private var mOutboundItemListTimer: ArrayList<FlightOutBoundItemData> = arrayListOf()
    /**
     * Return options of the selected outbound group; it stays null until findFlight finds a group
     * whose chosen option has inbound segments.
     */
    private var mInboundItemListTimer: ArrayList<FlightInboundItemData>? = null
    /**
     * Assigned only in selectTariff, just before it is read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSelectedOfferData: OfferData
    /**
     * The selected outbound group and, below, the selected return option are what selectTariff
     * passes to the passenger form.
     */
    private var mSelectedOutboundItem: FlightOutBoundItemData? = null
    private var mSelectedOutboundData: OutboundData? = null
    private var mSelectedInboundItem: FlightInboundItemData? = null
    private var mSelectedInboundData: OutboundData? = null

    /**
     * Presenter callback with search results. With no flights it only reveals the not-found
     * layout; otherwise it groups the flights, preselects the first cheap outbound and return
     * pair, and fills the time, flight and tariff adapters.
     */
    override fun findFlight(places: GetFlightsResponse) {
        if (places.journeySet?.flights.isNullOrEmpty()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutFlightNotFound).visibility = View.VISIBLE
        } else {
            // Both selectTime handlers parse this cached JSON again, so it must be stored before
            // any time can be tapped.
            App.settings.flightResponse = Gson().toJson(places)
            mOutboundItemList = getFlightListFormatted2(checkNotNull(places.journeySet))
            // Example: if group 0 has no cheap option and the third return option of group 1 is
            // cheap, pos is (1, 2), so that group and that option start selected.
            val pos = getCheapPositions(mOutboundItemList)
            mSelectedOutboundPos = pos.first
            mSelectedInboundPos = pos.second
            mOutboundItemList[pos.first].isSelected = true
            mOutboundItemListTimer = mOutboundItemList
            mSelectedOutboundItem = mOutboundItemListTimer[mSelectedOutboundPos]
            mLeaveTimeAdapter.setData(mOutboundItemListTimer, pos.first)

            // The return block is hidden when the chosen group has no return options or the chosen
            // option has no inbound segments, which is how one-way results appear.
            if (mOutboundItemList[mSelectedOutboundPos].inboundList.isNullOrEmpty()) {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutReturnFLightData).visibility = View.GONE
            } else {
                mSelectedInboundItem = mOutboundItemList[mSelectedOutboundPos].inboundList?.get(mSelectedInboundPos)
                if (mSelectedInboundItem?.flightList.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayoutCompat>(R.id.layoutReturnFLightData).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayoutCompat>(R.id.layoutReturnFLightData).visibility =
                        View.VISIBLE
                    mOutboundItemList[mSelectedOutboundPos].inboundList?.get(mSelectedInboundPos)?.isSelected = true

                    mInboundItemListTimer = mOutboundItemList[mSelectedOutboundPos].inboundList
                    if (mInboundItemListTimer != null) {
                        mReturnTimeAdapter.setData(mInboundItemListTimer!!, pos.second)
                    }
                    if (mSelectedInboundItem != null) {
                        mReturnFlightAdapter.setData(mSelectedInboundItem!!)
                    }
                }
            }

            // Leave flights and tariffs are filled only when the group has outbound segments.
            // Tariffs come from the selected return option, which getInboundData also builds for
            // one-way flights.
            if (!mSelectedOutboundItem?.outbound.isNullOrEmpty()) {
                mLeaveFlightAdapter.setData(checkNotNull(mSelectedOutboundItem))
                if (mSelectedInboundItem != null) {
                    val offers = mSelectedInboundItem!!.offers
                    if (offers != null) {
                        mTariffsAdapter.setData(offers)
                    }
                }
            }
        }
    }

    override fun getLeaveTrips(trips: ArrayList<TripsAvailabilityData>) {
    }

    override fun getReturnTrips(trips: ArrayList<TripsAvailabilityData>) {

    }

    override fun getOtherLeaveDates(
        trips: ArrayList<TripsAvailabilityData>,
        dateLoadType: DateLoadType
    ) {
    }

    override fun getOtherReturnDates(
        trips: ArrayList<TripsAvailabilityData>,
        dateLoadType: DateLoadType
    ) {
    }

    /**
     * Opens transfer details as a dialog. The outbound variant puts the flag true with the
     * outbound key; the return variant below puts it false under a different key.
     */
    override fun onTransferClickListener(data: FlightOutBoundItemData) {
        val bottomDialogFragment = FlightTransferInfoFragment()
        val bundle = Bundle()
        bundle.putSerializable("flightOutboundData", data)
        bundle.putBoolean("isFlightOutboundData", true)
        bottomDialogFragment.arguments = bundle
        bottomDialogFragment.show(parentFragmentManager, "FlightTransferInfoFragment")
    }

    override fun onReturnTransferClickListener(data: FlightInboundItemData?) {
        val bottomDialogFragment = FlightTransferInfoFragment()
        val bundle = Bundle()
        bundle.putSerializable("flightInboundData", data)
        bundle.putBoolean("isFlightOutboundData", false)
        bottomDialogFragment.arguments = bundle
        bottomDialogFragment.show(parentFragmentManager, "FlightTransferInfoFragment")
    }

    /**
     * Called when another departure time is tapped. It moves the selection flag, resets the return
     * choice to the first option, and takes the new group from a fresh grouping of the cached
     * JSON.
     */
    override fun selectTime(
        list: ArrayList<FlightOutBoundItemData>,
        selectedPos: Int,
        lastPosition: Int
    ) {
        // selected another outbound time
        // refresh return dates
        list[lastPosition].isSelected = false
        list[selectedPos].isSelected = true
        mLeaveTimeAdapter.updateData(list[lastPosition], lastPosition)
        mSelectedOutboundPos = selectedPos
        mSelectedInboundPos = 0
        // Parsing and regrouping creates new item objects, so flags set in memory on earlier items
        // are absent from the rebuilt ones.
        val lastFlightListFormatted = Gson().fromJson(App.settings.flightResponse, GetFlightsResponse::class.java)
            .journeySet?.let { getFlightListFormatted2(it) }
        mSelectedOutboundItem = lastFlightListFormatted?.get(selectedPos)
        mLeaveFlightAdapter.setData(checkNotNull(mSelectedOutboundItem))

        // The first return option becomes the chosen one, matching the reset of
        // mSelectedInboundPos to 0, and its offers drive the tariff list.
        mSelectedOutboundItem?.inboundList?.get(0)?.isSelected = true
        val offers = mSelectedOutboundItem?.inboundList?.get(0)?.offers
        if (offers != null) {
            mTariffsAdapter.setData(offers)
        }
        // The return adapters are refreshed only when the first option has inbound segments; for
        // one-way groups they keep their previous content.
        if (!mSelectedOutboundItem?.inboundList.isNullOrEmpty()) {
            if (mSelectedOutboundItem?.inboundList?.get(0)?.flightList != null) {
                mSelectedOutboundItem?.inboundList?.get(0)?.let { mReturnFlightAdapter.setData(it) }
                mSelectedOutboundItem?.inboundList?.let { mReturnTimeAdapter.setData(it, 0) }
            }
        }
    }

    /**
     * Called when another return time is tapped inside the current outbound group. It rebuilds the
     * group from the cached JSON, takes the option at selectedPos and marks its first inbound
     * segment selected before showing it.
     */
    override fun selectTime(
        needUpdate: Boolean,
        lastData: FlightInboundItemData,
        selectedData: FlightInboundItemData,
        selectedPos: Int,
        lastPosition: Int
    ) {
        lastData.isSelected = false
        selectedData.isSelected = true
        mSelectedInboundPos = selectedPos

        val lastFlightListFormatted = Gson().fromJson(App.settings.flightResponse, GetFlightsResponse::class.java)
            .journeySet?.let { getFlightListFormatted2(it) }
        mSelectedOutboundItem = lastFlightListFormatted?.get(mSelectedOutboundPos)
        mSelectedInboundItem = mSelectedOutboundItem?.inboundList?.get(mSelectedInboundPos)
        mSelectedInboundItem?.flightList?.get(0)?.isSelected = true
        // Only the previously selected position is pushed to the time adapter here.
        mReturnTimeAdapter.updateData(lastData, lastPosition)

        // The offers are read from the list built in findFlight at the same two indices used for
        // the rebuilt item, so both come from the same cached response.
        val offers = mOutboundItemList[mSelectedOutboundPos].inboundList?.get(mSelectedInboundPos)?.offers
        if (offers != null) {
            mTariffsAdapter.setData(offers)
        }
        if (mSelectedInboundItem != null) {
            mReturnFlightAdapter.setData(mSelectedInboundItem!!)
        }
    }

    /**
     * Stores the tapped offer and opens the passenger form. The flight entry is null when no
     * outbound group is selected; otherwise it carries the outbound group, the return option
     * (possibly null) and the offer.
     */
    override fun selectTariff(selectedData: OfferData, selectPos: Int) {
        mSelectedOfferData = selectedData
        val bottomDialogFragment = PassengersDataFragment()
        val bundle = Bundle()
        bundle.putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
        bundle.putSerializable(
            "flightFragmentTransferData",
            mSelectedOutboundItem?.let {
                FlightFragmentTransferData(
                    it,
                    mSelectedInboundItem,
                    mSelectedOfferData
                )
            }
        )
        bottomDialogFragment.arguments = bundle
        addFragment(bottomDialogFragment, R.id.frameContainerMain, true)
    }

    /**
     * Tariff details open in the full-screen container, not in the main container used for the
     * passenger form.
     */
    override fun detailClickListener(selectedData: OfferData) {
        val bottomDialogFragment = FlightTariffInfoFragment()
        val bundle = Bundle()
        bundle.putSerializable("offerData", selectedData)
        bottomDialogFragment.arguments = bundle
        addFragment(bottomDialogFragment, R.id.frameContainerAllScreen, true)
    }

    override fun priceDetailClickListener(selectedData: OfferData) {

    }

    /**
     * The exit icon and the choose-other-date button both pop this fragment off the parent back
     * stack.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            uz.uzairways.R.id.ivExit -> {
                parentFragmentManager.popBackStack()
            }
            uz.uzairways.R.id.btnSelectOtherData -> {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Any presenter error shows the same not-found layout used for an empty result.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutFlightNotFound).visibility = View.VISIBLE
    }

    /**
     * The white status bar is applied again on every resume rather than once at creation.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_flight, container, false)
    }

    /**
     * Order matters: the arguments are read before the presenter is asked for flights, and the
     * lateinit adapters exist before findFlight can use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init data
        initData()
        // init view
        initView()
        // init listener
        initListener()
        // load flights
        mMainFragmentTransferData?.let { mPresenter.getFlights(it) }
        // set title data
        mMainFragmentTransferData?.let { setTitleData(it) }
    }

    /**
     * The title reads "day month, passengers, class" for one-way trips and "day month - day month,
     * passengers, class" for round trips. Any cabin setting other than the economy value is shown
     * as business.
     */
    private fun setTitleData(data: MainFragmentTransferData) {
        mPlaceClass = if (App.settings.placeClass == PlaceClass.ECONOM.toString()) getString(R.string.econom) else getString(
            R.string.businnesess
        )

        // A missing or empty second date means one-way, shown with the arrow icon; otherwise the
        // repeat icon marks a round trip. The check reads the field, which holds the same object
        // onViewCreated passes in as data.
        if (mMainFragmentTransferData?.secondDate.isNullOrEmpty()) {
            requireView().findViewById<AppCompatImageView>(R.id.ivIconFlight).setImageResource(R.drawable.ic_arrow_right)
            requireView().findViewById<AppCompatTextView>(R.id.tvFlightData).text =
                "${data.firstDate?.let {
                    TimeHelper.getDayNumber(
                        it
                    )
                }} ${data.firstDate?.let {
                    TimeHelper.getMonthName(
                        it
                    )
                }}, ${mPresenter.getPassengerCountText(this.requireContext())}, $mPlaceClass"
        } else {

            requireView().findViewById<AppCompatImageView>(R.id.ivIconFlight).setImageResource(R.drawable.ic_repeat)

            requireView().findViewById<AppCompatTextView>(R.id.tvFlightData).text =
                "${data.firstDate?.let { TimeHelper.getDayNumber(it) }} ${data.firstDate?.let {
                    TimeHelper.getMonthName(
                        it
                    )
                }} - ${data.secondDate?.let { TimeHelper.getDayNumber(it) }} ${data.secondDate?.let {
                    TimeHelper.getMonthName(
                        it
                    )
                }}, ${mPresenter.getPassengerCountText(this.requireContext())}, $mPlaceClass"
        }
        // Departure and arrival labels use only the part of each place name before the first
        // comma.
        requireView().findViewById<AppCompatTextView>(R.id.tvLeavePlaceName).text =
            data.firstPlaceData?.let { getPlaceName(it) }
        requireView().findViewById<AppCompatTextView>(R.id.tvArrivedPlaceName).text = data.secondPlaceData?.let {
            getPlaceName(
                it
            )
        }
    }

    /**
     * Keeps the text before the first comma of the name in the app language, so "Tashkent,
     * Uzbekistan" gives "Tashkent". Other languages use the default name, and an empty result also
     * falls back to it. The name must contain a comma: indexOf returns -1 otherwise and substring
     * throws.
     */
    private fun getPlaceName(data: GetPlacesResponse): String {
        val mName: String = when (App.settings.language) {
            "ru" -> data.name_ru?.substring(0, data.name_ru!!.indexOf(','))
            "uz" -> data.name_uz?.substring(0, data.name_uz!!.indexOf(','))
            "en" -> data.name_en?.substring(0, data.name_en!!.indexOf(','))
            else -> data.name?.substring(0, data.name!!.indexOf(','))
        }.toString()
        if (mName.isEmpty()) {
            return data.name?.substring(0, data.name!!.indexOf(',')).toString()
        }
        return mName
    }

    /**
     * The argument must be present: a missing bundle or key gives null, which fails the cast to
     * the non-null type.
     */
    private fun initData() {
        // init data
        mMainFragmentTransferData =
            arguments?.getSerializable("mainFragmentTransferData") as MainFragmentTransferData

    }

    /**
     * Time lists scroll horizontally, while flights and tariffs are vertical lists. The adapters
     * are lateinit, so this must run before results reach findFlight or selectTime.
     */
    private fun initView() {
        mLeaveTimeAdapter = LeaveTimesAdapter(requireContext(), this)
        mReturnTimeAdapter = ReturnTimesAdapter(requireContext(), this)
        mLeaveFlightAdapter = LeaveFlightsAdapter(requireContext(), this)
        mReturnFlightAdapter = ReturnFlightsAdapter(requireContext(), this)
        mTariffsAdapter = TariffsAdapter(requireContext(), this, mInfoViewVisible = false)
        requireView().findViewById<RecyclerView>(R.id.rvTariff).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvTimeForLeave).layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL, false
            )
        requireView().findViewById<RecyclerView>(R.id.rvTimeForReturn).layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL, false
            )
        requireView().findViewById<RecyclerView>(R.id.rvLeaveFlights).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvReturnFlights).layoutManager =
            LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.rvTariff).adapter = mTariffsAdapter
        requireView().findViewById<RecyclerView>(R.id.rvTimeForLeave).adapter = mLeaveTimeAdapter
        requireView().findViewById<RecyclerView>(R.id.rvTimeForReturn).adapter = mReturnTimeAdapter
        requireView().findViewById<RecyclerView>(R.id.rvLeaveFlights).adapter = mLeaveFlightAdapter
        requireView().findViewById<RecyclerView>(R.id.rvReturnFlights).adapter = mReturnFlightAdapter
    }

    private fun initListener() {
        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnSelectOtherData).setOnClickListener(this)
    }

    // groups flights by the journey ids mapped to each outbound departure time filter
    private fun getFlightListFormatted2(journeySetData: JourneySetData): ArrayList<FlightOutBoundItemData> {
        // First pass: for each outbound departure-time filter, it gathers the ids of journeys
        // whose filterId contains that filter's id, one JourneyIdList per filter. Nothing is
        // gathered when the journey mapping is empty.
        val tripeList: ArrayList<JourneyIdList> = arrayListOf()
        if (!journeySetData.datesForFilter?.outboundDepTimes.isNullOrEmpty()) {
            journeySetData.datesForFilter?.outboundDepTimes?.forEach { dtData ->
                val journeyIdLis: ArrayList<String> = arrayListOf()
                if (!journeySetData.journeyIdsMappedByDepDates.isNullOrEmpty()) {
                    journeySetData.journeyIdsMappedByDepDates?.forEach { data ->
                        if (data.filterId?.contains(dtData.filterId.toString()) == true) {
                            journeyIdLis.add(data.journeyId.toString())
                        }
                    }
                    tripeList.add(JourneyIdList(journeyIdLis))
                }
            }
        }

        var counter =0
        var counter2 =0
        val flightOutBoundList: ArrayList<FlightOutBoundItemData> = arrayListOf()
        // Second pass: each gathered id is checked against every flight whose uuid contains it.
        // Each match becomes a return option, and counter grows by one for each match that has
        // inbound segments.
        for (journeyIdList in tripeList)
        {
            val returnItemList: ArrayList<FlightInboundItemData> = arrayListOf()
            returnItemList.clear()
            journeyIdList.journeyIdList.forEach {jIdData->
                if (!journeySetData.flights.isNullOrEmpty()) {
                    if (journeySetData.flights?.size!! > 0) {
                        for (i in journeySetData.flights?.indices!!) {
                            if (journeySetData.flights!![i].uuid?.contains(jIdData) == true) {

                                val returnTicket = getInboundData(journeySetData.flights!![i], i)
                                returnItemList.add(returnTicket)

                                if (!returnTicket.flightList.isNullOrEmpty()) {
                                    counter++
                                }
                            }
                        }
                    }
                }
            }
            // The group's departure time, outbound segments, cheap flag and journey type come from
            // flights[counter2], not from the matched flights.
            flightOutBoundList.add(
                FlightOutBoundItemData(
                time = journeySetData.flights?.get(counter2)?.outbound?.get(0)?.deptime ?: "",
                inboundList = returnItemList,
                outbound = journeySetData.flights?.get(counter2)?.outbound,
                isCheap = journeySetData.flights?.get(counter2)?.cheapestOne ?: false,
                outboundJourneyType = journeySetData.flights?.get(counter2)?.outboundJourneyType,
                cheapPos = counter2
            )
            )
            // After each group, counter grows by one more and counter2 takes its value as the
            // flight index for the next group. Example: with one-way flights no match adds to
            // counter, so group k reads flights[k].
            counter++
            counter2=counter
            // Once counter2 reaches the number of flights, the loop stops and any remaining groups
            // get no item.
            if (!journeySetData.flights.isNullOrEmpty() && counter2>=journeySetData.flights?.size!!){
                break
            }
        }

        return flightOutBoundList
    }

    /**
     * Groups consecutive flights that share the first outbound departure time into one outbound
     * item whose return options are those flights. Example: times [08:00, 08:00, 14:00] give two
     * items, the first with options from indices 0 and 1 and cheapPos 0, the second with index 2
     * and cheapPos 2.
     */
    private fun getFlightListFormatted(flights: ArrayList<FlightData>): ArrayList<FlightOutBoundItemData> {
        val resultFlightList: ArrayList<FlightOutBoundItemData> = arrayListOf()
        var i = 0
        while (i < flights.size) {
            val returnItemList: ArrayList<FlightInboundItemData> = arrayListOf()
            val timeFull = flights[i].outbound?.get(0)?.deptime ?: ""
            var lastKun = i + 1
            returnItemList.add(getInboundData(flights[i], i))

            // return flight
            while (lastKun < flights.size) {
                val tFull = flights[lastKun].outbound?.get(0)?.deptime ?: ""
                if (timeFull == tFull) {
                    returnItemList.add(getInboundData(flights[lastKun], lastKun))
                    lastKun++
                } else {
                    break
                }
            }

            resultFlightList.add(
                FlightOutBoundItemData(
                    time = flights[i].outbound?.get(0)?.deptime ?: "",
                    inboundList = returnItemList,
                    outbound = flights[i].outbound,
                    isCheap = flights[i].cheapestOne ?: false,
                    outboundJourneyType = flights[i].outboundJourneyType,
                    cheapPos = i
                )
            )
            // Jumping to lastKun skips the flights already taken into this group, so each flight
            // lands in exactly one item.
            i = lastKun
        }
        return resultFlightList
    }

    /**
     * time comes from the first inbound segment when there is one, otherwise from the first
     * outbound segment. cheapPos keeps the flight index only when cheapestOne is true; otherwise it
     * is 0.
     */
    private fun getInboundData(data: FlightData, pos: Int): FlightInboundItemData {
        // All four branches copy offers and inboundJourneyType unchanged. isCheap mirrors
        // cheapestOne, and flightList is null rather than empty when there are no inbound
        // segments.
        if (data?.cheapestOne == true) {
            return if (data?.inbound.isNullOrEmpty()) {
                FlightInboundItemData(
                    time = data?.outbound?.get(0)?.deptime ?: "",
                    flightList = null,
                    isCheap = true,
                    offers = data?.offers,
                    inboundJourneyType = data.inboundJourneyType,
                    cheapPos = pos
                )
            } else {
                FlightInboundItemData(
                    time = data?.inbound?.get(0)?.deptime ?: "",
                    flightList = data.inbound,
                    isCheap = true,
                    offers = data.offers,
                    inboundJourneyType = data.inboundJourneyType,
                    cheapPos = pos
                )
            }
        } else {
            return if (data?.inbound.isNullOrEmpty()) {
                FlightInboundItemData(
                    time = data?.outbound?.get(0)?.deptime ?: "",
                    flightList = null,
                    isCheap = false,
                    offers = data?.offers,
                    inboundJourneyType = data.inboundJourneyType,
                    cheapPos = 0
                )
            } else {
                FlightInboundItemData(
                    time = data?.inbound?.get(0)?.deptime ?: "",
                    flightList = data.inbound,
                    isCheap = false,
                    offers = data.offers,
                    inboundJourneyType = data.inboundJourneyType,
                    cheapPos = 0
                )
            }
        }
    }

    /**
     * Returns the last cheap index, because later matches overwrite pos: flags [false, true, true]
     * give 2, and a list with no cheap item gives 0.
     */
    private fun getCheapPos(list: ArrayList<FlightOutBoundItemData>): Int {
        var pos = 0
        for (i in list.indices) {
            if (list[i].isCheap) {
                pos = i
            }
        }
        return pos
    }

    /**
     * Returns the first cheap return option in scan order, going through outbound groups in turn:
     * if the earliest cheap option is the first return of group 1, the result is (1, 0). The
     * result is (0, 0) when nothing is cheap. A null inboundList fails checkNotNull with
     * IllegalStateException; getFlightListFormatted2 builds every group with a non-null list.
     */
    private fun getCheapPositions(list: ArrayList<FlightOutBoundItemData>): Pair<Int, Int> {
        for (i in list.indices) {
            for (j in 0 until checkNotNull(list[i].inboundList?.size)) {
                if (list[i].inboundList?.get(j)?.isCheap == true) {
                    return Pair(i, j)
                }
            }
        }
        return Pair(0, 0)
    }

    /**
     * Uses the same last-match rule as getCheapPos, applied to return options.
     */
    private fun getCheapPosInbound(list: ArrayList<FlightInboundItemData>): Int {
        var pos = 0
        for (i in list.indices) {
            if (list[i].isCheap) {
                pos = i
            }
        }
        return pos
    }
}
