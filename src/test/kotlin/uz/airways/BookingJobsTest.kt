package uz.airways

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.webkit.WebView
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
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.Trip.book
import uz.airways.Trip.booking
import uz.airways.Trip.chooseFare
import uz.airways.Trip.dialog
import uz.airways.Trip.find
import uz.airways.Trip.giveContacts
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
import uz.airways.ui.main.PassengersDataFragment
import uz.airways.ui.main.PassengersInfoFragment
import uz.airways.ui.main.PaymentFragment
import uz.airways.ui.main.PaymentInfoFragment
import uz.airways.ui.main.PaymentSuccessFragment
import uz.airways.ui.main.PaymentWebViewFragment
import uz.airways.ui.settings.PublicOfferFragment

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
        waitUntil { shadowOf(web).lastLoadedUrl != null || shadowOf(web).lastLoadDataWithBaseURL != null }
        return web
    }

    @Test
    fun a14_readsImportantFlightInformation() {
        val main = openApp()
        main.search("Tash", "Samar", nextDay(1, 2, 3, 4, 5, 6, 7))
        main.click(R.id.btnImportantInformation)
        val sheet = main.dialog<ImportantInformationDialog>()
        waitUntil { texts(sheet).any { it.startsWith("- Check-in closes 40 minutes") } }
    }

    @Test
    fun a15_entersOnePassengersData() {
        val main = openApp()
        main.chooseFare("Tash", "Samar", nextDay(1, 2, 3, 4, 5, 6, 7))
        main.typePassenger()
        main.click(R.id.btnSave)
        main.waitFor<PassengersDataFragment>()
        assertTrue(main.top<View>(R.id.layoutGoToPayment).isShown)
    }

    @Test
    fun a16_fillsAPassengerFromMyProfile() {
        api.server.tokens["token-aziz"] = "aziz@example.com"
        App.settings.authToken = "token-aziz"
        val main = openApp()
        main.click(R.id.navProfile)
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
    fun a17_scansAPassportToFillAPassenger() {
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
        val scanner = Robolectric.buildActivity(CaptureActivity::class.java, Intent(request.intent)
            .putExtra(CaptureActivity.MRZ_LINES, "P<UZBKARIMOV<<ALISHER<<<<<<<<<<<<<<<<<<<<<<<\nAA12345678UZB9005145M2902289<<<<<<<<<<<<<<04"))
            .setup().get()
        shadowOf(main).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        waitUntil { main.top<TextView>(R.id.inputFirstName).text.toString() == "ALISHER" }
        assertEquals("KARIMOV", main.top<TextView>(R.id.inputSurname).text.toString())
        assertEquals("AA1234567", main.top<TextView>(R.id.inputSerialNumber).text.toString())
    }

    @Test
    fun a18_givesContactsAndAcceptsThePublicOffer() {
        val main = openApp()
        main.chooseFare("Tash", "Samar", nextDay(1, 2, 3, 4, 5, 6, 7))
        main.typePassenger()
        main.click(R.id.btnSave)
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
    fun a19_answersTheVisaQuestionAndEitherAnswerGoesOn() {
        val main = openApp()
        main.chooseFare("Tash", "London", nextDay(4, 7))
        main.typePassenger()
        main.click(R.id.btnSave)
        main.giveContacts()
        main.dialog<HasVisaFragment>().view(R.id.btnHasNotVisa).tap()
        main.waitFor<PassengersInfoFragment>()
    }

    @Test
    fun a20_reviewsThePassengersAndCreatesTheBooking() {
        val main = openApp()
        val id = main.book()
        val stored = api.booking(id)
        assertEquals("KARIMOV", stored["passengers"].asJsonArray[0].asJsonObject["last_name"].asString)
        assertEquals(1, stored["status"].asInt)
        assertEquals("HY" + stored["legs"].asJsonArray[0].asJsonObject["flight"].asString, main.top<TextView>(R.id.tvFlightName).text.toString())
    }

    @Test
    fun a21_paysThroughTheProvidersPage() {
        val main = openApp()
        val id = main.book()
        val web = main.payOnProviderPage(R.id.layoutPayWithPayMe)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Payme: order ${api.booking(id)["uuid"].asString}"))
        api.server.markBookingPaid(id)
        main.click(R.id.btnExit)
        main.waitFor<PaymentSuccessFragment>()
        main.waitForText(main.getString(R.string.ticket_bought))
        assertEquals(0, App.settings.bookingId)
    }

    @Test
    fun a22_seesTheFareBreakdownAndFlightDetailsBeforePaying() {
        val main = openApp()
        main.book()
        main.click(R.id.btnShowMorePayment)
        val prices = main.dialog<PaymentInfoFragment>()
        assertTrue(texts(prices).toString(), texts(prices).any { it.endsWith(" UZS") })
        prices.view(R.id.tvClose).tap()
        main.click(R.id.btnShowInfo)
        val info = main.dialog<FlightInfoFragment>()
        assertTrue(texts(info).toString(), "AZIZ" in texts(info))
        info.view(R.id.tvDetailTariff).tap()
        main.waitFor<FlightTariffInfoFragment>()
    }

    @Test
    fun a23_cancelsTheUnpaidBookingOnThePaymentScreen() {
        val main = openApp()
        val id = main.book()
        main.click(R.id.ivExit)
        main.click(R.id.btnCancelBooking)
        waitUntil { api.booking(id)["status"].asInt == 5 }
        waitUntil { main.supportFragmentManager.fragments.none { it is PaymentFragment } }
        assertEquals(0, App.settings.bookingId)
    }

    @Test
    fun a24_resultScreenCopiesTheOrderNumberCallsSupportAndExits() {
        val main = openApp()
        val id = main.book()
        main.payOnProviderPage(R.id.layoutPayWithClick)
        api.server.markBookingPaid(id)
        main.click(R.id.btnExit)
        main.waitFor<PaymentSuccessFragment>()
        main.click(R.id.ivCopyId)
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals(api.booking(id)["uuid"].asString, clipboard.primaryClip!!.getItemAt(0).text.toString())
        main.click(R.id.tvPhoneNumber)
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+998700000000", dial.data.toString())
        main.click(R.id.ivExit)
        waitUntil { main.supportFragmentManager.fragments.none { it is PaymentSuccessFragment } }
        main.waitFor<FindTicketFragment>()
    }

    @Test
    fun a25_resumesPayingAPendingBookingFromTheBanner() {
        val id = openApp().run { book().also { finish() } }
        val main = openApp()
        waitUntil { main.findViewById<View>(R.id.layoutBookingNotPaid).isShown }
        assertTrue(countdown.matches(main.top<TextView>(R.id.tvTimer).text))
        main.click(R.id.btnGoToPayment)
        main.waitFor<GetBookingFragment>()
        assertTrue(countdown.matches(main.top<TextView>(R.id.tvPaymentTimer).text))
        val web = main.payOnProviderPage(R.id.layoutPayWithClick)
        assertEquals("${api.server.url}pages/pay/click/$id", shadowOf(web).lastLoadedUrl)
        api.server.markBookingPaid(id)
        main.click(R.id.btnExit)
        main.waitForText(main.getString(R.string.ticket_bought))
        assertEquals(0, App.settings.bookingId)
    }

    @Test
    fun a26_cancelsAPendingBookingFromTheBanner() {
        val id = openApp().run { book().also { finish() } }
        val main = openApp()
        waitUntil { main.findViewById<View>(R.id.layoutBookingNotPaid).isShown }
        main.click(R.id.btnCancelBooking)
        waitUntil { !main.findViewById<View>(R.id.layoutBookingNotPaid).isShown }
        assertEquals(5, api.booking(id)["status"].asInt)
        assertEquals(0, App.settings.bookingId)
    }
}
