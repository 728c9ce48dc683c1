/*
 * Tells Moxy how to supply EditPasswordFragment's single presenter field. getPresenterFields
 * returns one PresenterField. Its providePresenter builds a fresh ChangePasswordPresenter, and
 * bind stores the presenter Moxy hands back into the fragment's mPresenter.
 */
package uz.airways.ui.menu

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.profile.ChangePasswordPresenter

class `EditPasswordFragment$$PresentersBinder` : PresenterBinder<EditPasswordFragment>() {

    override fun getPresenterFields(): List<PresenterField<in EditPasswordFragment>> {
        val presenters = ArrayList<PresenterField<in EditPasswordFragment>>(1)

        presenters.add(MPresenterBinder())

        return presenters
    }

    inner class MPresenterBinder : PresenterField<EditPasswordFragment>(
        "mPresenter",
        null,
        ChangePasswordPresenter::class.java
    ) {
        override fun bind(fragment: EditPasswordFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the presenter passed in is the one providePresenter created.
            fragment.mPresenter = presenter as ChangePasswordPresenter
        }

        override fun providePresenter(fragment: EditPasswordFragment): MvpPresenter<*> {
            return ChangePasswordPresenter()
        }
    }

}
