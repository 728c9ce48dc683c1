/*
 * Sends baggage-by-weight requests through the injected services repository inside runAsync and
 * passes each result to viewState, which queues it for the screen. The init block fills the
 * repository field, so it has to run before any request method reaches the repository.
 */
package uz.airways.mvp.service

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.services.AddBaggageByWeightWithPointsRequest
import uz.airways.data.dto.services.BaggageIssueWithPointsRequest
import uz.airways.data.dto.services.BaggageServiceByCountResponse
import uz.airways.data.dto.services.BaggageServiceByWeightRequest
import uz.airways.data.dto.services.DeleteBaggageServiceRequest
import uz.airways.data.dto.services.ServiceIssueResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class BaggageByWeightPresenter : BasePresenter<BaggageServiceByWeightView>() {

    @Inject
    lateinit var mServicesRepo: ServicesRepo

    /**
     * Component injection sets mServicesRepo here. Because the field is lateinit, any repository
     * call made before this runs would throw.
     */
    init {
        App.getAppComponent().inject(this)
    }

    fun baggageByWeightBooking(request: BaggageServiceByWeightRequest) {
        runAsync {
            val response: BaggageServiceByCountResponse =
                mServicesRepo.baggageServiceByWeightBooking(request = request)
            viewState.baggageByWeightBooking(response)
        }
    }

    fun baggageByWeightBookingWithPoints(request: AddBaggageByWeightWithPointsRequest) {
        runAsync {
            val response: BaggageServiceByCountResponse? =
                mServicesRepo.baggageServiceByWeightBookingWithPoints(request = request)
            // A null result for a points booking is not sent to the view at all, so the screen
            // keeps its earlier state for this request.
            response?.let {
                viewState.baggageByWeightBookingWithPoints(it)
            }
        }
    }

    fun baggageIssueWithPoints(uuid: String, baggageNumber: Int) {
        runAsync {
            // The request is built inside the async block from the two arguments. Unlike the
            // points booking, a null response is still forwarded, so the view has to handle null.
            val request: BaggageIssueWithPointsRequest =
                BaggageIssueWithPointsRequest(uuid, baggageNumber)
            val response: ServiceIssueResponse? =
                mServicesRepo.baggageIssueWithPoints(request = request)
            viewState.baggageIssueWithPoints(response)
        }
    }

    fun deleteBaggage(request: DeleteBaggageServiceRequest) {
        runAsync {
            val response: SuccessResponse =
                mServicesRepo.deleteBaggage(request = request)
            viewState.deleteBaggage(response)
        }
    }
}
