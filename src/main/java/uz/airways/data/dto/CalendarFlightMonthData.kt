/*
 * Groups a month's day cells with its date string and ordering index; dayCount is stored
 * separately, not derived from dayList.
 */
package uz.airways.data.dto

import java.util.ArrayList

class CalendarFlightMonthData(
    var date: String,
    var order: Int,
    var dayCount: Int,
    var dayList: ArrayList<CalendarFlightDayData>,
)
