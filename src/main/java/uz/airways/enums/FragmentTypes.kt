/*
 * Five constants naming screens: menu, services, my tickets, cabinet, find ticket.
 */
package uz.airways.enums

enum class FragmentTypes {
    MENU_FRAGMENT,
    SERVICES_FRAGMENT,
    MY_TICKETS_FRAGMENT,
    CABINET,
    FIND_TICKET_FRAGMENT
}
