/*
 * Supplies the presenter for CalculationFragment's mPresenter field. The field binder creates a
 * new CalculatorPresenter and, on bind, casts it and assigns it to the fragment.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.profile.CalculatorPresenter

class `CalculationFragment$$PresentersBinder`: PresenterBinder<CalculationFragment>() {
    inner class MPresenterBinder: PresenterField<CalculationFragment>("mPresenter", null,
        CalculatorPresenter::class.java) {
        override fun bind(target: CalculationFragment, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as CalculatorPresenter
        }

        override fun providePresenter(delegateTarget: CalculationFragment) = CalculatorPresenter()
    }

    /**
     * This is the only field registered, so mPresenter is the fragment's single bound presenter.
     */
    override fun getPresenterFields() = listOf(MPresenterBinder() as PresenterField<CalculationFragment>)
}
