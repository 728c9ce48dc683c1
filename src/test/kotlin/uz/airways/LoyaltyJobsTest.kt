/*
 * Tests the loyalty card screens reached from the profile: linking a card, joining on the web, the
 * level and miles, copying the number and its QR code, claiming miles for a flight, the
 * calculators, the history, buying points and going to services. openLoyalty writes a linked,
 * verified card into the server's user record before the profile is opened, then waits for "gold"
 * as the sign that the loyalty screen has loaded. The tests then act on the screen and check both
 * what is shown and, where a call changes data, the server's records. pickAirport is shared by the
 * claim and calculator tests.
 */
package uz.airways

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uz.airways.AccountSteps.openProfile
import uz.airways.AccountSteps.pickDate
import uz.airways.AccountSteps.post
import uz.airways.AccountSteps.row
import uz.airways.AccountSteps.signIn
import uz.airways.Screens.click
import uz.airways.Screens.clickText
import uz.airways.Screens.lastToast
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.visibleTexts
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.ui.services.ServiceFragment

/** The loyalty card's jobs (paying with points belongs to booking and services). */
@RunWith(RobolectricTestRunner::class)
class LoyaltyJobsTest {
    /**
     * Each test instance gets a fresh rule, so changes to users and seed data do not carry over.
     */
    @get:Rule
    val api = Screens.StandIn()

    /**
     * The getter reads the user map on every access; !! fails the test if the account is missing.
     */
    private val aziz get() = api.server.users["aziz@example.com"]!!


    /** Aziz's account with his card linked, on the loyalty screen. */
    private fun openLoyalty(): MainActivity {
        // Writing the card straight into the server record skips the linking form that
        // linkALoyaltyCard tests.
        aziz.addProperty("uzairplus_number", "UP100200300")
        aziz.addProperty("uzairplus_verified", true)
        val main = api.openProfile()
        main.click(R.id.layoutAirPlusPoints)
        main.waitForText("gold")
        return main
    }

    @Test
    fun linkALoyaltyCard() {
        val main = api.openProfile()
        main.click(R.id.btnAddUzAirPlus)
        main.type(R.id.etUzAirNumber, "UP100200300")
        main.type(R.id.etPassword, "Miles2024")
        main.click(R.id.btnSave)
        // "21000" is the card's miles, which appear only once the link has worked.
        main.waitForText("21000")
        assertFalse(visibleTexts(main).contains("Add Air Plus card"))
        assertEquals("UP100200300", aziz["uzairplus_number"].asString)
    }

    @Test
    fun joinTheProgrammeOnItsWebsite() {
        val main = api.openProfile()
        main.click(R.id.btnAddUzAirPlus)
        main.click(R.id.btnRegisterWithUzAir)
        // nextStartedActivity takes the next recorded intent, so it is the one started by the
        // register button.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.carrier.example/ru/stat-uchastnikom", intent.dataString)
    }

    @Test
    fun levelAndMiles() {
        val main = openLoyalty()
        val texts = visibleTexts(main)
        // texts.toString() is the failure message, so a failed check prints everything that was
        // visible.
        assertTrue(texts.toString(), texts.containsAll(listOf("UP100200300", "21000", "active", "6000 points", "21000 points", "AA1234567")))
    }

    @Test
    fun copyTheCardNumberAndShowItsQrCode() {
        val main = openLoyalty()
        main.click(R.id.tvNumber)
        assertEquals("Copied", lastToast())
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        // The copied number is the first item of the primary clip.
        assertEquals("UP100200300", clipboard.primaryClip!!.getItemAt(0).text.toString())
        main.click(R.id.ivQrCode)
        val qr = (main.top<ImageView>(R.id.ivQrCode).drawable as BitmapDrawable).bitmap
        // getPixels fills the array row by row with a stride of the bitmap's width, which is the
        // layout RGBLuminanceSource expects.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // ZXing binarises the image and decodes it, so the test checks the QR code's content, not
        // just that an image exists.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        // The payload joins a prefix, the card number, then the last and first names, separated by
        // slashes.
        assertEquals("UP/UP100200300/Karimov/Aziz", text)
    }

    @Test
    fun claimMilesForAPastFlight() {
        val flown = LocalDate.now().minusDays(10)
        // The ticket has no owner and a flight ten days back, so it can be claimed; the form below
        // repeats the same airports, date, flight and ticket numbers.
        api.server.seed.getAsJsonArray("myTickets").add(JsonParser.parseString("""{"owner": null, "ticket_number": "2502100000077",
            "passenger": {"first_name": "AZIZ", "last_name": "KARIMOV"},
            "flight_segments": [{"segment_id": 1, "from": "TAS", "to": "IST", "dep_date": "$flown", "flight": "HY271"}]}"""))
        val main = openLoyalty()
        main.click(R.id.layoutAddTicket)
        main.waitForText("No applications yet")
        main.click(R.id.layoutDepartureAirport)
        pickAirport(main, "Tashkent")
        main.click(R.id.layoutArrivalAirport)
        pickAirport(main, "Istanbul")
        main.click(R.id.layoutFlightDate)
        pickDate(flown)
        main.type(R.id.etFlightNumber, "HY271")
        main.type(R.id.etTicketNumber, "2502100000077")
        main.click(R.id.btnAddFlight)
        waitUntil { lastToast() == "Request sent successfully" }
        val application = main.row(R.id.rvFlightApplications, 0)
        assertEquals("approved", application.findViewById<TextView>(R.id.tvStatus).text.toString())
        // LocalDate.toString gives the ISO date that the row is expected to show.
        assertEquals(flown.toString(), application.findViewById<TextView>(R.id.tvFlightDate).text.toString())
        // The balance was 21000 before the claim, so 23000 means the approved flight added 2000.
        assertEquals(23000, api.post("account/points", emptyMap(), App.settings.authToken)["availableMiles"].asInt)
    }

    @Test
    fun theCalculators() {
        val main = openLoyalty()
        // the calculator's entry is hidden by the code; its screen is opened as the entry would open it
        val entry = main.findViewById<View>(R.id.layoutCalculator)
        assertFalse(entry.isShown)
        entry.performClick()
        main.waitForText("Points calculator")
        // The upgrade section is expanded and set to one way before the airports are chosen.
        main.click(R.id.layoutExpandOpenUpgrade)
        main.click(R.id.tvOneWay)
        main.click(R.id.layoutDepartureAirport)
        pickAirport(main, "Tashkent")
        main.click(R.id.layoutArrivalAirport)
        pickAirport(main, "Samarkand")
        main.click(R.id.btnCalculate)
        // The calculation is filled in after an async request, so the test waits for the exact
        // result rather than reading it at once.
        waitUntil { main.top<TextView>(R.id.tvCalculation).text.toString() == "4000" }
        main.click(R.id.tvRoundTripEconomy)
        main.click(R.id.layoutDepartureAirportPoints)
        // an airport picked before is offered among the recent places
        main.row(R.id.rvRecentlySearched, 0).performClick()
        Screens.idle()
        main.click(R.id.layoutArrivalAirportPoints)
        pickAirport(main, "Istanbul")
        main.click(R.id.btnCalculatePoints)
        // The second calculator reuses Tashkent from the recent list and pairs it with Istanbul,
        // which gives 50000.
        waitUntil { main.top<TextView>(R.id.tvCalculationPoints).text.toString() == "50000" }
    }

    @Test
    fun theMilesHistory() {
        val main = openLoyalty()
        main.click(R.id.layoutHistory)
        // Both earned entries are on the default tab before "Spent" is chosen.
        main.waitForText("+ 25000 points")
        main.waitForText("+ 2000 points")
        main.clickText("Spent")
        main.waitForText("HY053")
        // a rotation keeps the tab's own list
        val turned = Screens.main.recreate().get()
        turned.waitForText("HY053")
        assertTrue(visibleTexts(turned).containsAll(listOf("TAS", "SKD", "6000 points")))
    }

    @Test
    fun buyPoints() {
        val main = openLoyalty()
        main.click(R.id.layoutBuyPoints)
        main.waitForText("Buying points is not available in the app yet")
    }

    @Test
    fun goToServices() {
        val main = openLoyalty()
        main.click(R.id.layoutAdditionalServices)
        // The main container must hold ServiceFragment, and the loyalty screen's "gold" must no
        // longer be visible.
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.frameContainerMain) is ServiceFragment }
        assertFalse(visibleTexts(main).contains("gold"))
    }

    private fun pickAirport(main: MainActivity, city: String) {
        // The picker's list fills in asynchronously; typing before rows arrive could leave nothing
        // to filter.
        waitUntil { (main.top<RecyclerView>(R.id.rvPopularDestinations).adapter?.itemCount ?: 0) > 0 }
        main.type(R.id.inputSearchPlace, city)
        // Row 0 is taken as the match for the typed city.
        main.row(R.id.rvPopularDestinations, 0).performClick()
        Screens.idle()
    }
}
