/*
 * Drives the app's find-ticket flow under Robolectric as a user would and checks what the screens,
 * App.settings and the `api` rule's server state end up holding. Trip holds the reusable steps: it
 * opens MainActivity with permissions granted, walks RecyclerViews position by position, picks
 * places and dates, searches, and books up to payment. FindTicketJobsTest chains those steps and
 * asserts on the result. Each step waits for what it needs (a filled list, a resumed fragment, a
 * showing dialog) before acting, so steps can follow one another directly. Id lookups go through
 * `shown`, which sees only shown views and prefers the last match in child order. TashkentTime is
 * a JUnit rule that sets the default time zone around a test and restores the earlier one
 * afterwards.
 */
package uz.airways

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uz.airways.Screens.click
import uz.airways.Screens.idle
import uz.airways.Screens.lastToast
import uz.airways.Screens.settle
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.visibleTexts
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.Trip.day
import uz.airways.Trip.dayLabel
import uz.airways.Trip.dialog
import uz.airways.Trip.find
import uz.airways.Trip.findOrNull
import uz.airways.Trip.item
import uz.airways.Trip.leaveTimes
import uz.airways.Trip.list
import uz.airways.Trip.nextDay
import uz.airways.Trip.openApp
import uz.airways.Trip.pickDate
import uz.airways.Trip.pickPlace
import uz.airways.Trip.rows
import uz.airways.Trip.search
import uz.airways.Trip.tap
import uz.airways.Trip.texts
import uz.airways.Trip.view
import uz.airways.ui.main.FillPassengerDataFragment
import uz.airways.ui.main.FlightNotFoundFragment
import uz.airways.ui.main.FlightTariffInfoFragment
import uz.airways.ui.main.FlightTransferInfoFragment
import uz.airways.ui.main.PassengerCountFragment
import uz.airways.ui.main.PassengersDataFragment
import uz.airways.ui.main.PassengersInfoFragment
import uz.airways.ui.main.PaymentFragment
import uz.airways.ui.main.PriceAllFragment
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.TimeZone

/** The device's time zone is Tashkent's: the app reads a booking's creation time as Tashkent time. */
class TashkentTime : ExternalResource() {
    /**
     * Read when the rule object is built, which is before before() runs, so it holds the zone that
     * was the default before the switch.
     */
    private val zone = TimeZone.getDefault()
    /**
     * Changes the process-wide default, so ZoneId.systemDefault() in dayLabel, and anything else
     * that reads the default zone, sees Tashkent for the whole test.
     */
    override fun before() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tashkent"))
    /**
     * ExternalResource calls after() in a finally block, so the old zone comes back even when the
     * test fails.
     */
    override fun after() = TimeZone.setDefault(zone)
}

/** Steps of the find-ticket jobs that several tests (here, in BookingJobsTest and FindTicketRulesTest) take. */
object Trip {
    /** Opens MainActivity after a first run in which the permissions were granted, and waits for its background loads. */
    fun openApp(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // Granted on the Robolectric application before MainActivity exists, so the app's
        // permission checks find both permissions already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
        val main = Screens.openMain()
        // The test treats the "RUB" text on screen as the sign that the currency list has loaded;
        // mainScreenLoadsSettingsLinksCurrenciesDeviceAndBadge shows RUB as the third currency
        // tab.
        main.waitForText("RUB")
        return main
    }

    /** The first day at least [ahead] days from today whose weekday (1 = Monday) is one of [days]. */
    fun nextDay(vararg days: Int, ahead: Long = 2): LocalDate =
        generateSequence(LocalDate.now().plusDays(ahead)) { it.plusDays(1) }.first { it.dayOfWeek.value in days }

    /**
     * Collects the non-blank texts of every shown TextView under a view, depth-first in child
     * order. A view that is not shown drops its whole subtree. For example, a row with a shown
     * "07:00" and a hidden "SKD" gives ["07:00"].
     */
    fun texts(view: View): List<String> = when {
        // isShown is false when this view or any ancestor is not visible, which is what lets a
        // hidden group cut off its children.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Blank or whitespace-only texts are dropped, so empty labels never appear in row lists or
        // in assertion messages.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }

    /** The list of this id (in [root], or on top of the screen) once it has items. */
    fun MainActivity.list(listId: Int, root: View? = null): RecyclerView {
        // A null root means the activity's decor view. A dialog has its own window and is not
        // found there, so lists inside a sheet need its root passed, as
        // showsTheConnectionOfATransferFlight does.
        val root = root ?: window.decorView
        // A missing list or a list without an adapter counts as zero items, so the wait continues
        // rather than throwing here.
        waitUntil { ((shown(root, listId) as RecyclerView?)?.adapter?.itemCount ?: 0) > 0 }
        // The list is looked up again after the wait, so the one returned is the list in place
        // once items have arrived.
        return shown(root, listId) as RecyclerView
    }

    /** The first item of a list for which [test] holds, scrolled into view. */
    fun MainActivity.findOrNull(listId: Int, root: View? = null, test: (View) -> Boolean): View? {
        // RecyclerView binds holders only near the viewport. Each position is therefore scrolled
        // to before its holder is read.
        val rv = list(listId, root)
        var i = 0
        // itemCount is read on every pass, so items appended during the walk are visited as well,
        // and a shrinking list ends the loop.
        while (i < rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            // The wait also ends if the list has shrunk below i; the holder is then null and that
            // position is skipped.
            waitUntil { rv.findViewHolderForAdapterPosition(i) != null || i >= rv.adapter!!.itemCount }
            // i advances whether or not a holder was found, so a position that never binds is
            // skipped rather than retried.
            val item = rv.findViewHolderForAdapterPosition(i++)?.itemView
            // Returns at the first match. rows and leaveTimes pass a test that records each item
            // and returns false, which makes the walk visit every item.
            if (item != null && test(item)) return item
        }
        return null
    }

    /**
     * Works like findOrNull, but a miss throws an AssertionError that names the list's resource
     * entry and lists the texts of its rows. rows walks the list a second time to build that
     * message.
     */
    fun MainActivity.find(listId: Int, root: View? = null, test: (View) -> Boolean): View = findOrNull(listId, root, test)
        ?: throw AssertionError("no such item in ${resources.getResourceEntryName(listId)}: ${rows(listId, root)}")

    /** The texts of each item of a list. */
    fun MainActivity.rows(listId: Int, root: View? = null): List<List<String>> =
        mutableListOf<List<String>>().also { rows -> findOrNull(listId, root) { rows.add(texts(it)); false } }

    /** The item of a list that shows [text] (in full, or as the start of a text). */
    fun MainActivity.item(listId: Int, text: String, root: View? = null): View =
        find(listId, root) { v -> texts(v).any { it == text || it.startsWith(text) } }

    /** The day of the price calendar. */
    fun MainActivity.day(date: LocalDate): View =
        find(R.id.rvDays) { it.findViewById<TextView>(R.id.tvDayNumber).text == date.dayOfMonth.toString() }

    /**
     * Clicks this view, or its descendant with the given id, and then calls idle() so the next
     * step starts after the click has been handled.
     */
    fun View.tap(id: Int? = null) {
        (if (id == null) this else findViewById<View>(id)).performClick()
        idle()
    }

    /**
     * Depth-first search for a shown view with this id; it returns nothing beneath a hidden view.
     * A matching root is returned without searching its children. Among children, lastOrNull keeps
     * the match from the last child that has one. For example, two shown rvTariff lists under
     * children 0 and 2 give child 2's list, the later-added view in the group.
     */
    private fun shown(root: View, id: Int): View? = if (!root.isShown) null else if (root.id == id) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { shown(g.getChildAt(it), id) }.lastOrNull() }

    /** The window of the shown dialog fragment of this type. */
    inline fun <reified T : DialogFragment> MainActivity.dialog(): View {
        // The wait ends only when a fragment of type T exists and its dialog is showing, not
        // merely when the fragment has been added.
        waitUntil { supportFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true } }
        // Returns the dialog window's decor view, the root that view() and rows(..., root) search
        // under, since that window is separate from the activity's.
        return supportFragmentManager.fragments.filterIsInstance<T>().last().dialog!!.window!!.decorView
    }

    /**
     * Fails with the id's resource entry name and the shown texts under this view, so a missing
     * view reports what the screen held instead.
     */
    fun View.view(id: Int): View = shown(this, id) ?: throw AssertionError("no view ${resources.getResourceEntryName(id)} in ${texts(this)}")

    /** Picks a place as a user does: taps the field, types the start of the name, taps the first match. */
    fun MainActivity.pickPlace(field: Int, name: String) {
        click(field)
        type(R.id.inputSearchPlace, name)
        // item matches a full text or its start, so "Tash" selects the row showing "Tashkent,
        // Uzbekistan".
        item(R.id.rvPopularDestinations, name).tap()
    }

    /** Opens the price calendar from [field], pages from [shownMonth] to the date's month and picks the day. */
    fun MainActivity.pickDate(field: Int, date: LocalDate, shownMonth: LocalDate = LocalDate.now()) {
        click(field)
        // Counts the months between the first days of both months. For example, shownMonth on 20
        // Jan and a date on 3 Mar give Jan 1 to Mar 1 = 2 taps on next month. A date in shownMonth
        // gives 0. A date in an earlier month gives a negative count, and repeat then does
        // nothing.
        repeat(ChronoUnit.MONTHS.between(shownMonth.withDayOfMonth(1), date.withDayOfMonth(1)).toInt()) { click(R.id.layoutNextMonth) }
        // day() matches only the day-of-month number, so it relies on the calendar having been
        // paged to the date's month first. The tap lands on layoutBack inside the day cell.
        day(date).tap(R.id.layoutBack)
        click(R.id.btnSelectDate)
    }

    /** Sets the route and dates on the main screen and searches. */
    fun MainActivity.search(from: String, to: String, leave: LocalDate, back: LocalDate? = null) {
        pickPlace(R.id.tvWhereFrom, from)
        pickPlace(R.id.tvWhereTo, to)
        pickDate(R.id.layoutLeaveDate, leave)
        // The return calendar is paged from the leave date's month, which is the month the search
        // assumes it opens on.
        if (back != null) pickDate(R.id.layoutReturnDate, back, leave)
        click(R.id.btnFindTicket)
    }

    /** The departure times that the search screen lists. */
    fun MainActivity.leaveTimes(): List<String> = mutableListOf<String>().also { times ->
        findOrNull(R.id.rvTimeForLeave) { times.add(it.findViewById<TextView>(R.id.tvFlightTime).text.toString()); false }
    }

    /** "3 Jan" as the date strips show a day. */
    fun dayLabel(date: LocalDate): String =
        SimpleDateFormat("d MMM").format(Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())).removeSuffix(".")

    /** Searches [from] → [to] one way and picks the first fare of the first flight: the passengers screen opens. */
    fun MainActivity.chooseFare(from: String, to: String, leave: LocalDate, back: LocalDate? = null) {
        search(from, to, leave, back)
        // The first tariff row of the results is taken without any check of its contents.
        find(R.id.rvTariff) { true }.tap(R.id.tvCheckout)
        // Waits until the passengers screen is resumed before settling, so typePassenger finds
        // rvPassengers filled.
        waitFor<PassengersDataFragment>()
        settle()
    }

    /** Answers the date dialog that the last tap opened with [date]. */
    fun answerDateDialog(date: LocalDate) {
        // The dialog is expected to have been opened by the previous tap; a dialog of another type
        // fails this cast.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from 0, so 12 May 1990 becomes updateDate(1990, 4, 12).
        dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        // Pressing the positive button is what delivers the chosen date to the app's listener;
        // updateDate alone only moves the picker.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Waits until a fragment of this type is on screen. */
    inline fun <reified T : Fragment> MainActivity.waitFor(): T {
        waitUntil { supportFragmentManager.fragments.any { it is T && it.isResumed } }
        // Takes the last T in the fragment manager's list, the one most recently added.
        return supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /** Opens passenger [row] on the passengers screen and types an adult's data with an Uzbek passport, without saving. */
    fun MainActivity.typePassenger(row: Int = 0, surname: String = "KARIMOV", name: String = "AZIZ") {
        // Rows are found by their order text. Row 0 is the first item whose tvPassengerOrder
        // starts with "1".
        find(R.id.rvPassengers) { it.findViewById<TextView>(R.id.tvPassengerOrder).text.startsWith("${row + 1}") }.tap(R.id.layoutPassengerItem)
        waitFor<FillPassengerDataFragment>()
        type(R.id.inputSurname, surname)
        type(R.id.inputFirstName, name)
        click(R.id.layoutBirthDate)
        // A fixed birth date in 1990 makes the passenger an adult on any test date.
        answerDateDialog(LocalDate.of(1990, 5, 12))
        click(R.id.layoutCitizenship)
        item(R.id.rvCountries, "Uzbekistan").tap()
        type(R.id.inputSerialNumber, "AA1234567")
        click(R.id.layoutPassportValidDate)
        // The passport stays valid for five years from today, so any flight date the tests choose
        // falls inside it.
        answerDateDialog(LocalDate.now().plusYears(5))
    }

    /** Gives the contacts, accepts the public offer and goes on to the review of the passengers. */
    fun MainActivity.giveContacts(phone: String = "+998 90 123 45 67", email: String = "aziz@example.com") {
        type(R.id.inputPhoneNumber, phone)
        type(R.id.inputEmail, email)
        // The checkbox is set directly rather than clicked, which skips any click handler on it.
        top<CheckBox>(R.id.checkboxPublicOffer).isChecked = true
        click(R.id.btnGoToPayment)
    }

    /** Books one adult on the first fare from [from] to [to] as a user does, up to the payment screen; the booking's id. */
    fun MainActivity.book(from: String = "Tash", to: String = "Samar", leave: LocalDate = nextDay(1, 2, 3, 4, 5, 6, 7)): Int {
        chooseFare(from, to, leave)
        typePassenger()
        // Saves the passenger typed by typePassenger, returning to the passengers screen where the
        // contact fields live.
        click(R.id.btnSave)
        giveContacts()
        waitFor<PassengersInfoFragment>()
        // The confirmation box must be ticked before btnGoToPyment is pressed.
        top<CheckBox>(R.id.checkboxConfirm).isChecked = true
        click(R.id.btnGoToPyment)
        waitFor<PaymentFragment>()
        // The id is read from App.settings after the payment screen is resumed; the `!!` fails the
        // test if the flow has not set it.
        return App.settings.bookingId!!
    }

    /** The booking as the stand-in holds it. */
    @Suppress("UNCHECKED_CAST")
    fun Screens.StandIn.booking(id: Int): JsonObject = (server.state["bookings"] as Map<Int, JsonObject>)[id]!!
}

@RunWith(RobolectricTestRunner::class)
class FindTicketJobsTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own `api` rule
     * and its own server state.
     */
    @get:Rule
    val api = Screens.StandIn()

    /**
     * Needed for the unchecked cast of state["devices"] to a Map below.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun mainScreenLoadsSettingsLinksCurrenciesDeviceAndBadge() {
        val main = openApp()
        val tabs = main.top<TabLayout>(R.id.tabLayoutForPayment)
        // Asserts both the set of currency tabs and their order.
        assertEquals(listOf("UZS", "USD", "RUB"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(View.VISIBLE, main.top<View>(R.id.layoutStudent).visibility)
        waitUntil { main.findViewById<TextView>(R.id.tvNotificationMessageCount).isShown }
        // toInt() throws if the badge shows anything other than a number, so a non-numeric badge
        // fails the test as well.
        assertTrue(main.top<TextView>(R.id.tvNotificationMessageCount).text.toString().toInt() > 0)
        // The tracking URL is expected to be the server's base url followed by "pages/tracking".
        assertEquals("${api.server.url}pages/tracking", App.settings.flightTrackingUrl)
        // Exactly one device entry is expected after one app start.
        assertEquals(1, (api.server.state["devices"] as Map<String, Any>).size)
    }

    @Test
    fun choosesDepartureAndArrivalCitiesWithRecentSearches() {
        val main = openApp()
        main.pickPlace(R.id.tvWhereFrom, "Tash")
        main.pickPlace(R.id.tvWhereTo, "Samar")
        assertEquals("Tashkent, Uzbekistan", main.top<TextView>(R.id.tvWhereFrom).text.toString())
        assertEquals("Samarkand, Uzbekistan", main.top<TextView>(R.id.tvWhereTo).text.toString())
        main.click(R.id.tvWhereTo)
        // The origin picked above is expected to appear among the recent searches when the
        // destination field is opened again.
        main.item(R.id.rvRecentlySearched, "Tashkent").tap()
        assertEquals("Tashkent, Uzbekistan", main.top<TextView>(R.id.tvWhereTo).text.toString())
    }

    @Test
    fun swapsOriginAndDestination() {
        val main = openApp()
        main.pickPlace(R.id.tvWhereFrom, "Tash")
        main.pickPlace(R.id.tvWhereTo, "Istan")
        // After the swap, each field holds the other's former city.
        main.click(R.id.ivChangeDestination)
        assertEquals("Istanbul, Turkey", main.top<TextView>(R.id.tvWhereFrom).text.toString())
        assertEquals("Tashkent, Uzbekistan", main.top<TextView>(R.id.tvWhereTo).text.toString())
    }

    @Test
    fun picksTheDepartureDateOnThePriceCalendar() {
        val main = openApp()
        // The first Tuesday, Thursday or Saturday at least two days ahead.
        val day = nextDay(2, 4, 6)
        main.pickPlace(R.id.tvWhereFrom, "Tash")
        main.pickPlace(R.id.tvWhereTo, "Urg")
        main.click(R.id.layoutLeaveDate)
        // Pages the calendar the same way pickDate does, but the steps are spelled out so the
        // prices can be checked before the pick.
        repeat(ChronoUnit.MONTHS.between(LocalDate.now().withDayOfMonth(1), day.withDayOfMonth(1)).toInt()) { main.click(R.id.layoutNextMonth) }
        // Waits for the chosen day's price to load, replacing the "-" placeholder.
        waitUntil { main.day(day).findViewById<TextView>(R.id.tvDayAmount).text != "-" }
        // The following day is expected to show "-". The check is skipped when that day falls in
        // the next month, because day() matches day numbers within the month shown.
        if (day.plusDays(1).month == day.month) assertEquals("-", main.day(day.plusDays(1)).findViewById<TextView>(R.id.tvDayAmount).text)
        main.day(day).tap(R.id.layoutBack)
        main.click(R.id.btnSelectDate)
        // tvLeaveDate is expected in LocalDate.toString form, yyyy-MM-dd.
        assertEquals(day.toString(), main.top<TextView>(R.id.tvLeaveDate).text.toString())
    }

    @Test
    fun picksTheReturnDateThenMakesTheTripOneWay() {
        val main = openApp()
        val leave = nextDay(1)
        main.pickPlace(R.id.tvWhereFrom, "Tash")
        main.pickPlace(R.id.tvWhereTo, "Samar")
        main.click(R.id.layoutReturnDate)
        // Before a leave date is set, the return field answers with a toast instead of a calendar.
        assertEquals(main.getString(R.string.please_select_leave_date), lastToast())
        main.pickDate(R.id.layoutLeaveDate, leave)
        main.pickDate(R.id.layoutReturnDate, leave.plusDays(3), leave)
        assertEquals(leave.plusDays(3).toString(), main.top<TextView>(R.id.tvReturnDate).text.toString())
        // Clearing the return date empties the field and hides the clear icon, turning the search
        // into a one-way trip.
        main.click(R.id.ivTimeClear)
        assertEquals("", main.top<TextView>(R.id.tvReturnDate).text.toString())
        assertFalse(main.findViewById<View>(R.id.ivTimeClear).isShown)
    }

    @Test
    fun setsPassengersAndCabinClass() {
        val main = openApp()
        main.click(R.id.layoutBtnSelectPassengerCount)
        val sheet = main.dialog<PassengerCountFragment>()
        sheet.view(R.id.ivAddAdult).tap()
        sheet.view(R.id.ivAddChild).tap()
        sheet.view(R.id.ivAddBaby).tap()
        (sheet.view(R.id.tabLayoutForStatus) as TabLayout).getTabAt(1)!!.select()
        sheet.view(R.id.btnReady).tap()
        // One tap on each of adult, child and baby is expected to give 4 in total, so the screen
        // starts with one passenger.
        assertEquals(main.getString(R.string.passengers_count_format, "4"), main.top<TextView>(R.id.tvSelectedPassengerCount).text.toString())
        assertEquals(main.getString(R.string.businnesess), main.top<TextView>(R.id.tvPlaceClass).text.toString())
    }

    @Test
    fun choosesTheFareCurrency() {
        val main = openApp()
        val tabs = main.top<TabLayout>(R.id.tabLayoutForPayment)
        tabs.getTabAt(1)!!.select()
        main.pickPlace(R.id.tvWhereFrom, "Tash")
        main.pickPlace(R.id.tvWhereTo, "Istan")
        main.click(R.id.layoutLeaveDate)
        // Waits until some day's price ends in "$", showing that the calendar reloaded in the
        // currency of tab 1.
        waitUntil { main.findOrNull(R.id.rvDays) { it.findViewById<TextView>(R.id.tvDayAmount).text.endsWith("$") } != null }
        assertEquals("USD", App.settings.paymentType)
    }

    @Test
    fun pointsAndStudentModesForceOneAdult() {
        val main = openApp()
        main.click(R.id.layoutBall)
        // Points mode shows a toast and locks the passenger count.
        assertEquals(main.getString(R.string.ticket_with_points_must_be_purchased_separately_for_each_person), lastToast())
        assertFalse(main.top<View>(R.id.layoutBtnSelectPassengerCount).isEnabled)
        main.click(R.id.layoutBall)
        // With the points checkbox toggled, the passenger count stays disabled.
        main.click(R.id.ivCheckboxBall)
        assertFalse(main.top<View>(R.id.layoutBtnSelectPassengerCount).isEnabled)
        main.click(R.id.ivCheckboxBall)
        main.click(R.id.layoutStudent)
        // Student mode disables the points checkbox, fixes the currency at UZS, disables the USD
        // tab and sets one passenger.
        assertFalse(main.top<View>(R.id.ivCheckboxBall).isEnabled)
        val tabs = main.top<TabLayout>(R.id.tabLayoutForPayment)
        assertEquals("UZS", tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString())
        assertFalse(tabs.getTabAt(1)!!.view.isEnabled)
        assertFalse(main.top<View>(R.id.layoutBtnSelectPassengerCount).isEnabled)
        assertEquals(main.getString(R.string.passengers_count_format, "1"), main.top<TextView>(R.id.tvSelectedPassengerCount).text.toString())
        assertTrue(App.settings.isStudent == true)
    }

    @Test
    fun searchListsTheDepartureTimesOfTheRouteAndDate() {
        val main = openApp()
        // Monday, Wednesday, Friday or Sunday; the test expects exactly these two departure times
        // on such a day.
        main.search("Tash", "Samar", nextDay(1, 3, 5, 7))
        assertEquals(listOf("07:00", "22:40"), main.leaveTimes())
    }

    @Test
    fun switchesToANearbyDateOnTheDateStrip() {
        val main = openApp()
        val monday = nextDay(1)
        main.search("Tash", "Samar", monday)
        assertEquals(listOf("07:00", "22:40"), main.leaveTimes())
        // Strip cells are matched by their "d MMM" label, the form dayLabel produces.
        main.item(R.id.rvOtherLeaveDates, dayLabel(monday.plusDays(1))).tap(R.id.layoutOtherFlight)
        waitUntil { main.leaveTimes() == listOf("07:00") }
        // The header is expected to start with the new day's label and a comma.
        assertTrue(main.findViewById<TextView>(R.id.tvFlightData).text.startsWith(dayLabel(monday.plusDays(1)) + ","))
        main.finish()
        // a round trip: the first cell of either strip loads the days before it
        val trip = openApp()
        // Four days ahead keeps the day before leave at least three days away from today.
        val leave = nextDay(1, ahead = 4)
        trip.search("Samar", "Tash", leave, leave.plusDays(3))
        // For the return strip, the earlier day is leave + 2, the day before the return date at
        // leave + 3.
        for ((strip, earlier) in listOf(R.id.rvOtherLeaveDates to leave.minusDays(1), R.id.rvOtherReturnDates to leave.plusDays(2))) {
            val dates = trip.list(strip).adapter!!
            // The count before the tap; the wait below passes only once earlier days have been
            // added.
            val shown = dates.itemCount
            trip.find(strip) { true }.tap(R.id.layoutOtherFlight)
            waitUntil { dates.itemCount > shown }
            // item throws if no cell starts with the earlier day's label and a comma, so this line
            // is the check.
            trip.item(strip, dayLabel(earlier) + ",")
        }
    }

    @Test
    fun aDateWithoutFlightsShowsNotFoundAndAnotherDateSearchesAgain() {
        val main = openApp()
        val monday = nextDay(1)
        main.search("Tash", "Urg", monday)
        // The test expects no flights Tashkent to Urg on Monday, shown by FlightNotFoundFragment.
        waitUntil { main.supportFragmentManager.fragments.any { it is FlightNotFoundFragment && it.isResumed } }
        main.item(R.id.rvOtherNotFoundLeaveFlightDates, dayLabel(monday.plusDays(1))).tap(R.id.layoutOtherFlight)
        // Picking the next day from the not-found strip has to close that screen before the new
        // times are read.
        waitUntil { main.supportFragmentManager.fragments.none { it is FlightNotFoundFragment } }
        waitUntil { main.leaveTimes() == listOf("08:00") }
    }

    @Test
    fun picksDepartureTimeReturnOptionAndFare() {
        val main = openApp()
        val monday = nextDay(1)
        main.search("Tash", "Samar", monday, monday.plusDays(2))
        main.item(R.id.rvTimeForLeave, "22:40").tap()
        // Picking a departure time is expected to fill the return times of the round trip.
        assertTrue(main.rows(R.id.rvTimeForReturn).isNotEmpty())
        main.find(R.id.rvTariff) { true }.tap(R.id.tvCheckout)
        waitUntil { main.supportFragmentManager.fragments.any { it is PassengersDataFragment && it.isResumed } }
        // One passenger row is expected, for the one passenger the search starts with.
        assertEquals(1, main.rows(R.id.rvPassengers).size)
    }

    @Test
    fun theFlightsStayWhenTheScreenTurnsAfterAnotherDepartureTime() {
        val main = openApp()
        val monday = nextDay(1)
        main.search("Tash", "Samar", monday, monday.plusDays(2))
        main.item(R.id.rvTimeForLeave, "07:00").tap()
        // recreate() builds a new activity as a configuration change would, and get() returns it,
        // so the checks read `turned` and not `main`.
        val turned = Screens.main.recreate().get()
        idle(1)
        assertTrue(turned.rows(R.id.rvLeaveFlights).isNotEmpty() && turned.rows(R.id.rvReturnFlights).isNotEmpty())
    }

    @Test
    fun showsTheConnectionOfATransferFlight() {
        val main = openApp()
        main.search("Samar", "Istan", nextDay(1, 2, 3, 4, 5, 6, 7))
        main.find(R.id.rvLeaveFlights) { true }.tap(R.id.layoutAboutTransfer)
        val sheet = main.dialog<FlightTransferInfoFragment>()
        // rows is given the sheet's root because the sheet's list lives in the dialog's window.
        val legs = main.rows(R.id.rvFlights, sheet)
        assertEquals(2, legs.size)
        // The legs must come in route order: the first row's texts contain "SKD" and the second's
        // "IST". The list's texts serve as the failure message.
        assertTrue(legs.toString(), legs[0].any { it.contains("SKD") } && legs[1].any { it.contains("IST") })
    }

    @Test
    fun showsFareRulesAndThePriceBreakdown() {
        val main = openApp()
        main.search("Tash", "Istan", nextDay(1, 2, 3, 4, 5, 6, 7))
        main.find(R.id.rvTariff) { true }.tap(R.id.ivPriceInfo)
        val prices = main.dialog<PriceAllFragment>()
        // The price breakdown must show at least one amount ending in " UZS", the default
        // currency.
        assertTrue(texts(prices).toString(), texts(prices).any { it.endsWith(" UZS") })
        prices.view(R.id.tvCancel).tap()
        // Chooses the tariff row that shows exactly "Y" among its texts.
        main.find(R.id.rvTariff) { "Y" in texts(it) }.tap(R.id.tvDetailTariff)
        waitUntil { main.supportFragmentManager.fragments.any { it is FlightTariffInfoFragment && it.isResumed } }
        // The tariff details must show a UZS amount or the localized "free" text.
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).any { it.endsWith(" UZS") || it == main.getString(R.string.free) })
    }

    @Test
    fun picksTheTripsDatesAsARange() {
        val main = openApp()
        main.pickPlace(R.id.tvWhereFrom, "Tash")
        main.pickPlace(R.id.tvWhereTo, "Samar")
        main.click(R.id.layoutBtnSelectDate)
        val picker = main.dialog<MaterialDatePicker<*>>()
        // Unlike texts, this ignores visibility and collects every GridView in the tree.
        fun grids(v: View): List<GridView> = if (v is GridView) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { grids(g.getChildAt(it)) } } ?: emptyList()
        // Days 25 and 28 of next month; both exist in every month.
        val (leave, back) = LocalDate.now().plusMonths(1).let { it.withDayOfMonth(25) to it.withDayOfMonth(28) }
        val months = picker.view(com.google.android.material.R.id.mtrl_calendar_months) as RecyclerView
        // Scrolls one month past the first visible one so next month's grid is bound before it is
        // searched.
        months.scrollToPosition((months.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1)
        idle()
        for (day in listOf(leave, back)) {
            // Grid items are matched by the day's UTC-midnight epoch milliseconds, the value this
            // code compares against getItemAtPosition.
            val millis = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            // Picks the first bound grid holding that day, then clicks that day's position in it.
            val grid = grids(months).first { g -> (0 until g.count).any { g.getItemAtPosition(it) == millis } }
            grid.performItemClick(null, (0 until grid.count).first { grid.getItemAtPosition(it) == millis }, 0)
            idle()
        }
        picker.view(com.google.android.material.R.id.confirm_button).tap()
        assertEquals(leave.toString(), main.top<TextView>(R.id.tvLeaveDate).text.toString())
        assertEquals(back.toString(), main.top<TextView>(R.id.tvReturnDate).text.toString())
        // Only the leave date is checked as stored in lastFromDate.
        assertEquals(leave.toString(), App.settings.lastFromDate)
        main.click(R.id.btnFindTicket)
        waitUntil { main.leaveTimes().isNotEmpty() }
        // A round trip's header is expected as "leave label - return label," for example "25 X -
        // 28 X,".
        assertTrue(main.findViewById<TextView>(R.id.tvFlightData).text.startsWith("${dayLabel(leave)} - ${dayLabel(back)},"))
        assertTrue(main.rows(R.id.rvTimeForReturn).isNotEmpty())
    }
}
