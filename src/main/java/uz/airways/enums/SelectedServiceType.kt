/*
 * Eight service kinds, from seat and baggage options to ALL_SERVICES.
 */
package uz.airways.enums

enum class SelectedServiceType {
    CHOOSE_SEAT, EXCESS_BAGGAGE, EXCESS_BAGGAGE_BY_WEIGHT,
    PREMIUM_BAGGAGE, SPECIAL_MEALS, INTERNET_ON_BOARD, SERVICES_BOOKING,
    ALL_SERVICES
}
