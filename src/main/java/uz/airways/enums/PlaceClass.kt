/*
 * Two cabin classes for a place: ECONOM and BUSINESS.
 */
package uz.airways.enums

enum class PlaceClass {
    ECONOM, BUSINESS
}
