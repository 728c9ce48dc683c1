/*
 * Moxy binder for AddEmailFragment's one presenter field. It reports that field, builds a fresh
 * AddEmailPresenter when Moxy asks for one, and stores the presenter Moxy hands back into the
 * fragment's mPresenter.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.profile.AddEmailPresenter

class `AddEmailFragment$$PresentersBinder` : PresenterBinder<AddEmailFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AddEmailFragment>> {
        return mutableListOf<PresenterField<in AddEmailFragment>>().apply {
            add(MPresenterBinder())
        }
    }

    /**
     * Describes the mPresenter field by its name string and presenter class.
     */
    inner class MPresenterBinder : PresenterField<AddEmailFragment>(
        "mPresenter", null, AddEmailPresenter::class.java
    ) {

        override fun bind(target: AddEmailFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing the presenter that providePresenter built.
            target.mPresenter = presenter as AddEmailPresenter
        }

        /**
         * Returns a new presenter instance on each call, with no arguments.
         */
        override fun providePresenter(delegateTag: AddEmailFragment): MvpPresenter<*> {
            return AddEmailPresenter()
        }
    }

}
