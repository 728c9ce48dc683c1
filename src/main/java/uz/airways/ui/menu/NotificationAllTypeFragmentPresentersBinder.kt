/*
 * Binds the fragment's single presenter field for Moxy: it lists that field, builds a new
 * NotificationAllTypesPresenter for it and stores it in mPresenter.
 */
package uz.airways.ui.menu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.menu.NotificationAllTypesPresenter

class `NotificationAllTypeFragment$$PresentersBinder` :
    PresenterBinder<NotificationAllTypeFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in NotificationAllTypeFragment>> {
        val list = ArrayList<PresenterField<in NotificationAllTypeFragment>>(1)
        list.add(MPresenterBinder())
        return list
    }

    /**
     * Describes the field named mPresenter with no tag.
     */
    inner class MPresenterBinder :
        PresenterField<NotificationAllTypeFragment>("mPresenter", null,
            NotificationAllTypesPresenter::class.java) {

        override fun bind(target: NotificationAllTypeFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing back the presenter built by providePresenter.
            target.mPresenter = presenter as NotificationAllTypesPresenter
        }

        override fun providePresenter(target: NotificationAllTypeFragment): MvpPresenter<*> {
            return NotificationAllTypesPresenter()
        }
    }


}
