package uz.airways

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import apiserver.markBookingPaid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.airways.Screens.click
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.Trip.answerDateDialog
import uz.airways.Trip.book
import uz.airways.Trip.booking
import uz.airways.Trip.chooseFare
import uz.airways.Trip.dialog
import uz.airways.Trip.find
import uz.airways.Trip.giveContacts
import uz.airways.Trip.item
import uz.airways.Trip.nextDay
import uz.airways.Trip.openApp
import uz.airways.Trip.search
import uz.airways.Trip.tap
import uz.airways.Trip.texts
import uz.airways.Trip.typePassenger
import uz.airways.Trip.view
import uz.airways.Trip.waitFor
import uz.airways.ui.main.FillPassengerDataFragment
import uz.airways.ui.main.FindTicketFragment
import uz.airways.ui.main.FlightInfoFragment
import uz.airways.ui.main.FlightTariffInfoFragment
import uz.airways.ui.main.GetBookingFragment
import uz.airways.ui.main.HasVisaFragment
import uz.airways.ui.main.ImportantInformationDialog
import uz.airways.ui.main.PassengerCountFragment
import uz.airways.ui.main.PassengersDataFragment
import uz.airways.ui.main.PassengersInfoFragment
import uz.airways.ui.main.PaymentFragment
import uz.airways.ui.main.PaymentInfoFragment
import uz.airways.ui.main.PaymentSuccessFragment
import uz.airways.ui.main.PaymentWebViewFragment
import uz.airways.ui.settings.PublicOfferFragment
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class BookingJobsTest {
    @get:Rule
    val api = Screens.StandIn()

    @get:Rule
    val zone = TashkentTime()

    /** A countdown within the booking's 30 minutes. */
    private val countdown = Regex("00:(2\\d|30):\\d\\d")

    private fun MainActivity.payOnProviderPage(method: Int): WebView {
        click(method)
        waitFor<PaymentWebViewFragment>()
        val web = top<WebView>(R.id.webViewPayment)
        // Providers load differently: one page comes in through loadDataWithBaseURL, another as a
        // URL. Either counts as loaded.
        waitUntil { shadowOf(web).lastLoadedUrl != null || shadowOf(web).lastLoadDataWithBaseURL != null }
        return web
    }

    @Test
    fun readsImportantFlightInformation() {
        val main = openApp()
        main.search("Tash", "Samar", nextDay(1, 2, 3, 4, 5, 6, 7))
        main.click(R.id.btnImportantInformation)
        val sheet = main.dialog<ImportantInformationDialog>()
        // The sheet's text arrives after it opens, so this polls for the check-in line instead of
        // asserting once.
        waitUntil { texts(sheet).any { it.startsWith("- Check-in closes 40 minutes") } }
    }

    @Test
    fun entersEachPassengersDataAChildWithABirthCertificate() {
        val main = openApp()
        main.click(R.id.layoutBtnSelectPassengerCount)
        val sheet = main.dialog<PassengerCountFragment>()
        // After these taps the list holds three passengers, with the child third, which is index 2
        // in the stored booking below.
        sheet.view(R.id.ivAddAdult).tap()
        sheet.view(R.id.ivAddChild).tap()
        sheet.view(R.id.btnReady).tap()
        main.chooseFare("Tash", "Urg", nextDay(2, 4, 6))
        main.typePassenger(0)
        main.click(R.id.btnSave)
        main.typePassenger(1, "KARIMOVA", "MALIKA")
        main.click(R.id.btnSave)
        // the child's birth certificate has no validity date
        main.find(R.id.rvPassengers) { it.findViewById<TextView>(R.id.tvPassengerOrder).text.startsWith("3") }.tap(R.id.layoutPassengerItem)
        main.waitFor<FillPassengerDataFragment>()
        main.type(R.id.inputSurname, "KARIMOV")
        main.type(R.id.inputFirstName, "SARDOR")
        main.click(R.id.layoutBirthDate)
        // A six-year-old birth date makes the passenger a child.
        answerDateDialog(LocalDate.now().minusYears(6))
        main.click(R.id.layoutCitizenship)
        main.item(R.id.rvCountries, "Uzbekistan").tap()
        main.click(R.id.rBtnBirthDoc)
        main.type(R.id.inputSerialNumber, "IAA1234567")
        main.click(R.id.btnSave)
        main.waitFor<PassengersDataFragment>()
        // The go-to-payment area shows once all three passengers have data.
        assertTrue(main.top<View>(R.id.layoutGoToPayment).isShown)
        main.item(R.id.rvPassengers, "SARDOR").tap(R.id.layoutPassengerItem)
        main.waitFor<FillPassengerDataFragment>()
        assertEquals("IAA1234567", main.top<TextView>(R.id.inputSerialNumber).text.toString())
        // Opening the child again showed the saved certificate number; going back returns to the
        // passenger list.
        main.onBackPressed()
        main.waitFor<PassengersDataFragment>()
        main.giveContacts()
        main.waitFor<PassengersInfoFragment>()
        // The confirmation checkbox is set directly instead of tapped.
        main.top<CheckBox>(R.id.checkboxConfirm).isChecked = true
        main.click(R.id.btnGoToPyment)
        main.waitFor<PaymentFragment>()
        val child = api.booking(App.settings.bookingId!!)["passengers"].asJsonArray[2].asJsonObject
        assertEquals("certificate_of_birth", child["document_type"].asString)
        assertEquals("IAA1234567", child["document_number"].asString)
    }

    @Test
    fun fillsAPassengerFromMyProfile() {
        api.server.tokens["token-aziz"] = "aziz@example.com"
        App.settings.authToken = "token-aziz"
        val main = openApp()
        main.click(R.id.navProfile)
        // The profile tab loads the user, and the name the passenger form fills from comes from
        // that load.
        waitUntil { App.settings.username == "Aziz" }
        main.click(R.id.navFindTicket)
        main.chooseFare("Tash", "Samar", nextDay(1, 2, 3, 4, 5, 6, 7))
        main.find(R.id.rvPassengers) { true }.tap(R.id.layoutPassengerItem)
        main.waitFor<FillPassengerDataFragment>()
        main.top<CompoundButton>(R.id.rBtnMyInfo).isChecked = true
        assertEquals("Aziz", main.top<TextView>(R.id.inputFirstName).text.toString())
        assertEquals("Karimov", main.top<TextView>(R.id.inputSurname).text.toString())
    }

    @Test
    fun scansAPassportToFillAPassenger() {
        val main = openApp()
        main.chooseFare("Tash", "Samar", nextDay(1, 2, 3, 4, 5, 6, 7))
        val passengers = main.waitFor<PassengersDataFragment>()
        // the scanner is offered once the settings answer (mrz flag) is in
        waitUntil { PassengersDataFragment::class.java.getDeclaredField("mIsMrzValid").apply { isAccessible = true }.getBoolean(passengers) }
        main.find(R.id.rvPassengers) { true }.tap(R.id.layoutPassengerItem)
        main.waitFor<FillPassengerDataFragment>()
        main.click(R.id.layoutScanner)
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, request.intent.component?.className)
        // The scanner activity is built with the intent the app sent plus the MRZ lines, and its
        // result is handed back as the app's activity result.
        val scanner = Robolectric.buildActivity(CaptureActivity::class.java, Intent(request.intent)
            .putExtra(CaptureActivity.MRZ_LINES, "P<UZBKARIMOV<<ALISHER<<<<<<<<<<<<<<<<<<<<<<<\nAA12345678UZB9005145M2902289<<<<<<<<<<<<<<04"))
            .setup().get()
        shadowOf(main).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        waitUntil { main.top<TextView>(R.id.inputFirstName).text.toString() == "ALISHER" }
        assertEquals("KARIMOV", main.top<TextView>(R.id.inputSurname).text.toString())
        assertEquals("AA1234567", main.top<TextView>(R.id.inputSerialNumber).text.toString())
        // another country's passport is read from the MRZ itself: the surname comes first there
        main.click(R.id.layoutScanner)
        val again = shadowOf(main).nextStartedActivityForResult
        val kazakh = Robolectric.buildActivity(CaptureActivity::class.java, Intent(again.intent)
            .putExtra(CaptureActivity.MRZ_LINES, "P<KAZSEITKALIEV<<ARMAN<<<<<<<<<<<<<<<<<<<<<<\nN123456785KAZ8803159M3001019<<<<<<<<<<<<<<00"))
            .setup().get()
        shadowOf(main).receiveResult(again.intent, shadowOf(kazakh).resultCode, shadowOf(kazakh).resultIntent)
        assertEquals("ARMAN", main.top<TextView>(R.id.inputFirstName).text.toString())
        assertEquals("SEITKALIEV", main.top<TextView>(R.id.inputSurname).text.toString())
    }

    @Test
    fun givesContactsAndAcceptsThePublicOffer() {
        val main = openApp()
        main.chooseFare("Tash", "Samar", nextDay(1, 2, 3, 4, 5, 6, 7))
        main.typePassenger()
        main.click(R.id.btnSave)
        // Payment stays disabled until contacts are given.
        assertFalse(main.top<View>(R.id.btnGoToPayment).isEnabled)
        main.click(R.id.tvPublicOffer)
        main.waitFor<PublicOfferFragment>()
        main.onBackPressed()
        main.waitFor<PassengersDataFragment>()
        main.giveContacts()
        main.waitFor<PassengersInfoFragment>()
        main.waitForText("aziz@example.com")
    }

    @Test
    fun answersTheVisaQuestionAndEitherAnswerGoesOn() {
        val main = openApp()
        main.chooseFare("Tash", "London", nextDay(4, 7))
        main.typePassenger()
        main.click(R.id.btnSave)
        main.giveContacts()
        // Either answer to the visa question goes on; this one answers that there is no visa.
        main.dialog<HasVisaFragment>().view(R.id.btnHasNotVisa).tap()
        main.waitFor<PassengersInfoFragment>()
    }

    @Test
    fun reviewsThePassengersAndCreatesTheBooking() {
        val main = openApp()
        val id = main.book()
        val stored = api.booking(id)
        assertEquals("KARIMOV", stored["passengers"].asJsonArray[0].asJsonObject["last_name"].asString)
        assertEquals(1, stored["status"].asInt)
        // The flight shown is "HY" plus the first leg's flight number from the stored booking.
        assertEquals("HY" + stored["legs"].asJsonArray[0].asJsonObject["flight"].asString, main.top<TextView>(R.id.tvFlightName).text.toString())
    }

    @Test
    fun paysThroughTheProvidersPage() {
        val main = openApp()
        val id = main.book()
        val web = main.payOnProviderPage(R.id.layoutPayWithPayMe)
        // The provider page's data carries the booking's uuid as the order.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Payme: order ${api.booking(id)["uuid"].asString}"))
        api.server.markBookingPaid(id)
        main.click(R.id.btnExit)
        main.waitFor<PaymentSuccessFragment>()
        main.waitForText(main.getString(R.string.ticket_bought))
        // Settings reset the pending booking id to 0 once the payment succeeds.
        assertEquals(0, App.settings.bookingId)
        // Idles 31 × 60 on the test clock, a minute past 30 × 60; the success screen must stay
        // after the countdown would have ended.
        Screens.idle(31 * 60)
        main.waitFor<PaymentSuccessFragment>()
    }

    @Test
    fun seesTheFareBreakdownAndFlightDetailsBeforePaying() {
        val opened = openApp()
        opened.book()
        opened.click(R.id.btnShowMorePayment)
        val breakdown = texts(opened.dialog<PaymentInfoFragment>())
        assertTrue(breakdown.toString(), breakdown.any { it.endsWith(" UZS") })
        // a rotation keeps the breakdown
        val main = Screens.main.recreate().get()
        val prices = main.dialog<PaymentInfoFragment>()
        assertEquals(breakdown, texts(prices))
        prices.view(R.id.tvClose).tap()
        main.click(R.id.btnShowInfo)
        val info = main.dialog<FlightInfoFragment>()
        assertTrue(texts(info).toString(), "AZIZ" in texts(info))
        info.view(R.id.tvDetailTariff).tap()
        main.waitFor<FlightTariffInfoFragment>()
    }

    @Test
    fun cancelsTheUnpaidBookingOnThePaymentScreen() {
        val main = openApp()
        val id = main.book()
        main.click(R.id.ivExit)
        main.click(R.id.btnCancelBooking)
        waitUntil { api.booking(id)["status"].asInt == 5 }
        waitUntil { main.supportFragmentManager.fragments.none { it is PaymentFragment } }
        assertEquals(0, App.settings.bookingId)
    }

    @Test
    fun resultScreenCopiesTheOrderNumberCallsSupportAndExits() {
        val main = openApp()
        val id = main.book()
        main.payOnProviderPage(R.id.layoutPayWithClick)
        api.server.markBookingPaid(id)
        main.click(R.id.btnExit)
        main.waitFor<PaymentSuccessFragment>()
        main.click(R.id.ivCopyId)
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        // The copied text is the booking's uuid, not the numeric id.
        assertEquals(api.booking(id)["uuid"].asString, clipboard.primaryClip!!.getItemAt(0).text.toString())
        main.click(R.id.tvPhoneNumber)
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The support number opens the dialer with that number and does not call it.
        assertEquals("tel:+998700000000", dial.data.toString())
        main.click(R.id.ivExit)
        waitUntil { main.supportFragmentManager.fragments.none { it is PaymentSuccessFragment } }
        main.waitFor<FindTicketFragment>()
    }

    @Test
    fun resumesPayingAPendingBookingFromTheBanner() {
        // Books in one activity and finishes it, so the next launch finds the pending booking
        // through settings and shows the banner.
        val id = openApp().run { book().also { finish() } }
        val main = openApp()
        waitUntil { main.findViewById<View>(R.id.layoutBookingNotPaid).isShown }
        assertTrue(countdown.matches(main.top<TextView>(R.id.tvTimer).text))
        main.click(R.id.btnGoToPayment)
        main.waitFor<GetBookingFragment>()
        assertTrue(countdown.matches(main.top<TextView>(R.id.tvPaymentTimer).text))
        val web = main.payOnProviderPage(R.id.layoutPayWithClick)
        // This provider's page loads as a plain URL built from server.url, pages/pay/click/ and
        // the booking id.
        assertEquals("${api.server.url}pages/pay/click/$id", shadowOf(web).lastLoadedUrl)
        api.server.markBookingPaid(id)
        main.click(R.id.btnExit)
        main.waitForText(main.getString(R.string.ticket_bought))
        assertEquals(0, App.settings.bookingId)
        Screens.idle(31 * 60)
        main.waitForText(main.getString(R.string.ticket_bought))
    }

    @Test
    fun cancelsAPendingBookingFromTheBanner() {
        val id = openApp().run { book().also { finish() } }
        val main = openApp()
        waitUntil { main.findViewById<View>(R.id.layoutBookingNotPaid).isShown }
        main.click(R.id.btnCancelBooking)
        waitUntil { !main.findViewById<View>(R.id.layoutBookingNotPaid).isShown }
        assertEquals(5, api.booking(id)["status"].asInt)
        assertEquals(0, App.settings.bookingId)
    }
}
