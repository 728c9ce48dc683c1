/*
 * Moxy view state for the payment web view: every PaymentWebView call becomes a command that is
 * queued, sent to each attached view and then settled by its strategy. The booking check and
 * cancel results, the progress bar and the loading flag all use add-to-end-single, so only the
 * latest command of each kind stays for replay. Errors are applied only once.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import uz.airways.data.dto.findTicket.GetCheckBookingResponse

open class `PaymentWebView$$State` : MvpViewState<PaymentWebView>(), PaymentWebView {

  override fun checkBooking(response: GetCheckBookingResponse) {
    val command = CheckBookingCommand(response)
    // Queuing before the view check keeps the command for replay when no view is attached yet.
    viewCommands.beforeApply(command)
    if (hasNotView()) {
      return
    }
    for (view in views) {
      view.checkBooking(response)
    }
    // afterApply runs only once the views have received the command, which lets the strategy
    // remove a command that should not be replayed.
    viewCommands.afterApply(command)
  }

  override fun progressBar(b: Boolean) {
    val command = ProgressBarCommand(b)
    viewCommands.beforeApply(command)
    if (hasNotView()) {
      return
    }
    for (view in views) {
      view.progressBar(b)
    }
    viewCommands.afterApply(command)
  }

  override fun cancelBooking(response: GetCheckBookingResponse) {
    val command = CancelBookingCommand(response)
    viewCommands.beforeApply(command)
    if (hasNotView()) {
      return
    }
    for (view in views) {
      view.cancelBooking(response)
    }
    viewCommands.afterApply(command)
  }

  override fun showLoading(show: Boolean) {
    val command = ShowLoadingCommand(show)
    viewCommands.beforeApply(command)
    if (hasNotView()) {
      return
    }
    for (view in views) {
      view.showLoading(show)
    }
    viewCommands.afterApply(command)
  }

  override fun showError(error: Throwable) {
    val command = ShowErrorCommand(error)
    viewCommands.beforeApply(command)
    if (hasNotView()) {
      return
    }
    for (view in views) {
      view.showError(error)
    }
    viewCommands.afterApply(command)
  }

  /**
   * Add-to-end-single drops any earlier CheckBookingCommand before appending this one, so a
   * restored view sees only the latest response.
   */
  inner class CheckBookingCommand(val response: GetCheckBookingResponse) :
      ViewCommand<PaymentWebView>("checkBooking", AddToEndSingleStrategy::class.java) {
    override fun apply(view: PaymentWebView) =
        view.checkBooking(response)
  }

  /**
   * The interface's parameter b is stored here as show and passed through unchanged.
   */
  inner class ProgressBarCommand(val show: Boolean) :
      ViewCommand<PaymentWebView>("progressBar", AddToEndSingleStrategy::class.java) {
    override fun apply(view: PaymentWebView) =
        view.progressBar(show)
  }

  inner class CancelBookingCommand(val response: GetCheckBookingResponse) :
      ViewCommand<PaymentWebView>("cancelBooking", AddToEndSingleStrategy::class.java) {
    override fun apply(view: PaymentWebView) =
        view.cancelBooking(response)
  }

  inner class ShowLoadingCommand(val show: Boolean) :
      ViewCommand<PaymentWebView>("showLoading", AddToEndSingleStrategy::class.java) {
    override fun apply(view: PaymentWebView) =
        view.showLoading(show)
  }

  /**
   * Errors are applied once and then removed, so a recreated view does not show a stale error.
   */
  inner class ShowErrorCommand(val error: Throwable) :
      ViewCommand<PaymentWebView>("showError", OneExecutionStateStrategy::class.java) {
    override fun apply(view: PaymentWebView) =
        view.showError(error)
  }

}
