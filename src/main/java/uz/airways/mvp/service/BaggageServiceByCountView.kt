/*
 * Screen contract for count-based baggage results. Each method keeps only its latest call queued,
 * so a view that attaches later receives the last booking, issue and delete results again.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.services.BaggageServiceByCountResponse
import uz.airways.data.dto.services.ServiceIssueResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.mvp.common.BaseView

interface BaggageServiceByCountView : BaseView {

    @AddToEndSingle
    fun baggageByCountBooking(response: BaggageServiceByCountResponse)

    @AddToEndSingle
    fun baggageIssueWithPoints(response: ServiceIssueResponse?)

    @AddToEndSingle
    fun deleteBaggage(response: SuccessResponse?)
}
