/*
 * Sits between AddTicketPresenter and its views. Each method wraps its arguments in a command and
 * lets viewCommands queue it by the command's strategy. It then calls every attached view and
 * reports the command as applied. When no view is attached, the method returns after queuing, so
 * the command waits to be applied to a view that attaches later.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.profile.AddTicketResponse

class `AddTicketView$$State` : MvpViewState<AddTicketView>(), AddTicketView {

    inner class AddTicketCommand(val addTicketResponse: AddTicketResponse):ViewCommand<AddTicketView> ("addTicket",AddToEndSingleStrategy::class.java){
        override fun apply(view: AddTicketView) = view.addTicket(addTicketResponse)
    }

    override fun addTicket(addTicketResponse: AddTicketResponse) {
        val command : AddTicketCommand = AddTicketCommand(addTicketResponse)
        // The command is queued before the view check so it is kept even when no view is attached.
        // AddToEndSingleStrategy first drops any earlier addTicket command.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.addTicket(addTicketResponse) }
        // afterApply runs only after every attached view has received the call, so the strategy
        // can adjust the queue.
        viewCommands.afterApply(command)
    }

    inner class OnInputFilledCommand(val isFilled: Boolean):ViewCommand<AddTicketView>("onInputFilled",AddToEndSingleStrategy::class.java){
        override fun apply(view: AddTicketView) = view.onInputFilled(isFilled)
    }

    override fun onInputFilled(isFilled: Boolean) {
        val command : OnInputFilledCommand = OnInputFilledCommand(isFilled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onInputFilled(isFilled) }
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val show: Boolean):ViewCommand<AddTicketView>("showLoading",AddToEndSingleStrategy::class.java){
        override fun apply(view: AddTicketView) = view.showLoading(show)
    }

    override fun showLoading(show: Boolean) {
        val command : ShowLoadingCommand = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showLoading(show) }
        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy keeps an error only until it has been shown once, so a reattached
     * view does not see an old error again.
     */
    inner class ShowErrorCommand(val error: Throwable):ViewCommand<AddTicketView>("showError",OneExecutionStateStrategy::class.java){
        override fun apply(view: AddTicketView) = view.showError(error)
    }

    override fun showError(error: Throwable) {
        val command : ShowErrorCommand = ShowErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(error) }
        viewCommands.afterApply(command)
    }
}
