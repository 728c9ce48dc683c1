/*
 * Moxy view state for PaymentSuccessView: each call records a command, applies it to the attached
 * views, and then lets the command's strategy settle the queue.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `PaymentSuccessView$$State` : MvpViewState<PaymentSuccessView>(), PaymentSuccessView {

  override fun showLoading(show: Boolean) {
    val command = ShowLoadingCommand(show)
    // The command is queued first, so if no view is attached it stays queued and is replayed when
    // a view attaches.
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

  inner class ShowLoadingCommand(val show: Boolean) :
      ViewCommand<PaymentSuccessView>("showLoading", AddToEndSingleStrategy::class.java) {
    override fun apply(view: PaymentSuccessView) =
        view.showLoading(show)
  }

  /**
   * Under the one-execution strategy an error is shown once and dropped after it is applied, so it
   * is not replayed on reattach.
   */
  inner class ShowErrorCommand(val error: Throwable) :
      ViewCommand<PaymentSuccessView>("showError", OneExecutionStateStrategy::class.java) {
    override fun apply(view: PaymentSuccessView) =
        view.showError(error)
  }

}
