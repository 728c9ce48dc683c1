/*
 * Declares the place-list call; reattached views are replayed only its latest call.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.mvp.common.BaseView

interface SelectPlaceView : BaseView {

	@AddToEndSingle
	fun getPlaces(places: ArrayList<GetPlacesResponse>)
}
