/*
 * Loads, marks read and clears notifications through the injected MenuRepo, then passes each
 * repository response to the matching viewState callback. Every request method runs the repository
 * call and the view callback together inside BasePresenter's runAsync, so the view is told only
 * after the call returns. The two list-taking methods split an already loaded response locally by
 * each item's type string.
 */
package uz.airways.mvp.menu

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class NotificationAllTypesPresenter : BasePresenter<NotificationAllTypesView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    /**
     * Injection must run here so that mMenuRepo is set before any request method reads it. Reading
     * an unset lateinit property throws.
     */
    init {
        App.appComponent.inject(this)
    }

    /**
     * Keeps, in their original order, the items typed news, special_offers or promotions. For
     * example, items typed news, birthday and promotions give two items. A null data list throws
     * through the !! operator.
     */
    fun getNews(data: GetNotificationAllTypesResponse): ArrayList<NotificationAllTypesResponse> {
        val newsData = ArrayList<NotificationAllTypesResponse>()
        val mData = data.data!!
        for (item in mData) {
            if (item.type == "news" || item.type == "special_offers" || item.type == "promotions") {
                newsData.add(item)
            }
        }
        return newsData
    }

    /**
     * Keeps the five alert types. Despite its nullable return type, this method always returns a
     * list. Items that match neither filter appear in neither list.
     */
    fun getNotifications(data: GetNotificationAllTypesResponse): ArrayList<NotificationAllTypesResponse>? {
        val notifications = ArrayList<NotificationAllTypesResponse>()
        val mData = data.data!!
        for (item in mData) {
            if (item.type == "uzplus" || item.type == "flight_alerts" || item.type == "app_version" || item.type == "birthday" || item.type == "technical_alerts") {
                notifications.add(item)
            }
        }
        return notifications
    }

    fun getNotifications(page: Int) {
        runAsync {
            val response = mMenuRepo.getNotificationAllTypes(page)
            viewState.getNotificationAllTypes(response)
        }
    }

    /**
     * This method and the two tab loaders below report through the same getNotificationAllTypes
     * callback as the page loader. The view therefore cannot tell which request answered.
     */
    fun getNotificationTab(page: Int, typeList: ArrayList<String>) {
        runAsync {
            val response = mMenuRepo.getNotificationTab(page, typeList)
            viewState.getNotificationAllTypes(response)
        }
    }

    fun getUserNotificationTab(page: Int, typeList: ArrayList<String>) {
        runAsync {
            val response = mMenuRepo.getUserNotificationTab(page, typeList)
            viewState.getNotificationAllTypes(response)
        }
    }
    fun getNotificationNewsTab(page: Int, typeList: ArrayList<String>) {
        runAsync {
            val response = mMenuRepo.getNotificationNewsTab(page, typeList)
            viewState.getNotificationAllTypes(response)
        }
    }

    fun notificationRead(id: Int) {
        runAsync {
            val response = mMenuRepo.notificationRead(id)
            viewState.notificationRead(response)
        }
    }

    fun notificationReadAll() {
        runAsync {
            val response = mMenuRepo.getNotificationReadAll()
            viewState.notificationReadAll(response)
        }
    }


    fun notificationClearAll() {
        runAsync {
            val response = mMenuRepo.getNotificationClearAll()
            viewState.notificationClearAll(response)
        }
    }

    fun notificationClearById(id: Int) {
        runAsync {
            val response = mMenuRepo.notificationClearById(id)
            viewState.notificationClearById(response)
        }
    }
}
