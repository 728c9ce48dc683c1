/*
 * Three language constants; getLocalization compares the stored setting with each toString.
 */
package uz.airways.enums

enum class AppLanguage {
    en, ru, uz
}
