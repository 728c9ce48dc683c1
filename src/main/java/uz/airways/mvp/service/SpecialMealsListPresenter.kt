/*
 * Checks the ticket and surname input and runs two repository calls, meal booking and the special
 * meals list. Each call runs inside runAsync and passes its result to the view state. init
 * requests injection of mServicesRepo, which both calls read.
 */
package uz.airways.mvp.service

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.services.GetSpecialMealsListRequest
import uz.airways.data.dto.services.SpecialMealsBookingRequest
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class SpecialMealsListPresenter : BasePresenter<SpecialMealsListView>() {
    @Inject
    lateinit var mServicesRepo: ServicesRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * Returns false when either string is empty, so ("", "S") gives false; whitespace is not
     * trimmed.
     */
    fun checkInput(numberTicket: String, surname: String): Boolean {
        return !(numberTicket.isEmpty() || surname.isEmpty())
    }

    fun mealsBooking(request: SpecialMealsBookingRequest) {
        runAsync {
            val response = mServicesRepo.mealsBooking(request)
            viewState.mealsBooking(response)
        }
    }

    fun specialMealsList(request: GetSpecialMealsListRequest) {
        runAsync {
            val list = mServicesRepo.specialMealsList(request);
            viewState.specialMealsList(list)
        }
    }
}
