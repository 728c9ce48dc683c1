/*
 * Declares the screen contract for the results of deleting a seat, meal or baggage service, each
 * passed with a SuccessResponse and a size.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.mvp.common.BaseView

interface ServiceInfoView : BaseView {
    @AddToEndSingle
    fun deleteSeat(response: SuccessResponse, size: Int)

    @AddToEndSingle
    fun deleteMeals(response: SuccessResponse, size: Int)

    @AddToEndSingle
    fun deleteBaggage(response: SuccessResponse, size: Int)
}
