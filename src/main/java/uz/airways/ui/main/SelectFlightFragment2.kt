/*
 * Shows the results of a flight search and lets the user pick a departure time, a return time, a
 * tariff and nearby dates. onViewCreated reads the search criteria from the arguments, builds the
 * tabs and adapters, and then asks the presenter for flights and for the leave and return date
 * strips. The presenter answers through findFlight and the date callbacks, which fill the
 * adapters. findFlight stores the raw response as JSON, and the two selectTime handlers rebuild
 * their items from that copy. Choosing a date writes it into the shared MainFragmentTransferData
 * and runs the search again, and choosing a tariff opens the passenger form. An empty result or an
 * error opens FlightNotFoundFragment, whose callbacks either repeat the search or leave the
 * screen.
 */
package uz.airways.ui.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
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
import uz.airways.extensions.showToast
import uz.airways.mvp.findTicket.SelectFlightPresenter
import uz.airways.mvp.findTicket.SelectFlightView
import uz.airways.ui.adapters.LeaveFlightsAdapter
import uz.airways.ui.adapters.LeaveTimesAdapter
import uz.airways.ui.adapters.OtherFlightsAdapter
import uz.airways.ui.adapters.OtherLeaveDatesAdapter
import uz.airways.ui.adapters.OtherReturnDatesAdapter
import uz.airways.ui.adapters.OtherReturnFlightsAdapter
import uz.airways.ui.adapters.ReturnFlightsAdapter
import uz.airways.ui.adapters.ReturnTimesAdapter
import uz.airways.ui.adapters.TariffsAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.TimeHelper

/**
 * The fragment implements the callback interface of every adapter it creates and of the two child
 * fragments it opens. initView and the dialog helpers pass `this` to each of them, so taps and
 * child results arrive in the override methods below. The no-argument constructor leaves mListener
 * uninitialized.
 */
class SelectFlightFragment2() :
    BaseFragment(),
    SelectFlightView,
    LeaveTimesAdapter.LeaveTimesAdapterInterface,
    ReturnTimesAdapter.LeaveTimesAdapterInterface,
    TariffsAdapter.TariffsAdapterInterface, View.OnClickListener,
    LeaveFlightsAdapter.LeaveFlightsAdapterInterface,
    ReturnFlightsAdapter.ReturnFlightsAdapterInterface,
    OtherFlightsAdapter.LeaveTimesAdapterInterface,
    OtherReturnFlightsAdapter.LeaveTimesAdapterInterface,
    OtherLeaveDatesAdapter.OtherLeaveDatesAdapterInterface,
    OtherReturnDatesAdapter.OtherReturnDatesAdapterInterface,
    FlightNotFoundFragment.FlightNotFoundInterface,
    PassengersDataFragment.FlightNotFoundInterface {

    /**
     * mListener is set only here. onOntFoundWindowFinish and onClick for ivExit skip the call
     * when it is unset.
     */
    constructor(listener: SelectFragmentInterface) : this() {
        mListener = listener
    }

    /**
     * Moxy injects the presenter. It is used from onViewCreated onward, both for requests and for
     * helpers such as sorting offers and building the passenger-count text.
     */
    @InjectPresenter
    lateinit var mPresenter: SelectFlightPresenter

    private lateinit var mListener: SelectFragmentInterface

    /**
     * The adapters are created only in initView. onViewCreated calls initView before it starts any
     * presenter request, so they exist by the time findFlight or the date callbacks use them.
     */
    private lateinit var mLeaveTimeAdapter: LeaveTimesAdapter
    private lateinit var mReturnTimeAdapter: ReturnTimesAdapter
    private lateinit var mLeaveFlightAdapter: LeaveFlightsAdapter
    private lateinit var mReturnFlightAdapter: ReturnFlightsAdapter
    private lateinit var mTariffsAdapter: TariffsAdapter
    private lateinit var mOtherNotFoundLeaveFlightsAdapter: OtherFlightsAdapter
    private lateinit var mOtherNotFoundReturnFlightsAdapter: OtherReturnFlightsAdapter
    private lateinit var mOtherLeaveDateAdapter: OtherLeaveDatesAdapter
    private lateinit var mOtherReturnDateAdapter: OtherReturnDatesAdapter

    /**
     * The current outbound choice. It is set in findFlight and in the outbound selectTime, and it
     * is passed on in selectTariff and detailClickListener.
     */
    private var mSelectedOutboundItem: FlightOutBoundItemData? = null
    /**
     * The current return choice within the selected outbound item. It stays null when the outbound
     * item has no inbound entries.
     */
    private var mSelectedInboundItem: FlightInboundItemData? = null
    private var mSelectedOutboundData: OutboundData? = null
    private var mSelectedInboundData: OutboundData? = null
    /**
     * Assigned only in selectTariff, just before it is packed into FlightFragmentTransferData.
     */
    private lateinit var mSelectedOfferData: OfferData

    /**
     * The inbound list of the outbound item that findFlight selected. It is assigned only there
     * and handed to the return-times adapter.
     */
    private var mInboundItemListTimer: ArrayList<FlightInboundItemData>? = null
    /**
     * Offers of the current return choice. initTab keeps it so that switching between economy and
     * business can sort the same offers again without a new request.
     */
    private var mOfferList: ArrayList<OfferData>? = null
    /**
     * Stays at -1 until the first return date strip arrives. After that it is the index,
     * placeholders included, that getInitialPosition returned for secondDate.
     */
    private var mReturnSelectedDatePosition = -1
    /**
     * Stays at -1 until the first leave date strip arrives. After that it is the index,
     * placeholders included, that getInitialPosition returned for firstDate.
     */
    private var mLeaveSelectedDatePosition = -1

    private var mSelectedOutboundPos = 0
    private var mSelectedInboundPos = 0
    /**
     * Today's date from TimeHelper. Both "previous days" buttons use it as the lower bound, and it
     * is passed to getOtherDateList when more leave dates are loaded.
     */
    private var mCurrentDateLeave: String = TimeHelper.getCurrentDateFormat()
    /**
     * Starts as today's date but is replaced by the selected leave date in getOtherLeaveDates and
     * selectOtherLeaveDate. It is then passed to getOtherDateList when more return dates are
     * loaded.
     */
    private var mCurrentDateReturn: String = TimeHelper.getCurrentDateFormat()
    /**
     * Set by the two "other flights" lists. getFlightOther runs a search only when both are true,
     * and it resets both afterwards.
     */
    private var mFirstOtherDateSelected = false
    private var mSecondOtherDateSelected = false
    private var mLeaveOtherDateSelected = false
    private var mReturnOtherDateSelected = false
    /**
     * Holds either the PlaceClass string or, after setTitleData, the localized class label shown
     * in the title.
     */
    private var mPlaceClass: String = PlaceClass.ECONOM.toString()
    /**
     * Decides whether offers are sorted with the "economy" or the "bussines" key. Only the class
     * tabs change it.
     */
    private var mPlaceClassStatus: String = PlaceClass.ECONOM.toString()

    /**
     * The grouped result of the last findFlight. The return selectTime reads its offers from this
     * list by position.
     */
    private var mOutboundItemList: ArrayList<FlightOutBoundItemData> = arrayListOf()

    /**
     * After findFlight this field and mOutboundItemList refer to the same list object, so an
     * isSelected change on one shows on the other.
     */
    private var mOutboundItemListTimer: ArrayList<FlightOutBoundItemData> = arrayListOf()
    /**
     * Mirrors the leave date strip adapter, including the placeholder items the presenter adds at
     * both ends. Clearing it makes the next getOtherLeaveDates take the first-load branch.
     */
    private var mOtherLeaveDateList: ArrayList<TripsAvailabilityData> = arrayListOf()
    /**
     * Mirrors the return date strip adapter in the same way. Clearing it forces a fresh first
     * load.
     */
    private var mOtherReturnDateList: ArrayList<TripsAvailabilityData> = arrayListOf()
    /**
     * An empty string means no leave date has been picked. getFlightOtherDate then keeps firstDate
     * unchanged, and selectOtherLeaveDate skips the check against the return date while the return
     * value is empty.
     */
    private var mSelectedLeaveOtherDate: String = ""
    private var mSelectedReturnOtherDate: String = ""

    /**
     * Dates tapped in the lists of other available flights. getFlightOther copies them into the
     * search criteria once both sides have been picked.
     */
    private var mOtherNotFoundLeaveSelectedDate: String = ""
    private var mOtherNotFoundReturnSelectedDate: String = ""
    /**
     * The search criteria. The date handlers change them in place, and the same object is then
     * passed to the presenter and to the child fragments.
     */
    private var mMainFragmentTransferData: MainFragmentTransferData? = null
    private var mServerResponse: GetFlightsResponse? = null


    /**
     * Presenter callback with a search result. A missing or empty flight list opens the not-found
     * screen and hides the class tabs. Otherwise the flights are grouped by outbound time, the
     * first cheap return is preselected, and the time, flight and tariff adapters are filled. For
     * example, if grouping gives three outbound items and the first cheap return is item 1, entry
     * 2, then time 1 and return 2 are highlighted.
     */
    override fun findFlight(places: GetFlightsResponse) {
        if (places.journeySet?.flights.isNullOrEmpty()) {
            flightNotFound()
            requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus).visibility = View.GONE
        } else {
            mServerResponse = places
            requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus).visibility =
                View.VISIBLE
            mMainFragmentTransferData?.let { setTitleData(it) }
            // Both selectTime overloads rebuild the grouped list from this JSON, so it has to be
            // written before any time can be tapped.
            App.settings.flightResponse = Gson().toJson(places)
            // journeySet cannot be null here, because a null journeySet makes the check at the top
            // of the method true.
            mOutboundItemList = getFlightListFormatted2(places.journeySet!!)
            // Grouping can still give nothing, for example when datesForFilter has no outbound
            // times or no journey ids are mapped.
            if (mOutboundItemList.isEmpty()) {
                flightNotFound()
                requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus).visibility = View.GONE
                return
            }
            // The result is (outbound index, inbound index) of the first cheap return. If no
            // return is marked cheap it is (0, 0).
            val selectedPos = getCheapPositions(mOutboundItemList)
            mSelectedOutboundPos = selectedPos.first
            mSelectedInboundPos = selectedPos.second
            mOutboundItemList[selectedPos.first].isSelected = true
            mOutboundItemListTimer = mOutboundItemList
            mSelectedOutboundItem = mOutboundItemListTimer[mSelectedOutboundPos]
            mLeaveTimeAdapter.setData(mOutboundItemListTimer, selectedPos.first)
            // getInboundData creates one entry per matched flight even for one-way data, but with
            // a null flightList. So for one-way data it is usually the check on flightList below
            // that hides the return panel.
            if (mOutboundItemList[mSelectedOutboundPos].inboundList.isNullOrEmpty()) {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutReturnFLightData).visibility = View.GONE
            } else {
                // The cheap position comes from this same outbound item, so the index lies within
                // its inbound list.
                mSelectedInboundItem = mOutboundItemList[mSelectedOutboundPos].inboundList?.get(mSelectedInboundPos)
                Log.d("TTT","mSelectedReturnOtherDate mOutboundItemList[mSelectedOutboundPos].inboundList "+mOutboundItemList[mSelectedOutboundPos].inboundList)
                Log.d("TTT","mSelectedReturnOtherDate mOutboundItemList[mSelectedOutboundPos].inboundList "+mOutboundItemList[mSelectedOutboundPos].inboundList?.size)

                if (mSelectedInboundItem?.flightList.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayoutCompat>(R.id.layoutReturnFLightData).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayoutCompat>(R.id.layoutReturnFLightData).visibility = View.VISIBLE
                    mOutboundItemList[mSelectedOutboundPos].inboundList?.get(mSelectedInboundPos)?.isSelected = true
                    mInboundItemListTimer = mOutboundItemList[mSelectedOutboundPos].inboundList
                    mInboundItemListTimer?.let {
                        mReturnTimeAdapter.setData(it, selectedPos.second)
                    }
                    mSelectedInboundItem?.let {
                        mReturnFlightAdapter.setData(it)
                    }
                }
            }
            // Tariffs are replaced only when the outbound item has segments and the chosen return
            // carries offers. Otherwise the tariff list keeps its earlier content.
            if (!mSelectedOutboundItem?.outbound.isNullOrEmpty()) {
                mLeaveFlightAdapter.setData(mSelectedOutboundItem!!)
                if (mSelectedInboundItem?.offers != null) {
                    mOfferList = mSelectedInboundItem?.offers!!
                    // The selected class tab decides which key the presenter uses to sort the
                    // offers.
                    if (mPlaceClassStatus == PlaceClass.ECONOM.toString()) {
                        mTariffsAdapter.setData(
                            mPresenter.getOfferClassSorted(
                                mSelectedInboundItem?.offers!!,
                                "economy"
                            )
                        )
                    } else {
                        mTariffsAdapter.setData(
                            mPresenter.getOfferClassSorted(
                                mSelectedInboundItem?.offers!!,
                                "bussines"
                            )
                        )
                    }

                }
            }
        }
    }

    /**
     * Fills the list of other leave flights shown when a search found nothing.
     */
    override fun getLeaveTrips(trips: ArrayList<TripsAvailabilityData>) {
        mOtherNotFoundLeaveFlightsAdapter.setData(trips)
    }

    /**
     * Fills the list of other return flights shown when a search found nothing.
     */
    override fun getReturnTrips(trips: ArrayList<TripsAvailabilityData>) {
        mOtherNotFoundReturnFlightsAdapter.setData(trips)
    }

    /**
     * On first load the trips are wrapped between the presenter's leading and trailing placeholder
     * items, the entry for firstDate is selected, and the strip scrolls to it. On later loads,
     * IS_FOR_NEXT appends the new days plus a new trailing placeholder, because the old one was
     * removed by the next button. IS_FOR_PREVIOUS prepends a new leading placeholder and the new
     * days, then finds the selected position again.
     */
    override fun getOtherLeaveDates(
        trips: ArrayList<TripsAvailabilityData>,
        dateLoadType: DateLoadType
    ) {
        if (mOtherLeaveDateList.isEmpty()) {
            val list = arrayListOf<TripsAvailabilityData>()
            list.add(mPresenter.getFirstBeforeItem())
            list.addAll(trips)
            list.add(mPresenter.getLastItem())
            mOtherLeaveDateList.addAll(list)
            // This position indexes the list that includes the leading placeholder, and it is used
            // right away to read the selected date.
            mLeaveSelectedDatePosition =
                mPresenter.getInitialPosition(list, mMainFragmentTransferData?.firstDate ?: "")
            mSelectedLeaveOtherDate = list[mLeaveSelectedDatePosition].date ?: ""
            // The selected leave date becomes the base date passed to getOtherDateList for later
            // return strip loads.
            mCurrentDateReturn = list[mLeaveSelectedDatePosition].date.toString()
            mOtherLeaveDateAdapter.setData(list, mLeaveSelectedDatePosition)
            requireView().findViewById<RecyclerView>(R.id.rvOtherLeaveDates)
                .scrollToPosition(mLeaveSelectedDatePosition)
        } else {
            if (dateLoadType == DateLoadType.IS_FOR_NEXT) {
                // getOtherDateList gets the current strip, the new trips and today's date, and
                // returns the entries to append.
                val list = mPresenter.getOtherDateList(mOtherLeaveDateList, trips, mCurrentDateLeave)
                list.add(mPresenter.getLastItem())
                mOtherLeaveDateList.addAll(list)
                // addData appends to the adapter, so the adapter and mOtherLeaveDateList grow by
                // the same entries.
                mOtherLeaveDateAdapter.addData(list)
            } else {
                val list = mPresenter.getOtherDateList(mOtherLeaveDateList, trips, mCurrentDateLeave)
                val copy = arrayListOf<TripsAvailabilityData>()
                copy.add(mPresenter.getFirstBeforeItem())
                copy.addAll(list)
                copy.addAll(mOtherLeaveDateList)
                // The new list starts with a fresh placeholder and the earlier days, followed by
                // the old strip, whose leading placeholder was removed by the previous-days
                // button.
                mOtherLeaveDateList = copy
                mLeaveSelectedDatePosition =
                    mPresenter.getInitialPosition(copy, mMainFragmentTransferData?.firstDate ?: "")
                // The adapter gets a new list object, separate from mOtherLeaveDateList.
                mOtherLeaveDateAdapter.setData(
                    ArrayList(mOtherLeaveDateList),
                    mLeaveSelectedDatePosition
                )
                // Scrolls to the start so the days just prepended are in view.
                requireView().findViewById<RecyclerView>(R.id.rvOtherLeaveDates)
                    .scrollToPosition(0)
            }
        }
    }

    /**
     * Mirrors getOtherLeaveDates for the return strip. It uses secondDate for the initial position
     * and mCurrentDateReturn as the base date for added days.
     */
    override fun getOtherReturnDates(
        trips: ArrayList<TripsAvailabilityData>,
        dateLoadType: DateLoadType
    ) {
        if (mOtherReturnDateList.isEmpty()) {
            val list = arrayListOf<TripsAvailabilityData>()
            list.add(mPresenter.getFirstBeforeItem())
            list.addAll(trips)
            list.add(mPresenter.getLastItem())
            mOtherReturnDateList.addAll(list)
            mReturnSelectedDatePosition =
                mPresenter.getInitialPosition(list, mMainFragmentTransferData?.secondDate ?: "")
            // The preselected return date takes part in the check selectOtherLeaveDate makes
            // against a newly tapped leave date.
            mSelectedReturnOtherDate = list[mReturnSelectedDatePosition].date ?: ""
            Log.d("TTT","mSelectedReturnOtherDate getOtherReturnDates $mSelectedReturnOtherDate")
            mOtherReturnDateAdapter.setData(ArrayList(list), mReturnSelectedDatePosition)
            requireView().findViewById<RecyclerView>(R.id.rvOtherReturnDates)
                .scrollToPosition(mReturnSelectedDatePosition)
        } else {
            if (dateLoadType == DateLoadType.IS_FOR_NEXT) {
                val list = mPresenter.getOtherDateList(mOtherReturnDateList, trips, mCurrentDateReturn)
                list.add(mPresenter.getLastItem())
                mOtherReturnDateList.addAll(list)
                mOtherReturnDateAdapter.addData(list)
            } else {
                // getOtherDateList gets the current return strip, the new trips and the base
                // return date.
                val list = mPresenter.getOtherDateList(mOtherReturnDateList, trips, mCurrentDateReturn)
                val copy = arrayListOf<TripsAvailabilityData>()
                copy.add(mPresenter.getFirstBeforeItem())
                copy.addAll(list)
                copy.addAll(mOtherReturnDateList)
                // The old strip follows the new placeholder and the new days, keeping the dates in
                // order from earliest to latest.
                mOtherReturnDateList = copy
                mReturnSelectedDatePosition =
                    mPresenter.getInitialPosition(copy, mMainFragmentTransferData?.secondDate ?: "")
                mOtherReturnDateAdapter.setData(
                    ArrayList(mOtherReturnDateList),
                    mReturnSelectedDatePosition
                )
                requireView().findViewById<RecyclerView>(R.id.rvOtherReturnDates)
                    .scrollToPosition(0)
            }
        }
    }


    /**
     * Called by LeaveTimesAdapter when a departure time is tapped. The flags are swapped in the
     * adapter's list and only the old row is refreshed through updateData. The grouped list is
     * then rebuilt from the stored JSON and the item at selectedPos is taken, and the return
     * choice resets to its first entry. For example, tapping position 2 while 0 was selected sets
     * mSelectedOutboundPos to 2 and mSelectedInboundPos to 0.
     */
    override fun selectTime(
        list: ArrayList<FlightOutBoundItemData>,
        selectedPos: Int,
        lastPosition: Int
    ) {
        list[lastPosition].isSelected = false
        list[selectedPos].isSelected = true
        mLeaveTimeAdapter.updateData(list[lastPosition], lastPosition)
        mSelectedOutboundPos = selectedPos
        mSelectedInboundPos = 0
        val response = Gson().fromJson(App.settings.flightResponse, GetFlightsResponse::class.java)
        mSelectedOutboundItem = response.journeySet?.let {
            // The same stored response goes through the same grouping, so selectedPos points at
            // the item that was tapped in the list findFlight built.
            getFlightListFormatted2(it)[selectedPos]
        }
        // An outbound item with an empty inbound list leaves no return option selected.
        mSelectedInboundItem = mSelectedOutboundItem?.inboundList?.getOrNull(mSelectedInboundPos)
        mLeaveFlightAdapter.setData(mSelectedOutboundItem!!)
        // The first return entry of the new outbound item is marked before it reaches the return
        // adapters.
        mSelectedOutboundItem?.inboundList?.getOrNull(0)?.isSelected = true
        mSelectedOutboundItem?.inboundList?.getOrNull(0)?.let { inboundData ->
            if (inboundData.offers != null) {
                mOfferList = inboundData.offers!!
                if (mPlaceClassStatus == PlaceClass.ECONOM.toString()) {
                    mTariffsAdapter.setData(
                        mPresenter.getOfferClassSorted(
                            inboundData.offers!!,
                            "economy"
                        )
                    )
                } else {
                    mTariffsAdapter.setData(
                        mPresenter.getOfferClassSorted(
                            inboundData.offers!!,
                            "bussines"
                        )
                    )
                }

            }
        }
        // The return adapters are refilled only when the first return entry has flight segments.
        // For one-way data they are left as they were.
        if (!mSelectedOutboundItem?.inboundList.isNullOrEmpty()) {
            if (mSelectedOutboundItem!!.inboundList!![0].flightList != null) {
                mSelectedOutboundItem?.inboundList?.get(0)?.let {
                    mReturnFlightAdapter.setData(it)
                }
                mSelectedOutboundItem?.inboundList?.let {
                    mReturnTimeAdapter.setData(it, 0)
                }
            }
        }
    }

    /**
     * Opens the transfer details for an outbound item. The boolean tells the dialog to read the
     * "flightOutboundData" key.
     */
    override fun onTransferClickListener(data: FlightOutBoundItemData) {
        val dialog = FlightTransferInfoFragment()
        val bundle = Bundle()
        bundle.putSerializable("flightOutboundData", data)
        bundle.putBoolean("isFlightOutboundData", true)
        dialog.arguments = bundle
        dialog.show(parentFragmentManager, "FlightTransferInfoFragment")
    }

    /**
     * Opens the transfer details for a return item under "flightInboundData". The boolean is false
     * so the dialog reads that key.
     */
    override fun onReturnTransferClickListener(data: FlightInboundItemData?) {
        val dialog = FlightTransferInfoFragment()
        val bundle = Bundle()
        bundle.putSerializable("flightInboundData", data)
        bundle.putBoolean("isFlightOutboundData", false)
        dialog.arguments = bundle
        dialog.show(parentFragmentManager, "FlightTransferInfoFragment")
    }

    /**
     * Called by ReturnTimesAdapter when a return time is tapped. The outbound item is rebuilt from
     * the stored JSON at the current outbound position, and the return at selectedPos becomes the
     * current choice. Offers are read from mOutboundItemList at the same positions; both lists are
     * grouped from the same response, so the positions match.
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
        val response = Gson().fromJson(App.settings.flightResponse, GetFlightsResponse::class.java)
        mSelectedOutboundItem = response.journeySet?.let {
            // mSelectedOutboundPos is used unchanged here, so the return choice stays within the
            // outbound item picked last.
            getFlightListFormatted2(it)[mSelectedOutboundPos]
        }
        mSelectedInboundItem = mSelectedOutboundItem?.inboundList?.get(mSelectedInboundPos)
        Log.d("TTT","mSelectedReturnOtherDate mSelectedOutboundItem?.inboundList -----------------"+mSelectedOutboundItem?.inboundList)

        // Marks the first segment of the chosen return's flight list as selected before the return
        // flights adapter shows it.
        mSelectedInboundItem?.flightList?.get(0)?.isSelected = true
        // Only the previously selected row is refreshed. The new row's flag was already set on the
        // object the adapter holds.
        mReturnTimeAdapter.updateData(lastData, lastPosition)
        mOutboundItemList[mSelectedOutboundPos].inboundList?.get(mSelectedInboundPos)?.offers?.let { offerList ->
            mOfferList = offerList
            if (mPlaceClassStatus == PlaceClass.ECONOM.toString()) {
                mTariffsAdapter.setData(mPresenter.getOfferClassSorted(offerList, "economy"))
            } else {
                mTariffsAdapter.setData(mPresenter.getOfferClassSorted(offerList, "bussines"))
            }
        }
        mSelectedInboundItem?.let {
            mReturnFlightAdapter.setData(it)
        }
    }

    /**
     * Called when a tariff is chosen. The selected return's flightData is copied into the shared
     * criteria, and both the criteria and the selected trip are passed to PassengersDataFragment,
     * which is added to the main container on the back stack. When no outbound item is selected,
     * the trip argument is null.
     */
    override fun selectTariff(selectedData: OfferData, selectPos: Int) {
        mSelectedOfferData = selectedData
        Log.d("TTT","MAIN_FRAGMENT_TRANSFER_DATA ${mMainFragmentTransferData?.uzAirPlus}")
        val dialog = PassengersDataFragment(this)
        val bundle = Bundle()
        // This writes into the shared object itself, so the chosen flightData stays on
        // mMainFragmentTransferData after the form closes.
        mMainFragmentTransferData?.flightData = mSelectedInboundItem?.flightData
        bundle.putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
        bundle.putSerializable(
            "flightFragmentTransferData",
            if (mSelectedOutboundItem == null) null else FlightFragmentTransferData(
                mSelectedOutboundItem!!,
                mSelectedInboundItem,
                mSelectedOfferData
            )
        )
        dialog.arguments = bundle
        Log.d("TTT","mSelectedInboundItem selectTariff ${mSelectedInboundItem}")
        Log.d("TTT","mSelectedOutboundItemselectTariff  ${mSelectedOutboundItem}")
        Log.d("TTT","mSelectedOfferData selectTariff ${mSelectedOfferData}")
        addFragment(dialog, R.id.frameContainerMain, true)
    }


    /**
     * Opens the tariff details in the full-screen container, together with the current outbound
     * and return choices.
     */
    override fun detailClickListener(selectedData: OfferData) {
        val fragment = FlightTariffInfoFragment()
        val bundle = Bundle()
        bundle.putSerializable("offerData", selectedData)
        bundle.putSerializable("flightOutboundData", mSelectedOutboundItem)
        bundle.putSerializable("flightInboundData", mSelectedInboundItem)
        fragment.arguments = bundle
        addFragment(fragment, R.id.frameContainerAllScreen, true)
    }

    /**
     * Shows the price breakdown of one offer as a dialog.
     */
    override fun priceDetailClickListener(selectedData: OfferData) {
        val dialog = PriceAllFragment(selectedData)
        dialog.show(parentFragmentManager, "TAG")
    }

    /**
     * Called when a date is tapped in the other leave flights list. It records the date, swaps the
     * flags and refreshes the old row. getFlightOther searches only after a return date has also
     * been tapped. For example, a leave tap alone sets mFirstOtherDateSelected and does nothing
     * more, and the following return tap starts the search and resets both flags.
     */
    override fun selectOtherNotFoundLeaveFlight(
        list: ArrayList<TripsAvailabilityData>,
        selectedPos: Int,
        lastPosition: Int
    ) {
        mFirstOtherDateSelected = true
        mOtherNotFoundLeaveSelectedDate = list[selectedPos].date ?: ""
        list[lastPosition].isSelected = false
        list[selectedPos].isSelected = true
        Log.d("TTT", list[lastPosition].isSelected.toString())
        mOtherNotFoundLeaveFlightsAdapter.updateData(list[lastPosition], lastPosition)
        getFlightOther()
    }

    /**
     * The return side of the other-flights pair. It sets mSecondOtherDateSelected and then lets
     * getFlightOther decide whether to search.
     */
    override fun selectOtherNotFoundReturnFlight(
        list: ArrayList<TripsAvailabilityData>,
        selectedPos: Int,
        lastPosition: Int
    ) {
        mSecondOtherDateSelected = true
        mOtherNotFoundReturnSelectedDate = list[selectedPos].date ?: ""
        list[lastPosition].isSelected = false
        list[selectedPos].isSelected = true
        Log.d("TTT", list[lastPosition].isSelected.toString())
        mOtherNotFoundReturnFlightsAdapter.updateData(list[lastPosition], lastPosition)
        getFlightOther()
    }

    /**
     * The trailing placeholder is removed from both the adapter and the mirror list so they stay
     * the same length. getOtherLeaveDates with IS_FOR_NEXT then appends the new days and a new
     * placeholder.
     */
    override fun selectLeaveOtherDateNextBtn(date: String) {
        mOtherLeaveDateAdapter.removeNext()
        mOtherLeaveDateList.removeAt(mOtherLeaveDateList.size - 1)
        mMainFragmentTransferData?.let {
            mPresenter.getOtherLeaveDates(it, date, DateLoadType.IS_FOR_NEXT)
        }
    }

    /**
     * A date on or before today is refused with a message. Otherwise the leading placeholder is
     * removed from the adapter and the mirror list, and earlier days are requested with
     * IS_FOR_PREVIOUS.
     */
    override fun selectLeaveOtherDateFirstBtn(date: String) {
        if (TimeHelper.compareDateIsBefore(date,mCurrentDateLeave) || TimeHelper.compareDates(date,mCurrentDateLeave)){
            val message = getString(R.string.you_can_not_choose_previous_days)
            showToast(message,requireContext())
        }else{
            mOtherLeaveDateAdapter.removeFirst()
            mOtherLeaveDateList.removeAt(0)
            mMainFragmentTransferData?.let {
                mPresenter.getOtherLeaveDates(
                    it,
                    date,
                    DateLoadType.IS_FOR_PREVIOUS
                )
            }
        }

    }


    /**
     * Called when a day in the leave strip is tapped. If a return date is set and
     * TimeHelper.compareDate returns true for the tapped day against it, a message asks the user
     * to change the return date. Otherwise the day becomes the leave date and the base for return
     * days, the flags and adapter are updated, and the search runs again.
     */
    override fun selectOtherLeaveDate(
        list: ArrayList<TripsAvailabilityData>,
        selectedPos: Int,
        lastPosition: Int
    ) {
        Log.d("TTT","mSelectedReturnOtherDate selectOtherLeaveDate $mSelectedReturnOtherDate")
        if (mSelectedReturnOtherDate.isNotEmpty() && TimeHelper.compareDate(
                list[selectedPos].date ?: "",
                mSelectedReturnOtherDate
            )
        ) {
            val message = getString(R.string.please_change_return_flight_date)
            showToast(message, requireContext())
        } else {
            mLeaveOtherDateSelected = true
            mCurrentDateReturn = list[selectedPos].date ?: ""
            mSelectedLeaveOtherDate = list[selectedPos].date ?: ""
            list[lastPosition].isSelected = false
            list[selectedPos].isSelected = true
            mOtherLeaveDateAdapter.updatePosition(lastPosition,selectedPos)
            mOtherLeaveDateAdapter.setData(list,selectedPos)
            getFlightOtherDate()
        }
    }

    /**
     * Same as the leave next button, for the return strip and its mirror list.
     */
    override fun selectReturnOtherDateNextBtn(date: String) {
        mOtherReturnDateAdapter.removeNext()
        mOtherReturnDateList.removeAt(mOtherReturnDateList.size - 1)
        mMainFragmentTransferData?.let {
            mPresenter.getOtherReturnDates(it, date, DateLoadType.IS_FOR_NEXT)
        }
    }

    /**
     * Refuses days on or before mCurrentDateLeave, the same bound the leave strip uses. Otherwise
     * it drops the leading placeholder and requests earlier return days.
     */
    override fun selectReturnOtherDateFirstBtn(date: String) {
        if (TimeHelper.compareDateIsBefore(date,mCurrentDateLeave) || TimeHelper.compareDates(date,mCurrentDateLeave)){
            val message = getString(R.string.you_can_not_choose_previous_days)
            showToast(message,requireContext())
        }else{
            mOtherReturnDateAdapter.removeFirst()
            mOtherReturnDateList.removeAt(0)
            mMainFragmentTransferData?.let {
                mPresenter.getOtherReturnDates(
                    it,
                    date,
                    DateLoadType.IS_FOR_PREVIOUS
                )
            }
        }

    }

    /**
     * A tapped return day before the selected leave date is refused with a message. Any other day
     * becomes the return date, the strip is updated, and the search runs again with the new dates.
     */
    override fun selectOtherReturnDate(
        list: ArrayList<TripsAvailabilityData>,
        selectedPos: Int,
        lastPosition: Int
    ) {
        if (TimeHelper.compareDateIsBefore(
                list[selectedPos].date ?: "",
                mSelectedLeaveOtherDate
            )
        ) {
            val message = getString(R.string.please_change_leave_flight_date)
            showToast(message, requireContext())
        } else {
            mReturnOtherDateSelected = true
            mSelectedReturnOtherDate = list[selectedPos].date ?: ""
            Log.d("TTT","mSelectedReturnOtherDate selectOtherReturnDate $mSelectedReturnOtherDate")
            list[lastPosition].isSelected = false
            list[selectedPos].isSelected = true
            Log.d("TTT", list[lastPosition].isSelected.toString())
            mOtherReturnDateAdapter.updatePosition(lastPosition,selectedPos)
            mOtherReturnDateAdapter.setData(list,selectedPos)
            getFlightOtherDate()
        }
    }

    /**
     * Called when the not-found screen closes. The listener is told only if the listener
     * constructor set it, and then this fragment leaves the back stack.
     */
    override fun onOntFoundWindowFinish() {
        Log.d("TTT","onOntFoundWindowFinish")
        if (::mListener.isInitialized) mListener.onBackPressedListener()
        parentFragmentManager.popBackStack()
    }

    /**
     * Receives a new pair of dates. getFlightOtherDate runs first, so firstDate and secondDate
     * already hold the new values when the date strips are requested below. Clearing both mirror
     * lists makes the results take the first-load branch.
     */
    override fun onSelectDatesListener(leaveDate: String, returnDate: String) {
        mSelectedLeaveOtherDate = leaveDate
        mSelectedReturnOtherDate = returnDate
        Log.d("TTT","mSelectedReturnOtherDate onSelectDatesListener $returnDate")
        getFlightOtherDate()
        mOtherLeaveDateList.clear()
        mOtherReturnDateList.clear()
        mMainFragmentTransferData?.let {
            mPresenter.getOtherLeaveDates(
                it,
                it.firstDate,
                DateLoadType.IS_FOR_FIRST
            )
        }
        // The return strip is requested only for a round trip, meaning a non-empty secondDate.
        if (mMainFragmentTransferData?.secondDate?.isNotEmpty() == true) {
            mMainFragmentTransferData?.let {
                mPresenter.getOtherReturnDates(
                    it,
                    it.secondDate,
                    DateLoadType.IS_FOR_FIRST
                )
            }
        }
    }

    /**
     * Repeats the whole initial load used by onViewCreated: flights, the leave strip and, for a
     * round trip, the return strip. It also shows or hides the return header to match.
     */
    override fun onFlightNotFoundListener() {
        mOtherLeaveDateList.clear()
        mOtherReturnDateList.clear()
        mMainFragmentTransferData?.let { mPresenter.getFlights(it) }
        mMainFragmentTransferData?.let {
            mPresenter.getOtherLeaveDates(
                it,
                it.firstDate,
                DateLoadType.IS_FOR_FIRST
            )
        }
        if (mMainFragmentTransferData?.secondDate?.isNotEmpty() == true) {
            requireView().findViewById<View>(R.id.layoutReturnFlight).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.ivIconFlightTitle2).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.tvLeavedPlaceNameTitle2).visibility =
                View.VISIBLE
            mMainFragmentTransferData?.let {
                mPresenter.getOtherReturnDates(
                    it,
                    it.secondDate,
                    DateLoadType.IS_FOR_FIRST
                )
            }
        } else {
            requireView().findViewById<View>(R.id.layoutReturnFlight).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.ivIconFlightTitle2).visibility = View.GONE
            requireView().findViewById<View>(R.id.tvLeavedPlaceNameTitle2).visibility =
                View.GONE
        }
        mMainFragmentTransferData?.let { setTitleData(it) }
    }

    /**
     * ivExit tells the listener, if one was set, and then pops. btnImportantInformation opens its
     * dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivExit -> {
                if (::mListener.isInitialized) mListener.onBackPressedListener()
                parentFragmentManager.popBackStack()
            }
            R.id.btnSelectOtherData -> {
                parentFragmentManager.popBackStack()
            }
            R.id.btnImportantInformation->{
                val dialog = ImportantInformationDialog()
                dialog.show(parentFragmentManager,"TAG")
            }
        }
    }

    /**
     * Every error the presenter reports is shown to the user as the not-found screen.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        Log.d("TTT", "error.message :$error---${error.message}")
        flightNotFound()
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_select_flight, container, false)
    }

    /**
     * initData must run first because every later step reads mMainFragmentTransferData. initView
     * runs before the presenter requests, so the adapters exist when results come back.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initTab()
        initView()
        initListener()
        mMainFragmentTransferData?.let { mPresenter.getFlights(it) }
        mMainFragmentTransferData?.let {
            mPresenter.getOtherLeaveDates(
                it,
                it.firstDate,
                DateLoadType.IS_FOR_FIRST
            )
        }
        // The return header and the return date strip are shown only when secondDate is non-empty.
        if (mMainFragmentTransferData?.secondDate?.isNotEmpty() == true) {
            requireView().findViewById<View>(R.id.layoutReturnFlight).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.ivIconFlightTitle2).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.tvLeavedPlaceNameTitle2).visibility =
                View.VISIBLE
            mMainFragmentTransferData?.let {
                mPresenter.getOtherReturnDates(
                    it,
                    it.secondDate,
                    DateLoadType.IS_FOR_FIRST
                )
            }
        } else {
            requireView().findViewById<View>(R.id.layoutReturnFlight).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.ivIconFlightTitle2).visibility = View.GONE
            requireView().findViewById<View>(R.id.tvLeavedPlaceNameTitle2).visibility =
                View.GONE
        }
        mMainFragmentTransferData?.let { setTitleData(it) }
    }

    /**
     * Fills the title rows. For a one-way trip the text is the day and month of firstDate, then
     * the passenger text, then the class label. For a round trip " - " and the day and month of
     * secondDate follow the first date, and the same text also goes into tvFlightData2.
     */
    @SuppressLint("SetTextI18n")
    private fun setTitleData(data: MainFragmentTransferData) {
        // The class label comes from App.settings.placeClass, not from the class tab, and replaces
        // whatever mPlaceClass held before.
        mPlaceClass = if (App.settings.placeClass == PlaceClass.ECONOM.toString())
            getString(R.string.econom)
        else
            getString(R.string.businnesess)

        requireView().findViewById<AppCompatImageView>(R.id.ivIconFlight)
            .setImageResource(R.drawable.ic_arrow_right)
        if (mMainFragmentTransferData?.secondDate.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.tvFlightData).text =
                "${data.firstDate?.let { TimeHelper.getDayNumber(it) }} ${data.firstDate?.let {
                    TimeHelper.getMonthName(
                        it
                    )
                }}, ${mPresenter.getPassengerCountText(
                    requireContext()
                )}, $mPlaceClass"
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvFlightData).text =
                "${data.firstDate?.let { TimeHelper.getDayNumber(it) }} ${data.firstDate?.let {
                    TimeHelper.getMonthName(
                        it
                    )
                }} - ${data.secondDate?.let { TimeHelper.getDayNumber(it) }} ${data.secondDate?.let {
                    TimeHelper.getMonthName(
                        it
                    )
                }}, ${mPresenter.getPassengerCountText(
                    requireContext()
                )}, $mPlaceClass"
            requireView().findViewById<AppCompatTextView>(R.id.tvFlightData2).text =
                "${data.firstDate?.let { TimeHelper.getDayNumber(it) }} ${data.firstDate?.let {
                    TimeHelper.getMonthName(
                        it
                    )
                }} - ${data.secondDate?.let { TimeHelper.getDayNumber(it) }} ${data.secondDate?.let {
                    TimeHelper.getMonthName(
                        it
                    )
                }}, ${mPresenter.getPassengerCountText(
                    requireContext()
                )}, $mPlaceClass"
        }
        // The outbound rows show the first place then the second. The return rows swap them, so
        // tvLeavePlaceName2 shows the second place and tvArrivedPlaceName2 the first.
        requireView().findViewById<AppCompatTextView>(R.id.tvLeavePlaceName).text =
            data.firstPlaceData?.let { getPlaceName(it) }
        requireView().findViewById<AppCompatTextView>(R.id.tvLeavePlaceNameTitle).text =
            data.firstPlaceData?.let { getPlaceName(it) }
        requireView().findViewById<AppCompatTextView>(R.id.tvLeavedPlaceNameTitle2).text =
            data.firstPlaceData?.let { getPlaceName(it) }
        requireView().findViewById<AppCompatTextView>(R.id.tvArrivedPlaceName).text =
            data.secondPlaceData?.let { getPlaceName(it) }
        requireView().findViewById<AppCompatTextView>(R.id.tvArrivedPlaceNameTitle).text =
            data.secondPlaceData?.let { getPlaceName(it) }
        requireView().findViewById<AppCompatTextView>(R.id.tvLeavePlaceName2).text =
            data.secondPlaceData?.let { getPlaceName(it) }
        requireView().findViewById<AppCompatTextView>(R.id.tvArrivedPlaceName2).text =
            data.firstPlaceData?.let { getPlaceName(it) }
    }

    // Place name in the app language, cut before the first comma
    private fun getPlaceName(data: GetPlacesResponse): String {
        // Each name is cut at its first comma, e.g. "Tashkent, Uzbekistan" becomes "Tashkent". A
        // name without a comma is kept whole.
        val name = when (App.settings.language) {
            "uz" -> {
                data.name_uz?.substringBefore(',')
            }
            "ru" -> {
                data.name_ru?.substringBefore(',')
            }
            "en" -> {
                data.name_en?.substringBefore(',')
            }
            else -> {
                data.name?.substringBefore(',')
            }
        } ?: ""
        // A null or empty name falls back to the generic name.
        return if (name.isEmpty()) {
            data.name?.substringBefore(',') ?: ""
        } else name
    }

    /**
     * The cast is to a non-null type, so the fragment has to be given "mainFragmentTransferData"
     * in its arguments.
     */
    private fun initData() {
        mMainFragmentTransferData =
            arguments?.getSerializable("mainFragmentTransferData") as MainFragmentTransferData
        Log.d("TTT","mMainFragmentTransferData ${mMainFragmentTransferData}---${mMainFragmentTransferData?.uzAirPlus}")
    }

    /**
     * Tab 0 is economy and any other tab is business. Selecting a tab sorts mOfferList again with
     * the matching key. The tabs are added before the listener is attached, so the automatic
     * selection of the first added tab does not call it.
     */
    private fun initTab() {
        requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus)
            .addTab(
                requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus).newTab()
                    .setText(R.string.economic_class)
            )
        requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus).addTab(
            requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus).newTab()
                .setText(R.string.businesses_class)
        )
        requireView().findViewById<TabLayout>(R.id.tabLayoutForStatus).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.position == 0){
                    mPlaceClass = PlaceClass.ECONOM.toString()
                    mPlaceClassStatus = PlaceClass.ECONOM.toString()
                    mOfferList?.let {
                        mTariffsAdapter.setData(
                            mPresenter.getOfferClassSorted(
                                it,
                                "economy"
                            )
                        )
                    }
                }else{
                    mPlaceClass = PlaceClass.BUSINESS.toString()
                    mPlaceClassStatus = PlaceClass.BUSINESS.toString()
                    mOfferList?.let {
                        mTariffsAdapter.setData(
                            mPresenter.getOfferClassSorted(
                                it,
                                "bussines"
                            )
                        )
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
     * Each adapter gets this fragment as its callback. The date strips and time lists scroll
     * horizontally, and the tariff and flight lists scroll vertically.
     */
    private fun initView() {
        mLeaveTimeAdapter = LeaveTimesAdapter(requireContext(), this)
        mReturnTimeAdapter = ReturnTimesAdapter(requireContext(), this)
        mLeaveFlightAdapter = LeaveFlightsAdapter(requireContext(), this)
        mReturnFlightAdapter = ReturnFlightsAdapter(requireContext(), this)
        mTariffsAdapter = TariffsAdapter(requireContext(), this, true)
        mOtherNotFoundLeaveFlightsAdapter = OtherFlightsAdapter(requireContext(), this)
        mOtherNotFoundReturnFlightsAdapter = OtherReturnFlightsAdapter(requireContext(), this)
        mOtherLeaveDateAdapter = OtherLeaveDatesAdapter(requireContext(), this)
        mOtherReturnDateAdapter = OtherReturnDatesAdapter(requireContext(), this)

        requireView().findViewById<RecyclerView>(R.id.rvOtherReturnDates).layoutManager =
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.rvOtherLeaveDates).layoutManager =
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.rvTariff).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvTimeForLeave).layoutManager =
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.rvTimeForReturn).layoutManager =
            LinearLayoutManager(
                requireContext(), RecyclerView.HORIZONTAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.rvLeaveFlights).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvReturnFlights).layoutManager =
            LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.rvOtherReturnDates).adapter =
            mOtherReturnDateAdapter
        requireView().findViewById<RecyclerView>(R.id.rvOtherLeaveDates).adapter =
            mOtherLeaveDateAdapter
        requireView().findViewById<RecyclerView>(R.id.rvTariff).adapter = mTariffsAdapter
        requireView().findViewById<RecyclerView>(R.id.rvTimeForLeave).adapter = mLeaveTimeAdapter
        requireView().findViewById<RecyclerView>(R.id.rvTimeForReturn).adapter =
            mReturnTimeAdapter
        requireView().findViewById<RecyclerView>(R.id.rvLeaveFlights).adapter = mLeaveFlightAdapter
        requireView().findViewById<RecyclerView>(R.id.rvReturnFlights).adapter =
            mReturnFlightAdapter
    }

    private fun initListener() {
        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.btnImportantInformation).setOnClickListener(this)
    }

    // Groups the flights by outbound departure time using the journey ids mapped to each filter
    private fun getFlightListFormatted2(journeySetData: JourneySetData): ArrayList<FlightOutBoundItemData> {
        // Builds one outbound item per departure-time filter. Its return entries are the flights
        // whose uuid contains one of that filter's journey ids. Its own time, segments, cheap
        // flag, journey type and index come from flights[startIndex], where startIndex is the
        // running count of matched flights. For example, with five flights matched in groups of
        // two and three, the first item uses flights[0], and the second uses flights[2] and then
        // stops because the count reaches 5.
        val dataList = arrayListOf<FlightOutBoundItemData>()
        var startIndex = 0
        var foundCount = 0
        var lastIndex: Int
        val departureTimes = arrayListOf<JourneyIdList>()
        // First pass: for each outbound time filter, collect the journey ids whose filterId
        // contains the filter's id as text. Matching is by substring through contains.
        if (!journeySetData.datesForFilter?.outboundDepTimes.isNullOrEmpty()) {
            for (item in journeySetData.datesForFilter?.outboundDepTimes!!) {
                val idList = arrayListOf<String>()
                if (!journeySetData.journeyIdsMappedByDepDates.isNullOrEmpty()) {
                    for (mappedData in journeySetData.journeyIdsMappedByDepDates!!) {
                        if (mappedData.filterId?.contains(item.filterId.toString()) == true) {
                            idList.add(mappedData.journeyId.toString())
                        }
                    }
                    // A group is added only when the mapping list is non-empty. With no mappings
                    // there are no groups, and the result is empty.
                    departureTimes.add(JourneyIdList(idList))
                }
            }
        }

        for (item in departureTimes) {
            val inboundItem = arrayListOf<FlightInboundItemData>()
            inboundItem.clear()
            // Second pass: every flight whose uuid contains an id of this group becomes a return
            // entry, and foundCount counts all such matches across groups.
            for (uuid in item.journeyIdList) {
                if (!journeySetData.flights.isNullOrEmpty() && journeySetData.flights!!.size > 0) {
                    lastIndex = journeySetData.flights!!.size
                    for (index in 0 until lastIndex) {
                        if (journeySetData.flights!![index].uuid?.contains(uuid) == true) {
                            val inboundData = getInboundData(journeySetData.flights!![index],index)
                            inboundItem.add(inboundData)
                            foundCount++
                            if (inboundData.flightList.isNullOrEmpty()){
                            }else{
                            }
                        }
                    }
                }
            }
            // The departure time is the first outbound segment of the flight at startIndex, or an
            // empty string when it is missing.
            val departureTime =
                if (journeySetData.flights?.get(startIndex)?.outbound?.get(0)?.deptime == null) "" else journeySetData.flights?.get(
                    startIndex
                )?.outbound?.get(0)?.deptime!!
            dataList.add(
                FlightOutBoundItemData(
                    departureTime,
                    false,
                    journeySetData.flights?.get(startIndex)?.cheapestOne ?: false,
                    journeySetData.flights?.get(startIndex)?.outbound,
                    inboundItem,
                    journeySetData.flights?.get(startIndex)?.outboundJourneyType,
                    startIndex
                )
            )
            // Once the matches cover as many flights as the response holds, no further groups are
            // built.
            if (!journeySetData.flights.isNullOrEmpty() && foundCount >= journeySetData.flights?.size!!) {
                break
            }
            startIndex = foundCount
        }
        return dataList
    }

    /**
     * Searches with the dates picked in both other-flights lists and then resets the two flags.
     * With only one side picked it does nothing.
     */
    private fun getFlightOther() {
        if (mFirstOtherDateSelected && mSecondOtherDateSelected) {
            mMainFragmentTransferData?.firstDate = mOtherNotFoundLeaveSelectedDate
            mMainFragmentTransferData?.secondDate = mOtherNotFoundReturnSelectedDate
            mMainFragmentTransferData?.let { mPresenter.getFlights(it) }
            mMainFragmentTransferData?.let { setTitleData(it) }
            mFirstOtherDateSelected = false
            mSecondOtherDateSelected = false
        }
    }

    /**
     * Copies each non-empty picked date into the criteria and always searches again and refreshes
     * the title. An empty pick keeps the existing date.
     */
    private fun getFlightOtherDate() {
        if (mSelectedLeaveOtherDate.isNotEmpty())
            mMainFragmentTransferData?.firstDate = mSelectedLeaveOtherDate
        if (mSelectedReturnOtherDate.isNotEmpty()) {
            mMainFragmentTransferData?.secondDate = mSelectedReturnOtherDate
            Log.d("TTT","mSelectedReturnOtherDate getFlightOtherDate $mSelectedReturnOtherDate")
        }

        mMainFragmentTransferData?.let { mPresenter.getFlights(it) }
        mMainFragmentTransferData?.let { setTitleData(it) }
        mLeaveOtherDateSelected = false
        mReturnOtherDateSelected = false
    }

    /**
     * Adds the not-found screen to its own container on the back stack, with the current criteria,
     * so it can offer other dates for the same route.
     */
    private fun flightNotFound() {
        val dialog = FlightNotFoundFragment(this)
        val bundle = Bundle()
        bundle.putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
        dialog.arguments = bundle
        addFragment(dialog, R.id.frameContainerNotFoundFlight, true)
    }

    /**
     * Groups consecutive flights that share the first outbound departure time. Each group's
     * outbound data and index come from its first flight. For example, times A, A, B give two
     * items: A with returns from flights 0 and 1 and index 0, and B with flight 2 and index 2.
     * After each group, index jumps to one past the group's last flight.
     */
    private fun getFlightListFormatted(list: ArrayList<FlightData>): ArrayList<FlightOutBoundItemData> {
        val dataList = arrayListOf<FlightOutBoundItemData>()
        var pos = 0
        var index = 0
        while (index < list.size) {
            val inboundItem = arrayListOf<FlightInboundItemData>()
            val departureTime =
                if (list[index].outbound?.get(0)?.deptime == null) "" else list[index].outbound?.get(
                    0
                )?.deptime
            index++
            inboundItem.add(getInboundData(list[index - 1],index - 1))
            pos = index
            for (j in index until list.size) {
                pos = j
                val departureTimeInner =
                    if (list[j].outbound?.get(0)?.deptime == null) "" else list[j].outbound?.get(0)?.deptime
                if (departureTime == departureTimeInner) {
                    inboundItem.add(getInboundData(list[j],j))
                } else {
                    pos = j - 1
                    break
                }
            }
            dataList.add(
                FlightOutBoundItemData(
                    departureTime!!,
                    false,
                    list[index - 1].cheapestOne ?: false,
                    list[index - 1].outbound,
                    inboundItem,
                    list[index-1].outboundJourneyType,
                    index-1
                )
            )
            index = pos + 1
        }
        return dataList
    }

    /**
     * The departure time comes from the first inbound segment. For one-way data it comes from the
     * first outbound segment, and flightList is null. Offers, uuid and the whole FlightData are
     * carried over in every case.
     */
    private fun getInboundData(data: FlightData, pos:Int): FlightInboundItemData {
        // Only cheapest flights keep their own index in cheapPos; all others get 0.
        return if (data.cheapestOne == true) {
            if (!data.inbound.isNullOrEmpty()) {
                val departureTime = data.inbound?.get(0)?.deptime ?: ""
                FlightInboundItemData(
                    departureTime,
                    data.inbound,
                    isSelected = false,
                    isCheap = true,
                    uuid = data.uuid ?: "",
                    flightData = data, offers = data.offers,
                    inboundJourneyType = data.inboundJourneyType, cheapPos = pos
                )
            } else {
                val departureTime = data.outbound?.get(0)?.deptime ?: ""
                FlightInboundItemData(
                    departureTime,
                    null,
                    isSelected = false,
                    isCheap = true,
                    uuid = data.uuid ?: "",
                    flightData = data, offers = data.offers,
                    inboundJourneyType = data.inboundJourneyType, cheapPos = pos
                )
            }
        } else {
            if (!data.inbound.isNullOrEmpty()) {
                val departureTime = data.inbound?.get(0)?.deptime ?: ""
                FlightInboundItemData(
                    departureTime,
                    data.inbound,
                    isSelected = false,
                    isCheap = false,
                    uuid = data.uuid ?: "",
                    flightData = data, offers = data.offers,
                    inboundJourneyType = data.inboundJourneyType, cheapPos = 0
                )
            } else {
                val departureTime = data.outbound?.get(0)?.deptime ?: ""
                FlightInboundItemData(
                    departureTime,
                    null,
                    isSelected = false,
                    isCheap = false,
                    uuid = data.uuid ?: "",
                    flightData = data, offers = data.offers,
                    inboundJourneyType = data.inboundJourneyType, cheapPos = 0
                )
            }
        }
    }

    /**
     * Returns the index of the last item marked cheap, or 0 when none is. For example, flags
     * false, true, true give 2.
     */
    private fun getCheapPos(list: ArrayList<FlightOutBoundItemData>): Int {
        var pos = 0
        if (list.size > 0) {
            for (index in 0 until list.size) {
                if (list[index].isCheap) {
                    pos = index
                }
            }
        }
        return pos
    }

    /**
     * Scans outbound items in order and returns the first cheap return as (outbound index, inbound
     * index), or (0, 0) when there is none. For example, with no cheap return in item 0 and
     * returns false, true in item 1, the result is (1, 1). Every item needs a non-null
     * inboundList, which getFlightListFormatted2 always provides.
     */
    private fun getCheapPositions(list: ArrayList<FlightOutBoundItemData>): Pair<Int, Int> {
        var posOut = 0
        var posIn = 0
        var status = false
        if (list.size > 0) {
            for (index in 0 until list.size) {
                val listSize = list[index].inboundList!!.size
                if (listSize > 0) {
                    for (index1 in 0 until listSize) {
                        if (list[index].inboundList?.get(index1)?.isCheap == true) {
                            posOut = index
                            posIn = index1
                            status = true
                            break
                        }
                    }
                }
                if (status) break
            }
        }
        return Pair(posOut,posIn)
    }



    /**
     * Returns the index of the last cheap return entry, or 0 when none is marked cheap.
     */
    private fun getCheapPosInbound(list: ArrayList<FlightInboundItemData>): Int {
        var pos = 0
        if (list.size > 0) {
            for (index in 0 until list.size) {
                if (list[index].isCheap) {
                    pos = index
                }
            }
        }
        return pos
    }

    /**
     * Declared as a fun interface, so a lambda can be passed to the listener constructor. It is
     * called before the fragment pops itself off the back stack.
     */
    fun interface SelectFragmentInterface {
        fun onBackPressedListener()
    }
}
