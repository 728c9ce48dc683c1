/*
 * Declares one callback for reporting a booking cancellation.
 */
package uz.airways.ui.main

interface BookingCancelListener {
    fun onBookingCancel()
}
