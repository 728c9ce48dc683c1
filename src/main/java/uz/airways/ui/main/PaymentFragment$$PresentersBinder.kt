/*
 * Binds the fragment's mPresenter field through Moxy. The single field entry creates a new
 * CheckBookingPresenter when Moxy asks for one. It then casts the bound presenter and stores it in
 * PaymentFragment.mPresenter, so the fragment never constructs its presenter itself.
 */
package uz.airways.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.findTicket.CheckBookingPresenter

class `PaymentFragment$$PresentersBinder` : PresenterBinder<PaymentFragment>() {
    override fun getPresenterFields() = listOf(MPresenterBinder())

    inner class MPresenterBinder : PresenterField<PaymentFragment>(
        "mPresenter",
        null,
        CheckBookingPresenter::class.java
    ) {
        override fun bind(target: PaymentFragment, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as CheckBookingPresenter
        }

        override fun providePresenter(delegated: PaymentFragment): MvpPresenter<*> = CheckBookingPresenter()
    }
}
