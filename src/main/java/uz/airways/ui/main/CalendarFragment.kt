/*
 * Builds a seven-month flight date picker. initView reads the route places and currency from the
 * arguments, fills a seven-column weekday header, and then calls initCalendar. initCalendar asks
 * TimeHelper for each month's first and last date and turns them into rows of day cells. Each
 * month's cell list starts with blank padding so that day 1 falls under its weekday. The finished
 * months go to MonthAdapter in one setData call, and taps come back through onDaySelected, which
 * marks the day and redraws only that month.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R
import uz.airways.data.dto.CalendarFlightDayData
import uz.airways.data.dto.CalendarFlightMonthData
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.enums.CalendarDayTypes
import uz.airways.enums.PaymentType
import uz.airways.ui.adapters.MonthAdapter
import uz.airways.ui.adapters.WeekDaysTitleAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.TimeHelper

class CalendarFragment() : BaseFragment(), MonthAdapter.MonthAdapterInterface {
    private lateinit var mListener: SelectDateInterface

    private var mDayNameAdapter: WeekDaysTitleAdapter? = null

    private var mMonthAdapter: MonthAdapter? = null

    private var mFirstPlaceData: GetPlacesResponse? = null

    private var mSecondPlaceData: GetPlacesResponse? = null

    private var mPaymentType: String = PaymentType.UZS.toString()

    private var mMonthList: ArrayList<CalendarFlightMonthData> = ArrayList()

    private var mDayList: ArrayList<CalendarFlightDayData> = ArrayList()

    private var mListDayTitle: ArrayList<String> = ArrayList()

    private var mFirstDayOrder: Int = 1

    /**
     * Month offset passed to TimeHelper.getMonthLastDate. It starts at 0 and initCalendar adds one
     * after each month it builds, so the seven passes ask for offsets 0 through 6.
     */
    private var mLastOrder: Int = 0


    constructor(listener: SelectDateInterface) : this() {
        mListener = listener
    }


    override fun onLastItemVisible(size: Int) {
    }

    /**
     * Called by MonthAdapter on a tap. It changes the day's type in place inside the given month's
     * list, then hands that month and its row position back to the adapter to redraw just that
     * row.
     */
    override fun onDaySelected(monthData: CalendarFlightMonthData, data: CalendarFlightDayData, dayPosition: Int, monthPosition: Int) {
        monthData.dayList[dayPosition].dayType = CalendarDayTypes.SELECTED
        mMonthAdapter?.update(monthData, monthPosition)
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
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        // Each place is read only when its key holds a value; the cast throws if the stored object
        // is not a GetPlacesResponse.
        if (arguments?.getSerializable("firstPlaceData") != null) {
            mFirstPlaceData = arguments?.getSerializable("firstPlaceData") as GetPlacesResponse
        }
        if (arguments?.getSerializable("secondPlaceData") != null) {
            mSecondPlaceData = arguments?.getSerializable("secondPlaceData") as GetPlacesResponse
        }
        mPaymentType = arguments?.getString("paymentType").toString()

        val typeOriginPlaceData = mFirstPlaceData

        mDayNameAdapter = WeekDaysTitleAdapter()
        mMonthAdapter = MonthAdapter(this)
        // Seven columns, one for each of the seven weekday titles added below.
        view?.findViewById<RecyclerView>(R.id.rvDayNames)?.layoutManager =
            GridLayoutManager(requireContext(), 7)
        view?.findViewById<RecyclerView>(R.id.rvDayNames)?.adapter = mDayNameAdapter
        view?.findViewById<RecyclerView>(R.id.rvMonth)?.layoutManager =
            LinearLayoutManager(requireContext())
        view?.findViewById<RecyclerView>(R.id.rvMonth)?.adapter = mMonthAdapter

        // Titles are added Monday first, so the header has exactly seven entries in that order.
        mListDayTitle.add(getString(R.string.monday))
        mListDayTitle.add(getString(R.string.tuesday))
        mListDayTitle.add(getString(R.string.wednesday))
        mListDayTitle.add(getString(R.string.thursday))
        mListDayTitle.add(getString(R.string.friday))
        mListDayTitle.add(getString(R.string.saturday))
        mListDayTitle.add(getString(R.string.sunday))
        mDayNameAdapter?.setData(mListDayTitle)
        initCalendar()
    }


    /**
     * Builds seven months in a row, each as a flat list of day cells, and hands them to the
     * adapter only after the last one is built.
     */
    private fun initCalendar() {
        for (i in 0 until 7) {
            val dayList: ArrayList<CalendarFlightDayData> = ArrayList()
            val dateData = TimeHelper.getMonthLastDate(mLastOrder)

            val currentDate = TimeHelper.getCurrentDateFormat()

            val monthFirstData = dateData.first
            val monthLastDate = dateData.second

            Log.d("TTT", "monthFirstData $monthFirstData")
            Log.d("TTT", "monthLastDate $monthLastDate")

            val firstDayOrder = TimeHelper.getDayOrder(monthFirstData)
            val lastDayOrder = TimeHelper.getDayNumber(monthLastDate)

            Log.d("TTT", "lastDayOrder $lastDayOrder")
            Log.d("TTT", "firstDayOrder $firstDayOrder")

            // empty cells before the first day of the month
            if (firstDayOrder - 1 > 0) {
                // Adds firstDayOrder - 1 blank cells with an empty label and date. When
                // firstDayOrder is 3, two blanks come first and day 1 lands in the third cell of
                // the week.
                for (j in 0 until firstDayOrder - 1) {
                    Log.d("TTT", "dayList ${dayList::class.java}")
                    dayList.add(CalendarFlightDayData("", CalendarDayTypes.UNSELECTED, "", 0,0, "", false, false, false))
                }
            }
            if (lastDayOrder.toInt() > 0) {
                // lastDayOrder is used as the count of days. For 30, this adds cells labelled 1
                // through 30, each with the date TimeHelper.getDayOrderDate gives for offset k
                // from the month's first date.
                for (k in 0 until lastDayOrder.toInt()) {
                    val selectedDate = TimeHelper.getDayOrderDate(monthFirstData, k)
                    Log.d("TTT", "date $selectedDate")
                    dayList.add(
                        CalendarFlightDayData(
                            (k + 1).toString(),
                            CalendarDayTypes.UNSELECTED,
                            "",0, 0,
                            selectedDate,
                            false,
                            TimeHelper.compareDate(currentDate, selectedDate),
                            false
                        )
                    )
                }
            }

            // Each month stores its first date, its offset and its day count next to the cell
            // list; the day count leaves out the blank padding cells.
            mMonthList.add(
                CalendarFlightMonthData(
                    monthFirstData, mLastOrder,
                    lastDayOrder.toInt(), dayList
                )
            )
            mLastOrder += 1
            Log.d("TTT", "mMonthList $mMonthList")
        }
        mMonthAdapter?.setData(mMonthList)
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    interface SelectDateInterface {
        fun setOnSelectDayListener(startDate: String, endDate: String)
    }
}
