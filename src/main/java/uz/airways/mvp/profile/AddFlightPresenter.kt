/*
 * Presenter for the add-flight screen. It loads existing flight applications and submits a new one
 * through the injected MenuRepo, each inside the base presenter's runAsync block, and forwards
 * results to the view state. addFlight first runs checkDataFilled, which reports a filling error
 * to the view and stops the request when any field is null or empty. getDate builds the server and
 * display strings for a chosen date.
 */
package uz.airways.mvp.profile

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.profile.AddFlightRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.extensions.localization
import uz.airways.mvp.common.BasePresenter

class AddFlightPresenter: BasePresenter<AddFlightView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * Returns a pair: first year-first (yyyy-MM-dd) for the server, second day-first (dd-MM-yyyy)
     * for display.
     */
    fun getDate(date: Date): Pair<String, String> {
        val isoFormat = SimpleDateFormat("yyyy-MM-dd", localization)
        val displayFormat = SimpleDateFormat("dd-MM-yyyy", localization)

        val serverDateString = isoFormat.format(date)
        val uiDateString = displayFormat.format(date)

        return Pair(serverDateString, uiDateString)
    }

    /**
     * The list arrives through viewState.getApplications, so the view gets it even if it attaches
     * after the call finishes.
     */
    fun getFlightApplications() {
        runAsync {
            val response = mMenuRepo.getFlightApplications()

            viewState.getApplications(response)
        }
    }

    private fun checkDataFilled(flightNumber: String?, ticketNumber: String?, flightDate: String?, from: String?, to: String?): Boolean {
        // The infix Boolean or evaluates every operand, and any single null or empty field gives
        // false. For example, an empty ticketNumber with the other four filled still fails.
        return if (flightNumber.isNullOrEmpty() or ticketNumber.isNullOrEmpty() or flightDate.isNullOrEmpty() or from.isNullOrEmpty() or to.isNullOrEmpty()) {
            // The view is told here, before false is returned, so addFlight needs no error call of
            // its own.
            viewState.shorFillingError()

            false
        } else {
            true
        }
    }

    fun addFlight(flightNumber: String?, ticketNumber: String?, flightDate: String?, from: String?, to: String?) {
        if (checkDataFilled(flightNumber, ticketNumber, flightDate, from, to)) {
            runAsync {
                // The !! assertions rely on checkDataFilled having rejected nulls. Arguments go in
                // constructor order: from, to, date, flight number, ticket number. This is not the
                // order of addFlight's parameters.
                val addFlightRequest = AddFlightRequest(from!!, to!!, flightDate!!, flightNumber!!, ticketNumber!!)
                val response = mMenuRepo.addFlight(addFlightRequest)

                viewState.addFlight(response)
            }
        }
    }
}
