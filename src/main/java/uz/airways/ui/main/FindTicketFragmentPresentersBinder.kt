/*
 * Tells Moxy how to fill FindTicketFragment's mPresenter. There is one presenter field, which
 * providePresenter creates as a new FindTicketPresenter and bind writes into the fragment.
 */
package uz.airways.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.findTicket.FindTicketPresenter

class `FindTicketFragment$$PresentersBinder` :
    PresenterBinder<FindTicketFragment>() {
    /**
     * The list holds one entry because the fragment has one presenter field to bind.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in FindTicketFragment>> {
        val presenters: MutableList<PresenterField<in FindTicketFragment>> =
            ArrayList(1)
        presenters.add(MPresenterBinder())
        return presenters
    }

    inner class MPresenterBinder :
        PresenterField<FindTicketFragment>(
            "mPresenter", null, FindTicketPresenter::class.java
        ) {
        override fun bind(
            target: FindTicketFragment,
            presenter: MvpPresenter<*>
        ) {
            target.mPresenter =
                presenter as FindTicketPresenter
        }

        override fun providePresenter(delegateTag: FindTicketFragment): MvpPresenter<*> {
            return FindTicketPresenter()
        }
    }
}
