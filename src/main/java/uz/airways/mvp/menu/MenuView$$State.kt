/*
 * Records and forwards MenuView calls. User info, the logout result, settings and the loading flag
 * are queued with AddToEndSingleStrategy, which replaces any older command of the same kind, while
 * errors go through OneExecutionStateStrategy. Each method registers its command before checking
 * for views, so calls made while no view is attached are kept and replayed on attach.
 */
package uz.airways.mvp.menu

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.services.SuccessResponse

open class `MenuView$$State` : MvpViewState<MenuView>(), MenuView {
    override fun getUserInfo(response: UserMeResponse) {
        val command = GetUserInfoCommand(response)
        viewCommands.beforeApply(command)

        // Skipping afterApply while detached leaves the command queued; when views are present,
        // afterApply lets the strategy remove one-execution commands after delivery.
        if (hasNotView()) return
        for (view in views)
            view.getUserInfo(response)

        viewCommands.afterApply(command)
    }

    inner class GetUserInfoCommand(val response: UserMeResponse) : ViewCommand<MenuView>("getUserInfo", AddToEndSingleStrategy::class.java){
        override fun apply(view: MenuView) {
            view.getUserInfo(response)
        }
    }


    override fun logout(response: SuccessResponse) {
        val command = LogoutCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views)
            view.logout(response)

        viewCommands.afterApply(command)
    }

    /**
     * The logout result stays queued under AddToEndSingle, so it is applied again to a view that
     * attaches later.
     */
    inner class LogoutCommand(val response: SuccessResponse) : ViewCommand<MenuView>("logout", AddToEndSingleStrategy::class.java){
        override fun apply(view: MenuView) {
            view.logout(response)
        }
    }


    override fun getSettings(response: GetSettingsResponse) {
        val command = GetSettingsCommand(response)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views)
            view.getSettings(response)

        viewCommands.afterApply(command)
    }

    inner class GetSettingsCommand(val response: GetSettingsResponse) : ViewCommand<MenuView>("getSettings", AddToEndSingleStrategy::class.java){
        override fun apply(view: MenuView) {
            view.getSettings(response)
        }
    }


    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views)
            view.showLoading(show)

        viewCommands.afterApply(command)
    }

    /**
     * For example, showLoading(true) then showLoading(false) leaves only the false command queued,
     * so a reattached view does not replay an outdated loading state.
     */
    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<MenuView>("showLoading", AddToEndSingleStrategy::class.java){
        override fun apply(view: MenuView) {
            view.showLoading(show)
        }
    }


    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views)
            view.showError(e)

        viewCommands.afterApply(command)
    }

    /**
     * The error is kept only until its first delivery, so it is not shown again when the view
     * reattaches.
     */
    inner class ShowErrorCommand(val error: Throwable) : ViewCommand<MenuView>("showError", OneExecutionStateStrategy::class.java){
        override fun apply(view: MenuView) {
            view.showError(error)
        }
    }
}
