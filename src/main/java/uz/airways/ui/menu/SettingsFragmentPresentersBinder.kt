package uz.airways.ui.menu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.menu.SettingsPresenter

/**
 * Moxy binder that tells the framework which presenter fields SettingsFragment has and how to fill
 * them.
 */
class `SettingsFragment$$PresentersBinder` : PresenterBinder<SettingsFragment>() {

    /**
     * Creates a binding list of all SettingsFragment's presenter fields delegating
     * operations for binding/unbinding/providePresenter to their delegates
     */
    override fun getPresenterFields(): MutableList<PresenterField<in SettingsFragment>> {
        // The fragment has a single presenter field, mPresenter.
        return arrayListOf(MPresenterBinder())
    }

    /**
     * Binder class responsible for binding/unbinding/providePresenter operations
     * for a SettingsPresenter defined as [SettingsFragment.mPresenter]
     */
    inner class MPresenterBinder :
            PresenterField<SettingsFragment>("mPresenter", null, SettingsPresenter::class.java) {

        override fun bind(target: SettingsFragment, presenter: MvpPresenter<*>?) {
            // Assigns the presenter Moxy supplies. The field is declared for
            // SettingsPresenter::class.java.
            target.mPresenter = presenter as SettingsPresenter
        }

        override fun providePresenter(target: SettingsFragment): MvpPresenter<*> {
            // Builds a new presenter with the no-argument constructor whenever Moxy asks for one.
            return SettingsPresenter()
        }
    }

}
