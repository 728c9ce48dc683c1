/*
 * Supplies Moxy with the one presenter field of AirPlusTransactionsFragment. providePresenter
 * creates a new AirPlusTransactionsPresenter for each fragment, and bind casts the presenter Moxy
 * hands back and stores it in the fragment's mPresenter.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.profile.AirPlusTransactionsPresenter

class `AirPlusTransactionsFragment$$PresentersBinder` : PresenterBinder<AirPlusTransactionsFragment>() {
    override fun getPresenterFields(): List<PresenterField<in AirPlusTransactionsFragment>> {
        return ArrayList<PresenterField<in AirPlusTransactionsFragment>>(1).apply { add(MPresenterBinder()) }
    }

    /**
     * Describes the field by the name mPresenter and by the presenter class that Moxy has to
     * create for it.
     */
    inner class MPresenterBinder : PresenterField<AirPlusTransactionsFragment>(
        "mPresenter",
        null,
        AirPlusTransactionsPresenter::class.java
    ) {
        override fun bind(target: AirPlusTransactionsFragment, presenter: MvpPresenter<*>?) {
            // This cast is unchecked, so a null presenter or a presenter of another type throws
            // here.
            target.mPresenter = presenter as AirPlusTransactionsPresenter
        }

        override fun providePresenter(target: AirPlusTransactionsFragment): MvpPresenter<*> {
            return AirPlusTransactionsPresenter()
        }

    }
}
