/*
 * Drives the seat-choice checkout screen. It validates the ticket form, requests seat checkout,
 * statistic links and active tickets, and sends each result to the view state. That view state
 * keeps each result for views that attach later. The repositories are filled by the app
 * component's inject call in init, before any request method can run.
 */
package uz.airways.mvp.service

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.findTicket.CheckoutTicketRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.data.repository.MenuRepo
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class CheckoutTicketChooseSeatPresenter : BasePresenter<CheckoutTicketChooseSeatView>() {

    init {
        App.appComponent.inject(this)
    }

    @Inject
    lateinit var mMenuRepo: MenuRepo

    @Inject
    lateinit var mServicesRepo: ServicesRepo

    @Inject
    lateinit var mmFindTicketRepo: FindTicketRepo


    fun checkInput(
        numberTicket: String,
        surname: String,
        isPointsSelected: Boolean,
        airPlusNumber: String
    ): Boolean {
        // With points selected, the loyalty number is also required. For example, a filled ticket
        // number and surname with an empty airPlusNumber gives false here but true in the else
        // branch. A blank string such as " " still counts as not empty.
        return if (isPointsSelected) {
            numberTicket.isNotEmpty() && surname.isNotEmpty() && airPlusNumber.isNotEmpty()
        } else {
            numberTicket.isNotEmpty() && surname.isNotEmpty()
        }

    }

    fun checkoutTicket(request: CheckoutTicketRequest) {
        runAsync {
            mServicesRepo
                .checkoutTicketChooseSeat(request)
                .let {
                    viewState.checkoutTicketChooseSeat(it)
                }
        }
    }

    fun getStatisticLinks() {
        runAsync {
            mmFindTicketRepo
                .getStatisticLinks()
                .let {
                    viewState.getStatisticLinks(it)
                }
        }
    }


    fun getMyTickets(page: Int) {
        runAsync {
            // Requests the given page with a fixed second argument of 1.
            mMenuRepo
                .getActiveTickets(page, 1)
                .let {
                    viewState.getMyTickets(it)
                }
        }
    }
}
