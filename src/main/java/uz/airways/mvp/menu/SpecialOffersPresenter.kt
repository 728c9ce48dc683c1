/*
 * Loads one page of special offers from MenuRepo and hands the list to the view state; injection
 * in init fills the repository.
 */
package uz.airways.mvp.menu

import uz.airways.App
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter
import javax.inject.Inject

class SpecialOffersPresenter : BasePresenter<SpecialOffersView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    fun getOffers(page: Int, perPage: Int) {
        runAsync {
            val list = mMenuRepo.getSpecialOffers(page, perPage)
            viewState.getSpecialOffers(list)
        }
    }
}
