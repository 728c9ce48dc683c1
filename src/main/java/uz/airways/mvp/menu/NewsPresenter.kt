/*
 * Loads a page of news from the menu repository inside runAsync and passes the result to the view
 * state.
 */
package uz.airways.mvp.menu

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class NewsPresenter : BasePresenter<NewsView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        // Fills mMenuRepo; because it is lateinit, any access before this throws.
        App.appComponent.inject(this)
    }

    fun getNews(page: Int, perPage: Int) {
        runAsync {
            val response = mMenuRepo.getNews(page, perPage)
            viewState.getNews(response)
        }
    }
}
