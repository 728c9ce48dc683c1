/*
 * Four input-check outcomes: filled, not filled, and two email failures.
 */
package uz.airways.enums

enum class CheckInputType {
    FILLED, NOT_FILLED, NOT_EMAIL_SAME,NOT_VALID_EMAIL
}
