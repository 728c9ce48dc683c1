/*
 * Tells Moxy how to supply CheckoutTicketFragment's presenter. getPresenterFields lists one field:
 * its providePresenter builds a new CheckoutTicketPresenter, and its bind stores that presenter in
 * the fragment's mPresenter.
 */
package uz.airways.ui.services

import java.util.ArrayList
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.service.CheckoutTicketPresenter

class `CheckoutTicketFragment$$PresentersBinder` : PresenterBinder<CheckoutTicketFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CheckoutTicketFragment>> {
        val presenters: ArrayList<PresenterField<in CheckoutTicketFragment>> = arrayListOf()
        presenters.add(MPresenterBinder())
        return presenters
    }

    /**
     * The field name and the CheckoutTicketPresenter class must match the fragment's mPresenter.
     * bind casts to that class, so any other presenter type throws ClassCastException.
     */
    inner class MPresenterBinder : PresenterField<CheckoutTicketFragment>("mPresenter", null, CheckoutTicketPresenter::class.java) {
        override fun bind(target: CheckoutTicketFragment, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as CheckoutTicketPresenter
        }

        override fun providePresenter(delegateTag: CheckoutTicketFragment): MvpPresenter<*> {
            return CheckoutTicketPresenter()
        }

    }
}
