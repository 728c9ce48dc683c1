/*
 * Validates ticket lookup input and runs two repository calls, each inside runAsync, and pushes
 * each result to the view state so Moxy can replay it. The repositories are injected in the
 * constructor, so they are ready before any method runs.
 */
package uz.airways.mvp.service

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.dto.findTicket.CheckoutTicketRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class AuthRebookingTicketPresenter : BasePresenter<AuthRebookingTicketView>() {

    @Inject
    lateinit var mServicesRepo: ServicesRepo

    @Inject
    lateinit var mmFindTicketRepo: FindTicketRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * Returns true only when both fields are non-empty. ("", "Smith") gives false, while text made
     * only of spaces still passes.
     */
    fun checkInput(numberTicket: String, surname: String): Boolean {

        var isCheck = true

        if (numberTicket.isEmpty()) isCheck = false

        if (surname.isEmpty()) isCheck = false

        return isCheck

    }


    fun checkoutTicket(request: CheckoutTicketRequest) {
        runAsync {
            val response = mServicesRepo.checkoutTicketChooseSeat(request)

            viewState.checkoutTicketChooseSeat(response)

        }
    }

    fun getStatisticLinks(){
        runAsync {
            val response = mmFindTicketRepo.getStatisticLinks()
            viewState.getStatisticLinks(response)
        }

    }
}
