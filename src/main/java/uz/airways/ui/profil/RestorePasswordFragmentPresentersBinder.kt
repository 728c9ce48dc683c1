/*
 * Lets Moxy attach the presenter for RestorePasswordFragment. Its one field binder names
 * mPresenter, creates a new RestorePasswordPresenter when one is needed, and writes the bound
 * instance into the fragment's field.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.profile.RestorePasswordPresenter

class `RestorePasswordFragment$$PresentersBinder` : PresenterBinder<RestorePasswordFragment>() {
    inner class MPresenterBinder : PresenterField<RestorePasswordFragment>("mPresenter", null, RestorePasswordPresenter::class.java) {
        override fun bind(target: RestorePasswordFragment, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as RestorePasswordPresenter
        }

        override fun providePresenter(delegateTag: RestorePasswordFragment): MvpPresenter<*> {
            return RestorePasswordPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in RestorePasswordFragment>> {
        // The capacity of one matches the single presenter field the fragment declares.
        val list = ArrayList<PresenterField<in RestorePasswordFragment>>(1)
        list.add(MPresenterBinder())
        return list
    }

}
