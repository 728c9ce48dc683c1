/*
 * Shows a month grid of days for picking a rebooking departure date, then opens
 * RebookingFlightListFragment with the chosen date. onViewCreated reads the direction flag and
 * uuid from the arguments, restores the saved month offset and last chosen date from App.settings,
 * and builds the grid through getMonthDate. Tapping a day comes back through onDaySelected, which
 * records the date and moves the selected marker, while the previous and next month buttons change
 * mLastOrder and rebuild the grid. The select button needs a tapped day first, then notifies the
 * listener and pushes the flight list screen.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.airways.App
import uz.airways.data.dto.CalendarFlightDayData
import uz.airways.enums.CalendarDayTypes
import uz.airways.extensions.showToast
import uz.airways.ui.adapters.CalendarDayAdapter
import uz.airways.ui.adapters.WeekDaysTitleAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.TimeHelper
import uz.uzairways.R

class RebookingFlightCalendarFragment : BaseFragment, CalendarDayAdapter.DayAdapterInterface,
    View.OnClickListener {

    /**
     * Month offset handed to TimeHelper.getMonthLastDate; the previous-month button never takes it
     * below zero, and it is passed to the listener so the same month can be restored when the
     * screen reopens.
     */
    private var mLastOrder = 0
    private lateinit var mDayNameAdapter: WeekDaysTitleAdapter
    private lateinit var mDayAdapter: CalendarDayAdapter
    /**
     * Grid cells in row order: leading blank cells that push day 1 under its weekday column, then
     * one cell per day of the month.
     */
    private var mDayList = ArrayList<CalendarFlightDayData>()
    private var mListDayTitle = ArrayList<String>()
    /**
     * Index of the selected cell in mDayList, counting the leading blanks, or -1 when the shown
     * month does not contain mLastSelected.
     */
    private var mSelectedDatePosition = -1
    private var mMonthFirstData: String = ""
    private var mUuid: String = ""
    private var mMonthLastData: String = ""
    /**
     * Set only in onDaySelected; reading it before a day is tapped throws, which is why the select
     * button checks mIsDaySelected first.
     */
    private lateinit var mSelectedCalendarDate: CalendarFlightDayData
    private var mSelectedDate: String = ""
    /**
     * Reference date passed to the adapter and compared with each day through compareDate; for the
     * return leg initView replaces it with the stored outbound date.
     */
    private var mCurrent = TimeHelper.getCurrentDateFormat()
    private var mCurrentPresenter = TimeHelper.getCurrentDateFormat()
    /**
     * Date that receives the selected marker whenever a month is built; onDaySelected overwrites
     * it so the marker survives paging between months.
     */
    private var mLastSelected = TimeHelper.getCurrentDateFormat()
    private var mIsForOutbound: Boolean = false
    private var mIsDaySelected: Boolean = false
    private var mInterface: SelectCalendarDateInterface? = null

    interface SelectCalendarDateInterface {
        fun onCalendarDateSelected(
            date: CalendarFlightDayData,
            isForOutbound: Boolean,
            lastOrder: Int
        )
    }

    /**
     * With this constructor mInterface stays null, so choosing a date only opens the flight list
     * and notifies no listener.
     */
    constructor() : super()

    constructor(listener: SelectCalendarDateInterface) : super() {
        mInterface = listener
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.black_pearl, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calendar_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPreviousMonth).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutNextMonth)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnSelectDate).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener(this)
    }

    private fun initView() {
        // A missing bundle or missing uuid throws here, but getBoolean yields false for an absent
        // key, so a bundle without the flag is treated as the return leg.
        mIsForOutbound = arguments?.getBoolean("isFlightOutboundData")!!
        mUuid = arguments?.getString("uuid")!!
        // Outbound restores its own saved order and date, falling back to today; the return leg
        // uses the outbound date as its reference and reopens on the saved return date and month
        // if one exists, otherwise on the outbound date and month.
        if (mIsForOutbound) {
            mLastOrder = App.settings.lastFromDateOrder ?: 0
            if (!App.settings.lastFromDate.isNullOrEmpty()) {
                mLastSelected = App.settings.lastFromDate ?: ""
            } else {
                mLastSelected = mCurrent
            }
        } else {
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
        mDayNameAdapter = WeekDaysTitleAdapter()

        // Seven columns, Monday first, matching the titles added below and the blank-cell count in
        // getMonthDate.
        requireView().findViewById<RecyclerView>(R.id.rvDayNames).layoutManager =
            GridLayoutManager(requireContext(), 7)
        requireView().findViewById<RecyclerView>(R.id.rvDayNames).adapter = mDayNameAdapter
        mListDayTitle.add(getString(R.string.monday))
        mListDayTitle.add(getString(R.string.tuesday))
        mListDayTitle.add(getString(R.string.wednesday))
        mListDayTitle.add(getString(R.string.thursday))
        mListDayTitle.add(getString(R.string.friday))
        mListDayTitle.add(getString(R.string.saturday))
        mListDayTitle.add(getString(R.string.sunday))
        mDayNameAdapter.setData(mListDayTitle)
        // Runs last because getMonthDate reads mLastOrder, mCurrent and mLastSelected, which are
        // set above.
        initCalendar()
    }

    private fun initCalendar() {
        // The adapter gets this fragment as its callback, so day taps arrive in onDaySelected.
        mDayAdapter = CalendarDayAdapter(requireContext(), this)

        requireView().findViewById<RecyclerView>(R.id.rvDays).layoutManager =
            GridLayoutManager(requireContext(), 7)
        requireView().findViewById<RecyclerView>(R.id.rvDays).adapter = mDayAdapter
        getMonthDate()
        requireView().findViewById<AppCompatTextView>(R.id.tvMonthName).text =
            TimeHelper.getMonthNameFull(mMonthFirstData)
        requireView().findViewById<AppCompatTextView>(R.id.tvYear).text =
            TimeHelper.getYearName(mMonthFirstData)
    }

    private fun getMonthDate() {
        // Reset before rebuilding so a month without mLastSelected shows no selected cell.
        mSelectedDatePosition = -1
        mDayList.clear()
        val date = TimeHelper.getMonthLastDate(mLastOrder)
        mMonthFirstData = date.first
        mMonthLastData = date.second
        // dayOrderInt is used as 1 for Monday through 7 for Sunday: a month starting on Thursday
        // (4) gets three blank cells, putting day 1 in the fourth column.
        val dayOrderInt = TimeHelper.getDayOrder(mMonthFirstData)
        val dayNumberInt = TimeHelper.getDayNumber(mMonthLastData)
        // Empty cells before the first weekday of the month
        if (dayOrderInt - 1 > 0) {
            for (i in 0 until dayOrderInt - 1) {
                mDayList.add(
                    CalendarFlightDayData(
                        "", CalendarDayTypes.UNSELECTED, "",
                        0,
                        0L, "", false, false, false
                    )
                )
            }
        }
        if (dayNumberInt.toInt() > 0) {
            for (i in 0 until dayNumberInt.toInt()) {
                val dayNumber = i + 1
                // Position i is day i + 1 and its grid index is i plus the blank count, e.g. day
                // 10 of a Thursday-start month sits at 9 + 3 = 12.
                val date = TimeHelper.getDayOrderDate(mMonthFirstData, i)
                if (TimeHelper.compareDates(mLastSelected, date)) {
                    mSelectedDatePosition = i + dayOrderInt - 1
                }
                mDayList.add(
                    CalendarFlightDayData(
                        dayNumber.toString(),
                        CalendarDayTypes.UNSELECTED,
                        "", 0, 0L,
                        date,
                        TimeHelper.compareDates(mLastSelected, date),
                        TimeHelper.compareDate(mCurrent, date),
                        false
                    )
                )
            }
        }
        // Replaces whatever month the adapter showed with the new cells, the reference date and
        // the selected index.
        mDayAdapter.setData(mDayList, mCurrent, mSelectedDatePosition)
        requireView().findViewById<AppCompatTextView>(R.id.tvMonthName).text =
            TimeHelper.getMonthNameFull(mMonthFirstData)
        requireView().findViewById<AppCompatTextView>(R.id.tvYear).text =
            TimeHelper.getYearName(mMonthFirstData)
    }

    /**
     * Called by the adapter with its list, the tapped index and the previous selection index,
     * which is negative when nothing was selected.
     */
    override fun onDaySelected(
        list: ArrayList<CalendarFlightDayData>,
        selectedPos: Int,
        lastPosition: Int
    ) {
        Log.d("TTT", "selectedPos $selectedPos - lastPosition $lastPosition")
        mIsDaySelected = true
        mSelectedDatePosition = selectedPos
        mSelectedCalendarDate = list[selectedPos]
        // A shallow copy: the flag changes below reach the same day objects the adapter holds,
        // while update receives a new list instance.
        val listUpdate = ArrayList(list)
        mSelectedDate = listUpdate[selectedPos].date
        mLastSelected = mSelectedDate
        // The old marker is cleared before the new one is set, so tapping the already selected day
        // leaves it selected.
        if (lastPosition >= 0) {
            listUpdate[lastPosition].isSelected = false
            listUpdate[lastPosition].dayType = CalendarDayTypes.UNSELECTED
        }
        if (selectedPos >= 0) {
            listUpdate[selectedPos].isSelected = true
            listUpdate[selectedPos].dayType = CalendarDayTypes.SELECTED

        }
        Log.d("TTT", "listUpdate[selectedPos] " + listUpdate[selectedPos].isSelected)
        mDayAdapter.update(listUpdate)
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutPreviousMonth -> {
                // Offset 0 is the earliest reachable month; going further back shows a message
                // instead.
                if (mLastOrder > 0) {
                    mLastOrder--
                    getMonthDate()
                } else {
                    getString(R.string.you_could_not_see_previous_month).showToast(requireContext())
                }
            }

            R.id.layoutNextMonth -> {
                // Moving forward has no upper bound.
                mLastOrder++
                getMonthDate()
            }

            R.id.tvCancel -> {
                parentFragmentManager.popBackStack()
            }

            R.id.btnSelectDate -> {
                if (mIsDaySelected) {
                    // The listener gets the month offset for restoring later; the flight list gets
                    // the booking uuid and the chosen date string as depDate.
                    mInterface?.onCalendarDateSelected(mSelectedCalendarDate, mIsForOutbound, mLastOrder)
                    var fragment = RebookingFlightListFragment()
                    var bundle = Bundle()
                    bundle.putString("uuid", mUuid)
                    bundle.putString("depDate", mSelectedCalendarDate.date)
                    fragment.arguments = bundle
                    addFragment(
                        fragment,
                        R.id.frameContainerAllScreen,
                        true
                    )
                } else {
                    getString(R.string.please_select_date).showToast(requireContext())
                }
            }
        }
    }

}
