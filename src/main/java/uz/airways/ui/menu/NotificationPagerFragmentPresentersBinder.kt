/*
 * Connects NotificationPagerFragment to Moxy. getPresenterFields reports a single field,
 * mPresenter. providePresenter builds a fresh NotificationPresenter for it. bind stores whatever
 * presenter Moxy supplies into the fragment's field.
 */
package uz.airways.ui.menu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.menu.NotificationPresenter

class `NotificationPagerFragment$$PresentersBinder` :
        PresenterBinder<NotificationPagerFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in NotificationPagerFragment>> {
        val presenters =
                mutableListOf<PresenterField<in NotificationPagerFragment>>()
        presenters.add(MPresenterBinder())
        return presenters
    }

    inner class MPresenterBinder : PresenterField<NotificationPagerFragment>(
            "mPresenter",
            null,
            NotificationPresenter::class.java
    ) {
        override fun bind(
                target: NotificationPagerFragment,
                presenter: MvpPresenter<*>?
        ) {
            // The cast throws if the supplied presenter is null or of another type.
            target.mPresenter = presenter as NotificationPresenter
        }

        override fun providePresenter(delegated: NotificationPagerFragment): MvpPresenter<*> {
            return NotificationPresenter()
        }
    }
}
