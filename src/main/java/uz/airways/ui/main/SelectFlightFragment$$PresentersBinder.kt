/*
 * Wires SelectFlightFragment's mPresenter for moxy: getPresenterFields returns one binder, whose
 * providePresenter builds a new SelectFlightPresenter and whose bind stores the given presenter in
 * that field.
 */
package uz.airways.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.findTicket.SelectFlightPresenter

class `SelectFlightFragment$$PresentersBinder` : PresenterBinder<SelectFlightFragment>() {

    inner class MPresenterBinder : PresenterField<SelectFlightFragment>(
        "mPresenter",
        null,
        SelectFlightPresenter::class.java
    ) {
        override fun bind(target: SelectFlightFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if moxy passes in a presenter of any other type.
            target.mPresenter = presenter as SelectFlightPresenter
        }

        override fun providePresenter(target: SelectFlightFragment): MvpPresenter<*> {
            return SelectFlightPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in SelectFlightFragment>> {
        return listOf(MPresenterBinder())
    }

}
