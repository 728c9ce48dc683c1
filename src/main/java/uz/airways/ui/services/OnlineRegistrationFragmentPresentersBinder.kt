/*
 * Binds an OnlineRegisterPresenter to OnlineRegistrationFragment's mPresenter field for Moxy.
 * getPresenterFields returns a list with one field binder. That binder's providePresenter creates
 * a new presenter, and bind stores it in the fragment.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.service.OnlineRegisterPresenter

class `OnlineRegistrationFragment$$PresentersBinder` : PresenterBinder<OnlineRegistrationFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OnlineRegistrationFragment>> =
        mutableListOf<PresenterField<in OnlineRegistrationFragment>>().apply {
            add(MPresenterBinder())
        }

    inner class MPresenterBinder : PresenterField<OnlineRegistrationFragment>(
        "mPresenter",
        null,
        OnlineRegisterPresenter::class.java) {

        override fun providePresenter(fragment: OnlineRegistrationFragment): MvpPresenter<*> =
            OnlineRegisterPresenter()

        override fun bind(fragment: OnlineRegistrationFragment, presenter: MvpPresenter<*>) {
            // The cast relies on receiving the presenter made by providePresenter. The field is
            // lateinit, so binding must happen before onViewCreated calls mPresenter.
            fragment.mPresenter = presenter as OnlineRegisterPresenter
        }

    }

}
