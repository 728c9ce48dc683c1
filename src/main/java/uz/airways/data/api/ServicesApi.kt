/*
 * Declares the Retrofit service for ticket lookup and add-on services: seats, special meals,
 * baggage by count or weight, premium baggage, payment links and booking status sync. Retrofit
 * generates the implementation, and each suspend method sends one HTTP call and returns the
 * server's ApiResponse wrapper, whose data and errors the caller must check. All but one endpoint
 * are JSON POSTs under a shared path prefix, each taking a single request body. The
 * online-register rules call is a bodyless GET on its own path. The uzairplus baggage methods
 * mirror the plain ones but take points-based request types.
 */
package uz.airways.data.api

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

import uz.airways.data.dto.ApiResponse
import uz.airways.data.dto.findTicket.CheckoutTicketRequest
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.services.AddBaggageByWeightWithPointsRequest
import uz.airways.data.dto.services.BaggageIssueWithPointsRequest
import uz.airways.data.dto.services.BaggageServiceByCountRequest
import uz.airways.data.dto.services.BaggageServiceByCountResponse
import uz.airways.data.dto.services.BaggageServiceByCountWithPointsRequest
import uz.airways.data.dto.services.BaggageServiceByWeightRequest
import uz.airways.data.dto.services.DeleteBaggageServiceRequest
import uz.airways.data.dto.services.DeleteMealsServiceRequest
import uz.airways.data.dto.services.DeleteSeatServiceRequest
import uz.airways.data.dto.services.GetOnlineRegisterResponse
import uz.airways.data.dto.services.GetSeatsMapRequest
import uz.airways.data.dto.services.GetServicePaymentLinksRequest
import uz.airways.data.dto.services.GetServicePaymentLinksResponse
import uz.airways.data.dto.services.GetSpecialMealsListRequest
import uz.airways.data.dto.services.GetTicketRequest
import uz.airways.data.dto.services.SeatsMapResponse
import uz.airways.data.dto.services.SelectSeatBookingRequest
import uz.airways.data.dto.services.SelectSeatBookingResponse
import uz.airways.data.dto.services.ServiceIssueResponse
import uz.airways.data.dto.services.ServiceSyncBookingRequest
import uz.airways.data.dto.services.ServiceSyncBookingResponse
import uz.airways.data.dto.services.SetPremiumBaggageRequest
import uz.airways.data.dto.services.SetPremiumBaggageResponse
import uz.airways.data.dto.services.SpecialMealsBookingRequest
import uz.airways.data.dto.services.SpecialMealsBookingResponse
import uz.airways.data.dto.services.SpecialMealsListResponse
import uz.airways.data.dto.services.SuccessResponse

interface ServicesApi {

    companion object {
        /**
         * Shared prefix with no leading slash, so Retrofit appends each endpoint to the base URL's
         * path instead of resolving it from the host root; changing it moves every POST endpoint
         * below.
         */
        private const val url = "uzairways/services"
    }

    /**
     * Each POST declares the same two JSON headers, and the body is written by whatever converter
     * the Retrofit instance was built with; a non-2xx status is thrown from the suspend call as an
     * HttpException rather than returned as an ApiResponse.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Posts to the auth endpoint but returns the same GetTicketResponse as checkoutTicket, so both
     * calls feed one ticket model; they differ only in path and request type.
     */
    @POST("${url}/auth")
    suspend fun checkTicketChooseSeat(
        @Body request: CheckoutTicketRequest
    ): ApiResponse<GetTicketResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("${url}/get-ticket")
    suspend fun checkoutTicket(
        @Body request: GetTicketRequest
    ): ApiResponse<GetTicketResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("${url}/seats/book")
    suspend fun seatBooking(
        @Body request: SelectSeatBookingRequest
    ): ApiResponse<SelectSeatBookingResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * The payload is a concrete java.util.ArrayList of meal entries rather than a Kotlin List, so
     * the converter must be able to build that concrete type.
     */
    @POST("${url}/meals/list")
    suspend fun specialMealsList(
        @Body request: GetSpecialMealsListRequest
    ): ApiResponse<ArrayList<SpecialMealsListResponse>>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("${url}/meals/book")
    suspend fun mealsBooking(
        @Body request: SpecialMealsBookingRequest
    ): ApiResponse<SpecialMealsBookingResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("${url}/baggages/add-by-count")
    suspend fun baggageByCountBooking(
        @Body request: BaggageServiceByCountRequest
    ): ApiResponse<BaggageServiceByCountResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Weight-based baggage reuses BaggageServiceByCountResponse, so by-count and by-weight results
     * are read through the same model.
     */
    @POST("${url}/baggages/add-by-weight")
    suspend fun baggageByWeightBooking(
        @Body request: BaggageServiceByWeightRequest
    ): ApiResponse<BaggageServiceByCountResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("${url}/sync-booking-status")
    suspend fun serviceSyncBooking(
        @Body request: ServiceSyncBookingRequest
    ): ApiResponse<ServiceSyncBookingResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("${url}/seats/map")
    suspend fun getSeatsMap(
        @Body request: GetSeatsMapRequest
    ): ApiResponse<SeatsMapResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("${url}/get-payment-links")
    suspend fun getServicesPaymentLinks(
        @Body request: GetServicePaymentLinksRequest
    ): ApiResponse<GetServicePaymentLinksResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * The meal, baggage and seat delete calls all answer with SuccessResponse inside ApiResponse,
     * each taking its own delete request type.
     */
    @POST("${url}/meals/delete")
    suspend fun deleteMeals(
        @Body request: DeleteMealsServiceRequest
    ): ApiResponse<SuccessResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("${url}/baggages/delete")
    suspend fun deleteBaggage(
        @Body request: DeleteBaggageServiceRequest
    ): ApiResponse<SuccessResponse>


    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("${url}/seats/delete")
    suspend fun deleteSeat(
        @Body request: DeleteSeatServiceRequest
    ): ApiResponse<SuccessResponse>

    @GET("uzairways/online-register-rules")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun getOnlineRegister(
    ): ApiResponse<GetOnlineRegisterResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Returns ServiceIssueResponse, unlike the points-based add calls below, which share
     * BaggageServiceByCountResponse with their plain counterparts.
     */
    @POST("${url}/baggages/uzairplus/issue")
    suspend fun baggageIssueWithPoints(
        @Body request: BaggageIssueWithPointsRequest
    ): ApiResponse<ServiceIssueResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("${url}/baggages/uzairplus/add-by-weight")
    suspend fun baggageByWeightBookingWithPoints(
        @Body request: AddBaggageByWeightWithPointsRequest
    ): ApiResponse<BaggageServiceByCountResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("${url}/baggages/uzairplus/add-by-count")
    suspend fun baggageByCountBookingWithPoints(
        @Body request: BaggageServiceByCountWithPointsRequest
    ): ApiResponse<BaggageServiceByCountResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Premium baggage registration has its own request and response pair, not shared with the
     * other baggage calls.
     */
    @POST("${url}/baggages/register-premium")
    suspend fun setPremiumBaggage(
        @Body request: SetPremiumBaggageRequest
    ): ApiResponse<SetPremiumBaggageResponse>

}
