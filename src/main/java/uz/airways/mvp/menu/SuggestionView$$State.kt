/*
 * Queues and forwards SuggestionView commands for Moxy. Each override creates a command, hands it
 * to the queue through beforeApply, calls the same method on each attached view, then runs
 * afterApply so the strategy can clean up. Without an attached view it returns right after
 * queuing, and the command is replayed when a view attaches. The suggestion result, user info and
 * loading flag keep their newest instance per tag, and errors reach a view once.
 */
package uz.airways.mvp.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.menu.SendSuggestionResponse
import uz.airways.data.dto.menu.UserMeResponse

class `SuggestionView$$State` : MvpViewState<SuggestionView>(), SuggestionView {

    override fun sendSuggestions(response: SendSuggestionResponse) {
        val command = SendSuggestionsCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.sendSuggestions(response)

        viewCommands.afterApply(command)
    }

    override fun getUSerResponse(response: UserMeResponse) {
        val command = GetUSerResponseCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.getUSerResponse(response)

        viewCommands.afterApply(command)
    }

    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.showLoading(show)

        viewCommands.afterApply(command)
    }

    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.showError(error)

        viewCommands.afterApply(command)
    }

    /**
     * Because this command uses AddToEndSingle, the send result is replayed to a recreated view
     * instead of being consumed on first delivery.
     */
    inner class SendSuggestionsCommand(val response: SendSuggestionResponse) :
        ViewCommand<SuggestionView>("sendSuggestions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionView) {
            view.sendSuggestions(response)
        }
    }

    /**
     * AddToEndSingle replaces any queued command tagged "getUSerResponse", so only the latest user
     * info is kept for replay.
     */
    inner class GetUSerResponseCommand(val response: UserMeResponse) :
        ViewCommand<SuggestionView>("getUSerResponse", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionView) {
            view.getUSerResponse(response)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<SuggestionView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionView) {
            view.showLoading(show)
        }
    }

    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<SuggestionView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionView) {
            view.showError(error)
        }
    }
}
