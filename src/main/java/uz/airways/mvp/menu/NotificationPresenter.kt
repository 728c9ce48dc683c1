/*
 * Turns notification requests from the notification screen into MenuRepo calls and hands each
 * result to the matching NotificationView method through viewState. Every public method takes the
 * same path: it wraps one repository call in runAsync, then passes that call's return value
 * unchanged to the view method with the same purpose. The only shared state is the injected
 * repository, which must be set before any method runs.
 */
package uz.airways.mvp.menu

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class NotificationPresenter : BasePresenter<NotificationView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        // This runs at construction, so mMenuRepo is filled before any method can read it; reading
        // the lateinit field before injection would throw.
        App.appComponent.inject(this)
    }

    fun getNotifications(page: Int, perPage: Int){
        runAsync {
            viewState.getNotifications(mMenuRepo.getNotifications(page, perPage))
        }
    }

    fun getNotificationNews(page: Int){
        runAsync {
            viewState.getNotificationNews(mMenuRepo.getNotificationNews(page))
        }
    }

    fun getNotificationOffers(page: Int){
        runAsync {
            viewState.getNotificationOffers(mMenuRepo.getNotificationOffers(page))
        }
    }

    fun notificationRead(id: Int){
        runAsync {
            viewState.notificationRead(mMenuRepo.notificationRead(id))
        }
    }

    fun getNotificationById(id: String){
        runAsync {
            viewState.getNotificationById(mMenuRepo.getNotificationById(id))
        }
    }

    fun notificationReadAll(){
        runAsync {
            viewState.notificationReadAll(mMenuRepo.getNotificationReadAll())
        }
    }

    fun notificationClearAll(){
        runAsync {
            viewState.notificationClearAll(mMenuRepo.getNotificationClearAll())
        }
    }

    fun getNotificationTab(page: Int, typeList: ArrayList<String>){
        runAsync {
            viewState.getNotificationTab(mMenuRepo.getNotificationTab(page, typeList))
        }
    }

    fun getNotificationNewsTab(page: Int, typeList: ArrayList<String>){
        runAsync {
            viewState.getNotificationNewsTab(mMenuRepo.getNotificationNewsTab(page, typeList))
        }
    }
}
