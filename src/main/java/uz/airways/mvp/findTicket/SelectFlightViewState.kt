/*
 * Implements the flight-selection view as a Moxy view state that sits between the presenter and
 * the attached views. Every call wraps its arguments in a command, lets the command queue apply
 * that command's strategy, and then forwards the call to each attached view. A view receives the
 * queue when it attaches, so calls made while no view is attached are not lost. Data and loading
 * commands keep only their latest instance, while errors are delivered once.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.findTicket.GetFlightsResponse
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.enums.DateLoadType

class `SelectFlightView$$State` : MvpViewState<SelectFlightView>(),
		SelectFlightView {

	/**
	 * beforeApply queues the command before the view check, so the early return still leaves it
	 * for replay when a view attaches. afterApply runs only after views have received the call.
	 */
	override fun findFlight(places: GetFlightsResponse) {
		val command = FindFlightCommand(places)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.findFlight(places)
		}

		viewCommands.afterApply(command)
	}

	/**
	 * Keeps the response so the queued command can replay it later. AddToEndSingleStrategy drops
	 * any earlier FindFlightCommand from the queue when this one is added.
	 */
	inner class FindFlightCommand(val places: GetFlightsResponse): ViewCommand<SelectFlightView>("findFlight", AddToEndSingleStrategy::class.java) {

		override fun apply(view: SelectFlightView) {
			view.findFlight(places)
		}
	}

	override fun getLeaveTrips(trips: ArrayList<TripsAvailabilityData>) {
		val command = GetLeaveTripsCommand(trips)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.getLeaveTrips(trips)
		}

		viewCommands.afterApply(command)
	}

	inner class GetLeaveTripsCommand(val trips: ArrayList<TripsAvailabilityData>): ViewCommand<SelectFlightView>("getLeaveTrips", AddToEndSingleStrategy::class.java) {

		override fun apply(view: SelectFlightView) {
			view.getLeaveTrips(trips)
		}
	}

	override fun getReturnTrips(trips: ArrayList<TripsAvailabilityData>) {
		val command = GetReturnTripsCommand(trips)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.getReturnTrips(trips)
		}

		viewCommands.afterApply(command)
	}

	inner class GetReturnTripsCommand(val trips: ArrayList<TripsAvailabilityData>): ViewCommand<SelectFlightView>("getReturnTrips", AddToEndSingleStrategy::class.java) {

		override fun apply(view: SelectFlightView) {
			view.getReturnTrips(trips)
		}
	}

	override fun getOtherLeaveDates(trips: ArrayList<TripsAvailabilityData>, dateLoadType: DateLoadType) {
		val command = GetOtherLeaveDatesCommand(trips, dateLoadType)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.getOtherLeaveDates(trips, dateLoadType)
		}

		viewCommands.afterApply(command)
	}

	inner class GetOtherLeaveDatesCommand(val trips: ArrayList<TripsAvailabilityData>, val dateLoadType: DateLoadType): ViewCommand<SelectFlightView>("getOtherLeaveDates", AddToEndSingleStrategy::class.java) {

		override fun apply(view: SelectFlightView) {
			view.getOtherLeaveDates(trips, dateLoadType)
		}
	}

	override fun getOtherReturnDates(trips: ArrayList<TripsAvailabilityData>, dateLoadType: DateLoadType) {
		val command = GetOtherReturnDatesCommand(trips, dateLoadType)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.getOtherReturnDates(trips, dateLoadType)
		}

		viewCommands.afterApply(command)
	}

	inner class GetOtherReturnDatesCommand(val trips: ArrayList<TripsAvailabilityData>, val dateLoadType: DateLoadType): ViewCommand<SelectFlightView>("getOtherReturnDates", AddToEndSingleStrategy::class.java) {

		override fun apply(view: SelectFlightView) {
			view.getOtherReturnDates(trips, dateLoadType)
		}
	}

	/**
	 * Example: calling showLoading(true) and then showLoading(false) with no view attached leaves
	 * only the false command queued, so a view that attaches later just sees loading turned off.
	 */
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

	inner class ShowLoadingCommand(val show: Boolean): ViewCommand<SelectFlightView>("showLoading", AddToEndSingleStrategy::class.java) {

		override fun apply(view: SelectFlightView) {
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
	 * OneExecutionStateStrategy removes the command in afterApply, so attached views show an error
	 * once. If no view is attached, the error stays queued until the next attach delivers it and
	 * then removes it.
	 */
	inner class ShowErrorCommand(val error: Throwable): ViewCommand<SelectFlightView>("showError", OneExecutionStateStrategy::class.java) {

		override fun apply(view: SelectFlightView) {
			view.showError(error)
		}
	}
}
