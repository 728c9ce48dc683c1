/*
 * Three lowercase airline constants whose names are also their string forms.
 */
package uz.airways.enums

enum class AirlineType {
    uzhelicopters, uzexpress, uzairways
}
