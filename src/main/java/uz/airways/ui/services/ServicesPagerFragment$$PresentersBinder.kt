/*
 * Lets Moxy create and inject the presenter for ServicesPagerFragment. getPresenterFields reports
 * one field, mPresenter, with a null tag. Moxy builds a new ServicePagerPresenter through
 * providePresenter, then calls bind, which casts it and assigns it to the fragment's lateinit
 * field, so that field must not be read before binding.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.service.ServicePagerPresenter

/**
 * Presenter binder.
 *
 * @see ServicesPagerFragment
 */
 class `ServicesPagerFragment$$PresentersBinder` : PresenterBinder<ServicesPagerFragment>() {

    override fun getPresenterFields(): List<PresenterField<in ServicesPagerFragment>> {
        val presenterFields = ArrayList<PresenterField<in ServicesPagerFragment>>(1)
        presenterFields.add(MPresenterBinder())
        return presenterFields
    }

    inner class MPresenterBinder : PresenterField<ServicesPagerFragment>("mPresenter", null, ServicePagerPresenter::class.java) {

        override fun bind(target: ServicesPagerFragment, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as ServicePagerPresenter
        }

        override fun providePresenter(delegateTarget: ServicesPagerFragment): MvpPresenter<*> {
            return ServicePagerPresenter()
        }
    }
}
