/*
 * Sends a NotificationSettingsRequest to MenuRepo.notificationSettings inside runAsync and passes
 * the returned value to the view's getNotificationSettings. The repository is injected at
 * construction, before the single method can be called.
 */
package uz.airways.mvp.menu

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.menu.NotificationSettingsRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class NotificationSettingsPresenter : BasePresenter<NotificationSettingsView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    fun notificationSettiings(notificationSettingsRequest: NotificationSettingsRequest){
        runAsync {
            viewState.getNotificationSettings(mMenuRepo.notificationSettings(notificationSettingsRequest))
        }
    }
}
