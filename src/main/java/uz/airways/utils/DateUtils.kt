/*
 * Checks whether two epoch-millisecond times fall on the same calendar day in the device's default
 * time zone, so 23:59 and 00:01 the next day count as different days.
 */
package uz.airways.utils

import java.util.Calendar

object DateUtils {

    fun isSameDay(date1: Long, date2: Long): Boolean {

        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()

        cal1.clear()
        cal2.clear()

        cal1.timeInMillis = date1
        cal2.timeInMillis = date2

        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                cal1[Calendar.MONTH] == cal2[Calendar.MONTH] &&
                cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]

    }

}
