/*
 * Declares the suggestion screen's callbacks for the send result and the user info; Moxy keeps
 * only the latest of each for replay.
 */
package uz.airways.mvp.menu

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.menu.SendSuggestionResponse
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.mvp.common.BaseView

interface SuggestionView : BaseView {


    @AddToEndSingle
    fun sendSuggestions(response: SendSuggestionResponse)

    @AddToEndSingle
    fun getUSerResponse(response: UserMeResponse)

}
