/*
 * Lets Moxy attach a presenter to RateMyTicketFragment. getPresenterFields lists a single field.
 * For that field, providePresenter creates a new RatingTicketPresenter and bind stores it in the
 * fragment's mPresenter.
 */
package uz.airways.ui.myTicket

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.menu.RatingTicketPresenter

class `RateMyTicketFragment$$PresentersBinder` : PresenterBinder<RateMyTicketFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in RateMyTicketFragment>> {
        return mutableListOf(MPresenterBinder())
    }

    inner class MPresenterBinder : PresenterField<RateMyTicketFragment>(
        "mPresenter", null, RatingTicketPresenter::class.java) {
        override fun bind(target: RateMyTicketFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter for this field only returns
            // RatingTicketPresenter.
            target.mPresenter = presenter as RatingTicketPresenter
        }

        override fun providePresenter(delegateTag: RateMyTicketFragment): MvpPresenter<*> {
            return RatingTicketPresenter()
        }
    }

}
