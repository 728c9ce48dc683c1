/*
 * Sends delete requests for seat, meal and baggage services through ServicesRepo and passes each
 * response to the view state. Each method runs its repo call inside runAsync and hands the
 * caller's size back unchanged alongside the response.
 */
package uz.airways.mvp.service

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.services.DeleteBaggageServiceRequest
import uz.airways.data.dto.services.DeleteMealsServiceRequest
import uz.airways.data.dto.services.DeleteSeatServiceRequest
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class ServicesInfoPresenter : BasePresenter<ServiceInfoView>() {
    @Inject
    lateinit var mServicesRepo: ServicesRepo

    init {
        App.getAppComponent().inject(this)
    }

    /**
     * The size argument is not sent to the repo; it only reaches the view together with the
     * result.
     */
    fun deleteSeat(request: DeleteSeatServiceRequest, size: Int) {
        runAsync {
            val response = mServicesRepo.deleteSeat(request)
            viewState.deleteSeat(response, size)
        }
    }

    fun deleteMeals(request: DeleteMealsServiceRequest, size: Int) {
        runAsync {
            val response = mServicesRepo.deleteMeals(request)
            viewState.deleteMeals(response, size)
        }
    }

    fun deleteBaggage(request: DeleteBaggageServiceRequest, size: Int) {
        runAsync {
            val response = mServicesRepo.deleteBaggage(request)
            viewState.deleteBaggage(response, size)
        }
    }
}
