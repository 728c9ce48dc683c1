/*
 * Four payment constants, UZS, USD, RUB and BALL, named as written.
 */
package uz.airways.enums

enum class PaymentType {
    UZS, USD, RUB, BALL
}
