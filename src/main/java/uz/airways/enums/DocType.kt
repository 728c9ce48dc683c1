/*
 * Six lowercase document kinds, including unknown, whose names are their strings.
 */
package uz.airways.enums

enum class DocType {
    passport, id_card, international_passport, certificate_of_birth, driver_license, unknown
}
