/*
 * Declares suspend operations for extra flight services: seat maps and seat choice, special meals,
 * baggage by piece or by weight paid with money or points, and premium baggage. It also covers
 * removing each service, syncing a booking, ticket checkout, payment links and online
 * registration. Each request type is distinct, so the argument type decides which service variant
 * a call reaches. Results reuse a few shared response types.
 */
package uz.airways.data.repository

import java.util.ArrayList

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

interface ServicesRepo {
    suspend fun seatBooking(request: SelectSeatBookingRequest): SelectSeatBookingResponse
    suspend fun serviceSyncBooking(request: ServiceSyncBookingRequest): ServiceSyncBookingResponse
    suspend fun getSeatsMap(request: GetSeatsMapRequest): SeatsMapResponse
    suspend fun specialMealsList(request: GetSpecialMealsListRequest): ArrayList<SpecialMealsListResponse>
    suspend fun mealsBooking(request: SpecialMealsBookingRequest): SpecialMealsBookingResponse
    /**
     * Seat, meal and baggage removal each take their own request type, yet all return the services
     * SuccessResponse, the same type MenuRepo uses for logout.
     */
    suspend fun deleteSeat(request: DeleteSeatServiceRequest): SuccessResponse
    suspend fun deleteMeals(request: DeleteMealsServiceRequest): SuccessResponse
    suspend fun deleteBaggage(request: DeleteBaggageServiceRequest): SuccessResponse
    /**
     * All four baggage booking calls return BaggageServiceByCountResponse, whether by count or
     * weight and with or without points, so the weight variants share the count result type.
     */
    suspend fun baggageServiceByCountBooking(request: BaggageServiceByCountRequest): BaggageServiceByCountResponse
    suspend fun baggageServiceByCountBookingWithPoints(request: BaggageServiceByCountWithPointsRequest): BaggageServiceByCountResponse
    suspend fun baggageServiceByWeightBooking(request: BaggageServiceByWeightRequest): BaggageServiceByCountResponse
    /**
     * Unlike its siblings, the points-based weight request is named
     * AddBaggageByWeightWithPointsRequest; look for it under that name when changing the request
     * shape.
     */
    suspend fun baggageServiceByWeightBookingWithPoints(request: AddBaggageByWeightWithPointsRequest): BaggageServiceByCountResponse
    suspend fun setPremiumBaggage(request: SetPremiumBaggageRequest): SetPremiumBaggageResponse
    suspend fun checkoutTicket(request: GetTicketRequest): GetTicketResponse
    /**
     * Seat-choice checkout takes the findTicket CheckoutTicketRequest, while plain checkout takes
     * the services GetTicketRequest; both return GetTicketResponse.
     */
    suspend fun checkoutTicketChooseSeat(request: CheckoutTicketRequest): GetTicketResponse
    suspend fun baggageIssueWithPoints(request: BaggageIssueWithPointsRequest): ServiceIssueResponse
    suspend fun getServicePaymentLinks(request: GetServicePaymentLinksRequest): GetServicePaymentLinksResponse
    /**
     * Takes no arguments, so nothing in the call itself selects a booking or passenger.
     */
    suspend fun getOnlineRegister(): GetOnlineRegisterResponse

}
