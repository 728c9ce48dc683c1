/*
 * Requests one page of orders from MenuRepo inside runAsync, passing the page number through
 * unchanged, and gives the response to the view.
 */
package uz.airways.mvp.profile

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class MyOrdersPresenter : BasePresenter<MyOrdersView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    fun getMyOrders(page: Int) {
        runAsync {
            viewState.getMyOrders(mMenuRepo.getMyOrders(page))
        }
    }
}
