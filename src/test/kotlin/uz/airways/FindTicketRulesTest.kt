/*
 * Drives MainActivity through ticket search, passenger entry, contacts and payment, checking the
 * rules the app keeps at each step. The search, fare and booking steps come from the Trip and
 * Screens helpers. The api rule's data is both the server's answer and the place the tests read
 * results from or change on purpose mid-flow, as expire and the schedule removal do. Each test
 * opens a fresh activity with openApp; where a scenario needs a later launch, the earlier activity
 * is finished first so the next one reads App.settings.bookingId anew.
 */
package uz.airways

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import uz.airways.Screens.click
import uz.airways.Screens.idle
import uz.airways.Screens.lastToast
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.Trip.book
import uz.airways.Trip.booking
import uz.airways.Trip.chooseFare
import uz.airways.Trip.dialog
import uz.airways.Trip.giveContacts
import uz.airways.Trip.item
import uz.airways.Trip.leaveTimes
import uz.airways.Trip.nextDay
import uz.airways.Trip.openApp
import uz.airways.Trip.tap
import uz.airways.Trip.typePassenger
import uz.airways.Trip.view
import uz.airways.Trip.waitFor
import uz.airways.ui.main.GetBookingFragment
import uz.airways.ui.main.NotFilledFieldsDialogFragment
import uz.airways.ui.main.NotPaidDialogFragment
import uz.airways.ui.main.PassengerCountFragment
import uz.airways.ui.main.PassengersDataFragment
import uz.airways.ui.main.PassengersInfoFragment
import uz.airways.ui.main.PaymentFragment
import uz.airways.ui.main.PaymentSuccessFragment
import uz.airways.ui.main.PaymentWebViewFragment
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * RobolectricTestRunner runs these Android screens on the JVM, so every wait and tap below goes
 * through Robolectric's shadows rather than a device.
 */
@RunWith(RobolectricTestRunner::class)
class FindTicketRulesTest {
    /**
     * JUnit makes a new test-class instance for each test method, so every test gets its own api
     * rule and its own server data.
     */
    @get:Rule
    val api = Screens.StandIn()

    @get:Rule
    val zone = TashkentTime()

    /** The stand-in lets the booking's 30 minutes run out. */
    private fun expire(id: Int) = api.booking(id).addProperty("created", Instant.now().minus(31, ChronoUnit.MINUTES).toString())

    /**
     * The result keeps the order of this list, not the layout order. isShown is true only when the
     * button and all its ancestors are visible, so hidden document types drop out.
     */
    private fun MainActivity.shownDocuments() = listOf(R.id.rBtnPassport, R.id.rBtnIDCard, R.id.rBtnDriverLicence, R.id.rBtnBirthDoc)
        .filter { findViewById<View>(it).isShown }.map { findViewById<TextView>(it).text.toString() }

    @Test
    fun aTapOnAPlaceWhileTheListIsReplacedIsIgnored() {
        val main = openApp()
        main.click(R.id.tvWhereFrom)
        // The Tashkent row is captured before the search text changes the list, so it becomes a
        // row from the old contents.
        val stale = main.item(R.id.rvPopularDestinations, "Tashkent")
        // the user types and taps the old row before the list is laid out again
        main.top<TextView>(R.id.inputSearchPlace).text = "Samar"
        // Tapping the stale row must have no effect: the picker has to stay open with the
        // Samarkand row reachable, and the field must end up starting with Samarkand.
        stale.tap()
        main.item(R.id.rvPopularDestinations, "Samarkand").tap()
        assertTrue(main.top<TextView>(R.id.tvWhereFrom).text.startsWith("Samarkand"))
    }

    @Test
    fun passengerCountLimits() {
        val main = openApp()
        main.click(R.id.layoutBtnSelectPassengerCount)
        val sheet = main.dialog<PassengerCountFragment>()
        // Each tap looks the view up in the sheet again, so it always acts on the current view.
        fun tap(id: Int, times: Int = 1) = repeat(times) { sheet.view(id).tap() }
        fun count(id: Int) = (sheet.view(id) as TextView).text.toString().toInt()
        // Nine adult taps give nine, the top value reached here.
        tap(R.id.ivAddAdult, 9)
        assertEquals(9, count(R.id.tvCountAdult))
        // Ten child taps stop at nine, even with nine adults already chosen.
        tap(R.id.ivAddChild, 10)
        assertEquals(9, count(R.id.tvCountChild))
        // Nine taps down leave one adult, not zero, so at least one adult always stays.
        tap(R.id.ivDiscountAdult, 9)
        assertEquals(1, count(R.id.tvCountAdult))
        // With one adult, a second baby tap is refused: babies cannot outnumber adults.
        tap(R.id.ivAddBaby, 2)
        assertEquals(1, count(R.id.tvCountBaby))
        // A second adult raises the baby limit to two, so the next baby tap is accepted.
        tap(R.id.ivAddAdult)
        tap(R.id.ivAddBaby)
        assertEquals(2, count(R.id.tvCountBaby))
        // Removing an adult pulls the baby count down with it, from 2 to 1.
        tap(R.id.ivDiscountAdult)
        assertEquals(1, count(R.id.tvCountBaby))
        // Ten taps down from nine stop at zero for children.
        tap(R.id.ivDiscountChild, 10)
        assertEquals(0, count(R.id.tvCountChild))
    }

    @Test
    fun requiredPassengerFieldsByCitizenshipAndDocumentType() {
        val domestic = openApp()
        // A domestic route offers three document types.
        domestic.chooseFare("Tash", "Samar", nextDay(1, 2, 3, 4, 5, 6, 7))
        domestic.typePassenger()
        assertEquals(listOf("Passport", "ID card", "Driver's licence"), domestic.shownDocuments())
        // The first activity is finished before a second is opened for the other route.
        domestic.finish()

        val main = openApp()
        // The student option is chosen before the fare, so the international route is searched
        // with it.
        main.click(R.id.layoutStudent)
        main.chooseFare("Tash", "Bish", nextDay(2, 5))
        main.typePassenger()
        assertEquals(listOf("Passport", "ID card"), main.shownDocuments())
        main.click(R.id.layoutCitizenship)
        // Choosing a foreign citizenship narrows the documents to the passport alone.
        main.item(R.id.rvCountries, "Turkey").tap()
        assertEquals(listOf("Passport"), main.shownDocuments())
        // The first save is refused through NotFilledFieldsDialogFragment until inputPinfl is
        // filled; only the second save reaches PassengersDataFragment.
        main.click(R.id.btnSave)
        main.waitFor<NotFilledFieldsDialogFragment>()
        main.click(R.id.btnNotFilledOk)
        main.type(R.id.inputPinfl, "31205901234567")
        main.click(R.id.btnSave)
        main.waitFor<PassengersDataFragment>()
        assertTrue(main.top<View>(R.id.layoutGoToPayment).isShown)
    }

    @Test
    fun contactValidation() {
        val main = openApp()
        main.chooseFare("Tash", "Samar", nextDay(1, 2, 3, 4, 5, 6, 7))
        main.typePassenger()
        main.click(R.id.btnSave)
        // The public-offer box is ticked directly, so only the phone and e-mail decide each
        // outcome below.
        main.top<CheckBox>(R.id.checkboxPublicOffer).isChecked = true
        fun send(phone: String, email: String): String? {
            // ShadowToast is reset on each attempt, so lastToast reports this attempt's message,
            // or null if none was shown.
            ShadowToast.reset()
            main.type(R.id.inputPhoneNumber, phone)
            main.type(R.id.inputEmail, email)
            main.click(R.id.btnGoToPayment)
            return lastToast()
        }
        // An empty phone or an empty e-mail gives the must-fill message.
        assertEquals(main.getString(R.string.you_must_fill_phonenumber_and_email), send("", "aziz@example.com"))
        assertEquals(main.getString(R.string.you_must_fill_phonenumber_and_email), send("901234567", ""))
        // An eight-digit phone and an e-mail without "@" both fail the format check instead, which
        // gives a different message.
        assertEquals(main.getString(R.string.please_fill_in_the_fields), send("90123456", "aziz@example.com"))
        assertEquals(main.getString(R.string.please_fill_in_the_fields), send("901234567", "aziz.example.com"))
        send("901234567", "aziz@example.com")
        main.waitFor<PassengersInfoFragment>()
    }

    @Test
    fun outcomeByBookingStatus() {
        val main = openApp()
        // book returns the booking id that is later used to read the booking back from the api
        // rule's data.
        val id = main.book()
        main.click(R.id.layoutPayWithPayMe)
        main.waitFor<PaymentWebViewFragment>()
        main.click(R.id.btnExit)
        main.waitFor<NotPaidDialogFragment>()
        // Leaving the PayMe page unpaid leaves the server's booking with status 2.
        assertEquals(2, api.booking(id)["status"].asInt)
        main.waitForText(main.getString(R.string.main_booking_not_paid))
        main.click(R.id.viewLayout)
        // The booking is expired before the second payment attempt, so that attempt leaves the
        // status at 9.
        expire(id)
        main.click(R.id.layoutPayWithClick)
        main.waitFor<PaymentWebViewFragment>()
        main.click(R.id.btnExit)
        // PaymentSuccessFragment is also the screen for a failed payment; its text tells which
        // case it is.
        main.waitFor<PaymentSuccessFragment>()
        main.waitForText(main.getString(R.string.payment_failed))
        assertEquals(9, api.booking(id)["status"].asInt)
    }

    @Test
    fun paymentTimerRunsOut() {
        val main = openApp()
        main.book()
        // The countdown starts from thirty minutes, so "00:29:" shows that the timer is running.
        main.waitForText("00:29:")
        // 30 * 60 = 1800 is passed to idle, enough for the countdown seen above to reach its end.
        idle(30 * 60)
        assertEquals(main.getString(R.string.payment_timer_finish), lastToast())
        waitUntil { main.supportFragmentManager.fragments.none { it is PaymentFragment } }
        // When the timer ends, the payment screen closes and the back stack is left empty.
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun errorCodes1005And1024And1030() {
        // 1024: the stored booking is unknown to the server.
        App.settings.bookingId = 4711
        val unknown = openApp()
        // The app resets bookingId to 0 once the server rejects the id.
        waitUntil { App.settings.bookingId == 0 }
        assertFalse(unknown.findViewById<View>(R.id.layoutBookingNotPaid).isShown)
        unknown.finish()

        // 1030: the booking's time ran out while the app was closed.
        val first = openApp()
        val expired = first.book()
        first.finish()
        // The booking is expired only after its activity has finished, so the next launch finds it
        // already past its time.
        expire(expired)
        val later = openApp()
        waitUntil { App.settings.bookingId == 0 }
        assertFalse(later.findViewById<View>(R.id.layoutBookingNotPaid).isShown)
        later.finish()

        // 1030: the booking runs out while it is being resumed; cancelling it clears it.
        val booking = openApp().run { book().also { finish() } }
        val resumed = openApp()
        // A relaunch with a live booking shows the not-paid banner.
        waitUntil { resumed.findViewById<View>(R.id.layoutBookingNotPaid).isShown }
        resumed.click(R.id.btnGoToPayment)
        resumed.waitFor<GetBookingFragment>()
        // The booking expires while GetBookingFragment is open, before the user leaves it.
        expire(booking)
        resumed.click(R.id.ivExit)
        resumed.click(R.id.btnCancelBooking)
        waitUntil { App.settings.bookingId == 0 }
        resumed.finish()

        // 1005: the chosen flight goes off sale before the booking; the search runs again without it.
        val main = openApp()
        main.chooseFare("Tash", "Samar", nextDay(1, 3, 5, 7))
        main.typePassenger()
        main.click(R.id.btnSave)
        main.giveContacts()
        main.waitFor<PassengersInfoFragment>()
        // The flight is removed from the server's schedule only after the app has loaded the
        // search, so the app still holds flight 53 when it tries to book.
        val schedule = api.server.seed["flights"].asJsonObject["schedule"].asJsonArray
        schedule.remove(schedule.first { it.asJsonObject["flight"].asString == "53" })
        main.top<CheckBox>(R.id.checkboxConfirm).isChecked = true
        // btnGoToPyment is the id as the layout spells it.
        main.click(R.id.btnGoToPyment)
        // Both passenger screens close and the search runs again; the one remaining departure time
        // shows that flight 53 is gone.
        waitUntil { main.supportFragmentManager.fragments.none { it is PassengersInfoFragment || it is PassengersDataFragment } }
        waitUntil { main.leaveTimes() == listOf("07:00") }
    }
}
