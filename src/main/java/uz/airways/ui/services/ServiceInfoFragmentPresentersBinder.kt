/*
 * Binds the presenter for ServiceInfoFragment through Moxy. It registers one field, mPresenter,
 * with no tag id. It builds a new ServicesInfoPresenter and assigns it to that field of the
 * fragment.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.service.ServicesInfoPresenter

class `ServiceInfoFragment$$PresentersBinder` : PresenterBinder<ServiceInfoFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ServiceInfoFragment>> {
        return mutableListOf<PresenterField<in ServiceInfoFragment>>().apply {
            add(MPresenterBinder())
        }
    }

    inner class MPresenterBinder() :
        PresenterField<ServiceInfoFragment>("mPresenter", null, ServicesInfoPresenter::class.java) {
        override fun providePresenter(delegateView: ServiceInfoFragment): MvpPresenter<*> {
            return ServicesInfoPresenter()
        }

        override fun bind(delegateView: ServiceInfoFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only ever returns a ServicesInfoPresenter.
            delegateView.mPresenter = presenter as ServicesInfoPresenter
        }
    }
}
