/*
 * Supplies Moxy with the one presenter field of AddTicketFragment. providePresenter creates a new
 * AddTicketPresenter, and bind then stores the presenter Moxy hands back into the fragment's
 * mPresenter.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.profile.AddTicketPresenter

class `AddTicketFragment$$PresentersBinder` : PresenterBinder<AddTicketFragment>() {
    override fun getPresenterFields(): List<PresenterField<in AddTicketFragment>> {
        return ArrayList<PresenterField<in AddTicketFragment>>(1).apply { add(MPresenterBinder()) }
    }

    /**
     * Describes the field by the name mPresenter and by the presenter class that Moxy has to
     * create for it.
     */
    inner class MPresenterBinder : PresenterField<AddTicketFragment>(
        "mPresenter",
        null,
        AddTicketPresenter::class.java
    ) {
        override fun bind(target: AddTicketFragment, presenter: MvpPresenter<*>?) {
            // This cast is unchecked, so a null presenter or a presenter of another type throws
            // here.
            target.mPresenter = presenter as AddTicketPresenter
        }

        override fun providePresenter(target: AddTicketFragment): MvpPresenter<*> {
            return AddTicketPresenter()
        }

    }
}
