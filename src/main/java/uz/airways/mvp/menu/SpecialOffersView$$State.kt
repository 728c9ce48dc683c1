/*
 * Records and forwards SpecialOffersView commands for Moxy. Each method builds a command,
 * registers it through beforeApply, passes the call to every attached view, then calls afterApply.
 * With no view attached it stops after registering, which leaves the command to be replayed when a
 * view attaches. The offers list and loading flag keep only their newest command, and errors are
 * shown once.
 */
package uz.airways.mvp.menu

import java.util.ArrayList
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.menu.GetSpecialOffersResponse

class `SpecialOffersView$$State` : MvpViewState<SpecialOffersView>(), SpecialOffersView {

    /**
     * The command holds this same list reference, so a later replay hands the view whatever the
     * list contains at that moment.
     */
    override fun getSpecialOffers(list: ArrayList<GetSpecialOffersResponse>) {
        val command = GetSpecialOffersCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views)
            view.getSpecialOffers(list)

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

    inner class GetSpecialOffersCommand(val offers: ArrayList<GetSpecialOffersResponse>) :
        ViewCommand<SpecialOffersView>("getSpecialOffers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SpecialOffersView) {
            view.getSpecialOffers(offers)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<SpecialOffersView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SpecialOffersView) {
            view.showLoading(show)
        }
    }

    /**
     * Under OneExecutionStateStrategy, afterApply drops this command after delivery, so a
     * reattached view is not shown an old error again.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<SpecialOffersView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SpecialOffersView) {
            view.showError(error)
        }
    }
}
