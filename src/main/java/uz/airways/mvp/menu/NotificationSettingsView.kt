/*
 * Declares the single callback that delivers notification settings to a screen, with only the
 * latest call kept for replay.
 */
package uz.airways.mvp.menu

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.menu.NotificationSettingsResponse
import uz.airways.mvp.common.BaseView

interface NotificationSettingsView : BaseView {
    @AddToEndSingle
    fun getNotificationSettings(notificationSettingsResponse: NotificationSettingsResponse)

}
