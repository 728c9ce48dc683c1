/*
 * Tells Moxy how to fill the fragment's mPresenter field. getPresenterFields returns one field
 * descriptor: its providePresenter makes a new AuthRebookingTicketPresenter, and its bind casts
 * the presenter Moxy supplies and assigns it to the fragment.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.service.AuthRebookingTicketPresenter

class `AuthRebookingTicketFragment$$PresentersBinder` :
    PresenterBinder<AuthRebookingTicketFragment>() {

    inner class MPresenterBinder :
        PresenterField<AuthRebookingTicketFragment>(
            "mPresenter",
            null,
            AuthRebookingTicketPresenter::class.java
        ) {

        override fun bind(
            fragment: AuthRebookingTicketFragment,
            presenter: MvpPresenter<*>
        ) {
            fragment.mPresenter = presenter as AuthRebookingTicketPresenter
        }

        override fun providePresenter(
            fragment: AuthRebookingTicketFragment
        ): MvpPresenter<*> {
            // The presenter takes no arguments, and the fragment passed in is not used.
            return AuthRebookingTicketPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in AuthRebookingTicketFragment>> {
        return mutableListOf(
            MPresenterBinder()
        )
    }
}
