/*
 * Connects the fragment's `mPresenter` field to Moxy: one presenter field is listed,
 * `providePresenter` creates a new `BaggageByWeightPresenter`, and `bind` casts the presenter Moxy
 * supplies and assigns it to the fragment.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.service.BaggageByWeightPresenter

class `BaggageServiceByWeightFragment$$PresentersBinder` : PresenterBinder<BaggageServiceByWeightFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in BaggageServiceByWeightFragment>> {
        // The list holds exactly one entry, for `mPresenter`.
        return java.util.ArrayList<PresenterField<in BaggageServiceByWeightFragment>>(1)
            .apply { add(MPresenterBinder()) }
    }

    inner class MPresenterBinder :
        PresenterField<BaggageServiceByWeightFragment>("mPresenter", null, BaggageByWeightPresenter::class.java) {
        override fun bind(fragment: BaggageServiceByWeightFragment, presenter: MvpPresenter<*>) {
            fragment.mPresenter = presenter as BaggageByWeightPresenter
        }

        override fun providePresenter(fragment: BaggageServiceByWeightFragment?): MvpPresenter<*> {
            return BaggageByWeightPresenter()
        }
    }
}
