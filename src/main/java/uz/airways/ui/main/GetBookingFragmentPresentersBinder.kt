/*
 * Tells Moxy how to fill GetBookingFragment.mPresenter. getPresenterFields lists a single field
 * binder, which creates a new CheckBookingPresenter and assigns it to the fragment through a cast.
 */
package uz.airways.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.findTicket.CheckBookingPresenter

class `GetBookingFragment$$PresentersBinder` : PresenterBinder<GetBookingFragment>() {
    override fun getPresenterFields(): List<PresenterField<in GetBookingFragment>> {
        return mutableListOf(MPresenterBinder())
    }

    inner class MPresenterBinder :
        PresenterField<GetBookingFragment?>("mPresenter", null, CheckBookingPresenter::class.java) {
        override fun bind(target: GetBookingFragment?, presenter: MvpPresenter<*>?) {
            target!!.mPresenter = presenter as CheckBookingPresenter
        }

        override fun providePresenter(target: GetBookingFragment?): MvpPresenter<*> {
            return CheckBookingPresenter()
        }
    }
}
