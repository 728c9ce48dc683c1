/*
 * Lets Moxy supply ConfirmSelectedSeatsFragment's presenter. The one listed field creates a new
 * SeatConfirmPresenter in providePresenter, and bind writes it into the fragment's mPresenter.
 */
package uz.airways.ui.services

import java.util.ArrayList
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.service.SeatConfirmPresenter

class `ConfirmSelectedSeatsFragment$$PresentersBinder` : PresenterBinder<ConfirmSelectedSeatsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ConfirmSelectedSeatsFragment>> {
        val presenters: ArrayList<PresenterField<in ConfirmSelectedSeatsFragment>> = arrayListOf()
        presenters.add(MPresenterBinder())
        return presenters
    }

    /**
     * The field name and the SeatConfirmPresenter class must match the fragment's mPresenter. bind
     * casts to that class and throws ClassCastException for any other presenter.
     */
    inner class MPresenterBinder : PresenterField<ConfirmSelectedSeatsFragment>("mPresenter", null, SeatConfirmPresenter::class.java) {
        override fun bind(target: ConfirmSelectedSeatsFragment, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as SeatConfirmPresenter
        }

        override fun providePresenter(delegateTag: ConfirmSelectedSeatsFragment): MvpPresenter<*> {
            return SeatConfirmPresenter()
        }

    }
}
