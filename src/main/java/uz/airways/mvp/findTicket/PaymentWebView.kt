/*
 * Declares the payment web view's callbacks. Each one is add-to-end-single, so a reattached view
 * gets the last value of each.
 */
package uz.airways.mvp.findTicket

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.mvp.common.BaseView

interface PaymentWebView : BaseView {

  @AddToEndSingle
  fun checkBooking(response: GetCheckBookingResponse)

  @AddToEndSingle
  fun progressBar(b: Boolean)

  @AddToEndSingle
  fun cancelBooking(response: GetCheckBookingResponse)

}
