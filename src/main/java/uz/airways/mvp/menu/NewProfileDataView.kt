/*
 * Declares the callbacks a new-profile screen receives. Each is tagged with a Moxy strategy that
 * decides how the call is kept and replayed for views that attach later.
 */
package uz.airways.mvp.menu

import java.util.ArrayList

import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.mvp.common.BaseView

interface NewProfileDataView : BaseView {
    @AddToEndSingle
    fun saveNewProfileData(response: SuccessResponse)
    @AddToEndSingle
    fun onInputFilled(isFilled: Boolean)
    @StateStrategyType(SingleStateStrategy::class)
    fun getCountries(list: ArrayList<GetCountryResponse>)
}
