/*
 * Presenter for seat confirmation: it checks the entered names and sends a seat booking request
 * through ServicesRepo, then passes the response to the view state.
 */
package uz.airways.mvp.service

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.dto.services.SelectSeatBookingRequest
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class SeatConfirmPresenter : BasePresenter<SeatConfirmView>() {

    @Inject
    lateinit var mServicesRepo: ServicesRepo

    init {
        // Injection runs in init, so mServicesRepo is set before any method uses it.
        App.appComponent.inject(this)
    }

    /**
     * Only emptiness is checked, so a name made of spaces passes.
     */
    fun checkInput(firstname: String, surname: String): Boolean {
        return firstname.isNotEmpty() && surname.isNotEmpty()
    }

    fun seatBooking(request: SelectSeatBookingRequest) {
        runAsync {
            val response = mServicesRepo.seatBooking(request)
            viewState.seatBooking(response)
        }
    }
}
