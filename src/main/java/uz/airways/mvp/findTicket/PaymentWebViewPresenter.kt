/*
 * Checks or cancels a booking by id through the repository inside runAsync, then forwards the
 * response to the matching view-state command, where it is queued for replay.
 */
package uz.airways.mvp.findTicket

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.repository.FindTicketRepo
import uz.airways.mvp.common.BasePresenter

class PaymentWebViewPresenter : BasePresenter<PaymentWebView>() {

    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    init {
        // Injection in init sets mFindTicketRepo before checkBooking or cancelBooking can run.
        App.appComponent.inject(this)
    }

    fun checkBooking(bookingid: Int) {
        runAsync {
            val res = mFindTicketRepo.checkBooking(bookingid)
            viewState.checkBooking(res)
        }
    }

    fun cancelBooking(bookingid: Int) {
        runAsync {
            val res = mFindTicketRepo.cancelBooking(bookingid)
            viewState.cancelBooking(res)
        }
    }
}
