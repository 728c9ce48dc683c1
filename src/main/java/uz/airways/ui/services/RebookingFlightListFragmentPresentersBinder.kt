/*
 * Connects the fragment to Moxy: the binder reports a single presenter field, mPresenter, whose
 * presenter providePresenter creates as a new RebookingFlightListPresenter and bind then assigns.
 */
package uz.airways.ui.services

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.service.RebookingFlightListPresenter

class `RebookingFlightListFragment$$PresentersBinder` : PresenterBinder<RebookingFlightListFragment>() {
  public override fun getPresenterFields(): List<PresenterField<in RebookingFlightListFragment>> {
    val presenterFields: MutableList<PresenterField<in RebookingFlightListFragment>> = ArrayList(1)
    val mPresenterBinder = MPresenterBinder()
    presenterFields.add(mPresenterBinder)
    return presenterFields
  }

  inner class MPresenterBinder : PresenterField<RebookingFlightListFragment>(
      "mPresenter",
      null,
      RebookingFlightListPresenter::class.java
  ) {
    override fun bind(target: RebookingFlightListFragment, presenter: MvpPresenter<*>) {
      // The cast relies on Moxy passing back the presenter that providePresenter created.
      target.mPresenter = presenter as RebookingFlightListPresenter
    }

    override fun providePresenter(delegateTarget: RebookingFlightListFragment): MvpPresenter<*> =
        RebookingFlightListPresenter()
  }
}
