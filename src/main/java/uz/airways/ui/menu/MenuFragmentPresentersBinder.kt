/*
 * Binds MenuPresenter into MenuFragment for Moxy: getPresenterFields returns one descriptor for
 * mPresenter, providePresenter creates a MenuPresenter, and bind stores it in the fragment's
 * lateinit field.
 */
package uz.airways.ui.menu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.menu.MenuPresenter

class `MenuFragment$$PresentersBinder` : PresenterBinder<MenuFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MenuFragment>> {
        return mutableListOf(MPresenterBinder())
    }

    inner class MPresenterBinder : PresenterField<MenuFragment>("mPresenter", null, MenuPresenter::class.java) {

        /**
         * The cast holds because providePresenter in this same class only ever returns a
         * MenuPresenter.
         */
        override fun bind(target: MenuFragment, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as MenuPresenter
        }

        override fun providePresenter(delegateView: MenuFragment): MvpPresenter<*> {
            return MenuPresenter()
        }
    }
}
