/*
 * Declares the view callback for a loaded news page, kept once per tag so a reattached view gets
 * only the latest page.
 */
package uz.airways.mvp.menu

import moxy.viewstate.strategy.alias.AddToEndSingle

import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.mvp.common.BaseView

interface NewsView : BaseView {
    @AddToEndSingle
    fun getNews(news: GetNotificationAllTypesResponse)
}
