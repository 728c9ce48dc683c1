/*
 * Three PIN screen modes: setting, changing, or unlocking with the PIN.
 */
package uz.airways.enums

enum class PinLockType {
    SET_PIN, CHANGE_PIN, UNLOCK
}
