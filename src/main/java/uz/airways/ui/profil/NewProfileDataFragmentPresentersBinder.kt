/*
 * Connects NewProfileDataFragment to Moxy by declaring one presenter field, mPresenter, creating a
 * new SaveNewProfileDataPresenter for it and assigning it to the fragment.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.menu.SaveNewProfileDataPresenter

class `NewProfileDataFragment$$PresentersBinder` : PresenterBinder<NewProfileDataFragment>() {

    inner class MPresenterBinder : PresenterField<NewProfileDataFragment>(
        "mPresenter",
        null,
        SaveNewProfileDataPresenter::class.java
    ) {
        override fun bind(fragment: NewProfileDataFragment, presenter: MvpPresenter<*>) {
            fragment.mPresenter = presenter as SaveNewProfileDataPresenter
        }

        /**
         * No arguments are passed, so the presenter takes nothing from the fragment when it is
         * created.
         */
        override fun providePresenter(fragment: NewProfileDataFragment) = SaveNewProfileDataPresenter()
    }

    override fun getPresenterFields() = listOf<PresenterField<in NewProfileDataFragment>>(MPresenterBinder())
}
