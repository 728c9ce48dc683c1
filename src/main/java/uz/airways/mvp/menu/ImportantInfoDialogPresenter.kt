/*
 * Loads the important-info list from FindTicketRepo inside runAsync and passes it to the view
 * state's getImportantInfo.
 */
package uz.airways.mvp.menu

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.repository.FindTicketRepo
import uz.airways.mvp.common.BasePresenter

class ImportantInfoDialogPresenter : BasePresenter<ImportantInfoDialogView>() {
    @Inject lateinit var mMainRepo: FindTicketRepo

    /**
     * Injection runs at construction, so mMainRepo is set before getFlightInfo can read it.
     */
    init { App.appComponent.inject(this) }

    fun getFlightInfo() {
        runAsync{
            val list = mMainRepo.getImportantInfo()
            viewState.getImportantInfo(list)
        }
    }
}
