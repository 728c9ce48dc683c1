/*
 * Connects SuggestionFragment to Moxy's presenter handling. getPresenterFields returns one
 * PresenterField for mPresenter. Its providePresenter creates a new SuggestionPresenter, and its
 * bind stores the presenter Moxy supplies into the fragment's property.
 */
package uz.airways.ui.menu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.menu.SuggestionPresenter

class `SuggestionFragment$$PresentersBinder` : PresenterBinder<SuggestionFragment>() {

    inner class MPresenterBinder : PresenterField<SuggestionFragment>(
        "mPresenter",
        null,
        SuggestionPresenter::class.java
    ) {

        public override fun bind(target: SuggestionFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter given is not a
            // SuggestionPresenter.
            target.mPresenter = presenter as SuggestionPresenter
        }

        public override fun providePresenter(target: SuggestionFragment): MvpPresenter<*> {
            return SuggestionPresenter()
        }

    }

    public override fun getPresenterFields(): List<PresenterField<in SuggestionFragment>> {
        val presenterBinders = ArrayList<PresenterField<SuggestionFragment>>(1)
        presenterBinders.add(MPresenterBinder())
        return presenterBinders
    }

}
