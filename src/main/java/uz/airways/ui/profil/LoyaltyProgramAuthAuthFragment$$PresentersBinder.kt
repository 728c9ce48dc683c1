/*
 * Tells Moxy how to create and attach the single presenter of LoyaltyProgramAuthAuthFragment.
 * getPresenterFields returns one field binder, which builds a new LoyaltyProgramAuthPresenter and
 * assigns it to the fragment's mPresenter.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.profile.LoyaltyProgramAuthPresenter

// Moxy resolves presenter binders by this class name
class `LoyaltyProgramAuthAuthFragment$$PresentersBinder` : PresenterBinder<LoyaltyProgramAuthAuthFragment>() {
    override fun getPresenterFields(): List<PresenterField<in LoyaltyProgramAuthAuthFragment>> {
        val list = ArrayList<PresenterField<in LoyaltyProgramAuthAuthFragment>>(1)
        list.add(MPresenterBinder())
        return list
    }

    inner class MPresenterBinder : PresenterField<LoyaltyProgramAuthAuthFragment>(
        "mPresenter",
        null,
        LoyaltyProgramAuthPresenter::class.java
    ) {
        override fun bind(fragment: LoyaltyProgramAuthAuthFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below always creates this exact type.
            fragment.mPresenter = presenter as LoyaltyProgramAuthPresenter
        }

        override fun providePresenter(fragment: LoyaltyProgramAuthAuthFragment): MvpPresenter<*> {
            // A fresh presenter is returned on each call. Moxy decides when to call it.
            return LoyaltyProgramAuthPresenter()
        }
    }
}
