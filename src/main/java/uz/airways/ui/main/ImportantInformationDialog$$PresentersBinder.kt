/*
 * Tells Moxy how to supply ImportantInformationDialog's presenter. Its one field binder creates a
 * fresh ImportantInfoDialogPresenter and casts it into the dialog's mPresenter field.
 */
package uz.airways.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.menu.ImportantInfoDialogPresenter

class `ImportantInformationDialog$$PresentersBinder` : PresenterBinder<ImportantInformationDialog>() {

    inner class MPresenterBinder :
        PresenterField<ImportantInformationDialog>("mPresenter", null, ImportantInfoDialogPresenter::class.java) {

        override fun bind(delegated: ImportantInformationDialog, presenter: MvpPresenter<*>) {
            // The unchecked cast throws ClassCastException if any other presenter type is passed
            // in.
            delegated.mPresenter = presenter as ImportantInfoDialogPresenter
        }

        override fun providePresenter(delegated: ImportantInformationDialog): MvpPresenter<*> {
            return ImportantInfoDialogPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in ImportantInformationDialog>> {
        // A capacity of 1 matches the single injected field.
        val list = ArrayList<PresenterField<in ImportantInformationDialog>>(1)
        list.add(MPresenterBinder())
        return list
    }
}
