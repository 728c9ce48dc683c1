/*
 * Screen contract for special meals: a booking result and a meal list, both marked so only each
 * method's latest call is kept for replay.
 */
package uz.airways.mvp.service

import java.util.ArrayList

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.services.SpecialMealsBookingResponse
import uz.airways.data.dto.services.SpecialMealsListResponse
import uz.airways.mvp.common.BaseView

interface SpecialMealsListView : BaseView {
    @AddToEndSingle
    fun mealsBooking(response: SpecialMealsBookingResponse)

    @AddToEndSingle
    fun specialMealsList(response: ArrayList<SpecialMealsListResponse>)
}
