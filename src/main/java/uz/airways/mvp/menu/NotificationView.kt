/*
 * Lists the results a notification screen receives from its presenter: full lists, news, offers,
 * single items, tab data, and read or clear outcomes.
 */
package uz.airways.mvp.menu

import java.util.ArrayList

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.data.dto.menu.GetNotificationResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationNewsResponse
import uz.airways.data.dto.menu.NotificationOfferResponse
import uz.airways.data.dto.menu.NotificationReadResponse
import uz.airways.mvp.common.BaseView

interface NotificationView : BaseView {
    /**
     * AddToEndSingle keeps only the newest call of each method for replay, so a re-attached screen
     * sees one copy per method rather than every earlier result.
     */
    @AddToEndSingle
    fun getNotifications(notifications: ArrayList<GetNotificationResponse>)

    @AddToEndSingle
    fun getNotificationNews(notifications: NotificationNewsResponse)

    @AddToEndSingle
    fun getNotificationOffers(notifications: NotificationOfferResponse)

    @AddToEndSingle
    fun notificationRead(successResponse: NotificationReadResponse)

    @AddToEndSingle
    fun getNotificationById(response: NotificationAllTypesResponse)

    @AddToEndSingle
    fun notificationReadAll(successResponse: NotificationReadResponse)

    @AddToEndSingle
    fun notificationClearAll(successResponse: NotificationReadResponse)

    /**
     * Both tab methods take the same response type, so the view tells them apart only by which
     * method is called.
     */
    @AddToEndSingle
    fun getNotificationTab(response: GetNotificationAllTypesResponse)

    @AddToEndSingle
    fun getNotificationNewsTab(response: GetNotificationAllTypesResponse)

}
