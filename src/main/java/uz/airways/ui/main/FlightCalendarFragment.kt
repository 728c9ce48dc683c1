/*
 * Shows a month grid from which the user picks an outbound or return flight date, marking each day
 * with trip availability for the chosen route. initView reads the direction, route and payment
 * type from the arguments and the last dates from App.settings, then initCalendar sets up the
 * grid. getMonthDate builds the cells for the month at offset mLastOrder and asks the presenter
 * for trips. The presenter answers through getTrips, which merges availability into the cells.
 * Taps arrive in onDaySelected, and the select button passes the stored day and its month offset
 * to the listener before closing the screen.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.fragment_calendar_new.*
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.CalendarFlightDayData
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.enums.CalendarDayTypes
import uz.airways.enums.PaymentType
import uz.airways.extensions.showToast
import uz.airways.mvp.findTicket.CalendarPresenter
import uz.airways.mvp.findTicket.CalendarView
import uz.airways.ui.adapters.CalendarDayAdapter
import uz.airways.ui.adapters.WeekDaysTitleAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.TimeHelper

class FlightCalendarFragment : BaseFragment, CalendarView, CalendarDayAdapter.DayAdapterInterface,
    View.OnClickListener {

    /**
     * Assigned through the binder's bind before the view code uses it.
     */
    @InjectPresenter
    lateinit var mPresenter: CalendarPresenter

    private lateinit var mDayAdapter: CalendarDayAdapter
    private lateinit var mDayNameAdapter: WeekDaysTitleAdapter

    private var mFirstPlaceData: GetPlacesResponse? = null
    private var mSecondPlaceData: GetPlacesResponse? = null
    private var mPaymentType = PaymentType.UZS.toString()
    private var mDayList = arrayListOf<CalendarFlightDayData>()
    private var mListDayTitle: ArrayList<String> = arrayListOf<String>()

    /**
     * getMonthDate resets this to -1 before it is read, so the stored value only seeds the field.
     */
    private var mSelectedDatePosition = App.settings.lastSelectedPos
    private var mMonthFirstData = ""
    private var mMonthLastData = ""
    private var mSelectedDate = ""
    private var mCurrent = TimeHelper.getCurrentDateFormat()
    private var mCurrentPresenter = TimeHelper.getCurrentDateFormat()
    private var mLastSelected = TimeHelper.getCurrentDateFormat()
    /**
     * Month offset from the current month: 0 is this month, and the previous-month button never
     * takes it below 0.
     */
    private var mLastOrder: Int = 0
    /**
     * Offset of the month holding the chosen day, which can differ from mLastOrder after the user
     * browses.
     */
    private var mLastSelectedOrder: Int = 0
    /**
     * While true, each month build tries to adopt mLastSelected as the initial selection; it turns
     * false once a month contains that date.
     */
    private var mIsFirstTime = true
    private var mIsDaySelected = false
    private var mIsForOutbound = false

    private var mInterface: SelectCalendarDateInterface? = null
    private var mSelectedCalendarDate: CalendarFlightDayData? = null

    /**
     * Android recreates fragments through this constructor, and in that case no listener is set.
     */
    constructor() {
    }

    constructor(listener: SelectCalendarDateInterface) {
        this.mInterface = listener
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.black_pearl, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calendar_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        App.settings.selectedLocale
        initView()
        initListener()
    }

    private fun initListener() {
        layoutPreviousMonth.setOnClickListener(this)
        layoutNextMonth.setOnClickListener(this)
        btnSelectDate.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
    }

    //init current views
    private fun initView() {
        // Bundle.getBoolean gives false for a missing key, but a null arguments bundle makes the
        // cast throw.
        mIsForOutbound = arguments?.getBoolean("isFlightOutboundData") as Boolean
        if (mIsForOutbound) {
            // For the outbound date, the saved from-date and its month offset are restored,
            // falling back to today.
            mLastOrder = App.settings.lastFromDateOrder ?: 0
            Log.d("TTT","mLastOrder  = " + mLastOrder)
            mLastSelected =
                if (!App.settings.lastFromDate.isNullOrEmpty()) App.settings.lastFromDate ?: "" else mCurrent
        } else {
            // For the return date, mCurrent moves to the saved outbound date, so the per-day
            // comparison against mCurrent uses that date instead of today. Without a saved return
            // date, the grid opens on the outbound month with the outbound day preselected.
            if (!App.settings.lastToDate.isNullOrEmpty()) {
                mLastOrder = App.settings.lastToDateOrder ?: 0
                mCurrent = App.settings.lastFromDate ?: ""
                mLastSelected = App.settings.lastToDate ?: ""
            } else {
                mLastOrder = App.settings.lastFromDateOrder ?: 0
                mCurrent = App.settings.lastFromDate ?: ""
                mLastSelected = App.settings.lastFromDate ?: ""
            }

        }

        // Both places are optional. If either is absent, its code becomes the text "null" in
        // getMonthDate.
        arguments?.getSerializable("firstPlaceData")
            ?.let { mFirstPlaceData = it as GetPlacesResponse }
        arguments?.getSerializable("secondPlaceData")
            ?.let { mSecondPlaceData = it as GetPlacesResponse }
        // A missing argument gives the text "null" rather than the UZS default, because toString
        // is called on null.
        mPaymentType = arguments?.getString("paymentType").toString()

        mDayNameAdapter = WeekDaysTitleAdapter()
        rvDayNames.layoutManager = GridLayoutManager(requireContext(), 7)
        rvDayNames.adapter = mDayNameAdapter

        // The titles start on Monday. getMonthDate pads by the first day's getDayOrder minus one,
        // so both must agree on where the week begins.
        mListDayTitle.add(getString(R.string.monday))
        mListDayTitle.add(getString(R.string.tuesday))
        mListDayTitle.add(getString(R.string.wednesday))
        mListDayTitle.add(getString(R.string.thursday))
        mListDayTitle.add(getString(R.string.friday))
        mListDayTitle.add(getString(R.string.saturday))
        mListDayTitle.add(getString(R.string.sunday))
        mDayNameAdapter.setData(mListDayTitle)
        initCalendar()
    }

    /**
     * Init calendar
     */
    private fun initCalendar() {
        // Passing this fragment as the listener routes taps back into onDaySelected.
        mDayAdapter = CalendarDayAdapter(requireContext(), this)
        rvDays.layoutManager = GridLayoutManager(requireContext(), 7)
        rvDays.adapter = mDayAdapter
        getMonthDate()
        tvMonthName.text = TimeHelper.getMonthNameFull(mMonthFirstData)
        tvYear.text = TimeHelper.getYearName(mMonthFirstData)
    }


    /**
     *  Builds the day list of the month at mLastOrder (0 = current month)
     *  and requests the trips of that month
     */
    private fun getMonthDate() {
        // -1 means no cell in this month is selected until a day matching mLastSelected is found.
        mSelectedDatePosition = -1
        mDayList.clear()
        // The pair holds the first and last date of the month at offset mLastOrder.
        val mDateLastFirstDate = TimeHelper.getMonthLastDate(mLastOrder)
        mMonthFirstData = mDateLastFirstDate.first
        mMonthLastData = mDateLastFirstDate.second

        val firstDayOfMonth: Int = TimeHelper.getDayOrder(mMonthFirstData)
        val lastDayOfMonth: String = TimeHelper.getDayNumber(mMonthLastData)
        // Blank cells shift day 1 into its weekday column. For example, a getDayOrder of 3 runs
        // the loop for i = 0..1 and adds two blanks; an order of 1 adds none.
        if (firstDayOfMonth - 1 > 0) {
            for (i in 0..firstDayOfMonth - 2)
                mDayList.add(
                    CalendarFlightDayData(
                        "",
                        CalendarDayTypes.UNSELECTED,
                        "",
                        0,
                        0,
                        "",
                        false,
                        false,
                        false
                    )
                )
        }
        // The last day's number sets the cell count, for example "30" gives 30 cells, each dated
        // by offset i from the first day.
        for (i in 0 until lastDayOfMonth.toInt()) {
            val day: Int = i + 1
            val date = TimeHelper.getDayOrderDate(mMonthFirstData, i)
            // The grid position adds the padding. With order 3, day 5 (i = 4) lands at 4 + 3 - 1 =
            // 6.
            if (TimeHelper.compareDates(mLastSelected, date))
                mSelectedDatePosition = i + firstDayOfMonth - 1
            mDayList.add(
                CalendarFlightDayData(
                    day.toString(),
                    CalendarDayTypes.UNSELECTED,
                    "",
                    0,
                    0,
                    date,
                    TimeHelper.compareDates(mLastSelected, date),
                    TimeHelper.compareDate(mCurrent, date),
                    false
                )
            )
        }

        // On first open, a saved date found in this month becomes the selection, so Select works
        // without a tap. Otherwise later months keep looking for it.
        if (mIsFirstTime) {
            Log.d("TTT", "Calendar getMonth mIsFirstTime mSelectedDatePosition = $mSelectedDatePosition")
            if (mSelectedDatePosition == -1) {
                mIsDaySelected = false
                mIsFirstTime = true
            } else {
                mIsDaySelected = true
                mIsFirstTime = false
                mLastSelectedOrder = mLastOrder
                mSelectedCalendarDate = mDayList[mSelectedDatePosition]
            }
        }
        Log.d("TTT", "Calendar getMonth not first time mSelectedDatePosition = $mSelectedDatePosition")
        // The cells are shown at once, before any trip data arrives.
        mDayAdapter.setData(mDayList, mCurrent, mSelectedDatePosition)

        tvMonthName.text = TimeHelper.getMonthNameFull(mMonthFirstData)
        tvYear.text = TimeHelper.getYearName(mMonthFirstData)
        val fromIata = mFirstPlaceData?.code.toString()
        val toIata = mSecondPlaceData?.code.toString()
        // mCurrentPresenter always holds today's date, so the current month is requested from
        // today onward and other months from their first day.
        if (mLastOrder == 0)
            mPresenter.getTrips(
                fromIata,
                toIata,
                mPaymentType,
                mCurrentPresenter,
                mMonthLastData,
                mIsForOutbound
            )
        else
            mPresenter.getTrips(
                fromIata,
                toIata,
                mPaymentType,
                mMonthFirstData,
                mMonthLastData,
                mIsForOutbound
            )
    }

    // get each month from api
    override fun getTrips(trips: ArrayList<TripsAvailabilityData>) {
        // The presenter's merged list replaces mDayList, while the selected position set by
        // getMonthDate or the latest tap is kept.
        mDayList = mPresenter.getDayListSorted(trips, mDayList)
        tvMonthName.text = TimeHelper.getMonthNameFull(mMonthFirstData)
        tvYear.text = TimeHelper.getYearName(mMonthFirstData)
        mDayAdapter.setData(mDayList, mCurrent, mSelectedDatePosition)
    }

    //logic  allows only selected mDayList one by one and change row color and selected date
    override fun onDaySelected(
        list: ArrayList<CalendarFlightDayData>,
        selectedPos: Int,
        lastPosition: Int
    ) {
        Log.d("TTT", "selectedPos $selectedPos - lastPosition $lastPosition")
        mIsDaySelected = true
        mLastSelectedOrder = mLastOrder
        mSelectedDatePosition = selectedPos
        // The tapped cell is stored as the result before the flags change.
        mSelectedCalendarDate = list[mSelectedDatePosition]
        // The copy is shallow: the flag changes below also alter the elements of the passed list.
        val listUpdate = ArrayList(list)
        mSelectedDate = listUpdate[selectedPos].date
        mLastSelected = mSelectedDate
        // A negative lastPosition means no earlier cell was marked, so only the new cell changes.
        if (lastPosition >= 0) {
            listUpdate[lastPosition].isSelected = false
            listUpdate[lastPosition].dayType = CalendarDayTypes.UNSELECTED
        }
        if (selectedPos >= 0) {
            listUpdate[selectedPos].isSelected = true
            listUpdate[selectedPos].dayType = CalendarDayTypes.SELECTED
        }
        Log.d("TTT", "listUpdate[selectedPos] ${listUpdate[selectedPos].isSelected}")
        mDayAdapter.update(listUpdate)
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    /**
     * date is non-null when sent from this fragment, because the call only happens after a day has
     * been stored.
     */
    interface SelectCalendarDateInterface {
        fun onCalendarDateSelected(
            date: CalendarFlightDayData?,
            isForOutbound: Boolean,
            lastOrder: Int
        )
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            uz.uzairways.R.id.layoutPreviousMonth -> {
                // Offset 0 is the earliest reachable month, so going back from it only shows a
                // message.
                if (mLastOrder > 0) {
                    mLastOrder--
                    getMonthDate()
                } else
                    showToast(
                        getString(R.string.you_could_not_see_previous_month),
                        requireContext()
                    )
            }

            uz.uzairways.R.id.layoutNextMonth -> {
                // The offset has no upper bound; each step rebuilds the grid and requests that
                // month's trips.
                mLastOrder++
                getMonthDate()
            }

            uz.uzairways.R.id.tvCancel -> {
                parentFragmentManager.popBackStack()
            }

            uz.uzairways.R.id.btnSelectDate -> {
                // A selection survives month changes, so the day is returned with the offset of
                // the month where it was picked.
                if (mIsDaySelected) {
                    Log.d("TTT", "mSelectedCalendarDate = ${mSelectedCalendarDate?.date} -- mIsForOutbound = $mIsForOutbound  -- mLastSelectedOrder =$mLastSelectedOrder")
                    // Without a listener, the screen closes and the choice goes nowhere.
                    mInterface?.onCalendarDateSelected(
                        mSelectedCalendarDate,
                        mIsForOutbound,
                        mLastSelectedOrder
                    )
                    parentFragmentManager.popBackStack()
                } else {
                    showToast(getString(R.string.please_select_date), requireContext())
                }
            }
        }
    }
}
