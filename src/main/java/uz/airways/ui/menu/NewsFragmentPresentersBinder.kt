/*
 * Lets Moxy create a NewsPresenter for a NewsFragment and store it in the fragment's mPresenter
 * field. getPresenterFields lists the one field binder, providePresenter builds a new presenter,
 * and bind assigns it.
 */
package uz.airways.ui.menu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import uz.airways.mvp.menu.NewsPresenter

class `NewsFragment$$PresentersBinder` : PresenterBinder<NewsFragment>() {

    inner class MPresenterBinder :
        PresenterField<NewsFragment>("mPresenter", null, NewsPresenter::class.java) {

        override fun bind(target: NewsFragment, presenter: MvpPresenter<*>) {
            target.mPresenter = presenter as NewsPresenter
        }

        override fun providePresenter(delegateProvider: NewsFragment): MvpPresenter<*> {
            return NewsPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<in NewsFragment>> {
        return arrayListOf<PresenterField<in NewsFragment>>(MPresenterBinder())
    }
}
