/*
 * Moxy binder for AddFlightFragment's one presenter field. It reports that field, builds a fresh
 * AddFlightPresenter when Moxy asks for one, and assigns the presenter Moxy supplies to the
 * fragment's mPresenter.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.profile.AddFlightPresenter

class `AddFlightFragment$$PresentersBinder` : PresenterBinder<AddFlightFragment>() {

    /**
     * Returns one entry, since the fragment declares a single injected presenter.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in AddFlightFragment>> {
        return mutableListOf<PresenterField<in AddFlightFragment>>().apply {
            add(MPresenterBinder())
        }
    }

    /**
     * Describes the mPresenter field by its name string and presenter class.
     */
    inner class MPresenterBinder : PresenterField<AddFlightFragment>(
        "mPresenter", null, AddFlightPresenter::class.java
    ) {

        override fun bind(target: AddFlightFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy supplying the presenter made by providePresenter.
            target.mPresenter = presenter as AddFlightPresenter
        }

        /**
         * Returns a new presenter instance on each call, with no arguments.
         */
        override fun providePresenter(delegateTag: AddFlightFragment): MvpPresenter<*> {
            return AddFlightPresenter()
        }
    }

}
