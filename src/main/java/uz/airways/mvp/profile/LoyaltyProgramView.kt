/*
 * Declares the callback that receives the loyalty profile data; showLoading and showError are
 * inherited.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.profile.UzAirPlusPointsResponse
import uz.airways.mvp.common.BaseView

interface LoyaltyProgramView : BaseView {
    @AddToEndSingle
    fun getAirPlusProfileData(response: UzAirPlusPointsResponse)
}
