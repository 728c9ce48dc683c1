/*
 * Drives the app's services screens under Robolectric against the rule's local server. It checks
 * both what the screens show and the orders the server records. ServiceSteps holds the shared
 * steps: openServices starts on the services hub, and identify fills a tile's ticket form and
 * waits for the segment list. row and tapSeat reach RecyclerView rows once they are bound, while
 * orders and post read and write the server directly. Each ServiceJobsTest test opens the hub,
 * identifies the ticket, works a service's page, then waits until the server's orders and the
 * screen agree. Tests that need an order before the app runs create it first with post.
 */
package uz.airways

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ServiceDesk
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import uz.airways.Screens.click
import uz.airways.Screens.clickText
import uz.airways.Screens.idle
import uz.airways.Screens.settle
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.visibleTexts
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.ServiceSteps.identify
import uz.airways.ServiceSteps.openServices
import uz.airways.ServiceSteps.orders
import uz.airways.ServiceSteps.post
import uz.airways.ServiceSteps.row
import uz.airways.ServiceSteps.selectSegment
import uz.airways.ServiceSteps.shows
import uz.airways.ServiceSteps.tapSeat
import uz.airways.utils.NumberFormatHelper
import java.net.HttpURLConnection
import java.net.URL

/** Steps the services tests share: the hub, a ticket identified on a tile's form, list rows, the stand-in's orders. */
internal object ServiceSteps {

    /** AZIZ KARIMOV, UZS, card UP100200300: segment 101 TAS-IST offers all services, 102 IST-TAS a seat and baggage by weight. */
    const val NUMBER = "2502100000201"
    /**
     * Book calls carrying this uuid are expected to land under NUMBER's orders:
     * seesAndCancelsOrderedServices books with it and then reads orders() for NUMBER.
     */
    const val UUID = "3f6d2a10-7c41-4b8e-9a52-1d0c5e7b2011"

    /**
     * This is every test's entry point: the main screen from Screens.openMain with the services
     * tab tapped, returned so the extension steps can be called on it.
     */
    fun openServices(): MainActivity = Screens.openMain().apply { click(R.id.navServices) }

    /**
     * Turns top's lookup into a yes or no. An AssertionError from it is read as the view being
     * absent, so this can be polled inside waitUntil without failing the test.
     */
    fun Activity.shows(id: Int) = try { top<View>(id); true } catch (e: AssertionError) { false }

    /** Opens the tile's ticket form, fills it and waits for the ticket's screen. */
    fun Activity.identify(tile: Int, number: String = NUMBER, surname: String = "Karimov", points: String? = null) {
        click(tile)
        // The points field is only typed after tvPoint is tapped. With points null the form is
        // sent with just the number and surname.
        if (points != null) { click(R.id.tvPoint); type(R.id.inputAirPlusNumber, points) }
        type(R.id.inputTicketNumber, number)
        type(R.id.inputSurname, surname)
        click(R.id.btnContinue)
        // Returning only once the segment list is present lets callers go straight to row and
        // selectSegment.
        waitUntil { shows(R.id.rvFlightSegments) }
    }

    fun Activity.row(list: Int, i: Int): View {
        var view: View? = null
        // findViewHolderForAdapterPosition gives null until the position is bound and laid out, so
        // this polls. The holder's view is kept as a side effect of the condition, so it needs no
        // second lookup. Rows beyond the visible area need a scrollToPosition first, as
        // picksOneOfMyActiveTickets does.
        waitUntil { view = top<RecyclerView>(list).findViewHolderForAdapterPosition(i)?.itemView; view != null }
        // The !! rests on waitUntil returning only after the condition held, which is after view
        // was set.
        return view!!
    }

    /**
     * Taps the select button in segment row i, then calls idle() so the next step sees what the
     * tap brought up, whether a service page or a toast.
     */
    fun Activity.selectSegment(i: Int) { row(R.id.rvFlightSegments, i).findViewById<View>(R.id.btnSelectFlight).performClick(); idle() }

    /** On the rebooking ticket's screen, picks this day of next month as the first segment's new date. */
    fun Activity.rebookNextMonthOn(day: Int) {
        // Opens the date picker from the first segment's new departure date field.
        row(R.id.rvFlightSegments, 0).findViewById<View>(R.id.layoutNewDepartureDate).performClick()
        idle()
        click(R.id.layoutNextMonth)
        // The day is picked by its text, so 15 becomes a tap on the text "15" after moving to next
        // month.
        clickText("$day")
        click(R.id.btnSelectDate)
    }

    /** Taps a seat on the shown seat map: the row's index from the first row, the place's index in the row. */
    fun Activity.tapSeat(rowIndex: Int, place: Int) {
        // The seat map nests lists: each rvRawSeats row holds its own rvSeats. The outer row is
        // reached first, then the inner list is polled for the place. choosesASeat taps (0, 2),
        // then expects the text C3 on screen and an order with seat 3C.
        val seats = row(R.id.rvRawSeats, rowIndex).findViewById<RecyclerView>(R.id.rvSeats)
        waitUntil { seats.findViewHolderForAdapterPosition(place) != null }
        seats.findViewHolderForAdapterPosition(place)!!.itemView.findViewById<View>(R.id.btnSeat).performClick()
        idle()
    }

    /**
     * Reads the server's ServiceDesk state directly. It finds the first ticket whose ticket_number
     * equals number, takes its uuid and returns the orders kept under it, or an empty list when
     * there are none. A number with no ticket makes first throw NoSuchElementException.
     */
    fun Screens.StandIn.orders(number: String = NUMBER): List<JsonObject> = (server.state["services"] as ServiceDesk)
        .let { desk -> desk.orders[desk.tickets.first { it["ticket_number"].asString == number }["uuid"].asString].orEmpty() }

    /** A call to the stand-in's API, as an earlier session of the app made it. */
    fun Screens.StandIn.post(path: String, body: Map<String, Any>, token: String? = null): JsonObject {
        // The path is appended to server.url as given, so callers pass it without a leading slash.
        val c = URL(server.url + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // The Bearer header is only set when a token is passed, as for account/add-ticket after
        // account/login.
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        // Closing the stream through use finishes the JSON body before the response is read.
        c.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
        // Reading inputStream sends the request. For an error status HttpURLConnection throws
        // here, so a refused call fails the test instead of returning a body.
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }
}

/** The services jobs: the services hub, finding a ticket, and ordering and cancelling services on it. */
@RunWith(RobolectricTestRunner::class)
class ServiceJobsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a newly constructed
     * StandIn rule.
     */
    @get:Rule val api = Screens.StandIn()

    @Test
    fun hubShowsItsTiles() {
        val activity = openServices()
        val tiles = listOf(R.string.services_check_ticket, R.string.services_rebooking_ticket, R.string.services_all_services,
            R.string.choose_seat, R.string.special_meals, R.string.excess_baggage, R.string.premium_baggage,
            R.string.internet_on_board, R.string.online_registratsion, R.string.flight_tracking, R.string.services_airport_map,
            R.string.book_hotel, R.string.rent_a_car, R.string.services_insurance, R.string.services_ticket_return,
            R.string.services_flight_schedule).map { activity.getString(it) }
        // containsAll ignores order and any other texts on screen, so only the tiles' presence is
        // checked. Their labels come from the app's own strings.
        assertTrue(visibleTexts(activity).containsAll(tiles))
    }

    @Test
    fun looksUpATicketByNumberAndSurname() {
        val activity = openServices()
        activity.identify(R.id.layoutCheckoutTicket)
        activity.waitForText("AZIZ KARIMOV")
        assertTrue(visibleTexts(activity).containsAll(listOf("AA1234567", "HY271", "HY272")))
        // The check-ticket tile only shows the ticket, so row 0's select button is expected
        // hidden. A service tile shows it, as the next test checks.
        assertFalse(activity.row(R.id.rvFlightSegments, 0).findViewById<View>(R.id.btnSelectFlight).isShown)
    }

    @Test
    fun identifiesATicketForAServiceInTheChosenCurrency() {
        val activity = openServices()
        activity.click(R.id.layoutSelectPlace)
        val tabs = activity.top<TabLayout>(R.id.tabLayoutCurrency)
        // The currency tabs are filled after the form opens, so the test waits for them before
        // picking USD by its text.
        waitUntil { tabs.tabCount > 0 }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "USD" }.view.performClick()
        activity.type(R.id.inputTicketNumber, ServiceSteps.NUMBER)
        activity.type(R.id.inputSurname, "Karimov")
        activity.click(R.id.btnContinue)
        activity.waitForText("AZIZ KARIMOV")
        assertTrue(activity.row(R.id.rvFlightSegments, 0).findViewById<View>(R.id.btnSelectFlight).isShown)
        // The lookup is expected to pass the chosen currency on, and the server keeps it on its
        // first ticket.
        assertEquals("USD", (api.server.state["services"] as ServiceDesk).tickets[0]["currency"].asString)
    }

    @Test
    @Config(qualifiers = "+h800dp") // the list of my tickets takes the room the form leaves on a phone's screen
    fun picksOneOfMyActiveTickets() {
        // Signs in and adds the ticket to the account through the API, then hands the token to
        // App.settings so the app starts signed in.
        val token = api.post("account/login", mapOf("email" to "aziz@example.com", "password" to "Secret123"))
            .getAsJsonObject("data")["access_token"].asString
        api.post("account/add-ticket", mapOf("ticket_number" to ServiceSteps.NUMBER), token)
        App.settings.authToken = token
        val activity = openServices()
        activity.click(R.id.layoutSelectPlace)
        // Row 0 is awaited so the list has loaded. Row 1 is then scrolled into view, since row
        // only finds positions that are laid out, and then picked.
        activity.row(R.id.rvMyTickets, 0)
        activity.top<RecyclerView>(R.id.rvMyTickets).scrollToPosition(1)
        activity.row(R.id.rvMyTickets, 1).performClick()
        activity.waitForText("AZIZ KARIMOV")
    }

    @Test
    fun choosesASeat() {
        val activity = openServices()
        activity.identify(R.id.layoutSelectPlace)
        activity.selectSegment(0)
        activity.waitForText(activity.getString(R.string.economic_class))
        activity.tapSeat(0, 2)
        activity.waitForText("C3")
        activity.click(R.id.btnSelectSeat)
        // The screen shows the seat as C3, while the server's order stores 3C.
        waitUntil { api.orders().any { it["seat"]?.asString == "3C" } }
        // After booking, the seat map closes and the ticket's screen offers payment.
        waitUntil { activity.shows(R.id.btnGoToPayment) && !activity.shows(R.id.rvRawSeats) }
    }

    @Test
    fun ordersASpecialMeal() {
        val activity = openServices()
        activity.identify(R.id.layoutSpecialMeals)
        activity.selectSegment(0)
        // The meal is chosen by its shown name, and the order then holds the code VGML.
        activity.waitForText("Vegan meal")
        activity.clickText("Vegan meal")
        activity.click(R.id.btnMealsBooking)
        waitUntil { api.orders().any { it["meal"]?.asString == "VGML" } }
        waitUntil { activity.shows(R.id.btnGoToPayment) && !activity.shows(R.id.btnMealsBooking) }
    }

    @Test
    fun addsBaggageByPieces() {
        val activity = openServices()
        activity.identify(R.id.layoutExcessBaggage)
        activity.selectSegment(0)
        activity.click(R.id.ivAddBaggage)
        // One tap on add makes the count 2, so the page starts at one piece.
        assertEquals("2", activity.top<TextView>(R.id.tvCountBaggage).text.toString())
        activity.click(R.id.btnBaggageCountBooking)
        waitUntil { api.orders().any { it["baggage_count"]?.asInt == 2 } }
        waitUntil { activity.shows(R.id.btnGoToPayment) && !activity.shows(R.id.btnBaggageCountBooking) }
    }

    @Test
    fun addsBaggageByWeight() {
        val activity = openServices()
        activity.identify(R.id.layoutExcessBaggage)
        // Segment 1 is the one offering baggage by weight, per NUMBER's comment.
        activity.selectSegment(1)
        // Progress is set directly rather than by a drag. The label then reads 20 followed by the
        // kg string, with no space.
        activity.top<SeekBar>(R.id.seekBar).progress = 20
        activity.waitForText("20" + activity.getString(R.string.kg))
        activity.click(R.id.btnBaggageWeightBooking)
        waitUntil { api.orders().any { it["baggage_weight"]?.asInt == 20 } }
        settle()
        // Unlike the pieces page, this page is expected to stay open after the order is made, so
        // the test closes it itself with ivClose.
        assertTrue(activity.shows(R.id.btnBaggageWeightBooking))
        // the ticket's screen reloads the ticket with the order, so its payment asks for the order's amount
        activity.click(R.id.ivClose)
        // The second segment's service info shows once the ticket has been reloaded with the
        // order.
        waitUntil { activity.row(R.id.rvFlightSegments, 1).findViewById<View>(R.id.layoutServiceInfo).isShown }
        activity.click(R.id.btnGoToPayment)
        // The price is read from the server's order and formatted with formatBalanceFromCents, so
        // it is held in cents. The total on screen must equal that text followed by UZS.
        val price = api.orders().first { it["baggage_weight"]?.asInt == 20 }["price"].asDouble
        waitUntil { activity.shows(R.id.tvTotalPaymentAmount) }
        assertEquals("${NumberFormatHelper.formatBalanceFromCents(price)} UZS", activity.top<TextView>(R.id.tvTotalPaymentAmount).text.toString())
    }

    /** Up to the price in points: all services with points, the by-weight baggage page, 10 kg added. */
    private fun addBaggageWithPoints(): MainActivity {
        val activity = openServices()
        // The points number goes in on the all-services form, and the test waits for the text
        // 21000 before touching the segments.
        activity.identify(R.id.layoutAllServices, points = "UP100200300")
        activity.waitForText("21000")
        activity.selectSegment(1)
        // Row 2 of the service list leads to the by-weight baggage page named in this function's
        // comment.
        activity.row(R.id.rvServices, 2).findViewById<View>(R.id.layoutItemService).performClick()
        activity.click(R.id.btnContinue)
        waitUntil { activity.shows(R.id.btnAddBaggageWeight) }
        activity.top<SeekBar>(R.id.seekBar).progress = 10
        activity.click(R.id.btnAddBaggageWeight)
        // 3000 is awaited as the price in points for the 10 kg, which is where this function
        // stops.
        activity.waitForText("3000")
        return activity
    }

    @Test
    fun paysBaggageWithPoints() {
        val activity = addBaggageWithPoints()
        activity.click(R.id.btnBaggageWeightBooking)
        settle()
        // single() fails the test unless exactly one order exists. With points, booking is
        // expected to pay at once, so the order is already paid and its emd appears on screen
        // along with the passenger's email.
        val order = api.orders().single()
        assertEquals("paid", order["status"].asString)
        val emd = order["emd"].asString
        activity.waitForText(emd)
        assertTrue(visibleTexts(activity).contains("traveller@example.com"))
    }

    @Test
    fun cancelsBaggageBookedWithPointsOnLeaving() {
        val activity = addBaggageWithPoints()
        // Back while the points booking is open brings up a dialog, found through
        // ShadowDialog.getLatestDialog. Its cancel button must remove the order from the server
        // and close the services pages.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOrderCancel).performClick()
        waitUntil { api.orders().isEmpty() }
        waitUntil { !activity.shows(R.id.pagerServices) && !activity.shows(R.id.rvServices) }
    }

    @Test
    fun ordersSeveralServicesInOneGo() {
        val activity = openServices()
        activity.identify(R.id.layoutAllServices)
        activity.selectSegment(0)
        (0..2).forEach { activity.row(R.id.rvServices, it).findViewById<View>(R.id.layoutItemService).performClick() }
        activity.click(R.id.btnContinue)
        activity.waitForText(activity.getString(R.string.economic_class))
        activity.tapSeat(0, 2)
        activity.click(R.id.btnSelectSeat)
        activity.waitForText("Vegan meal")
        activity.clickText("Vegan meal")
        activity.click(R.id.btnMealsBooking)
        waitUntil { activity.shows(R.id.btnBaggageCountBooking) }
        activity.click(R.id.btnBaggageCountBooking)
        waitUntil { !activity.shows(R.id.pagerServices) && !activity.shows(R.id.rvServices) }
        // Only that each of the three kinds is among the server's orders is checked, not their
        // order.
        assertEquals(setOf("seat", "meal", "baggage"), api.orders().map { it["internal_type"].asString }.toSet())
    }

    @Test
    fun seesAndCancelsOrderedServices() {
        // The seat is booked through the API before the app starts, so the ticket arrives with an
        // order on it.
        api.post("uzairways/services/seats/book", mapOf("uuid" to ServiceSteps.UUID, "segment_id" to 101, "seat" to "5C"))
        val activity = openServices()
        activity.identify(R.id.layoutSelectPlace)
        activity.row(R.id.rvFlightSegments, 0).findViewById<View>(R.id.tvServiceInfo).performClick()
        activity.waitForText("5C")
        activity.row(R.id.rvServiceInfo, 0).findViewById<View>(R.id.ivRemoveServiceOrder).performClick()
        // Removing the only order must both empty the server's list and show the empty state.
        waitUntil { api.orders().isEmpty() && activity.shows(R.id.tvNoItem) }
        activity.click(R.id.tvCancel)
        // Cancel closes the list, and with nothing left to pay the payment button goes too.
        waitUntil { !activity.shows(R.id.rvServiceInfo) && !activity.shows(R.id.btnGoToPayment) }
    }
}
