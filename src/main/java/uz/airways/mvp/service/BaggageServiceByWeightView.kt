/*
 * Screen contract for weight-based baggage results. The AddToEndSingle alias on each method
 * matches the strategies set in BaggageServiceByWeightView$$State, so only the latest call per
 * method is kept for replay.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.services.BaggageServiceByCountResponse
import uz.airways.data.dto.services.ServiceIssueResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.mvp.common.BaseView

interface BaggageServiceByWeightView : BaseView {

    @AddToEndSingle
    fun baggageByWeightBooking(response: BaggageServiceByCountResponse)

    @AddToEndSingle
    fun baggageByWeightBookingWithPoints(response: BaggageServiceByCountResponse)

    @AddToEndSingle
    fun baggageIssueWithPoints(response: ServiceIssueResponse?)

    @AddToEndSingle
    fun deleteBaggage(response: SuccessResponse?)
}
