/*
 * Tells Moxy how to fill the fragment's presenter field. getPresenterFields returns one field
 * descriptor: its providePresenter builds a new PaymentSuccessPresenter, and its bind assigns that
 * presenter to mPresenter.
 */
package uz.airways.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.findTicket.PaymentSuccessPresenter

class `PaymentSuccessFragment$$PresentersBinder`: PresenterBinder<PaymentSuccessFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PaymentSuccessFragment>> {
        // Capacity one matches the single @InjectPresenter field declared in the fragment.
        val presenters = ArrayList<PresenterField<in PaymentSuccessFragment>>(1)

        presenters.add(MPresenterBinder())

        return presenters
    }

    inner class MPresenterBinder : PresenterField<PaymentSuccessFragment>(
        "mPresenter",
        null,
        PaymentSuccessPresenter::class.java
    ) {
        override fun bind(fragment: PaymentSuccessFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns only this presenter type.
            fragment.mPresenter = presenter as PaymentSuccessPresenter
        }

        override fun providePresenter(fragment: PaymentSuccessFragment): MvpPresenter<*> {
            return PaymentSuccessPresenter()
        }
    }

}
