/*
 * Declares the callback that receives the response to the loyalty number and password submission;
 * showLoading and showError are inherited.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.profile.LoyaltyProgramResponse
import uz.airways.mvp.common.BaseView

interface LoyaltyProgramAuthView : BaseView {
    @AddToEndSingle
    fun saveUzAirPlusPoints(response: LoyaltyProgramResponse)
}
