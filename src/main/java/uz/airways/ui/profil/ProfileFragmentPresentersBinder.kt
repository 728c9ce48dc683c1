/*
 * Connects ProfileFragment's mPresenter to Moxy. getPresenterFields returns a single field binder.
 * Its providePresenter creates a new ProfilePresenter, and its bind casts the presenter Moxy
 * passes in and assigns it to the fragment.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.profile.ProfilePresenter

class `ProfileFragment$$PresentersBinder` : PresenterBinder<ProfileFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ProfileFragment>> {
        val presenters = ArrayList<PresenterField<in ProfileFragment>>(1)
        presenters.add(MPresenterBinder())
        return presenters
    }

    /**
     * Registers the field "mPresenter" with a null tag and the ProfilePresenter class.
     */
    inner class MPresenterBinder : PresenterField<ProfileFragment>(
        "mPresenter",
        null,
        ProfilePresenter::class.java
    ){
        override fun bind(fragment: ProfileFragment, presenter: MvpPresenter<*>?) {
            fragment.mPresenter = presenter as ProfilePresenter
        }

        override fun providePresenter(fragment: ProfileFragment?): MvpPresenter<*> {
            return ProfilePresenter()
        }
    }

}
