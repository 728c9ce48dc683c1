/*
 * Screen contract for payment success, adding nothing beyond the BaseView methods.
 */
package uz.airways.mvp.service

import uz.airways.mvp.common.BaseView

interface ServicePaymentSuccessView: BaseView
