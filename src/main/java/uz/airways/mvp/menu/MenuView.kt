/*
 * View contract for the menu screen: settings, user info and logout results are each queued as the
 * single newest command, so a view that attaches later receives the latest of each.
 */
package uz.airways.mvp.menu

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.mvp.common.BaseView

interface MenuView : BaseView {
    @AddToEndSingle
    fun getSettings(response: GetSettingsResponse)

    @AddToEndSingle
    fun getUserInfo(response: UserMeResponse)

    @AddToEndSingle
    fun logout(response: SuccessResponse)
}
