/*
 * Three uppercase document kinds, matching three of the kinds listed in DocType.
 */
package uz.airways.enums

enum class PassportType {
    PASSPORT,
    ID_CARD,
    INTERNATIONAL_PASSPORT
}
