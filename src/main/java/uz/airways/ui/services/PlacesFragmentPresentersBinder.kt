/*
 * Moxy binder for PlacesFragment. It declares one presenter field, creates a SelectPlacePresenter
 * for it, and writes that presenter into the fragment's mSelectPlacePresenter.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.findTicket.SelectPlacePresenter

class `PlacesFragment$$PresentersBinder` : PresenterBinder<PlacesFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in PlacesFragment>> {
        val presenterBinders: MutableList<PresenterField<in PlacesFragment>> =
            ArrayList<PresenterField<in PlacesFragment>>(1)
        presenterBinders.add(MSelectPlacePresenterBinder())
        return presenterBinders
    }

    inner class MSelectPlacePresenterBinder :
        PresenterField<PlacesFragment>("mSelectPlacePresenter", null, SelectPlacePresenter::class.java) {
        override fun bind(delegate: PlacesFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if the presenter given is not a SelectPlacePresenter.
            delegate.mSelectPlacePresenter = presenter as SelectPlacePresenter
        }

        override fun providePresenter(delegate: PlacesFragment): MvpPresenter<*>? {
            // Each call builds a new presenter with no arguments.
            return SelectPlacePresenter()
        }
    }
}
