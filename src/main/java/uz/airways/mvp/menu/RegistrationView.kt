/*
 * Declares the registration screen's callbacks on top of BaseView, each with its Moxy replay
 * strategy.
 */
package uz.airways.mvp.menu

import java.util.ArrayList

import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.menu.RegistrationResponse
import uz.airways.mvp.common.BaseView

interface RegistrationView : BaseView {

    @AddToEndSingle
    fun onRegisterFinish(response: RegistrationResponse)

    @AddToEndSingle
    fun onInputFilled(isFilled: Boolean)

    /**
     * SingleStateStrategy resets the stored command queue, so the country list replaces all
     * earlier replayable state.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun getCountries(list: ArrayList<GetCountryResponse>?)

}
