/*
 * Declares the progress and error commands shared by MVP views, with Moxy strategies deciding how
 * each call is kept in the view state and replayed when a view attaches.
 */
package uz.airways.basic

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import uz.airways.data.dto.ErrorResponse
import uz.airways.enums.ErrorDialogPositiveResponseType

interface BasicMvpView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideProgressBar()

    /**
     * SingleStateStrategy clears earlier queued commands, so only this error dialog is replayed.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun showErrorDialog(message: String, type: ErrorDialogPositiveResponseType)

    @StateStrategyType(SingleStateStrategy::class)
    fun showErrorDialog(errorText: ErrorResponse, type: ErrorDialogPositiveResponseType)

}
