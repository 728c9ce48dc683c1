/*
 * Presenter for a ticket lookup form: it checks that both fields are filled, then sends a
 * CheckoutTicketRequest to ServicesRepo and hands the GetTicketResponse to the view state.
 */
package uz.airways.mvp.service

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.dto.findTicket.CheckoutTicketRequest
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class CheckoutTicketPresenter : BasePresenter<CheckoutTicketView>() {

    @Inject
    lateinit var mServicesRepo: ServicesRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * True only when both strings are non-empty; whitespace such as " " still passes.
     */
    fun checkInput(numberTicket: String, surname: String): Boolean {
        return numberTicket.isNotEmpty() && surname.isNotEmpty()
    }

    fun checkoutTicket(request: CheckoutTicketRequest) {
        runAsync {
            val response = mServicesRepo.checkoutTicketChooseSeat(request)
            viewState.checkoutTicket(response)
        }
    }
}
