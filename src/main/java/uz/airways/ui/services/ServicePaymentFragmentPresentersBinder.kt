/*
 * Binds the presenter for ServicePaymentFragment through Moxy. It reports one presenter field
 * named mPresenter, creates a new ServicePaymentPresenter for it, and assigns the presenter Moxy
 * supplies to that field.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.service.ServicePaymentPresenter

class `ServicePaymentFragment$$PresentersBinder` : PresenterBinder<ServicePaymentFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ServicePaymentFragment>> {
        val presenters = ArrayList<PresenterField<in ServicePaymentFragment>>(1)
        presenters.add(MPresenterBinder())
        return presenters
    }

    inner class MPresenterBinder :
        PresenterField<ServicePaymentFragment>(
            "mPresenter", // name of presenter field
            null,
            ServicePaymentPresenter::class.java
        ) {
        override fun bind(
            servicePaymentFragment: ServicePaymentFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because the field was declared with the ServicePaymentPresenter
            // class.
            servicePaymentFragment.mPresenter =
                presenter as ServicePaymentPresenter
        }

        /**
         * Each call creates a fresh presenter with no arguments.
         */
        override fun providePresenter(
            servicePaymentFragment: ServicePaymentFragment
        ): MvpPresenter<*> {
            return ServicePaymentPresenter()
        }
    }
}
