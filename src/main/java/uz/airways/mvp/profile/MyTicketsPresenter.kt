/*
 * Loads one page of the user's tickets from the injected MenuRepo inside runAsync and passes the
 * response to the view state.
 */
package uz.airways.mvp.profile

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class MyTicketsPresenter : BasePresenter<MyTicketsView>() {

    init {
        App.appComponent.inject(this)
    }

    @Inject
    lateinit var mMenuRepo: MenuRepo

    fun getMyTickets(page: Int) {
        runAsync {
            val response = mMenuRepo.getMyTickets(page)
            viewState.getMyTickets(response)
        }
    }
}
