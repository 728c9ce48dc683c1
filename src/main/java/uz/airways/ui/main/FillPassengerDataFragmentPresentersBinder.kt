/*
 * Tells Moxy how to fill FillPassengerDataFragment's mPresenter. getPresenterFields returns a
 * one-item list, providePresenter builds a new FillPassengerDataPresenter when Moxy needs one, and
 * bind stores the presenter Moxy hands back in the fragment.
 */
package uz.airways.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.findTicket.FillPassengerDataPresenter

class `FillPassengerDataFragment$$PresentersBinder` :
    PresenterBinder<FillPassengerDataFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in FillPassengerDataFragment>> {
        val presenters: MutableList<PresenterField<in FillPassengerDataFragment>> =
            ArrayList(1)
        presenters.add(MPresenterBinder())
        return presenters
    }

    inner class MPresenterBinder :
        PresenterField<FillPassengerDataFragment>(
            "mPresenter", null, FillPassengerDataPresenter::class.java
        ) {
        override fun bind(
            target: FillPassengerDataFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if Moxy passes a presenter of another type.
            target.mPresenter =
                presenter as FillPassengerDataPresenter
        }

        override fun providePresenter(delegateTag: FillPassengerDataFragment): MvpPresenter<*> {
            return FillPassengerDataPresenter()
        }
    }
}
