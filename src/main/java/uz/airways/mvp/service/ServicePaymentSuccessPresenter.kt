/*
 * Turns a ticket response into one payment-summary row per flight segment. The ServicesRepo is
 * injected from the app component in the constructor, so it is set before any method runs.
 */
package uz.airways.mvp.service

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.services.ServicePaymentInfoData
import uz.airways.data.repository.ServicesRepo
import uz.airways.mvp.common.BasePresenter
import uz.airways.utils.TimeHelper

class ServicePaymentSuccessPresenter : BasePresenter<ServicePaymentSuccessView>() {
    @Inject
    lateinit var mServicesRepo: ServicesRepo

    init {
        App.getAppComponent().inject(this)
    }

    fun getServicePaymentInfoList(data: GetTicketResponse): ArrayList<ServicePaymentInfoData> {
        val servicePaymentInfoDataList = ArrayList<ServicePaymentInfoData>()
        if (!data.ticket?.flight_segments.isNullOrEmpty()) {
            // The !! cannot throw here because the check above already rules out a null ticket, a
            // null segment list and an empty list.
            for (segment in data.ticket?.flight_segments?.iterator()!!) {

                // Missing station names or a missing departure date become empty strings, and a
                // null booked_services list counts as 0, so no segment is skipped.
                servicePaymentInfoDataList.add(
                    ServicePaymentInfoData(
                        fromStation =  getCityName(segment.fromStation?.name?:""),
                        toStation =  getCityName(segment.toStation?.name?:""),
                        date = segment.dep_date?.let { "${TimeHelper.getDayNumber(it)} ${TimeHelper.getMonthName(it)}" } ?: "",
                        serviceCount = segment.booked_services?.size ?: 0
                    )
                )
            }
        }

        return servicePaymentInfoDataList
    }

    // Takes the part before the first comma; names without a comma give an empty string
    private fun getCityName(cityName: String): String {
        // For example "Tashkent, Uzbekistan" yields "Tashkent", while "Tashkent" alone yields "",
        // the same as a missing name.
        return if (cityName.contains(",")) {
            cityName.substring(0, cityName.indexOf(","))
        } else {
            ""
        }
    }

    private fun getDateName(date: String) {

    }
}
