/*
 * Presenter for the services pager: it checks that a ticket number and surname were entered, then
 * sends the ticket request through ServicesRepo and hands the response to the view state.
 */
package uz.airways.mvp.service

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.dto.services.GetTicketRequest
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class ServicePagerPresenter : BasePresenter<ServicesPagerView>() {

    @Inject
    lateinit var mServicesRepo: ServicesRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * Both fields must be non-empty, and whitespace is not trimmed.
     */
    fun checkInput(numberTicket: String, surname: String): Boolean {
        return numberTicket.isNotEmpty() && surname.isNotEmpty()
    }

    fun checkoutTicket(request: GetTicketRequest) {
        runAsync {
            val response = mServicesRepo.checkoutTicket(request)
            viewState.getTicketInfo(response)
        }
    }
}
