/*
 * Supplies Moxy with the presenter for MyOrdersFragment. getPresenterFields returns a one-element
 * list. Its field creates a fresh MyOrdersPresenter and, in bind, assigns it to the fragment's
 * mPresenter.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.profile.MyOrdersPresenter

class `MyOrdersFragment$$PresentersBinder` :
    PresenterBinder<MyOrdersFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in MyOrdersFragment>> {
        val result = ArrayList<PresenterField<in MyOrdersFragment>>(1)
        result.add(MPresenterBinder())
        return result
    }

    inner class MPresenterBinder : PresenterField<MyOrdersFragment>(
        "mPresenter",
        null,
        MyOrdersPresenter::class.java
    ) {
        override fun bind(target: MyOrdersFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if any presenter other than a MyOrdersPresenter
            // is passed in.
            target.mPresenter = presenter as MyOrdersPresenter
        }

        override fun providePresenter(delegateTag: MyOrdersFragment): MvpPresenter<*> {
            return MyOrdersPresenter()
        }
    }
}
