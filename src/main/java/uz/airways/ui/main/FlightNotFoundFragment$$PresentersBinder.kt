/*
 * Tells Moxy how to fill FlightNotFoundFragment.mPresenter. Its one PresenterField names that
 * field with a null tag, creates a new FlightNotFoundPresenter when Moxy asks for one, and casts
 * the presenter it is handed before storing it.
 */
package uz.airways.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.findTicket.FlightNotFoundPresenter

public class `FlightNotFoundFragment$$PresentersBinder`: PresenterBinder<FlightNotFoundFragment>() {
    inner class MPresenterBinder: PresenterField<FlightNotFoundFragment>(
            "mPresenter", null,
            FlightNotFoundPresenter::class.java
    ) {
        override fun bind(target: FlightNotFoundFragment, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as FlightNotFoundPresenter
        }

        override fun providePresenter(delegateTag: FlightNotFoundFragment): MvpPresenter<*>
                = FlightNotFoundPresenter()
    }

    /**
     * A single entry, so this binder fills only mPresenter.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in FlightNotFoundFragment>>
            = mutableListOf<PresenterField<in FlightNotFoundFragment>?>(
            MPresenterBinder()
    ) as MutableList<PresenterField<in FlightNotFoundFragment>>
}
