package uz.airways

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.airways.data.dto.findTicket.PassengersCountData
import uz.airways.data.dto.findTicket.SearchFlightRequest
import uz.airways.mvp.findTicket.SelectFlightPresenter
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

@RunWith(RobolectricTestRunner::class)
class StandInTest {
    @get:Rule
    val api = Screens.StandIn()

    /**
     * Blocks the test thread until the answer arrives; an answer without a journey set gives an
     * empty list.
     */
    private fun search(to: String, date: LocalDate) = runBlocking {
        SelectFlightPresenter().mFindTicketRepo.getFlights(SearchFlightRequest(
            outbound_from = "TAS", outbound_to = to, round_trip = false, student = false, inbound_from = to,
            inbound_to = "TAS", outbound_dep_date = date.toString(), inbound_dep_date = "", currency = "UZS",
            clas = "economy", passengers_count = PassengersCountData(1, 0, 0)
        )).journeySet?.flights.orEmpty()
    }

    @Test
    fun searchesTheScheduleThroughTheAppsRepository() {
        // This is always 2 to 8 days ahead: on a Monday, tomorrow is already Tuesday, and next()
        // skips to the Tuesday after it.
        val tuesday = LocalDate.now().plusDays(1).with(TemporalAdjusters.next(DayOfWeek.TUESDAY))
        val flights = search("FRU", tuesday)
        assertTrue(flights.isNotEmpty())
        assertEquals(tuesday.toString(), flights.first().outbound!!.first().depdate)
        // The Monday before is still at least one day ahead.
        assertTrue(search("FRU", tuesday.minusDays(1)).isEmpty())
    }
}
