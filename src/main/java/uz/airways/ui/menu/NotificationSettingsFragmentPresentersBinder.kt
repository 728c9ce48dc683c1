/*
 * Lets Moxy inject the presenter into NotificationSettingsFragment. getPresenterFields reports one
 * field, mPresenter, whose binder creates a NotificationSettingsPresenter in providePresenter and
 * assigns it to the fragment in bind.
 */
package uz.airways.ui.menu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.menu.NotificationSettingsPresenter

class `NotificationSettingsFragment$$PresentersBinder` : PresenterBinder<NotificationSettingsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in NotificationSettingsFragment>> {
        // The array passes through listOfNotNull, so an unset slot would be dropped; with its one
        // slot filled, the list has one entry.
        val presenterBinders = arrayOfNulls<PresenterField<in NotificationSettingsFragment>>(1)
        presenterBinders[0] = MPresenterBinder()
        val presenterFields = ArrayList<PresenterField<in NotificationSettingsFragment>>(1)
        presenterFields.addAll(listOfNotNull(*presenterBinders))
        return presenterFields
    }

    inner class MPresenterBinder : PresenterField<NotificationSettingsFragment>("mPresenter", null, NotificationSettingsPresenter::class.java) {
        override fun bind(target: NotificationSettingsFragment, presenter: MvpPresenter<*>) {
            // The cast matches the type that providePresenter returns.
            target.mPresenter = presenter as NotificationSettingsPresenter
        }

        override fun providePresenter(target: NotificationSettingsFragment): MvpPresenter<*> {
            return NotificationSettingsPresenter()
        }

    }
}
