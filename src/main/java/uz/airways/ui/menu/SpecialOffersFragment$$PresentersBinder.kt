/*
 * Connects SpecialOffersFragment to Moxy's presenter handling. getPresenterFields returns one
 * PresenterField for the mPresenter property. Its providePresenter builds a new
 * SpecialOffersPresenter, and its bind assigns the presenter Moxy hands over onto the fragment.
 */
package uz.airways.ui.menu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.menu.SpecialOffersPresenter

class `SpecialOffersFragment$$PresentersBinder` : PresenterBinder<SpecialOffersFragment>() {

    inner class MPresenterBinder : PresenterField<SpecialOffersFragment>(
        "mPresenter",
        null,
        SpecialOffersPresenter::class.java
    ) {

        public override fun bind(target: SpecialOffersFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter passed in is not a
            // SpecialOffersPresenter.
            target.mPresenter = presenter as SpecialOffersPresenter
        }

        public override fun providePresenter(target: SpecialOffersFragment): MvpPresenter<*> {
            return SpecialOffersPresenter()
        }

    }

    /**
     * The list holds exactly one entry because the fragment has a single injected presenter.
     */
    public override fun getPresenterFields(): List<PresenterField<in SpecialOffersFragment>> {
        val presenterBinders = ArrayList<PresenterField<SpecialOffersFragment>>(1)
        presenterBinders.add(MPresenterBinder())
        return presenterBinders
    }

}
