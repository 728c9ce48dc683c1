/*
 * Turns each profile screen call into a Moxy command and passes it to every attached view. Each
 * override builds its command and lets viewCommands.beforeApply apply the command's strategy to
 * the stored queue. It then calls the same method on each attached view and finishes with
 * afterApply. Views that attach later get the queue replayed, so the latest user info, photo,
 * logout result and loading flag survive when the view is recreated, while an error is delivered
 * only once.
 */
package uz.airways.mvp.profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.profile.UpdatePhotoResponse
import uz.airways.data.dto.services.SuccessResponse

// Moxy resolves this class by its name, so the "$$State" suffix is required
class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {
    override fun getUserInfo(response: UserMeResponse) {
        this.GetUserInfoCommand(response).apply {
            viewCommands.beforeApply(this)

            // With no view attached the method returns before afterApply, so the command stays
            // queued and is applied when a view attaches; an error command is then delivered once
            // and removed.
            if (hasNotView()) {
                return
            }
            for (view in views) {
                view.getUserInfo(response)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun logout(response: SuccessResponse) {
        this.LogoutCommand(response).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }
            for (view in views) {
                view.logout(response)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun updatePhoto(response: UpdatePhotoResponse) {
        this.UpdatePhotoCommand(response).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }
            for (view in views) {
                view.updatePhoto(response)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun showLoading(show: Boolean) {
        this.ShowLoadingCommand(show).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }
            for (view in views) {
                view.showLoading(show)
            }

            viewCommands.afterApply(this)
        }
    }

    override fun showError(error: Throwable) {
        this.ShowErrorCommand(error).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) {
                return
            }
            for (view in views) {
                view.showError(error)
            }

            viewCommands.afterApply(this)
        }
    }

    /**
     * AddToEndSingleStrategy matches on the tag "getUserInfo": a new call replaces the earlier
     * queued command with the same tag, so only the latest response is replayed.
     */
    inner class GetUserInfoCommand(val response: UserMeResponse) : ViewCommand<ProfileView>("getUserInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.getUserInfo(response)
        }
    }

    inner class LogoutCommand(val response: SuccessResponse) : ViewCommand<ProfileView>("logout", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.logout(response)
        }
    }

    inner class UpdatePhotoCommand(val response: UpdatePhotoResponse) : ViewCommand<ProfileView>("updatePhoto", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.updatePhoto(response)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) : ViewCommand<ProfileView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showLoading(show)
        }
    }

    /**
     * OneExecutionStateStrategy keeps this command only for the current delivery and drops it in
     * afterApply, so a recreated view does not see the same error again.
     */
    inner class ShowErrorCommand(val error: Throwable) : ViewCommand<ProfileView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showError(error)
        }
    }
}
