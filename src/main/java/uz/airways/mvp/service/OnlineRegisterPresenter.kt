/*
 * Fetches online-registration data from the injected ServicesRepo inside runAsync and passes the
 * result to the view state unchanged.
 */
package uz.airways.mvp.service

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class OnlineRegisterPresenter : BasePresenter<OnlineRegisterView>() {

    @Inject
    lateinit var mServiceRepo: ServicesRepo

    init {
        // Injection runs in init, so mServiceRepo is set before getOnlineRegister can use it.
        App.appComponent.inject(this)
    }

    fun getOnlineRegister() {
        runAsync {
            val data = mServiceRepo.getOnlineRegister()
            viewState.getOnlineRegister(data)
        }
    }
}
