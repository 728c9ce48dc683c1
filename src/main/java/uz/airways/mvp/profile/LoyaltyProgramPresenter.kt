/*
 * Fetches the loyalty profile data from MenuRepo inside runAsync and hands the response to the
 * view. The repository is injected when the presenter is constructed.
 */
package uz.airways.mvp.profile

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class LoyaltyProgramPresenter : BasePresenter<LoyaltyProgramView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    fun getAirPlusInfo() {
        runAsync {
            viewState.getAirPlusProfileData(mMenuRepo.getAirPlusData())
        }
    }
}
