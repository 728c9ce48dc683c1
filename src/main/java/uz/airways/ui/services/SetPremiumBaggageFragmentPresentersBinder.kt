/*
 * Tells Moxy how to fill the fragment's @InjectPresenter field. getPresenterFields returns one
 * descriptor for mPresenter; its providePresenter builds a new SetPremiumBaggagePresenter, and
 * bind assigns whichever presenter Moxy hands back.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.service.SetPremiumBaggagePresenter

class `SetPremiumBaggageFragment$$PresentersBinder` :
    PresenterBinder<SetPremiumBaggageFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SetPremiumBaggageFragment>> {
        return mutableListOf<PresenterField<in SetPremiumBaggageFragment>>().apply {
            add(MPresenterBinder())
        }
    }

    inner class MPresenterBinder :
        PresenterField<SetPremiumBaggageFragment>(
            "mPresenter",
            null,
            SetPremiumBaggagePresenter::class.java
        ) {
        override fun bind(
            target: SetPremiumBaggageFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if a presenter of any other type reaches bind.
            val newPresenter = presenter as SetPremiumBaggagePresenter
            target.mPresenter = newPresenter
        }

        override fun providePresenter(
            delegateTarget: SetPremiumBaggageFragment
        ): MvpPresenter<*> {
            return SetPremiumBaggagePresenter()
        }
    }
}
