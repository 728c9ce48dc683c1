/*
 * Checks the premium-baggage form input and sends the request through mServicesRepo inside
 * runAsync, handing the response to the view state; init requests injection of the repository that
 * setPremiumBaggage reads.
 */
package uz.airways.mvp.service

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.services.SetPremiumBaggageRequest
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class SetPremiumBaggagePresenter : BasePresenter<SetPremiumBaggageView>() {
    @Inject
    lateinit var mServicesRepo: ServicesRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * Returns true only when all three strings are non-empty; whitespace is not trimmed, so ("1",
     * " ", "S") returns true.
     */
    fun checkInput(numberTicket: String, numberAirPlus: String, surname: String): Boolean {
        return !(numberTicket.isEmpty() || surname.isEmpty() || numberAirPlus.isEmpty())
    }

    fun setPremiumBaggage(request: SetPremiumBaggageRequest) {
        runAsync {
            val response = mServicesRepo.setPremiumBaggage(request)
            viewState.setPremiumBaggage(response)
        }
    }
}
