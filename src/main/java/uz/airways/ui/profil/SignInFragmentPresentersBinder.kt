/*
 * Moxy binder that creates the LoginPresenter for SignInFragment and assigns it to the mPresenter
 * field. getPresenterFields returns one PresenterField, whose providePresenter builds a new
 * LoginPresenter and whose bind stores it. That direct assignment is why mPresenter is a
 * non-private lateinit var.
 */
package uz.airways.ui.profil

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import uz.airways.mvp.menu.LoginPresenter

class `SignInFragment$$PresentersBinder` : PresenterBinder<SignInFragment>() {
    inner class MPresenterBinder : PresenterField<SignInFragment>(
        "mPresenter",  // tag
        null,  // presenter id
        LoginPresenter::class.java // presenter class
    ) {
        override fun bind(fragment: SignInFragment, presenter: MvpPresenter<*>) {
            fragment.mPresenter = presenter as LoginPresenter // set it to the field.
        }

        override fun providePresenter(delegateProvider: SignInFragment): MvpPresenter<*> {
            return LoginPresenter() // call your presenter's constructor manually here.
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in SignInFragment>> {
        val binders =
            ArrayList<PresenterField<in SignInFragment>>(1)
        binders.add(MPresenterBinder())
        return binders
    }

}
