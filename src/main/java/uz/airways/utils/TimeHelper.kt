/*
 * Converts date and time strings between fixed text patterns, and derives calendar values from
 * them or from the current moment. Each method builds its own SimpleDateFormat and Calendar, so
 * results use the device's default time zone and locale unless GMT or GMT+05:00 is set explicitly.
 * The try-wrapped converters return "" or "--/--/----" when input fails to parse, while the day,
 * month, week, comparison and hour helpers let the parse exception reach the caller. Methods
 * taking an order argument offset from the current moment, so their output depends on when they
 * run. The companion's date field is the only state kept between calls, used by
 * getDateWithoutFormat alone.
 */
package uz.airways.utils

import android.util.Log
import android.util.TimeFormatException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TimeHelper {

    companion object {

        /**
         * Kept across calls; getDateWithoutFormat resets it to "" first, so a wrong-length input
         * returns "" rather than an earlier result.
         */
        private var date = ""

        /**
         * Parses "yyyy-MM-dd HH:mm:ss" and reformats it to the date part in the same default zone,
         * so the date never shifts; unparsable input returns "".
         */
        fun getDate(time: String): String {

            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val dt = SimpleDateFormat("yyyy-MM-dd")

            var date = ""
            try {
                val date1 = sdf.parse(time)
                date = dt.format(date1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return date
        }

        fun getTime(time: String): String {

            // The input is read as GMT and dt2 also formats in GMT, so the clock fields come out
            // unchanged, only reordered as "dd.MM.yyyy, HH:mm:ss". DateFormat.parse(String) need
            // not use the whole text, so trailing characters such as fractional seconds after the
            // seconds field are ignored.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val dt = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")

            sdf.timeZone = TimeZone.getTimeZone("GMT")
            var date = ""
            try {
                val date1 = sdf.parse(time)
                val dt2 = SimpleDateFormat("dd.MM.yyyy, HH:mm:ss")
                dt2.timeZone = TimeZone.getTimeZone("GMT")
                date = dt2.format(date1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return date

        }

        fun getDateTime(time: String): String {

            // Same GMT-in, GMT-out parse as getTime, keeping only "dd.MM.yyyy"; using the same
            // zone on both sides keeps the day from moving across midnight.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val dt = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")

            sdf.timeZone = TimeZone.getTimeZone("GMT")
            var date = ""
            try {
                val date1 = sdf.parse(time)
                val dt2 = SimpleDateFormat("dd.MM.yyyy")
                dt2.timeZone = TimeZone.getTimeZone("GMT")
                date = dt2.format(date1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return date
        }

        fun getDateTimeWithFormat(time: String): String {

            // Same as getDateTime but emits "yyyy-MM-dd".
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val dt = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")

            sdf.timeZone = TimeZone.getTimeZone("GMT")
            var date = ""
            try {
                val date1 = sdf.parse(time)
                val dt2 = SimpleDateFormat("yyyy-MM-dd")
                dt2.timeZone = TimeZone.getTimeZone("GMT")
                date = dt2.format(date1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return date
        }

        fun getTimeWithZone(time: String): String {

            // Requires milliseconds and a literal trailing Z; both sides use GMT+05:00, so hours
            // and minutes pass through unchanged and seconds and milliseconds are dropped.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val dt = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")

            sdf.timeZone = TimeZone.getTimeZone("GMT+05:00")
            var date = ""
            try {
                val date1 = sdf.parse(time)
                val dt2 = SimpleDateFormat("dd.MM.yyyy, HH:mm")
                dt2.timeZone = TimeZone.getTimeZone("GMT+05:00")
                date = dt2.format(date1)

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return date

        }

        fun getTimeWithZone2(time: String): String {

            // Same parse as getTimeWithZone, keeping only the "yyyy-MM-dd" part.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val dt = SimpleDateFormat("yyyy-MM-dd")

            sdf.timeZone = TimeZone.getTimeZone("GMT+05:00")
            var date = ""
            try {
                val date1 = sdf.parse(time)
                val dt2 = SimpleDateFormat("yyyy-MM-dd")
                dt2.timeZone = TimeZone.getTimeZone("GMT+05:00")
                date = dt2.format(date1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return date
        }

        fun getTimeWithZone3(time: String): String {

            // Unlike the methods above, this one changes the clock: input is read as GMT and
            // written in GMT+05:00, so "T20:00:00.000" becomes "T01:00:00.000" on the following
            // day.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
            val dt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")

            sdf.timeZone = TimeZone.getTimeZone("GMT")
            var date = ""
            try {
                val date1 = sdf.parse(time)
                val dt2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
                dt2.timeZone = TimeZone.getTimeZone("GMT+05:00")
                date = dt2.format(date1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return date

        }

        // Turns "dd.MM.yyyy" (any separators) into "yyyy-MM-dd"; other lengths give ""
        fun getDateWithoutFormat(s: String): String {
            this.date = ""
            // Only the length is checked; the characters at positions 2 and 5 are skipped,
            // whatever they are, and the digits are not validated.
            if (s.length == 10) {
                val year = s.substring(6, s.length)
                val month = s.substring(3, 5)
                val day = s.substring(0, 2)
                this.date = "$year-$month-$day"
            }
            return this.date
        }

        /**
         * Treats the input as epoch milliseconds; a non-numeric string throws
         * NumberFormatException from toLong, which is caught and turned into the placeholder.
         */
        fun getTimeFormatted(time: String): String {
            return try {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = time.toLong()
                simpleDateFormat.format(calendar.time)
            } catch (ex: Exception) {
                "--/--/----"
            }
        }

        fun getBirthDateFormatted(date: String): String {
            return try {
                // The variable named outputFormat is the parser here; its Z is a literal, so the
                // timestamp is read in the default zone rather than as UTC before the date part is
                // kept.
                val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                inputFormat.format(outputFormat.parse(date))
            } catch (ex: Exception) {
                "--/--/----"
            }
        }

        fun getDateFormatted(date: String): String {
            return try {
                // Converts "yyyy-MM-dd" into "dd-MM-yyyy"; getDateFormatted2 does the reverse.
                val outputFormat = SimpleDateFormat("dd-MM-yyyy")
                val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                outputFormat.format(inputFormat.parse(date))
            } catch (ex: Exception) {
                "--/--/----"
            }
        }

        fun getDateFormatted2(date: String): String {
            return try {
                val outputFormat = SimpleDateFormat("yyyy-MM-dd")
                val inputFormat = SimpleDateFormat("dd-MM-yyyy")
                outputFormat.format(inputFormat.parse(date))
            } catch (ex: Exception) {
                "--/--/----"
            }
        }

        // Input is a Unix timestamp in seconds
        fun getTimeNewsFormatted(time: String): String {
            return try {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                // Seconds are scaled to milliseconds, e.g. "86400" becomes 86 400 000 ms, one day
                // after the epoch.
                calendar.timeInMillis = time.toLong() * 1000
                simpleDateFormat.format(calendar.time)
            } catch (ex: Exception) {
                "--/--/----"
            }
        }

        /**
         * Full weekday name in the default locale; a string not matching "yyyy-MM-dd" throws
         * ParseException.
         */
        fun getDayName(date: String): String {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val dt: Date = formatter.parse(date)
            val sdfNewDate = SimpleDateFormat("EEEE")
            return sdfNewDate.format(dt)
        }

        /**
         * Abbreviated weekday name in the default locale.
         */
        fun getDayName2(date: String): String {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val dt: Date = formatter.parse(date)
            val sdfNewDate = SimpleDateFormat("EEE")
            return sdfNewDate.format(dt)
        }

        /**
         * Day of the month without a leading zero, e.g. "07" gives "7".
         */
        fun getDayNumber(date: String): String {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val dt: Date = formatter.parse(date)
            val sdfNewDate = SimpleDateFormat("d")
            return sdfNewDate.format(dt)
        }

        /**
         * Some locales end abbreviated month names with a period; removeSuffix drops it, and names
         * without one are returned as they are.
         */
        fun getMonthName(date: String): String {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val dt: Date = formatter.parse(date)
            val sdfNewDate = SimpleDateFormat("MMM")
            val month = sdfNewDate.format(dt)
            return month.removeSuffix(".")
        }

        /**
         * Full month name; the suffix removal only matters in a locale whose full names end in a
         * period.
         */
        fun getMonthNameFull(date: String): String {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val dt: Date = formatter.parse(date)
            val sdfNewDate = SimpleDateFormat("MMMM")
            val month = sdfNewDate.format(dt)
            return month.removeSuffix(".")
        }

        /**
         * Calendar.add carries past the end of the year, so adding 7 days to late December gives a
         * date in January of the next year.
         */
        fun getWeekAfter(date: String): String {
            val df = SimpleDateFormat("yyyy-MM-dd")
            val dt = df.parse(date)
            val cal = Calendar.getInstance()
            cal.time = dt
            cal.add(Calendar.DAY_OF_YEAR, 7)
            return df.format(cal.time)
        }

        // Seven days before the given date, but never earlier than today
        fun getWeekBefore(date: String): String {
            val df = SimpleDateFormat("yyyy-MM-dd")
            val dt = df.parse(date)
            val cal = Calendar.getInstance()
            // Captures the current moment before cal is reused for the given date.
            val today = cal.time
            cal.time = dt
            // Seven days are subtracted, the same span as in getWeekAfter.
            cal.add(Calendar.DAY_OF_YEAR, -7)
            val newDate= cal.time

            // today includes the current time of day while newDate is at midnight, so landing
            // exactly on today's date also takes this branch and returns today's string.
            if (newDate.before(today)){
                return df.format(today)
            }
            return df.format(newDate)
        }


        /**
         * Same conversion as getMonthNameFull.
         */
        fun getMonthNewsName(date: String): String {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val dt: Date = formatter.parse(date)
            val sdfNewDate = SimpleDateFormat("MMMM")
            val month = sdfNewDate.format(dt)
            return month.removeSuffix(".")
        }

        fun getYearName(date: String): String {
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val dt: Date = formatter.parse(date)
            val sdfNewDate = SimpleDateFormat("yyyy")
            return sdfNewDate.format(dt)
        }

        /**
         * order is a month offset from now (0 is this month, -1 last month). Jumping to the actual
         * maximum day gives the last date, and the first date is its "yyyy-MM" prefix plus "-01".
         */
        fun getMonthLastDate(order: Int): Pair<String, String> {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val cal = Calendar.getInstance()
            cal.add(Calendar.MONTH, order)
            cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE))
            val lastDate = sdf.format(cal.time)
            val firstDate = lastDate.substring(0, 7) + "-01"
            return Pair(firstDate, lastDate)
        }

        /**
         * Number of days in the month order months away from now, e.g. 28 to 31.
         */
        fun getDayCountInMonth(order: Int): Int {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val cal = Calendar.getInstance()
            cal.add(Calendar.MONTH, order)
            return cal.getActualMaximum(Calendar.DATE)
        }

        /**
         * The month offset is applied before the day offset; starting on the 31st, adding one
         * month first clamps to the shorter month's last day and the days are then counted from
         * there.
         */
        fun getDayByOrder(orderDay: Int, orderMonth: Int): String {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val cal = Calendar.getInstance()
            cal.add(Calendar.MONTH, orderMonth)
            cal.add(Calendar.DAY_OF_YEAR, orderDay)
            return simpleDateFormat.format(cal.time)
        }

        /**
         * Returns 1 for Monday through 7 for Sunday via getCorrectDayOrder.
         */
        fun getDayOrder(date: String): Int {
            val calendar = Calendar.getInstance()
            val df = SimpleDateFormat("yyyy-MM-dd")
            calendar.time = df.parse(date)
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            return getCorrectDayOrder(dayOfWeek)

        }

        /**
         * Day of the current month, 1 to 31; the log line prints the same value through the older
         * Date API.
         */
        fun getDayOrderInMonth(): Int {
            val calendar = Calendar.getInstance()
            val df = SimpleDateFormat("yyyy-MM-dd")
            Log.d("TTT",calendar.time.date.toString())
            return calendar.get(Calendar.DATE)
        }

        /**
         * Shifts the date by order days, negative for earlier, carrying across months and years.
         */
        fun getDayOrderDate(date: String, order: Int): String {
            val calendar = Calendar.getInstance()
            val df = SimpleDateFormat("yyyy-MM-dd")
            calendar.time = df.parse(date)
            calendar.add(Calendar.DAY_OF_YEAR, order)
            return df.format(calendar.time)
        }


        fun getCurrentDateFormat(): String {
            val calendar = Calendar.getInstance()
            return SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        }

        /**
         * The Z is a literal character; the fields are in the device's default zone.
         */
        fun getCurrentDateTimeFormat(): String {
            val calendar = Calendar.getInstance()
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(calendar.time)
        }

        // Maps Calendar.DAY_OF_WEEK (Sunday = 1) to a Monday-based order 1..7
        private fun getCorrectDayOrder(order: Int): Int {
            // Sunday is 1, so (1 + 6) % 7 = 0, which is mapped to 7; Monday is 2, so 8 % 7 = 1.
            var dayOrder = (order + 6) % 7
            if (dayOrder == 0) dayOrder = 7
            return dayOrder
        }

        /**
         * Input "09:30" gives "9".
         */
        fun getHourName(date: String): String {
            val formatter = SimpleDateFormat("HH:mm")
            val dt: Date = formatter.parse(date)
            // Hours of the day without a leading zero.
            val sdfNewDate = SimpleDateFormat("H")
            return sdfNewDate.format(dt)
        }

        /**
         * Strictly after: two equal dates return false, as compareDateIsBefore does for the
         * reverse test.
         */
        fun compareDate(date1: String, date2: String): Boolean {
            val df = SimpleDateFormat("yyyy-MM-dd")
            val d1 = df.parse(date1)
            val d2 = df.parse(date2)
            return d1!!.after(d2)
        }

        fun compareDateIsBefore(date1: String, date2: String): Boolean {
            val df = SimpleDateFormat("yyyy-MM-dd")
            val d1 = df.parse(date1)
            val d2 = df.parse(date2)
            return d1!!.before(d2)
        }


        /**
         * Both strings are parsed to midnight in the same zone, so the Date equality compares
         * calendar days only.
         */
        fun compareDates(date1: String, date2: String): Boolean {
            val df = SimpleDateFormat("yyyy-MM-dd")
            val d1 = df.parse(date1)
            val d2 = df.parse(date2)
            return d1 == d2
        }


        /**
         * Parses with a 12-hour "hh" field but returns just the two-digit minutes.
         */
        fun getMinutName(date: String): String {
            val formatter = SimpleDateFormat("hh:mm")
            val dt: Date = formatter.parse(date)
            val sdfNewDate = SimpleDateFormat("mm")
            return sdfNewDate.format(dt)
        }

        // Returns "hours:minutes" of the difference, ignoring whole days
        fun getTimeDifferenceWithFormatted(time1: String, time2: String): String {
            var result = ""
            val sdf = SimpleDateFormat("hh:mm")
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")

            val date1 = format.parse(time1)
            val date2 = format.parse(time2)

            // Positive when time2 is later. For 90 minutes, 5 400 000 ms gives 1 hour and 30
            // minutes, so "1:30". Minutes are not zero-padded, so 65 minutes gives "1:5". A
            // reversed pair gives negative parts, such as "-1:-30".
            var different = date2.time - date1.time

            val secondsInMilli: Long = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60
            val daysInMilli = hoursInMilli * 24

            val elapsedDays = different / daysInMilli
            different %= daysInMilli

            val elapsedHours = different / hoursInMilli
            different %= hoursInMilli

            val elapsedMinutes = different / minutesInMilli

            result = "$elapsedHours:$elapsedMinutes"
            return result
        }

        // Milliseconds left of a 30-minute window between the two timestamps
        fun getTimeDifferenceWithFormatted2(time1: String, time2: String): Long {
            var result: Long = 0
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
            // Both dates default to now; if time1 fails to parse, neither is replaced, the
            // difference is about 0, and close to the full 1 800 000 ms is returned; if only time2
            // fails, date2 stays now.
            var date1 = Calendar.getInstance().time
            var date2 = Calendar.getInstance().time
            try {
                date1 = format.parse(time1)
                date2 = format.parse(time2)

            } catch (e: Exception) {
                e.printStackTrace()
            }
            Log.d("TTT", "date1 " + date1)
            Log.d("TTT", "date2 " + date2)
            var difference = date2.time - date1.time
            Log.d("TTT", "difference " + difference)

            // 30 minutes is 1 800 000 ms; a 10-minute gap leaves 1 200 000, and gaps longer than
            // 30 minutes give a negative result.
            result = 30*60*1000 - difference
            return result
        }
    }
}
