/*
 * Declares the callbacks the notification presenter uses to deliver loaded notification types and
 * read or clear results to the screen, in addition to those from BaseView.
 */
package uz.airways.mvp.menu

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationReadResponse
import uz.airways.mvp.common.BaseView

interface NotificationAllTypesView : BaseView {

    @AddToEndSingle
    fun getNotificationAllTypes(notifications: GetNotificationAllTypesResponse)

    @AddToEndSingle
    fun notificationRead(successResponse: NotificationReadResponse?)

    @AddToEndSingle
    fun notificationReadAll(successResponse: NotificationReadResponse)

    @AddToEndSingle
    fun notificationClearAll(successResponse: NotificationReadResponse?)

    @AddToEndSingle
    fun notificationClearById(successResponse: NotificationReadResponse?)
}
