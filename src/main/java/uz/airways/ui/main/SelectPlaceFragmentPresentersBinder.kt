/*
 * Binds the Moxy presenter for SelectPlaceFragment: one field entry tells Moxy to make a new
 * SelectPlacePresenter and put it into the fragment's mSelectPlacePresenter.
 */
package uz.airways.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.findTicket.SelectPlacePresenter

class `SelectPlaceFragment$$PresentersBinder` : PresenterBinder<SelectPlaceFragment>() {
    override fun getPresenterFields(): List<PresenterField<in SelectPlaceFragment>> {
        val result: MutableList<PresenterField<*>> = ArrayList(1)
        result.add(MSelectPlacePresenterBinder())
        return result as MutableList<PresenterField<in SelectPlaceFragment>>
    }

    /**
     * Field name and class let Moxy match this binder to the annotated property; the null tag
     * means the default tag.
     */
    inner class MSelectPlacePresenterBinder : PresenterField<SelectPlaceFragment>(
        "mSelectPlacePresenter", null, SelectPlacePresenter::class.java
    ) {
        override fun bind(target: SelectPlaceFragment, presenter: MvpPresenter<*>) {
            target.mSelectPlacePresenter = presenter as SelectPlacePresenter
        }

        override fun providePresenter(delegateTag: SelectPlaceFragment): MvpPresenter<*> {
            return SelectPlacePresenter()
        }
    }
}
