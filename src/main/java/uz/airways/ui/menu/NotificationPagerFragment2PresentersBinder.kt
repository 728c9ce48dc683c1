package uz.airways.ui.menu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.menu.NotificationPresenter

/**
 * Tells Moxy the fragment has one presenter field, mPresenter, to fill before onViewCreated calls
 * it.
 */
class `NotificationPagerFragment2$$PresentersBinder` :
        PresenterBinder<NotificationPagerFragment2>() {
    override fun getPresenterFields(): MutableList<PresenterField<in NotificationPagerFragment2>> {
        val presenters =
                mutableListOf<PresenterField<in NotificationPagerFragment2>>()
        presenters.add(MPresenterBinder())
        return presenters
    }

    inner class MPresenterBinder : PresenterField<NotificationPagerFragment2>(
            "mPresenter",
            null,
            NotificationPresenter::class.java
    ) {
        override fun bind(
                target: NotificationPagerFragment2,
                presenter: MvpPresenter<*>?
        ) {
            // The cast relies on Moxy passing an instance of the class declared above.
            target.mPresenter = presenter as NotificationPresenter
        }

        override fun providePresenter(delegated: NotificationPagerFragment2): MvpPresenter<*> {
            // A new NotificationPresenter each time Moxy asks this field for one.
            return NotificationPresenter()
        }
    }
}
