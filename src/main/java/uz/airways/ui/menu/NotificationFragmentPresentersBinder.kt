/*
 * Hooks NotificationFragment's mPresenter field into Moxy's presenter binding: getPresenterFields
 * returns one field descriptor, which builds a new NotificationPresenter when asked and assigns it
 * to the fragment.
 */
package uz.airways.ui.menu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.menu.NotificationPresenter

class `NotificationFragment$$PresentersBinder` : PresenterBinder<NotificationFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in NotificationFragment>> {
        val presenters: ArrayList<PresenterField<in NotificationFragment>> = ArrayList(1)
        presenters.add(MPresenterBinder())
        return presenters
    }

    inner  class MPresenterBinder :
        PresenterField<NotificationFragment>("mPresenter", null, NotificationPresenter::class.java) {
        /**
         * The cast means any presenter not of type NotificationPresenter would throw
         * ClassCastException here.
         */
        override  fun bind(target: NotificationFragment, presenter: MvpPresenter<*>) { target.mPresenter = presenter as NotificationPresenter }
        override  fun providePresenter(delegated: NotificationFragment): MvpPresenter<*> { return NotificationPresenter() }
    }
}
