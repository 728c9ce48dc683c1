/*
 * Fetches service payment links and checked-out ticket details through the services repository and
 * passes each result to the view state. isHasService checks a loaded ticket for any listed service
 * with status "open" or "free".
 */
package uz.airways.mvp.service

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.findTicket.GetCheckoutTicketResponse
import uz.airways.data.dto.services.GetServicePaymentLinksRequest
import uz.airways.data.dto.services.GetTicketRequest
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter

class CheckoutTicketInfoPresenter : BasePresenter<CheckoutTicketInfoView>() {

    @Inject
    lateinit var mServicesRepo: ServicesRepo

    init {
        App.appComponent.inject(this)
    }

    fun getServicesPaymentLinks(request: GetServicePaymentLinksRequest) {
        runAsync {
            mServicesRepo.getServicePaymentLinks(request).let {
                viewState.getServicePaymentLinks(it)
            }
        }
    }

    fun checkoutTicket(request: GetTicketRequest) {
        runAsync {
            mServicesRepo.checkoutTicket(request).let {
                viewState.getTicketInfo(it)
            }
        }
    }

    fun isHasService(response: GetCheckoutTicketResponse): Boolean {
        // A null or empty list, or one with no exact, case-sensitive "open" or "free" status,
        // gives false. The first match returns true at once, so statuses [closed, free] give true.
        response.services?.run {
            if (isNotEmpty()) {
                for (result in this) {
                    if (result.status == "open" || result.status == "free")
                        return true
                }
            }
        }

        return false
    }

}
