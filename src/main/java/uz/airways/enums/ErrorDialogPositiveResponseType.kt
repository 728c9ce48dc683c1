/*
 * Nine request or action kinds, one per constant, for an error dialog's positive response.
 */
package uz.airways.enums

enum class ErrorDialogPositiveResponseType {
    GET_AUTHORIZATION_CODE,
    GET_PLACES_LIST,
    GET_FLIGHTS,
    GET_FLIGHT_DATES,
    GET_PRICE,
    GET_PENALTY_DATA,
    GET_BOOKING_DATA,
    GET_BOOKING_INFO,
    CANCEL_BOOKING
}
