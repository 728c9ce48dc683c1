/*
 * Queues and forwards select-place view calls. Each call is queued by its strategy before the
 * check for attached views, so calls made while detached are replayed when a view attaches.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.findTicket.GetPlacesResponse

class `SelectPlaceView$$State` : MvpViewState<SelectPlaceView>(),
		SelectPlaceView {

	override fun getPlaces(places: ArrayList<GetPlacesResponse>) {
		val command = GetPlacesCommand(places)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.getPlaces(places)
		}

		viewCommands.afterApply(command)
	}

	/**
	 * AddToEndSingleStrategy drops any earlier GetPlacesCommand, so repeated fetches while
	 * detached leave only the newest list to replay.
	 */
	inner class GetPlacesCommand(val places: ArrayList<GetPlacesResponse>): ViewCommand<SelectPlaceView>("getPlaces", AddToEndSingleStrategy::class.java) {

		override fun apply(view: SelectPlaceView) {
			view.getPlaces(places)
		}
	}

	override fun showLoading(show: Boolean) {
		val command = ShowLoadingCommand(show)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.showLoading(show)
		}

		viewCommands.afterApply(command)
	}

	inner class ShowLoadingCommand(val show: Boolean): ViewCommand<SelectPlaceView>("showLoading", AddToEndSingleStrategy::class.java) {

		override fun apply(view: SelectPlaceView) {
			view.showLoading(show)
		}
	}

	override fun showError(error: Throwable) {
		val command = ShowErrorCommand(error)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.showError(error)
		}

		viewCommands.afterApply(command)
	}

	/**
	 * The command is removed after it is applied, so the same error is not shown again when the
	 * view reattaches.
	 */
	inner class ShowErrorCommand(val error: Throwable): ViewCommand<SelectPlaceView>("showError", OneExecutionStateStrategy::class.java) {

		override fun apply(view: SelectPlaceView) {
			view.showError(error)
		}
	}
}
