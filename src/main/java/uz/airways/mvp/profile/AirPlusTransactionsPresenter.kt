/*
 * Fetches one page of transactions of a given type from MenuRepo inside runAsync and passes the
 * response to the view state. The injection in init sets mMenuRepo.
 */
package uz.airways.mvp.profile

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class AirPlusTransactionsPresenter : BasePresenter<AirPlusTransactionsView>(){

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    fun getTransactions(page : Int, type : String){
        runAsync {
            val response = mMenuRepo.getTransactions(page, type)
            viewState.getTransactions(response)
        }
    }
}
