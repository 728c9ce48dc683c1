/*
 * Connects NotificationOfferFragment to Moxy. getPresenterFields reports a single field,
 * mPresenter. providePresenter builds a fresh NotificationPresenter for it. bind stores whatever
 * presenter Moxy supplies into the fragment's field.
 */
package uz.airways.ui.menu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.menu.NotificationPresenter

class `NotificationOfferFragment$$PresentersBinder` :
        PresenterBinder<NotificationOfferFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in NotificationOfferFragment>> {
        val presenters =
                mutableListOf<PresenterField<in NotificationOfferFragment>>()
        presenters.add(MPresenterBinder())
        return presenters
    }

    inner class MPresenterBinder : PresenterField<NotificationOfferFragment>(
            "mPresenter",
            null,
            NotificationPresenter::class.java
    ) {
        override fun bind(
                target: NotificationOfferFragment,
                presenter: MvpPresenter<*>?
        ) {
            // The cast throws if the supplied presenter is null or of another type.
            target.mPresenter = presenter as NotificationPresenter
        }

        override fun providePresenter(delegated: NotificationOfferFragment): MvpPresenter<*> {
            return NotificationPresenter()
        }
    }
}
