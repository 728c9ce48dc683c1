/*
 * Presenter for the menu screen. Each of its three actions calls one repository inside runAsync
 * and hands the response straight to the matching method on viewState.
 */
package uz.airways.mvp.menu

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.repository.FindTicketRepo
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class MenuPresenter : BasePresenter<MenuView>(){
    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        // Injection runs in init, so both lateinit repositories are set before any action method
        // can use them.
        App.appComponent.inject(this)
    }

    fun getUserInfo(){
        runAsync {
            val response = mMenuRepo.getUserInfo()
            viewState.getUserInfo(response)
        }
    }

    fun getSettings(){
        runAsync {
            val response = mFindTicketRepo.getSettings()
            viewState.getSettings(response)
        }
    }

    fun logout(){
        runAsync {
            val response = mMenuRepo.logout()
            viewState.logout(response)
        }
    }
}
