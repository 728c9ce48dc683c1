/*
 * Binds EditProfileFragment's mPresenter for Moxy: it lists one presenter field, builds a new
 * EditProfilePresenter when asked and assigns the instance to the fragment.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.menu.EditProfilePresenter

class `EditProfileFragment$$PresentersBinder` :
    PresenterBinder<EditProfileFragment>() {
    override fun getPresenterFields(): List<PresenterField<in EditProfileFragment>> {
        val presenterBinders =
            ArrayList<PresenterField<in EditProfileFragment>>(1)
        presenterBinders.add(MPresenterBinder())
        return presenterBinders
    }

    inner class MPresenterBinder :
        PresenterField<EditProfileFragment>("mPresenter", null,
            EditProfilePresenter::class.java
        ) {
        override fun bind(
            target: EditProfileFragment,
            presenter: MvpPresenter<*>
        ) {
            target.mPresenter = presenter as EditProfilePresenter
        }

        /**
         * A new presenter with no arguments is built on every call; bind then stores the instance
         * it receives in mPresenter.
         */
        override fun providePresenter(delegateTarget: EditProfileFragment): MvpPresenter<*> {
            return EditProfilePresenter()
        }
    }
}
