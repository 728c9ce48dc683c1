/*
 * Two lowercase constants, news and notification, whose names are their strings.
 */
package uz.airways.enums

enum class NotificationType {
    news, notification
}
