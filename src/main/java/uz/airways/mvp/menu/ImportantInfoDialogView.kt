/*
 * View contract for the important-info dialog: only the newest info list stays queued for views
 * that attach later.
 */
package uz.airways.mvp.menu

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.mvp.common.BaseView

interface ImportantInfoDialogView : BaseView {
    @AddToEndSingle
    fun getImportantInfo(response: ArrayList<String>)
}
