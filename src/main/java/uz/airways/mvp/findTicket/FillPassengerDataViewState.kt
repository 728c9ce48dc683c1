/*
 * Queues and relays calls for the passenger-data screen. Each override first wraps its arguments
 * in a command and passes it to viewCommands.beforeApply. The command's strategy then edits the
 * replay queue. If no view is attached, the method stops there and the command waits in the queue
 * until one attaches. Otherwise it calls the same method on every attached view and then calls
 * afterApply. The inner command classes hold the arguments and call the matching view method when
 * the queue is replayed.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy

import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.data.dto.findTicket.PassportDataResponse

class `FillPassengerDataView$$State` : MvpViewState<FillPassengerDataView>(), FillPassengerDataView {
    override fun showLoading(bool: Boolean) {
        val command = ShowLoadingCommand(bool)
        viewCommands.beforeApply(command)
        // Returning before afterApply means a command whose strategy drops it after delivery, such
        // as the error one, is still queued when a view attaches later.
        if(hasNotView()) return
        for (it in views) {
            it.showLoading(bool)
        }
        viewCommands.afterApply(command)
    }

    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (it in views) {
            it.showError(e)
        }
        viewCommands.afterApply(command)
    }

    override fun getCountries(list: ArrayList<GetCountryResponse>) {
        val command = GetCountriesCommand(list)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (it in views) {
            it.getCountries(list)
        }
        viewCommands.afterApply(command)
    }

    override fun checkAllData(bool: Boolean) {
        val command = CheckAllDataCommand(bool)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (it in views) {
            it.checkAllData(bool)
        }
        viewCommands.afterApply(command)
    }

    override fun getPassportData(response: PassportDataResponse) {
        val command = GetPassportDataCommand(response)
        viewCommands.beforeApply(command)
        if(hasNotView()) return
        for (it in views) {
            it.getPassportData(response)
        }
        viewCommands.afterApply(command)
    }


    /**
     * OneExecutionStateStrategy delivers the error once and then removes it, so a recreated view
     * does not show an old error again.
     */
    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<FillPassengerDataView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FillPassengerDataView) {
            view.showError(error)
        }
    }
    /**
     * AddToEndSingleStrategy removes any earlier queued showLoading and appends this one, so
     * replay restores only the latest loading flag.
     */
    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<FillPassengerDataView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FillPassengerDataView) {
            view.showLoading(show)
        }
    }
    /**
     * The tag string and strategy here match the SingleStateStrategy annotations on
     * FillPassengerDataView, so queuing this command leaves only this command.
     */
    inner class CheckAllDataCommand(val bool: Boolean) :
        ViewCommand<FillPassengerDataView>("checkAllData", SingleStateStrategy::class.java) {
        override fun apply(view: FillPassengerDataView) {
            view.checkAllData(bool)
        }
    }
    inner class GetCountriesCommand(val list: ArrayList<GetCountryResponse>) :
        ViewCommand<FillPassengerDataView>("getCountries", SingleStateStrategy::class.java) {
        override fun apply(view: FillPassengerDataView) {
            view.getCountries(list)
        }
    }
    inner class GetPassportDataCommand(val data: PassportDataResponse) :
        ViewCommand<FillPassengerDataView>("getPassportData", SingleStateStrategy::class.java) {
        override fun apply(view: FillPassengerDataView) {
            view.getPassportData(data)
        }
    }
}
