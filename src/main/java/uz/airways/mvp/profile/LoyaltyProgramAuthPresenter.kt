/*
 * Builds a LoyaltyProgramRequest from a loyalty number and password, passes it to MenuRepo inside
 * runAsync, and gives the response to the view. App.appComponent injects the repository during
 * construction, so mMenuRepo is set before saveUzAirPlusPoints can run.
 */
package uz.airways.mvp.profile

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.dto.profile.LoyaltyProgramRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class LoyaltyProgramAuthPresenter : BasePresenter<LoyaltyProgramAuthView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    fun saveUzAirPlusPoints(airPlusNumber: String, password: String) {
        runAsync {
            val body = LoyaltyProgramRequest(
                uzairplus_number = airPlusNumber,
                password = password
            )
            viewState.saveUzAirPlusPoints(mMenuRepo.saveUzAirPlusPoints(body))
        }
    }
}
