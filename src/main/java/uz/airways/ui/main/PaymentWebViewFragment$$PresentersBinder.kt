/*
 * Connects the fragment's mPresenter field to Moxy. The binder reports one presenter field:
 * providePresenter creates a new PaymentWebViewPresenter, and bind assigns the presenter Moxy
 * hands back to the fragment.
 */
package uz.airways.ui.main

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.findTicket.PaymentWebViewPresenter

class `PaymentWebViewFragment$$PresentersBinder` : PresenterBinder<PaymentWebViewFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in PaymentWebViewFragment>> {
        val presenters = ArrayList<PresenterField<in PaymentWebViewFragment>>(1)
        presenters.add(MPresenterBinder())
        return presenters
    }

    inner class MPresenterBinder : PresenterField<PaymentWebViewFragment>("mPresenter", null, PaymentWebViewPresenter::class.java) {
        override fun bind(fragment: PaymentWebViewFragment, presenter: MvpPresenter<*>?) {
            // The unchecked cast throws if Moxy passes null or a presenter of another type.
            fragment.mPresenter = presenter as PaymentWebViewPresenter
        }

        override fun providePresenter(fragment: PaymentWebViewFragment): MvpPresenter<*> = PaymentWebViewPresenter()
    }
}
