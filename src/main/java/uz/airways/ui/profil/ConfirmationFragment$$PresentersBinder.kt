/*
 * Lets Moxy create and attach the presenter of a ConfirmationFragment. getPresenterFields returns
 * a list with one entry: its providePresenter builds a RegisterConfirmationPresenter, and its bind
 * writes that presenter into the fragment's mPresenter property.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.menu.RegisterConfirmationPresenter

class `ConfirmationFragment$$PresentersBinder` : PresenterBinder<ConfirmationFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ConfirmationFragment>> {
        val presenters = mutableListOf<PresenterField<in ConfirmationFragment>>()
        presenters.add(MPresenterBinder())
        return presenters
    }

    inner class MPresenterBinder :
        PresenterField<ConfirmationFragment>("mPresenter", null, RegisterConfirmationPresenter::class.java) {
        override fun bind(target: ConfirmationFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns only this type, and mPresenter must
            // stay non-private for this write to compile.
            target.mPresenter = (presenter as RegisterConfirmationPresenter)
        }

        override fun providePresenter(delegateTag: ConfirmationFragment): MvpPresenter<*> {
            return RegisterConfirmationPresenter()
        }
    }
}
