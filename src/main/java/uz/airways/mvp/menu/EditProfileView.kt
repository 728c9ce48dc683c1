/*
 * Declares the callbacks EditProfilePresenter sends to the edit-profile screen on top of those in
 * BaseView, with the Moxy strategy for each.
 */
package uz.airways.mvp.menu

import java.util.ArrayList

import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.menu.UpdateProfileResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.mvp.common.BaseView

interface EditProfileView : BaseView {

    @AddToEndSingle
    fun onEditProfileFinish(response: UpdateProfileResponse)

    @AddToEndSingle
    fun onInputFilled(isFilled: Boolean)

    /**
     * Here SingleStateStrategy means this call replaces every queued command for a newly attached
     * view.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun getCountries(list: ArrayList<GetCountryResponse>)

    @StateStrategyType(SingleStateStrategy::class)
    fun deleteProfile(response: SuccessResponse)
}
