/*
 * Declares the Retrofit endpoints under the uzairways path. They cover reference lists such as
 * countries, cities, settings and static links, then flight search and price calendars, booking
 * creation, status sync and cancellation, ticket retrieval, passport lookup, rebooking search,
 * unread notification count and trip availability. Every method is a suspend function that returns
 * ApiResponse, so it fits apiCall, which unwraps data and maps failures to ApiException types.
 */
package uz.airways.data.api

import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import uz.airways.data.dto.ApiResponse
import uz.airways.data.dto.findTicket.BookingRequest
import uz.airways.data.dto.findTicket.CheckoutTicketRequest
import uz.airways.data.dto.findTicket.GetBookingDataResponse
import uz.airways.data.dto.findTicket.GetBookingResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.data.dto.findTicket.GetCheckoutTicketResponse
import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.findTicket.GetFlightsResponse
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.findTicket.GetPriceResponse
import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.findTicket.JourneySetData
import uz.airways.data.dto.findTicket.PassportDataRequest
import uz.airways.data.dto.findTicket.PassportDataResponse
import uz.airways.data.dto.findTicket.PriceRequest
import uz.airways.data.dto.findTicket.SearchFlightRequest
import uz.airways.data.dto.findTicket.StaticLinksResponse
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.data.dto.findTicket.TripsAvailabilityRequest
import uz.airways.data.dto.menu.NotificationUnreadResponse
import uz.airways.data.dto.services.RebookingFlightListRequest

interface FindTicketApi {

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    @GET("uzairways/static-links")
    suspend fun getStaticLinks(

    ): ApiResponse<StaticLinksResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * Lists come back as java.util.ArrayList inside the wrapper, so an empty list counts as
     * success in apiCall and only null data is an error.
     */
    @GET("uzairways/countries")
    suspend fun getCountries(

    ): ApiResponse<ArrayList<GetCountryResponse>>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    @GET("uzairways/cities")
    suspend fun getPlaces(

    ): ApiResponse<ArrayList<GetPlacesResponse>>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * The payload is a list of plain strings, with no DTO around each entry.
     */
    @GET("uzairways/flight-info")
    suspend fun getFlightImportantInfo(

    ): ApiResponse<ArrayList<String>>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * The search criteria go in the POST body rather than in query parameters.
     */
    @POST("uzairways/search")
    suspend fun getFlights(@Body request: SearchFlightRequest): ApiResponse<GetFlightsResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    @POST("uzairways/booking")
    suspend fun booking(@Body request: BookingRequest): ApiResponse<GetBookingResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * The booking id is substituted into the path; for example, id 42 requests
     * uzairways/get-booking/42 relative to the base URL.
     */
    @GET("uzairways/get-booking/{id}")
    suspend fun getBooking(
        @Path("id") id: Int,
    ): ApiResponse<GetBookingDataResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * This returns the same response type as cancelBooking, so both are read through one DTO.
     */
    @GET("uzairways/sync-booking-status/{id}")
    suspend fun checkBooking(
        @Path("id") id: Int,
    ): ApiResponse<GetCheckBookingResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * Cancellation is a GET, so the id in the path is its only input.
     */
    @GET("uzairways/cancel-booking/{id}")
    suspend fun cancelBooking(
        @Path("id") id: Int,
    ): ApiResponse<GetCheckBookingResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    @GET("uzairways/settings")
    suspend fun getSettings(

    ): ApiResponse<GetSettingsResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * The price calendar criteria go in the POST body.
     */
    @POST("uzairways/prices")
    suspend fun getPriceDates(@Body request: PriceRequest): ApiResponse<GetPriceResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * This calls the server's get-ticket path and exposes it as checkoutTicket; its input goes in
     * the body.
     */
    @POST("uzairways/get-ticket")
    suspend fun checkoutTicket(@Body request: CheckoutTicketRequest): ApiResponse<GetCheckoutTicketResponse>

    /**
     * Only Content-Type is set here, so this annotation adds no Accept header, unlike the other
     * endpoints.
     */
    @Headers(
        "Content-Type: application/json",
    )
    @POST("uzairways/passport/get-document")
    suspend fun getPassportData(@Body request: PassportDataRequest): ApiResponse<PassportDataResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * Rebooking search returns JourneySetData rather than the GetFlightsResponse that getFlights
     * returns.
     */
    @POST("uzairways/rebook/search-reschedule")
    suspend fun getRebookingFlights(@Body request: RebookingFlightListRequest): ApiResponse<JourneySetData>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * The unread notification count is served by this API, though its DTO lives in the menu
     * package.
     */
    @GET("uzairways/notifications/unread-count")
    suspend fun getNotificationCount(

    ): ApiResponse<NotificationUnreadResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * Trip availability returns a list, so an empty list is a success and only null data takes
     * apiCall's error path.
     */
    @POST("uzairways/trips-availability")
    suspend fun getTrips(
        @Body request: TripsAvailabilityRequest
    ): ApiResponse<ArrayList<TripsAvailabilityData>>

}
