/*
 * Loads a ticket's rating questions and submits one answer at a time through MenuRepo, pushing
 * each result to the view state.
 */
package uz.airways.mvp.menu

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.menu.SetRateMyTicketRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class RatingTicketPresenter : BasePresenter<RatingTicketView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        // Injection runs in init, so mMenuRepo is set before any method can use it.
        App.appComponent.inject(this)
    }

    fun getRatingTicket(id: Int) {
        runAsync {
            val ratingTicketResponse = mMenuRepo.getTicketRate(id)
            viewState.getRateTicket(ratingTicketResponse)
        }
    }

    /**
     * Example: setRateTicket(7, 4, 12, 2) sends request (12, 4) for ticket 7 and passes 12 and 2
     * back with the response.
     */
    fun setRateTicket(id: Int, assessment: Int, questionId: Int, position: Int) {
        runAsync {
            val setRateTicketByIdRequest = SetRateMyTicketRequest(questionId, assessment)
            val setRateTicket = mMenuRepo.setTicketRate(id, setRateTicketByIdRequest)
            viewState.setRateTicket(setRateTicket, questionId, position)
        }
    }

}
