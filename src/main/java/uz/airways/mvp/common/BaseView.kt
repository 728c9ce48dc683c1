/*
 * Moxy view contract: each error is shown once, and only the latest loading state is replayed.
 */
package uz.airways.mvp.common

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface BaseView : MvpView {

    @OneExecution
    fun showError(error: Throwable)

    @AddToEndSingle
    fun showLoading(show: Boolean)
}
