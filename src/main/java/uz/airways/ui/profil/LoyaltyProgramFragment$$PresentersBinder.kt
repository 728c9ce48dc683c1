/*
 * Supplies Moxy with the presenter for LoyaltyProgramFragment. getPresenterFields returns a
 * one-element list. Its single field builds a new LoyaltyProgramPresenter in providePresenter, and
 * bind then stores that presenter in the fragment's mPresenter.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.profile.LoyaltyProgramPresenter

class `LoyaltyProgramFragment$$PresentersBinder` :
    PresenterBinder<LoyaltyProgramFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in LoyaltyProgramFragment>> {
        val result = ArrayList<PresenterField<in LoyaltyProgramFragment>>(1)
        result.add(MPresenterBinder())
        return result
    }

    inner class MPresenterBinder : PresenterField<LoyaltyProgramFragment>(
        "mPresenter",
        null,
        LoyaltyProgramPresenter::class.java
    ) {
        override fun bind(target: LoyaltyProgramFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if any presenter other than a
            // LoyaltyProgramPresenter is passed in.
            target.mPresenter = presenter as LoyaltyProgramPresenter
        }

        override fun providePresenter(delegateTag: LoyaltyProgramFragment): MvpPresenter<*> {
            return LoyaltyProgramPresenter()
        }
    }
}
