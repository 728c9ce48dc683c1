/*
 * Tells Moxy how to create and attach the presenter for ChooseSeatsFragment. Its single field
 * entry makes a new GetSeatsMapPresenter when one is needed and writes it into the fragment's
 * mPresenter, and getPresenterFields hands that one entry to Moxy.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.service.GetSeatsMapPresenter

public class `ChooseSeatsFragment$$PresentersBinder` : PresenterBinder<ChooseSeatsFragment>() {
    inner class MPresenterBinder : PresenterField<ChooseSeatsFragment>("mPresenter", null, GetSeatsMapPresenter::class.java) {
        override fun bind(viewSeatsFragment: ChooseSeatsFragment, presenter: MvpPresenter<*>) {
            viewSeatsFragment.mPresenter = presenter as GetSeatsMapPresenter
        }

        override fun providePresenter(viewSeatsFragment: ChooseSeatsFragment): MvpPresenter<*> = GetSeatsMapPresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in ChooseSeatsFragment>> {
        val list = ArrayList<PresenterField<in ChooseSeatsFragment>>(1)
        list.add(MPresenterBinder())
        return list
    }
}
