/*
 * Connects ServicePaymentSuccessFragment to Moxy. The single presenter field it reports lets Moxy
 * create a ServicePaymentSuccessPresenter and store it in the fragment's mPresenter, which the
 * fragment later reads in initView.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.service.ServicePaymentSuccessPresenter

class `ServicePaymentSuccessFragment$$PresentersBinder`: PresenterBinder<ServicePaymentSuccessFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ServicePaymentSuccessFragment>> {
        return arrayListOf(MPresenterBinder())
    }

    inner class MPresenterBinder:
        PresenterField<ServicePaymentSuccessFragment>("mPresenter", null, ServicePaymentSuccessPresenter::class.java) {

        override fun bind(
            target: ServicePaymentSuccessFragment,
            presenter: MvpPresenter<*>?
        ) {
            // The cast holds as long as Moxy passes the presenter made by providePresenter, whose
            // type matches the class given to the field above.
            target.mPresenter = presenter as ServicePaymentSuccessPresenter
        }

        /**
         * Returns a new instance on every call and ignores the tag argument.
         */
        override fun providePresenter(delegateTag: ServicePaymentSuccessFragment?): MvpPresenter<*> {
            return ServicePaymentSuccessPresenter()
        }
    }

}
