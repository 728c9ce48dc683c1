/*
 * Screen contract that adds the premium-baggage result to BaseView's calls.
 */
package uz.airways.mvp.service

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.services.SetPremiumBaggageResponse
import uz.airways.mvp.common.BaseView

interface SetPremiumBaggageView : BaseView {
    @AddToEndSingle
    fun setPremiumBaggage(response: SetPremiumBaggageResponse)
}
