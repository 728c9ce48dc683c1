/*
 * Connects the fragment's mPresenter field to Moxy. getPresenterFields returns a single field
 * binder, whose providePresenter creates a new CheckoutTicketChooseSeatPresenter and whose bind
 * stores the presenter it is given into the fragment.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.service.CheckoutTicketChooseSeatPresenter

class `CheckTicketChooseSeatsFragment$$PresentersBinder` :
    PresenterBinder<CheckTicketChooseSeatsFragment>() {
    override fun getPresenterFields(): List<PresenterField<in CheckTicketChooseSeatsFragment>> =
        listOf(MPresenterBinder())

    inner class MPresenterBinder :
        PresenterField<CheckTicketChooseSeatsFragment>(
            "mPresenter", null, CheckoutTicketChooseSeatPresenter::class.java
        ) {
        override fun bind(target: CheckTicketChooseSeatsFragment, presenter: MvpPresenter<*>?) {
            // The cast requires the presenter passed in to be a CheckoutTicketChooseSeatPresenter,
            // which is the type providePresenter creates.
            target.mPresenter = presenter as CheckoutTicketChooseSeatPresenter
        }

        override fun providePresenter(
                target: CheckTicketChooseSeatsFragment
        ): MvpPresenter<*> = CheckoutTicketChooseSeatPresenter()
    }
}
