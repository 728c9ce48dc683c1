/*
 * Drives the ticket search screen. Each public request method calls a repository inside
 * BasePresenter's runAsync or runAsyncNoLoading and passes the response to a viewState method. The
 * repositories are field-injected in init, so they can be used as soon as the presenter is
 * constructed. getDate and checkAllData are synchronous helpers that do no I/O.
 */
package uz.airways.mvp.findTicket

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.menu.CreateDevicesRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.data.repository.MessagesRepo
import uz.airways.extensions.localization
import uz.airways.mvp.common.BasePresenter

class FindTicketPresenter : BasePresenter<FindTicketView>() {

    @Inject
    lateinit var findTicketRepo: FindTicketRepo

    @Inject
    lateinit var messageRepo: MessagesRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * Formats one Date two ways in the localization locale: the first element uses yyyy-MM-dd with
     * dashes and the second uses dd.MM.yyyy with dots. New SimpleDateFormat instances are built on
     * each call, so this non-thread-safe class is never shared.
     */
    fun getDate(date: Date): Pair<String, String> {
        val format = SimpleDateFormat("yyyy-MM-dd", localization)
        val format2 = SimpleDateFormat("dd.MM.yyyy", localization)
        val apiDate = format.format(date)
        val appDate = format2.format(date)
        return Pair(apiDate, appDate)
    }

    fun checkAllData(
        firstPlace: GetPlacesResponse?,
        secondPlaceData: GetPlacesResponse?,
        firstDate: String?,
        secondDate: String?,
        paymentType: String?
    ): Boolean {
        // Checks stop at the first failure, so the result is true only when firstPlace is non-null
        // and both firstDate and paymentType are non-null and non-empty.
        return when {
            firstPlace == null -> false

            firstDate.isNullOrEmpty() -> false
            paymentType.isNullOrEmpty() -> false
            else -> true
        }
    }

    fun cancelBooking(id: Int) {
        runAsync {
            val response = findTicketRepo.cancelBooking(id)
            viewState.cancelBooking(response)
        }
    }

    fun devicesCreate(id: String, token: String, language: String, type: String) {
        runAsyncNoLoading {
            val request = CreateDevicesRequest(
                id,
                token,
                language,
                type
            )
            val response = messageRepo.createDevice(request)
            viewState.deviceCreate(response)
        }
    }

    fun getStaticLinks() {
        runAsync {
            val response = findTicketRepo.getStatisticLinks()
            viewState.getStaticLinks(response)
        }
    }

    fun getSettings() {
        runAsync {
            val response = findTicketRepo.getSettings()
            viewState.getSettings(response)
        }
    }

    fun getNotificationCount() {
        runAsyncNoLoading {
            val response = findTicketRepo.getNotificationCount()
            viewState.getNotificationCount(response)
        }
    }

    fun getBookingData(id: Int) {
        runAsync {
            val response = findTicketRepo.getBookingResponse(id)
            viewState.getBookingData(response)
        }
    }

}
