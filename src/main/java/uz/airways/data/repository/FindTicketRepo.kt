/*
 * Lists the suspend queries for finding and booking tickets: flight and trip searches, lookups of
 * countries, places and info strings, and creating, fetching, checking and cancelling bookings. It
 * also covers passport data, settings, links and rebooking options. Every method returns a typed
 * result rather than a raw HTTP response, and the list lookups return mutable java.util.ArrayList
 * instances.
 */
package uz.airways.data.repository

import java.util.ArrayList

import uz.airways.data.dto.findTicket.BookingRequest
import uz.airways.data.dto.findTicket.GetBookingDataResponse
import uz.airways.data.dto.findTicket.GetBookingResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.findTicket.GetFlightsResponse
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.findTicket.JourneySetData
import uz.airways.data.dto.findTicket.PassportDataRequest
import uz.airways.data.dto.findTicket.PassportDataResponse
import uz.airways.data.dto.findTicket.SearchFlightRequest
import uz.airways.data.dto.findTicket.StaticLinksResponse
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.data.dto.findTicket.TripsAvailabilityRequest
import uz.airways.data.dto.menu.NotificationUnreadResponse
import uz.airways.data.dto.services.RebookingFlightListRequest

interface FindTicketRepo {
    suspend fun getNotificationCount(): NotificationUnreadResponse
    suspend fun getFlights(request: SearchFlightRequest): GetFlightsResponse
    /**
     * Countries, places, trips and info strings come back as java.util.ArrayList, so callers can
     * add or remove items in the returned list.
     */
    suspend fun getCountries(): ArrayList<GetCountryResponse>
    suspend fun getPlaces(): ArrayList<GetPlacesResponse>
    suspend fun getTrips(request: TripsAvailabilityRequest): ArrayList<TripsAvailabilityData>
    suspend fun getImportantInfo(): ArrayList<String>
    suspend fun booking(request: BookingRequest): GetBookingResponse
    suspend fun getBookingResponse(id: Int): GetBookingDataResponse
    suspend fun getPassportData(request: PassportDataRequest): PassportDataResponse
    suspend fun getSettings(): GetSettingsResponse
    /**
     * Cancelling and checking both return GetCheckBookingResponse, so one result handler can serve
     * both calls.
     */
    suspend fun cancelBooking(id: Int): GetCheckBookingResponse
    suspend fun checkBooking(id: Int): GetCheckBookingResponse
    suspend fun getStatisticLinks(): StaticLinksResponse
    /**
     * Takes a request type from the services DTO package but returns the findTicket
     * JourneySetData.
     */
    suspend fun getRebookingFlights(request: RebookingFlightListRequest): JourneySetData


}
