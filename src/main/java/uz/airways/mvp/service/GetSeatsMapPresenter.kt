/*
 * Presenter for the seat map screen: it loads a seat map and books a chosen seat through
 * ServicesRepo, passing each response to the view state. The two requests are independent, and
 * each result goes to its own view callback.
 */
package uz.airways.mvp.service

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.dto.services.GetSeatsMapRequest
import uz.airways.data.dto.services.SelectSeatBookingRequest
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class GetSeatsMapPresenter : BasePresenter<GetSeatsMapView>() {

    @Inject
    lateinit var mServicesRepo: ServicesRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * Same rule as the ticket lookup: both strings must be non-empty, and whitespace counts as
     * content.
     */
    fun checkInput(numberTicket: String, surname: String): Boolean {
        return numberTicket.isNotEmpty() && surname.isNotEmpty()
    }

    fun getSeatsMap(request: GetSeatsMapRequest) {
        runAsync {
            val response = mServicesRepo.getSeatsMap(request)
            viewState.getSeatsMap(response)
        }
    }

    fun seatBooking(request: SelectSeatBookingRequest) {
        runAsync {
            val response = mServicesRepo.seatBooking(request)
            viewState.seatBooking(response)
        }
    }
}
