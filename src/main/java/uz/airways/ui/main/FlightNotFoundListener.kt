/*
 * Declares one no-argument callback for when a flight is not found.
 */
package uz.airways.ui.main

interface FlightNotFoundListener {
    fun onFlightNotFound()
}
