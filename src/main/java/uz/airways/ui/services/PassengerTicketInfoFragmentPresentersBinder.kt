/*
 * Binds PassengerTicketInfoFragment to its presenter for Moxy: the single field binder names
 * mPresenter, creates a new CheckoutTicketInfoPresenter when asked, and stores the presenter it
 * receives in the fragment.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.service.CheckoutTicketInfoPresenter

class `PassengerTicketInfoFragment$$PresentersBinder` : PresenterBinder<PassengerTicketInfoFragment>() {
    inner class MPresenterBinder : PresenterField<PassengerTicketInfoFragment>("mPresenter", null as String?, CheckoutTicketInfoPresenter::class.java) {
        public override fun bind(target: PassengerTicketInfoFragment?, presenter: MvpPresenter<*>?) {
            // The target must be non-null and the presenter a CheckoutTicketInfoPresenter, or this
            // throws.
            target!!.mPresenter = presenter as CheckoutTicketInfoPresenter
        }

        public override fun providePresenter(fragment: PassengerTicketInfoFragment?): MvpPresenter<*> {
            return CheckoutTicketInfoPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in PassengerTicketInfoFragment>> {
        val fields: MutableList<PresenterField<in PassengerTicketInfoFragment>> = ArrayList()
        fields.add(MPresenterBinder())
        return fields
    }
}
