/*
 * Connects PassengersDataFragment to its Moxy presenter. getPresenterFields reports one field,
 * mPresenter, whose providePresenter creates a new PassengersDataPresenter and whose bind casts it
 * and assigns it to the fragment.
 */
package uz.airways.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.findTicket.PassengersDataPresenter

class `PassengersDataFragment$$PresentersBinder` : PresenterBinder<PassengersDataFragment>() {

    inner class MPresenterBinder : PresenterField<PassengersDataFragment>(
        "mPresenter",
        null,
        PassengersDataPresenter::class.java
    ) {

        override fun bind(target: PassengersDataFragment, presenter: MvpPresenter<*>) {
            // The cast matches the type that providePresenter creates.
            target.mPresenter = presenter as PassengersDataPresenter
        }

        override fun providePresenter(delegateTarget: PassengersDataFragment): MvpPresenter<*> {
            return PassengersDataPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in PassengersDataFragment>> {
        return mutableListOf(MPresenterBinder())
    }
}
