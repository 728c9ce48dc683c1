/*
 * Lets the user pick other leave dates, and return dates for a round trip, from two horizontal
 * lists after no flight matched the requested ones. The trip comes in the fragment arguments.
 * onViewCreated asks FlightNotFoundPresenter for dates, and the presenter answers through
 * getOtherLeaveDates and getOtherReturnDates, which fill or extend the adapters. The adapters call
 * back on taps: the first or last entry pages in more dates, and other entries go through
 * selectOtherLeaveDate or selectOtherReturnDate. Once the needed dates are picked, they go to
 * FlightNotFoundInterface and the fragment pops itself off the back stack.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.layout_flight_not_found.*
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.enums.DateLoadType
import uz.airways.extensions.showToast
import uz.airways.mvp.findTicket.FlightNotFoundPresenter
import uz.airways.mvp.findTicket.FlightNotFoundView
import uz.airways.ui.adapters.OtherLeaveDatesAdapter
import uz.airways.ui.adapters.OtherReturnDatesAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.TimeHelper

class FlightNotFoundFragment() : BaseFragment(), FlightNotFoundView, OtherLeaveDatesAdapter.OtherLeaveDatesAdapterInterface, OtherReturnDatesAdapter.OtherReturnDatesAdapterInterface {
    @InjectPresenter
    lateinit var mPresenter: FlightNotFoundPresenter
    private lateinit var mOtherLeaveDateAdapter: OtherLeaveDatesAdapter
    private lateinit var mOtherReturnDateAdapter: OtherReturnDatesAdapter
    private lateinit var mListener: FlightNotFoundInterface
    /**
     * Read from the arguments in initData; each presenter request is skipped while it is null.
     */
    private var mMainFragmentTransferData: MainFragmentTransferData? = null
    /**
     * Set only by a tap in the matching list, never by the initial preselection, so a round trip
     * closes only after both lists were tapped.
     */
    private var mReturnOtherDateSelected: Boolean = false
    private var mLeaveOtherDateSelected: Boolean = false

    private var mSelectedInboundPos = 0
    private var mSelectedOutboundPos = 0

    /**
     * Mirrors the rows of each adapter, including the first and last items from the presenter;
     * every removal from an adapter is matched here so positions stay aligned.
     */
    private var mOtherLeaveDateList = arrayListOf<TripsAvailabilityData>()
    private var mOtherReturnDateList = arrayListOf<TripsAvailabilityData>()
    /**
     * Currently chosen dates, empty until the first load preselects the requested ones.
     */
    private var mSelectedLeaveOtherDate = ""
    private var mSelectedReturnOtherDate = ""

    /**
     * Stay -1 until the first load of each list.
     */
    private var mReturnSelectedDatePosition: Int = -1
    private var mLeaveSelectedDatePosition: Int = -1

    /**
     * mCurrentDateLeave stays today's date and bounds paging back in the leave list;
     * mCurrentDateReturn starts at today, then follows the chosen leave date and bounds paging
     * back in the return list.
     */
    private var mCurrentDateLeave = TimeHelper.getCurrentDateFormat()
    private var mCurrentDateReturn = TimeHelper.getCurrentDateFormat()

    /**
     * onSelectDatesListener gets the chosen dates, with an empty return date for a one-way trip;
     * onOntFoundWindowFinish is called when the back key closes the screen.
     */
    interface FlightNotFoundInterface {
        fun onOntFoundWindowFinish()
        fun onSelectDatesListener(leaveDate: String, returnDate: String)
    }

    /**
     * mListener is set only here. After the no-arg constructor it stays unset, and every completed
     * selection and the back key skip the call to it.
     */
    constructor(listener: FlightNotFoundInterface) : this() {
        mListener = listener
    }

    /**
     * Presenter callback for the leave list; dateLoadType matters only once the list already has
     * rows.
     */
    override fun getOtherLeaveDates(trips: ArrayList<TripsAvailabilityData>, dateLoadType: DateLoadType) {

        // First load: trips are framed by the presenter's first and last items, and the requested
        // firstDate is preselected.
        if (mOtherLeaveDateList.isEmpty()) {
            val otherList = arrayListOf<TripsAvailabilityData>()
            otherList.add(mPresenter.getFirstBeforeItem())
            otherList.addAll(trips)
            otherList.add(mPresenter.getLastItem())
            mOtherLeaveDateList.addAll(otherList)

            // The returned position indexes otherList directly, so it has to lie within 0..size-1.
            mLeaveSelectedDatePosition = mPresenter.getInitialPosition(otherList, mMainFragmentTransferData?.firstDate ?: "")
            mSelectedLeaveOtherDate = otherList[mLeaveSelectedDatePosition].date ?: ""
            // The selected leave date is the earliest allowed return date
            mCurrentDateReturn = otherList[mLeaveSelectedDatePosition].date.toString()
            mOtherLeaveDateAdapter.setData(otherList, mLeaveSelectedDatePosition)
            rvOtherNotFoundLeaveFlightDates.scrollToPosition(mLeaveSelectedDatePosition)
        } else {
            // Next page: selectLeaveOtherDateNextBtn already removed the old last item, so new
            // dates plus a new last item are appended, and only these rows are added to the
            // adapter.
            if (dateLoadType == DateLoadType.IS_FOR_NEXT) {
                val newData = mPresenter.getOtherDateList(mOtherLeaveDateList, trips, mCurrentDateLeave)
                newData.add(mPresenter.getLastItem())
                mOtherLeaveDateList.addAll(newData)
                mOtherLeaveDateAdapter.addData(newData)
            } else {
                // Previous page: the old first item was already removed, so the list is rebuilt as
                // new first item, new dates, then the old rows. Example: [A, B, last] with new
                // dates X, Y becomes [first, X, Y, A, B, last].
                val newData = mPresenter.getOtherDateList(mOtherLeaveDateList, trips, mCurrentDateLeave)
                val otherList = arrayListOf<TripsAvailabilityData>()
                otherList.add(mPresenter.getFirstBeforeItem())
                otherList.addAll(newData)
                otherList.addAll(mOtherLeaveDateList)
                mOtherLeaveDateList = otherList

                // Prepending shifts every index, so the selection is looked up again by date, and
                // the adapter gets a copy of the whole list.
                mLeaveSelectedDatePosition = mPresenter.getInitialPosition(otherList, mSelectedLeaveOtherDate)
                mOtherLeaveDateAdapter.setData(ArrayList(mOtherLeaveDateList), mLeaveSelectedDatePosition)
                // Scrolls to the start so the dates just prepended are in view.
                rvOtherNotFoundLeaveFlightDates.scrollToPosition(0)
            }
        }
    }

    /**
     * Same flow as getOtherLeaveDates for the return list, preselecting secondDate and paging
     * against mCurrentDateReturn; unlike the leave list, the first load leaves mCurrentDateReturn
     * unchanged.
     */
    override fun getOtherReturnDates(trips: ArrayList<TripsAvailabilityData>, dateLoadType: DateLoadType) {
        if (mOtherReturnDateList.isEmpty()) {
            val otherList = arrayListOf<TripsAvailabilityData>()
            otherList.add(mPresenter.getFirstBeforeItem())
            otherList.addAll(trips)
            otherList.add(mPresenter.getLastItem())
            mOtherReturnDateList.addAll(otherList)

            mReturnSelectedDatePosition = mPresenter.getInitialPosition(otherList, mMainFragmentTransferData?.secondDate ?: "")
            mSelectedReturnOtherDate = otherList[mReturnSelectedDatePosition].date ?: ""
            mOtherReturnDateAdapter.setData(ArrayList(otherList), mReturnSelectedDatePosition)
            rvOtherNotFoundReturnFlightDates.scrollToPosition(mReturnSelectedDatePosition)
        } else {
            if (dateLoadType == DateLoadType.IS_FOR_NEXT) {
                val newData = mPresenter.getOtherDateList(mOtherReturnDateList, trips, mCurrentDateReturn)
                newData.add(mPresenter.getLastItem())
                mOtherReturnDateList.addAll(newData)
                mOtherReturnDateAdapter.addData(newData)
            } else {
                val newData = mPresenter.getOtherDateList(mOtherReturnDateList, trips, mCurrentDateReturn)
                val otherList = arrayListOf<TripsAvailabilityData>()
                otherList.add(mPresenter.getFirstBeforeItem())
                otherList.addAll(newData)
                otherList.addAll(mOtherReturnDateList)
                mOtherReturnDateList = otherList

                mReturnSelectedDatePosition = mPresenter.getInitialPosition(otherList, mSelectedReturnOtherDate)
                mOtherReturnDateAdapter.setData(ArrayList(mOtherReturnDateList), mReturnSelectedDatePosition)
                rvOtherNotFoundReturnFlightDates.scrollToPosition(0)
            }
        }
    }

    /**
     * The removeAt keeps the field in step with the adapter's removeNext; the presenter answers
     * through getOtherLeaveDates with IS_FOR_NEXT, which appends a new last item.
     */
    override fun selectLeaveOtherDateNextBtn(date: String) {
        mOtherLeaveDateAdapter.removeNext()
        mOtherLeaveDateList.removeAt(mOtherLeaveDateList.size - 1)
        mMainFragmentTransferData?.let {
            mPresenter.getOtherLeaveDates(
                it, date,
                DateLoadType.IS_FOR_NEXT
            )
        }
    }

    override fun selectLeaveOtherDateFirstBtn(date: String) {
        // Paging back is refused when TimeHelper.compareDates returns true for the requested date
        // against mCurrentDateLeave; nothing is removed then, so the first item stays in place.
        if (TimeHelper.compareDates(date, mCurrentDateLeave)) {
            showToast(getString(R.string.you_can_not_choose_previous_days), requireContext())
        } else {
            mOtherLeaveDateAdapter.removeFirst()
            mOtherLeaveDateList.removeAt(0)
            mMainFragmentTransferData?.let {
                mPresenter.getOtherLeaveDates(it, date, DateLoadType.IS_FOR_PREVIOUS)
            }
        }
    }

    /**
     * Rejected when a return date is chosen and TimeHelper.compareDate returns true for the new
     * leave date against it. Otherwise the new leave date also becomes the bound for paging back
     * in the return list.
     */
    override fun selectOtherLeaveDate(list: ArrayList<TripsAvailabilityData>, selectedPos: Int, lastPosition: Int) {
        if (mSelectedReturnOtherDate.isNotEmpty() && TimeHelper.compareDate(list[selectedPos].date ?: "", mSelectedReturnOtherDate)) {
            showToast(getString(R.string.please_change_return_flight_date), requireContext())
        } else {
            mLeaveOtherDateSelected = true
            mCurrentDateReturn = list[selectedPos].date ?: ""
            mSelectedLeaveOtherDate = list[selectedPos].date ?: ""
            // Moves the isSelected flag from the old row to the new one before the adapter redraws
            // them.
            list[lastPosition].isSelected = false
            list[selectedPos].isSelected = true
            mOtherLeaveDateAdapter.updatePosition(lastPosition, selectedPos)
            mOtherLeaveDateAdapter.setData(list, selectedPos)
            // Closes once both lists were tapped.
            if (mLeaveOtherDateSelected && mReturnOtherDateSelected) {
                if (::mListener.isInitialized) mListener.onSelectDatesListener(
                    mSelectedLeaveOtherDate,
                    mSelectedReturnOtherDate
                )
                parentFragmentManager.popBackStack()
            } else if (mMainFragmentTransferData?.secondDate == "" && mLeaveOtherDateSelected) {
                // One-way trip: the leave date alone completes the selection
                if (::mListener.isInitialized) mListener.onSelectDatesListener(
                    mSelectedLeaveOtherDate,
                    ""
                )
                parentFragmentManager.popBackStack()
            }
        }
    }

    override fun selectReturnOtherDateNextBtn(date: String) {
        mOtherReturnDateAdapter.removeNext()
        mOtherReturnDateList.removeAt(mOtherReturnDateList.size - 1)
        mMainFragmentTransferData?.let { mPresenter.getOtherReturnDates(it, date, DateLoadType.IS_FOR_NEXT) }
    }

    /**
     * Same check as for the leave list, but bounded by mCurrentDateReturn, so the return list
     * cannot page back past the chosen leave date as TimeHelper.compareDates judges it.
     */
    override fun selectReturnOtherDateFirstBtn(date: String) {
        if (TimeHelper.compareDates(date, mCurrentDateReturn)) {
            showToast(getString(R.string.you_can_not_choose_previous_days), requireContext())
        } else {
            mOtherReturnDateAdapter.removeFirst()
            mOtherReturnDateList.removeAt(0)
            mMainFragmentTransferData?.let { mPresenter.getOtherReturnDates(it, date, DateLoadType.IS_FOR_PREVIOUS) }
        }
    }

    override fun selectOtherReturnDate(list: ArrayList<TripsAvailabilityData>, selectedPos: Int, lastPosition: Int) {
        // Rejected when TimeHelper.compareDateIsBefore returns true for the new return date
        // against the chosen leave date.
        if (TimeHelper.compareDateIsBefore(list[selectedPos].date ?: "", mSelectedLeaveOtherDate)) {
            showToast(getString(R.string.please_change_leave_flight_date), requireContext())
        } else {
            mReturnOtherDateSelected = true
            mSelectedReturnOtherDate = list[selectedPos].date ?: ""
            list[lastPosition].isSelected = false
            list[selectedPos].isSelected = true
            Log.d("TTT", list[lastPosition].isSelected.toString())
            mOtherReturnDateAdapter.updatePosition(lastPosition, selectedPos)
            mOtherReturnDateAdapter.setData(list, selectedPos)
            // No one-way branch is needed, since the return list is loaded only when secondDate is
            // non-empty.
            if (mLeaveOtherDateSelected && mReturnOtherDateSelected) {
                if (::mListener.isInitialized) mListener.onSelectDatesListener(
                    mSelectedLeaveOtherDate,
                    mSelectedReturnOtherDate
                )
                parentFragmentManager.popBackStack()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view needs focus to receive key events.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        // Returning true for both halves of a back press keeps the default back handling from
        // running; acting only on ACTION_UP means one press notifies the listener and pops just
        // once.
        view?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    if (::mListener.isInitialized) mListener.onOntFoundWindowFinish()
                    parentFragmentManager.popBackStack()
                }
                true
            } else {
                false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_flight_not_found, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: initData reads the trip that the presenter calls below need, and initView
        // creates the adapters the presenter callbacks fill.
        initData()
        initView()
        mMainFragmentTransferData?.let {
            mPresenter.getOtherLeaveDates(
                it,
                it.firstDate, DateLoadType.IS_FOR_FIRST
            )
        }
        // Return dates load only for a round trip; for a one-way trip the return direction label
        // is hidden.
        if (!mMainFragmentTransferData?.secondDate.isNullOrEmpty()) {
            mMainFragmentTransferData?.let {
                mPresenter.getOtherReturnDates(it, it.secondDate, DateLoadType.IS_FOR_FIRST)
            }
        } else {
            tvReturnDirection.visibility = View.GONE
        }
    }

    private fun initData() {
        // The arguments must hold a MainFragmentTransferData under this key.
        mMainFragmentTransferData = arguments?.getSerializable("mainFragmentTransferData") as MainFragmentTransferData
        // The return direction reads second place to first, the reverse of the leave direction.
        tvReturnDirection.text =
            mMainFragmentTransferData?.secondPlaceData?.let { getPlaceName(it) } +
                    " - " + mMainFragmentTransferData?.firstPlaceData?.let { getPlaceName(it) }
        tvLeaveDirection.text = mMainFragmentTransferData?.firstPlaceData?.let { getPlaceName(it) } +
                " - " + mMainFragmentTransferData?.secondPlaceData?.let { getPlaceName(it) }
    }

    // Place names come as "City, Country"; only the part before the comma is shown
    private fun shortName(name: String?): String? {
        // A name without a comma is returned whole. For example, "Tashkent, Uzbekistan" gives "Tashkent".
        return name?.substringBefore(',')
    }

    /**
     * Picks the localized name for App.settings.language ("uz", "ru" or "en"), else the default
     * name, each shortened by shortName.
     */
    private fun getPlaceName(data: GetPlacesResponse): String {
        var placeName = ""
        placeName = when (App.settings.language) {
            "uz" -> {
                shortName(data.name_uz).orEmpty()
            }
            "ru" -> {
                shortName(data.name_ru).orEmpty()
            }
            "en" -> {
                shortName(data.name_en).orEmpty()
            }
            else -> {
                // Unlike the localized branches, a null short name here becomes text through
                // toString rather than an empty string.
                shortName(data.name).toString()
            }
        }

        // Falls back on an empty short name, such as one starting with a comma or a missing
        // localized name.
        if(placeName.isEmpty()){
            placeName = shortName(data.name).toString()
        }

        return placeName
    }

    fun initView() {
        mOtherLeaveDateAdapter = OtherLeaveDatesAdapter(requireContext(), this)
        mOtherReturnDateAdapter = OtherReturnDatesAdapter(requireContext(), this)
        // Both lists scroll horizontally in normal order.
        rvOtherNotFoundLeaveFlightDates.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )
        rvOtherNotFoundReturnFlightDates.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )
        rvOtherNotFoundLeaveFlightDates.adapter = mOtherLeaveDateAdapter
        rvOtherNotFoundReturnFlightDates.adapter = mOtherReturnDateAdapter
    }

    /**
     * Errors from the presenter are ignored here; nothing is shown to the user.
     */
    override fun onErrorHandlerListener(error: Throwable) {
    }
}
