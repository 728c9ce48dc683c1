/*
 * Exposes the ticket-search and booking backend calls behind the FindTicketRepo interface, so
 * callers never touch FindTicketApi directly. Every method runs exactly one FindTicketApi call
 * inside the shared apiCall block and returns what apiCall yields, already typed as the
 * interface's result. The class keeps no state of its own, so the calls need no particular order.
 */
package uz.airways.data.repository.impl

import javax.inject.Inject
import uz.airways.data.api.FindTicketApi
import uz.airways.data.api.apiCall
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
import uz.airways.data.repository.FindTicketRepo

/**
 * The single FindTicketApi is supplied by injection and is the only dependency every method uses.
 */
class FindTicketRepoImpl @Inject constructor(
    private val findTicketApi: FindTicketApi
): FindTicketRepo {

    override suspend fun getPlaces(): ArrayList<GetPlacesResponse> = apiCall { findTicketApi.getPlaces() }

    override suspend fun getCountries(): ArrayList<GetCountryResponse> = apiCall { findTicketApi.getCountries() }

    /**
     * The request object goes to the api unchanged; no filtering or mapping happens in this layer.
     */
    override suspend fun getFlights(request: SearchFlightRequest): GetFlightsResponse = apiCall { findTicketApi.getFlights(request) }

    /**
     * Rebooking search returns JourneySetData rather than the GetFlightsResponse of getFlights, so
     * callers handle the two searches' results as different shapes.
     */
    override suspend fun getRebookingFlights(request: RebookingFlightListRequest): JourneySetData = apiCall { findTicketApi.getRebookingFlights(request) }

    override suspend fun booking(request: BookingRequest): GetBookingResponse = apiCall { findTicketApi.booking(request) }

    /**
     * The booking id is forwarded as is; checkBooking and cancelBooking share the
     * GetCheckBookingResponse result type.
     */
    override suspend fun checkBooking(id: Int): GetCheckBookingResponse = apiCall { findTicketApi.checkBooking(id) }

    /**
     * The repository name getBookingResponse maps onto the api's getBooking.
     */
    override suspend fun getBookingResponse(id: Int): GetBookingDataResponse = apiCall { findTicketApi.getBooking(id) }

    /**
     * Named getStatisticLinks here but forwards to the api's getStaticLinks.
     */
    override suspend fun getStatisticLinks(): StaticLinksResponse = apiCall { findTicketApi.getStaticLinks() }

    override suspend fun getNotificationCount(): NotificationUnreadResponse = apiCall { findTicketApi.getNotificationCount() }

    override suspend fun getTrips(request: TripsAvailabilityRequest): ArrayList<TripsAvailabilityData> = apiCall { findTicketApi.getTrips(request) }

    override suspend fun getPassportData(request: PassportDataRequest): PassportDataResponse = apiCall { findTicketApi.getPassportData(request) }

    override suspend fun cancelBooking(id: Int): GetCheckBookingResponse = apiCall { findTicketApi.cancelBooking(id) }

    override suspend fun getSettings(): GetSettingsResponse = apiCall { findTicketApi.getSettings() }

    /**
     * Forwards to getFlightImportantInfo and returns its list of plain strings.
     */
    override suspend fun getImportantInfo(): ArrayList<String> = apiCall { findTicketApi.getFlightImportantInfo() }
}
