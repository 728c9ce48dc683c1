/*
 * Implements ServicesRepo by forwarding each ancillary-service request (ticket checkout, seat map
 * and seat booking, special meals, baggage by count or weight with or without points, deletions,
 * sync, payment links and online registration) to the matching ServicesApi call wrapped in
 * apiCall. The class keeps no state of its own, and no method depends on another, so this class
 * enforces no call order.
 */
package uz.airways.data.repository.impl

import javax.inject.Inject
import uz.airways.data.api.ServicesApi
import uz.airways.data.api.apiCall
import uz.airways.data.dto.findTicket.CheckoutTicketRequest
import uz.airways.data.dto.services.AddBaggageByWeightWithPointsRequest
import uz.airways.data.dto.services.BaggageIssueWithPointsRequest
import uz.airways.data.dto.services.BaggageServiceByCountRequest
import uz.airways.data.dto.services.BaggageServiceByCountWithPointsRequest
import uz.airways.data.dto.services.BaggageServiceByWeightRequest
import uz.airways.data.dto.services.DeleteBaggageServiceRequest
import uz.airways.data.dto.services.DeleteMealsServiceRequest
import uz.airways.data.dto.services.DeleteSeatServiceRequest
import uz.airways.data.dto.services.GetSeatsMapRequest
import uz.airways.data.dto.services.GetServicePaymentLinksRequest
import uz.airways.data.dto.services.GetSpecialMealsListRequest
import uz.airways.data.dto.services.GetTicketRequest
import uz.airways.data.dto.services.SelectSeatBookingRequest
import uz.airways.data.dto.services.ServiceSyncBookingRequest
import uz.airways.data.dto.services.SetPremiumBaggageRequest
import uz.airways.data.dto.services.SpecialMealsBookingRequest
import uz.airways.data.repository.ServicesRepo

/**
 * Built by constructor injection; servicesApi is the only field and is never reassigned, so every
 * method reaches the same API instance.
 */
class ServicesRepoImpl @Inject constructor(
    private val servicesApi: ServicesApi
): ServicesRepo {

    /**
     * No return type is declared, so each method's type is whatever apiCall yields for its block,
     * and a change to apiCall changes every signature here.
     */
    override suspend fun checkoutTicket(request: GetTicketRequest) = apiCall {
        servicesApi.checkoutTicket(request)
    }

    override suspend fun setPremiumBaggage(request: SetPremiumBaggageRequest) = apiCall {
        servicesApi.setPremiumBaggage(request)
    }

    /**
     * The repository name and the API name differ (checkoutTicketChooseSeat calls
     * checkTicketChooseSeat), so search by both when renaming.
     */
    override suspend fun checkoutTicketChooseSeat(request: CheckoutTicketRequest) = apiCall {
        servicesApi.checkTicketChooseSeat(request)
    }

    override suspend fun getSeatsMap(request: GetSeatsMapRequest) = apiCall {
        servicesApi.getSeatsMap(request)
    }

    override suspend fun seatBooking(request: SelectSeatBookingRequest) = apiCall {
        servicesApi.seatBooking(request)
    }

    override suspend fun specialMealsList(request: GetSpecialMealsListRequest) = apiCall {
        servicesApi.specialMealsList(request)
    }

    override suspend fun mealsBooking(request: SpecialMealsBookingRequest) = apiCall {
        servicesApi.mealsBooking(request)
    }

    /**
     * Forwards to baggageByCountBooking; the repository adds the word Service that the API name
     * lacks.
     */
    override suspend fun baggageServiceByCountBooking(request: BaggageServiceByCountRequest) = apiCall {
        servicesApi.baggageByCountBooking(request)
    }

    override suspend fun baggageIssueWithPoints(request: BaggageIssueWithPointsRequest)  = apiCall {
        servicesApi.baggageIssueWithPoints(request)
    }

    /**
     * The points variant takes its own request type and goes to a separate endpoint from the plain
     * by-count booking above.
     */
    override suspend fun baggageServiceByCountBookingWithPoints(request: BaggageServiceByCountWithPointsRequest) = apiCall {
        servicesApi.baggageByCountBookingWithPoints(request)
    }

    override suspend fun baggageServiceByWeightBooking(request: BaggageServiceByWeightRequest) = apiCall {
        servicesApi.baggageByWeightBooking(request)
    }

    /**
     * By-weight booking with points uses AddBaggageByWeightWithPointsRequest, unlike the other
     * points methods, which take a request type named after the method.
     */
    override suspend fun baggageServiceByWeightBookingWithPoints(request: AddBaggageByWeightWithPointsRequest) = apiCall {
        servicesApi.baggageByWeightBookingWithPoints(request)
    }

    override suspend fun deleteSeat(request: DeleteSeatServiceRequest) = apiCall {
        servicesApi.deleteSeat(request)
    }

    override suspend fun deleteMeals(request: DeleteMealsServiceRequest) = apiCall {
        servicesApi.deleteMeals(request)
    }

    override suspend fun deleteBaggage(request: DeleteBaggageServiceRequest) = apiCall {
        servicesApi.deleteBaggage(request)
    }

    override suspend fun serviceSyncBooking(request: ServiceSyncBookingRequest)  = apiCall {
        servicesApi.serviceSyncBooking(request)
    }

    /**
     * Maps to getServicesPaymentLinks, with the plural Services on the API side.
     */
    override suspend fun getServicePaymentLinks(request: GetServicePaymentLinksRequest)  = apiCall {
        servicesApi.getServicesPaymentLinks(request)
    }

    /**
     * The only method that takes no request, so the API call receives no arguments.
     */
    override suspend fun getOnlineRegister()  = apiCall {
        servicesApi.getOnlineRegister()
    }
}
