/*
 * Three constants naming which dates to load: previous, next or first.
 */
package uz.airways.enums

enum class DateLoadType {
    IS_FOR_PREVIOUS, IS_FOR_NEXT, IS_FOR_FIRST
}
