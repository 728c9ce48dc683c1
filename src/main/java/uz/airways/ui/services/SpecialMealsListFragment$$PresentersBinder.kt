/*
 * Tells the Moxy library how to give a SpecialMealsListFragment its presenter. The field list
 * holds a single entry: providePresenter makes a new SpecialMealsListPresenter, and bind stores
 * the presenter Moxy hands back into mPresenter.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.service.SpecialMealsListPresenter

class `SpecialMealsListFragment$$PresentersBinder` : PresenterBinder<SpecialMealsListFragment>() {
    override fun getPresenterFields(): List<PresenterField<in SpecialMealsListFragment>> {
        val result = ArrayList<PresenterField<in SpecialMealsListFragment>>(1)
        result.add(MPresenterBinder())
        return result
    }

    inner class MPresenterBinder : PresenterField<SpecialMealsListFragment>("mPresenter", null, SpecialMealsListPresenter::class.java) {
        override fun bind(fragment: SpecialMealsListFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field declares SpecialMealsListPresenter as its type.
            fragment.mPresenter = presenter as SpecialMealsListPresenter
        }

        override fun providePresenter(fragment: SpecialMealsListFragment): MvpPresenter<*> {
            return SpecialMealsListPresenter()
        }
    }
}
