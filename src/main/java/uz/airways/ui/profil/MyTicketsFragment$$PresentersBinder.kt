/*
 * Supplies MyTicketsFragment with its Moxy presenter through a single field descriptor tagged
 * "mPresenter". Its providePresenter creates a new MyTicketsPresenter, and bind stores the
 * presenter it receives in the fragment's mPresenter field.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.profile.MyTicketsPresenter

class `MyTicketsFragment$$PresentersBinder` : PresenterBinder<MyTicketsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in MyTicketsFragment>> {
        return mutableListOf<PresenterField<in MyTicketsFragment>>().apply {
            add(MPresenterBinder())
        }
    }

    /** [PresenterField] implementation for field mPresenter in class [MyTicketsFragment] */
    inner class MPresenterBinder : PresenterField<MyTicketsFragment>(
        /* tag = */ "mPresenter",
        null,
        /* presenterClass = */ MyTicketsPresenter::class.java,
    ) {
        override fun bind(target: MyTicketsFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast throws ClassCastException if the presenter passed in is not a
            // MyTicketsPresenter.
            target.mPresenter = presenter as MyTicketsPresenter
        }

        override fun providePresenter(target: MyTicketsFragment): MvpPresenter<*> {
            return MyTicketsPresenter()
        }
    }

}
