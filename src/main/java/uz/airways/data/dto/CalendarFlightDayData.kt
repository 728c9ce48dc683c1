/*
 * Holds one calendar cell: its day label and type, price with currency, flight count, date and
 * flags; only isSelected has a default, which is false.
 */
package uz.airways.data.dto

import uz.airways.enums.CalendarDayTypes

class CalendarFlightDayData(
    var dayNumber: String,
    var dayType: CalendarDayTypes,
    var currency: String,
    var flightCount: Int,
    var price: Long,
    var date: String,
    var isSelected: Boolean = false,
    var isBefore: Boolean,
    var isAvailable: Boolean,
)
