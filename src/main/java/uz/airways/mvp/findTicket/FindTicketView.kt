/*
 * Declares what the ticket search screen receives from FindTicketPresenter, one method per
 * response type; showLoading and showError come from BaseView.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.GetBookingDataResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.findTicket.StaticLinksResponse
import uz.airways.data.dto.menu.CreateDevicesResponse
import uz.airways.data.dto.menu.NotificationUnreadResponse
import uz.airways.mvp.common.BaseView

interface FindTicketView : BaseView {

    /**
     * Every method here is AddToEndSingle, so Moxy replays only the latest call of each to a view
     * that attaches later.
     */
    @AddToEndSingle
    fun getNotificationCount(response: NotificationUnreadResponse)

    @AddToEndSingle
    fun getSettings(response: GetSettingsResponse)

    @AddToEndSingle
    fun deviceCreate(response: CreateDevicesResponse)

    @AddToEndSingle
    fun getStaticLinks(response: StaticLinksResponse)

    @AddToEndSingle
    fun cancelBooking(response: GetCheckBookingResponse)

    @AddToEndSingle
    fun getBookingData(response: GetBookingDataResponse)

}
