/*
 * Connects the presenter to the fragment for the Moxy library: it reports one presenter field,
 * mPresenter, for which providePresenter creates a new CheckoutTicketInfoPresenter and bind stores
 * it in the fragment.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.service.CheckoutTicketInfoPresenter

class `RebookingTicketInfoFragment$$PresentersBinder` : PresenterBinder<RebookingTicketInfoFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in RebookingTicketInfoFragment>> {
        val presenters = ArrayList<PresenterField<in RebookingTicketInfoFragment>>(1)
        presenters.add(MPresenterBinder())
        return presenters
    }

    inner class MPresenterBinder : PresenterField<RebookingTicketInfoFragment>(
        "mPresenter",
        null,
        CheckoutTicketInfoPresenter::class.java) {
        override fun bind(target: RebookingTicketInfoFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field's presenter is created by providePresenter below.
            target.mPresenter =  presenter as CheckoutTicketInfoPresenter
        }

        override fun providePresenter(target: RebookingTicketInfoFragment): MvpPresenter<*> {
            return CheckoutTicketInfoPresenter()
        }
    }
}
