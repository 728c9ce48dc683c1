/*
 * Two states telling whether a passenger's information is filled or not.
 */
package uz.airways.enums

enum class PassengerInfoStatus {
    FILLED, NOT_FILLED
}
