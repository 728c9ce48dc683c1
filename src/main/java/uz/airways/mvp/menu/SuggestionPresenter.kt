/*
 * Sends a user suggestion through MenuRepo and loads the current user's info, passing each result
 * to the view state. Injection fills the repository in init.
 */
package uz.airways.mvp.menu

import uz.airways.App
import uz.airways.data.dto.menu.SendSuggestionRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter
import javax.inject.Inject

class SuggestionPresenter : BasePresenter<SuggestionView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    fun sendSuggestion(description: String, userName: String, email: String, userId: String) {
        runAsync {
            // The constructor takes its arguments in a different order from this method:
            // description moves to third place, and the platform is fixed to "android".
            val request =
                SendSuggestionRequest(userName, email, description, "android", userId)
            val response = mMenuRepo.sendSuggestion(request)
            viewState.sendSuggestions(response)
        }
    }

    fun getUserResponse() {
        runAsync {
            val response = mMenuRepo.getUserInfo()
            viewState.getUSerResponse(response)
        }
    }
}
