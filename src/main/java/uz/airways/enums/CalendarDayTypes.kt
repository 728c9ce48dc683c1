/*
 * Three day states: selected, unselected, or inside a selected range.
 */
package uz.airways.enums

enum class CalendarDayTypes {
    SELECTED, UNSELECTED, RANGE_SELECTED
}
