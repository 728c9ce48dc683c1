/*
 * Stands between a presenter and its attached CheckBookingView instances. Each view method wraps
 * its arguments in a command, records it in viewCommands and then forwards the call to every
 * attached view. The recorded commands let Moxy replay the screen's state when a view attaches
 * again, for example after a configuration change. Every command uses the AddToEndSingle strategy
 * except showError, which uses OneExecution so an error is not replayed. The inner command classes
 * carry each call's arguments and call the same view method again in apply.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.findTicket.GetBookingDataResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse

class `CheckBookingView$$State` : MvpViewState<CheckBookingView>() ,CheckBookingView{
    /**
     * The call is recorded before the check for views. With no view attached the command waits in
     * viewCommands and reaches the view when one attaches; with views present it goes to all of
     * them.
     */
    override fun checkBooking(response: GetCheckBookingResponse) {
        val command = CheckBookingCommand(response)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.checkBooking(response)
        }

        // Lets the strategy act once the call has been delivered: under AddToEndSingle the command
        // stays queued, while OneExecution drops it here.
        viewCommands.afterApply(command)
    }

    override fun getHtmlCode(response: String, requestType: String) {
        val command = GetHtmlCodeCommand(response, requestType)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.getHtmlCode(response,requestType)
        }

        viewCommands.afterApply(command)
    }

    override fun progressBar(showProgress: Boolean) {
        val command = ProgressBarCommand(showProgress)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.progressBar(showProgress)
        }

        viewCommands.afterApply(command)
    }

    override fun getBookingData(response: GetBookingDataResponse) {
        val command = GetBookingDataCommand(response)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.getBookingData(response)
        }

        viewCommands.afterApply(command)
    }

    override fun cancelBooking(
        response: GetCheckBookingResponse,
        isForClearing: Boolean
    ) {
        val command = CancelBookingCommand(response, isForClearing)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.cancelBooking(response, isForClearing)
        }

        viewCommands.afterApply(command)
    }


    /**
     * showLoading and showError come from BaseView and follow the same record-then-forward pattern
     * as the booking methods.
     */
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showLoading(show)
        }

        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showError(error)
        }

        viewCommands.afterApply(command)
    }



    /**
     * Tagged checkBooking, so under AddToEndSingle a new check replaces any earlier queued
     * checkBooking command instead of piling up.
     */
    inner class CheckBookingCommand(
        val response: GetCheckBookingResponse)
        : ViewCommand<CheckBookingView>
        (
        "checkBooking",
        AddToEndSingleStrategy::class.java
    ){
        override fun apply(view: CheckBookingView){
            view.checkBooking(response)
        }
    }

    inner class GetHtmlCodeCommand(
        val response: String,
        val requestType: String)
        : ViewCommand<CheckBookingView>
        (
        "getHtmlCode",
        AddToEndSingleStrategy::class.java
    ){
        override fun apply(view: CheckBookingView){
            view.getHtmlCode(response,requestType)
        }
    }

    inner class ProgressBarCommand(
        val showProgress: Boolean)
        : ViewCommand<CheckBookingView>
        (
        "progressBar",
        AddToEndSingleStrategy::class.java
    ){
        override fun apply(view: CheckBookingView){
            view.progressBar(showProgress)
        }
    }

    inner class GetBookingDataCommand(
        val response: GetBookingDataResponse)
        : ViewCommand<CheckBookingView>
        (
        "getBookingData",
        AddToEndSingleStrategy::class.java
    ){
        override fun apply(view: CheckBookingView){
            view.getBookingData(response)
        }
    }

    inner class CancelBookingCommand(
        val response: GetCheckBookingResponse,
        val isForClearing: Boolean)
        : ViewCommand<CheckBookingView>
        (
        "cancelBooking",
        AddToEndSingleStrategy::class.java
    ){
        override fun apply(view: CheckBookingView){
            view.cancelBooking(response, isForClearing)
        }
    }


    inner class ShowLoadingCommand(
        val show: Boolean)
        : ViewCommand<CheckBookingView>
        (
        "showLoading",
        AddToEndSingleStrategy::class.java
    ){
        override fun apply(view: CheckBookingView){
            view.showLoading(show)
        }
    }

    /**
     * OneExecutionStateStrategy removes this command after it is applied, so an error shown once
     * is not replayed on reattach. If no view is attached, the command stays queued until the
     * first view arrives.
     */
    inner class ShowErrorCommand(
        val error: Throwable)
        : ViewCommand<CheckBookingView>
        (
        "showError",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: CheckBookingView){
            view.showError(error)
        }
    }

}
