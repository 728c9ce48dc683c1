package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.profile.ForgotPasswordPresenter

/**
 * Moxy binder for ForgotPasswordFragment. It lists the single presenter field, mPresenter.
 */
class `ForgotPasswordFragment$$PresentersBinder` : PresenterBinder<ForgotPasswordFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ForgotPasswordFragment>> {
        val presenters = mutableListOf<PresenterField<in ForgotPasswordFragment>>()
        presenters.add(MPresenterBinder())
        return presenters
    }

    inner class MPresenterBinder :
        PresenterField<ForgotPasswordFragment>("mPresenter", null, ForgotPasswordPresenter::class.java) {
        override fun bind(target: ForgotPasswordFragment, presenter: MvpPresenter<*>) {
            target.mPresenter = (presenter as ForgotPasswordPresenter)
        }

        /**
         * Moxy calls this only when it holds no presenter for the field, and bind then assigns the
         * result.
         */
        override fun providePresenter(delegateTag: ForgotPasswordFragment): MvpPresenter<*> {
            return ForgotPasswordPresenter()
        }
    }
}
