/*
 * Tells Moxy about PassengersInfoFragment's single presenter field: getPresenterFields returns one
 * descriptor, which builds a fresh PassengersDataPresenter when Moxy asks for one and later writes
 * the presenter Moxy hands back into target.mPresenter.
 */
package uz.airways.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.findTicket.PassengersDataPresenter

// Moxy looks this binder up by name
class `PassengersInfoFragment$$PresentersBinder`: PresenterBinder<PassengersInfoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PassengersInfoFragment>> =
        mutableListOf(MPresenterBinder())

    inner class MPresenterBinder: PresenterField<PassengersInfoFragment>(
        "mPresenter", null, PassengersDataPresenter::class.java) {

        override fun bind(target: PassengersInfoFragment, presenter: MvpPresenter<*>) {
            // The descriptor names PassengersDataPresenter::class.java, so that is the type
            // expected here, and a presenter of any other type would throw on this cast.
            target.mPresenter = presenter as PassengersDataPresenter
        }

        override fun providePresenter(delegateTarget: PassengersInfoFragment): MvpPresenter<*> =
            PassengersDataPresenter()

    }

}
