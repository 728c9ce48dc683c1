/*
 * Declares the offers-screen callback; Moxy keeps the latest list and replays it to a reattached
 * view.
 */
package uz.airways.mvp.menu

import java.util.ArrayList
import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.menu.GetSpecialOffersResponse
import uz.airways.mvp.common.BaseView

interface SpecialOffersView : BaseView {
    @AddToEndSingle
    fun getSpecialOffers(offers: ArrayList<GetSpecialOffersResponse>)
}
