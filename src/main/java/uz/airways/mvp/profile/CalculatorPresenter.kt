/*
 * Checks the calculator's three inputs and, only when they pass, asks MenuRepo for either an
 * upgrade price or a miles price inside runAsync, passing the response to the view state. Both
 * requests use the same kind of CalculatorUpgradeRequest.
 */
package uz.airways.mvp.profile

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.dto.profile.CalculatorUpgradeRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class CalculatorPresenter : BasePresenter<CalculatorView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    fun getUpgradePrice(away : Int, from : String, to : String) {
        if (checkDataFilled(away, from, to)) {
            runAsync {
                // The constructor takes from, to, away, which is not the method's own parameter
                // order.
                val request = CalculatorUpgradeRequest(from, to, away)
                val response = mMenuRepo.getUpgradePrice(request)
                viewState.getUpgradeResponse(response)
            }
        }
    }

    fun checkDataFilled(
        away : Int,
        from : String?,
        to : String?
    ) : Boolean {
        // An away of -1 counts as unset. For example, away 0 with both from and to non-empty
        // passes. Away -1, or an empty or null from, fails and calls shorFillingError, so callers
        // need not report the error.
        if (away != -1 && !from.isNullOrEmpty() && !to.isNullOrEmpty()) {
            return true
        } else {
            viewState.shorFillingError()
        }
        return false
    }

    fun getPriceMiles(away : Int, from : String, to : String) {
        if (checkDataFilled(away, from, to)) {
            runAsync {
                val request = CalculatorUpgradeRequest(from, to, away)
                val response = mMenuRepo.getPriceMiles(request)
                viewState.getPriceMilesResponse(response)
            }
        }
    }


}
