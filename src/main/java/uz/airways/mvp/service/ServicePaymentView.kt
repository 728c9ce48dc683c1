/*
 * Contract for the service payment screen; each method is marked AddToEndSingle, so only its
 * latest call is replayed to a view.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.services.ServiceSyncBookingResponse
import uz.airways.mvp.common.BaseView

interface ServicePaymentView: BaseView {
    @AddToEndSingle
    fun progressBar(data: Boolean)

    @AddToEndSingle
    fun getHtmlCode(response:String, requestType:String)

    @AddToEndSingle
    fun serviceSyncBooking(response: ServiceSyncBookingResponse)
}
