/*
 * Sends calendar changes for the settings screen through the injected MenuRepo inside runAsync and
 * passes each repository response to the matching viewState method.
 */
package uz.airways.mvp.menu

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.menu.SetCalendarRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class SettingsPresenter : BasePresenter<SettingsView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * The code string goes into SetCalendarRequest unchanged; nothing here checks it for empty
     * input.
     */
    fun setCalendar(code:String) {
        runAsync {
            val response = mMenuRepo.setCalendar(SetCalendarRequest(code))
            viewState.setCalendar(response)
        }
    }

    fun disableCalendar() {
        runAsync {
            val response = mMenuRepo.disableCalendar()
            viewState.disableCalendar(response)
        }
    }

}
