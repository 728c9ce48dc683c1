/*
 * Sends baggage booking, point-based issuing and deletion requests through the injected services
 * repository, each inside runAsync, and reports the results to the view state.
 */
package uz.airways.mvp.service

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.dto.services.BaggageIssueWithPointsRequest
import uz.airways.data.dto.services.BaggageServiceByCountRequest
import uz.airways.data.dto.services.BaggageServiceByCountWithPointsRequest
import uz.airways.data.dto.services.DeleteBaggageServiceRequest
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class BaggageByCountPresenter : BasePresenter<BaggageServiceByCountView>() {

    @Inject
    lateinit var mServicesRepo: ServicesRepo


    init {
        App.appComponent.inject(this)
    }

    fun baggageByCountBooking(request: BaggageServiceByCountRequest) {
        runAsync {
            val response = mServicesRepo.baggageServiceByCountBooking(request)
            // A null response produces no view call, so the view hears nothing back from this
            // booking.
            if (response != null) {
                viewState.baggageByCountBooking(response)
            }
        }
    }

    /**
     * Reports through the same baggageByCountBooking view method as the plain booking, so the view
     * cannot tell which request produced the result. A null response is skipped here as well.
     */
    fun baggageByCountBookingWithPoints(request: BaggageServiceByCountWithPointsRequest) {
        runAsync {
            val response =
                mServicesRepo.baggageServiceByCountBookingWithPoints(request)
            if (response != null) {
                viewState.baggageByCountBooking(response)
            }
        }
    }

    fun baggageIssueWithPoints(uuid: String, baggageNumber: Int) {
        runAsync {
            // The request is built from the two arguments inside the async block. Unlike the
            // booking methods, this response reaches the view without a null check.
            val request = BaggageIssueWithPointsRequest(uuid, baggageNumber)
            val response =
                mServicesRepo.baggageIssueWithPoints(request)

            viewState.baggageIssueWithPoints(response)
        }
    }

    fun deleteBaggage(request: DeleteBaggageServiceRequest) {
        runAsync {
            val response = mServicesRepo.deleteBaggage(request)
            viewState.deleteBaggage(response)
        }
    }
}
