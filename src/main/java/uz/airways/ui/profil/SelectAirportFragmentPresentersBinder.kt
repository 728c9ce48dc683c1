/*
 * Tells Moxy how to give SelectAirportFragment its presenter: getPresenterFields returns the
 * single field binder, whose providePresenter builds a new SelectPlacePresenter and whose bind
 * stores the presenter it receives in mSelectPlacePresenter.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.findTicket.SelectPlacePresenter

class `SelectAirportFragment$$PresentersBinder` : PresenterBinder<SelectAirportFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SelectAirportFragment>> {
        val presentersList: MutableList<PresenterField<in SelectAirportFragment>> =
            ArrayList<PresenterField<in SelectAirportFragment>>(1)
        presentersList.add(MSelectPlacePresenterBinder())
        return presentersList
    }

    inner class MSelectPlacePresenterBinder : PresenterField<SelectAirportFragment>(
        "mSelectPlacePresenter",
        null,
        SelectPlacePresenter::class.java
    ) {
        /**
         * The cast assumes the presenter passed in is one this field describes.
         */
        override fun bind(target: SelectAirportFragment, presenter: MvpPresenter<*>) {
            target.mSelectPlacePresenter = presenter as SelectPlacePresenter
        }

        override fun providePresenter(target: SelectAirportFragment) =
            SelectPlacePresenter()
    }
}
