/*
 * Calculator screen contract adding three callbacks marked AddToEndSingle, so a re-attached screen
 * gets only the latest call of each.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.profile.CalculatorPriceMilesResponse
import uz.airways.data.dto.profile.CalculatorUpgradeResponse
import uz.airways.mvp.common.BaseView

interface CalculatorView : BaseView {
    @AddToEndSingle
    fun getPriceMilesResponse(response : CalculatorPriceMilesResponse)

    @AddToEndSingle
    fun shorFillingError()

    @AddToEndSingle
    fun getUpgradeResponse(response: CalculatorUpgradeResponse)
}
