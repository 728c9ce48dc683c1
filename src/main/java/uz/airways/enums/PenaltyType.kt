/*
 * Five penalty kinds as uppercase constants, from BEFOREAFTER to NOCOST.
 */
package uz.airways.enums

enum class PenaltyType {
    BEFOREAFTER, AMOUNT, PERCENT, FREE, NOCOST
}
