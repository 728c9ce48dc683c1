/*
 * Tells the presenter library which fragment field takes the presenter: the single field
 * mPresenter, filled by a cast and supplied with a new BaggageByCountPresenter.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.service.BaggageByCountPresenter

class `BaggageServiceByCountFragment$$PresentersBinder` : PresenterBinder<BaggageServiceByCountFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in BaggageServiceByCountFragment>> {
        // Sized for the one presenter field.
        val presenterFields = ArrayList<PresenterField<in BaggageServiceByCountFragment>>(1)
        presenterFields.add(MPresenterBinder())
        return presenterFields
    }

    inner class MPresenterBinder : PresenterField<BaggageServiceByCountFragment>("mPresenter", null,
            BaggageByCountPresenter::class.java) {
        override fun bind(target: BaggageServiceByCountFragment, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as BaggageByCountPresenter
        }

        override fun providePresenter(delegateTag: BaggageServiceByCountFragment): MvpPresenter<*> {
            // Each call builds a fresh presenter.
            return BaggageByCountPresenter()
        }
    }
}
