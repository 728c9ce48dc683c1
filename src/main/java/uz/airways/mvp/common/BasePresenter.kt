/*
 * Base Moxy presenter that runs suspend work in presenterScope, sends exceptions to an error
 * handler, and drives one loading indicator from a count of running jobs shared by both runners;
 * each runner increments before launching and decrements in finally.
 */
package uz.airways.mvp.common

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

abstract class BasePresenter<V : BaseView> : MvpPresenter<V>() {
    // Number of requests currently running
    protected val requestCount = AtomicInteger(0)

    protected val defaultProgressHandler: (Boolean) -> Unit = { viewState.showLoading(it) }
    protected val defaultErrorHandler: (Throwable) -> Unit = { viewState.showError(it) }

    protected fun runAsync(
        progressHandler: (Boolean) -> Unit = defaultProgressHandler,
        errorHandler: (Throwable) -> Unit = defaultErrorHandler,
        action: suspend () -> Unit
    ) {
        // Always true after the increment. For example, two overlapping calls count 1 then 2; the
        // first to finish leaves 1, so loading stays shown, and the second leaves 0, which hides
        // it.
        progressHandler(requestCount.incrementAndGet() > 0)
        presenterScope.launch {
            try {
                action()
            } catch (e: Exception) {
                errorHandler(e)
            } finally {
                progressHandler(requestCount.decrementAndGet() > 0)
            }
        }
    }

    protected fun runAsyncNoLoading(
        progressHandler: (Boolean) -> Unit = defaultProgressHandler,
        errorHandler: (Throwable) -> Unit = defaultErrorHandler,
        action: suspend () -> Unit
    ) {
        // Counts the job without showing loading, yet its finally can still hide loading if it is
        // the last job to end.
        requestCount.incrementAndGet()
        presenterScope.launch {
            try {
                action()
            } catch (e: Exception) {
                errorHandler(e)
            } finally {
                progressHandler(requestCount.decrementAndGet() > 0)
            }
        }
    }
}
