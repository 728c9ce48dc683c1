/*
 * Drives the add-ticket screen. It reports whether the ticket number field has text, formats a
 * date two ways, and sends a ticket number to MenuRepo inside runAsync, passing the response to
 * the view state. The injection in init fills mMenuRepo, and every repo call depends on it.
 */
package uz.airways.mvp.profile

import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import uz.airways.App
import uz.airways.data.dto.profile.AddTicketRequest
import uz.airways.data.repository.MenuRepo
import uz.airways.extensions.localization
import uz.airways.mvp.common.BasePresenter

class AddTicketPresenter : BasePresenter<AddTicketView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    init {
        App.appComponent.inject(this)
    }

    /**
     * Returns the same date twice, year-month-day first and day-month-year second, both formatted
     * with the localization locale.
     */
    fun getDate(date : Date) : Pair<String, String> {
        val sdf = SimpleDateFormat("yyyy-MM-dd", localization)
        val sdf2 = SimpleDateFormat("dd-MM-yyyy", localization)
        val currentDate = sdf.format(date)
        val currentDate2 = sdf2.format(date)
        return Pair(currentDate, currentDate2)
    }

    /**
     * Any non-empty string counts as filled, even one that holds only spaces.
     */
    fun checkInput(ticketNumber: String) {
        if (ticketNumber.isNotEmpty()) {
            viewState.onInputFilled(true)
        } else {
            viewState.onInputFilled(false)
        }
    }

    fun addTicket(ticketNumber: String) {
        runAsync {
            val request = AddTicketRequest(ticketNumber)
            val addTicketResponse = mMenuRepo.addTicket(request)
            viewState.addTicket(addTicketResponse)
        }
    }
}
