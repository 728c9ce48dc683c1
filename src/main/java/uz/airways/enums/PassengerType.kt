/*
 * Three lowercase passenger kinds, declared in the order child, adult, infant.
 */
package uz.airways.enums

enum class PassengerType {
    child, adult, infant
}
