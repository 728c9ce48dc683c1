/*
 * Declares the payment-success view, which has only the methods it inherits from BaseView.
 */
package uz.airways.mvp.findTicket

import uz.airways.mvp.common.BaseView

interface PaymentSuccessView : BaseView
