/*
 * Declares the settings screen's two calendar callbacks; Moxy keeps only the latest call of each
 * for replay.
 */
package uz.airways.mvp.menu

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.menu.SetCalendarResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.mvp.common.BaseView

interface SettingsView : BaseView {

    @AddToEndSingle
    fun setCalendar(response: SetCalendarResponse)

    @AddToEndSingle
    fun disableCalendar(response: SuccessResponse)
}
