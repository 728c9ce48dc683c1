package uz.airways

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.airways.AccountSteps.openProfile
import uz.airways.AccountSteps.cameraInstalled
import uz.airways.AccountSteps.dialogClick
import uz.airways.AccountSteps.dialogTexts
import uz.airways.AccountSteps.pickDate
import uz.airways.AccountSteps.row
import uz.airways.AccountSteps.signIn
import uz.airways.AccountSteps.takePhoto
import uz.airways.AccountSteps.topDialog
import uz.airways.Screens.click
import uz.airways.Screens.clickText
import uz.airways.Screens.lastToast
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.Trip.texts
import uz.airways.ui.main.FindTicketFragment
import uz.airways.ui.myTicket.RateMyTicketFragment
import uz.airways.ui.services.ServiceFragment

/** The profile's jobs: personal and document data, password, account, tickets, orders, the profile's links. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    @get:Rule
    val api = Screens.StandIn()

    /**
     * A getter, so each read looks up the seeded user's JSON object on the server again. The !!
     * fails the test once that user is gone.
     */
    private val aziz get() = api.server.users["aziz@example.com"]!!


    @Test
    fun editPersonalAndDocumentData() {
        val main = api.openProfile()
        main.click(R.id.btnEditProfile)
        // Waiting for the country name ensures the edit form has loaded its data before typing.
        main.waitForText("Uzbekistan")
        main.type(R.id.inputName, "Azizbek")
        main.type(R.id.inputPassportSerial, "AA1234567")
        main.type(R.id.inputPassportName, "AZIZBEK")
        main.type(R.id.inputPassportSurname, "KARIMOV")
        main.click(R.id.layoutPassportExpiry)
        val expiry = LocalDate.now().plusYears(5)
        // Five years ahead, so the chosen expiry lies in the future.
        pickDate(expiry)
        main.click(R.id.btnEditProfile)
        main.waitForText("Azizbek Karimov")
        // Checks the server's stored user, not just the screen: the passport number, the expiry as
        // LocalDate.toString's ISO date, and the state the saved document data sets.
        assertEquals("AA1234567", aziz["passport_number"].asString)
        assertEquals(expiry.toString(), aziz["passport_expiry_date"].asString)
        assertEquals("filled", aziz["state"].asString)
    }

    @Test
    fun askToChangeVerifiedDataWithAScan() {
        // Passport data and state are set on the server before the profile opens, so the app loads
        // the user as already filled.
        aziz.addProperty("passport_number", "AA1234567")
        aziz.addProperty("passport_expiry_date", LocalDate.now().plusYears(5).toString())
        aziz.addProperty("passport_first_name", "AZIZ")
        aziz.addProperty("passport_last_name", "KARIMOV")
        aziz.addProperty("state", "filled")
        val main = api.openProfile()
        // Called before the scan step, whose camera button is clicked below.
        cameraInstalled(main)
        main.click(R.id.btnEditProfile)
        // verified data is locked: the button asks to edit instead of saving
        assertEquals("Edit profile", main.top<TextView>(R.id.btnEditProfile).text.toString())
        // With verified data, this second click opens the form for an edit request rather than
        // saving.
        main.click(R.id.btnEditProfile)
        main.type(R.id.inputPhoneNumber, "+998907654321")
        main.click(R.id.layoutScanner)
        dialogClick(main, R.id.btnCamera)
        takePhoto(main)
        main.click(R.id.btnSaveData)
        waitUntil { lastToast() == "Your data was sent to the administrator" }
        val request = (api.server.state["editRequests"] as List<*>).single() as JsonObject
        assertEquals("+998907654321", request["phone"].asString)
        assertTrue(request["passport_scan_size"].asInt > 0)
        // The stored phone keeps its seeded value, because the change only went out as a request.
        assertEquals("+998901234567", aziz["phone"].asString)
    }

    @Test
    fun changePassword() {
        val main = api.openProfile()
        main.click(R.id.btnEditProfile)
        main.click(R.id.btnChangePassword)
        main.type(R.id.inputCurrentPassword, "Secret123")
        main.type(R.id.inputNewPassword, "Better456")
        main.type(R.id.inputConfirmNewPassword, "Better456")
        main.click(R.id.btnSavePassword)
        waitUntil { lastToast() == "Password successfully changed" }
        // The server's stored password now holds the new value.
        assertEquals("Better456", aziz["password"].asString)
        // from the menu's settings: no row for a guest, the same form for the user the menu signed in
        val menu = Screens.openMain().apply { click(R.id.navMenu) }
        menu.clickText("Settings")
        assertFalse(menu.findViewById<View>(R.id.tvEditPassword).isShown)
        // Goes back from settings to the menu so that signIn starts from there.
        menu.onBackPressed()
        menu.signIn("Better456")
        menu.clickText("Settings")
        menu.click(R.id.tvEditPassword)
        // a rotation keeps the form
        val turned = Screens.main.recreate().get()
        turned.type(R.id.inputCurrentPassword, "Better456")
        turned.type(R.id.inputNewPassword, "Best789")
        turned.type(R.id.inputConfirmNewPassword, "Best789")
        turned.click(R.id.btnSavePassword)
        // The server's password changes to Best789 only if the form survived the rebuild.
        waitUntil { aziz["password"].asString == "Best789" }
    }

    @Test
    fun deleteTheAccount() {
        val main = api.openProfile()
        main.click(R.id.btnEditProfile)
        main.click(R.id.btnDeleteProfile)
        assertTrue(dialogTexts(main).contains("Delete"))
        // This confirm dialog's button also carries the id btnLogout.
        dialogClick(main, R.id.btnLogout)
        main.waitForText("Sign in or register")
        assertNull(api.server.users["aziz@example.com"])
        assertEquals("", App.settings.authToken)
    }

    @Test
    fun logOut() {
        val main = api.openProfile()
        val token = App.settings.authToken
        main.click(R.id.btnLogout)
        dialogClick(main, R.id.btnLogout)
        main.waitForText("Sign in or register")
        assertFalse(api.server.tokens.containsKey(token))
    }

    @Test
    fun myTickets() {
        // a ticket that has no flight segment left is listed too
        api.server.seed.getAsJsonArray("myTickets").add(JsonParser.parseString("""{"owner": "aziz@example.com",
            "ticket_number": "2502100000013", "passenger": {"first_name": "AZIZ", "last_name": "KARIMOV"}, "flight_segments": []}"""))
        val main = api.openProfile()
        main.click(R.id.layoutMyTickets)
        main.waitForText("2502100000012")
        // Positions are zero-based, so rows 1 and 2 are the second and third tickets.
        assertEquals("2502100000011", main.row(R.id.rvMyTickets, 1).findViewById<TextView>(R.id.tvTicketNumber).text.toString())
        assertEquals("2502100000013", main.row(R.id.rvMyTickets, 2).findViewById<TextView>(R.id.tvTicketNumber).text.toString())
    }

    @Test
    fun addATicket() {
        val main = api.openProfile()
        main.click(R.id.layoutMyTickets)
        main.waitForText("2502100000012")
        main.click(R.id.ivAddTicket)
        main.type(R.id.inputNumberTicket, "2502100000099")
        main.click(R.id.btnAddTicket)
        waitUntil { lastToast() == "Done successfully" }
        // One new ticket added to the two seeded ones gives three, and the new one sits last, at
        // position 2.
        waitUntil { main.top<RecyclerView>(R.id.rvMyTickets).adapter!!.itemCount == 3 }
        assertEquals("2502100000099", main.row(R.id.rvMyTickets, 2).findViewById<TextView>(R.id.tvTicketNumber).text.toString())
        // a ticket of another buyer shows when it was issued and how far it flies
        main.click(R.id.ivAddTicket)
        main.type(R.id.inputNumberTicket, "2502100000202")
        main.click(R.id.btnAddTicket)
        // The other buyer's ticket makes four rows, and it appears at position 1 rather than at
        // the end.
        waitUntil { main.top<RecyclerView>(R.id.rvMyTickets).adapter!!.itemCount == 4 }
        val added = main.row(R.id.rvMyTickets, 1)
        assertEquals("2502100000202", added.findViewById<TextView>(R.id.tvTicketNumber).text.toString())
        assertEquals("01.12.2025", added.findViewById<TextView>(R.id.tvIssueDate).text.toString())
        // The message carries all the row's texts, so a failure shows what the row reads.
        assertTrue(texts(added).toString(), texts(added).any { it.endsWith(" 750 km") })
    }

    @Test
    fun rateAFlight() {
        val main = api.openProfile()
        main.click(R.id.layoutMyTickets)
        main.row(R.id.rvMyTickets, 1).findViewById<View>(R.id.btnRateTicket).performClick()
        // The rating sheet must be the top dialog and a RateMyTicketFragment, or the cast fails.
        val sheet = topDialog(main) as RateMyTicketFragment
        val questions = sheet.requireView().findViewById<RecyclerView>(R.id.rvRatingLayout)
        val crew = row(questions, 1)
        assertEquals("How was the cabin crew?", crew.findViewById<TextView>(R.id.tvTitleRating).text.toString())
        // Position 3 of the zero-based star list is the fourth star. For the second question (row
        // 1) this should store assessment 4 for question id 2.
        row(crew.findViewById(R.id.rvRatingbar), 3).performClick()
        // The assessment is sent asynchronously, so the test waits until the list exists and is
        // not empty.
        waitUntil { (api.server.state["assessments"] as? List<*>)?.isNotEmpty() == true }
        val mark = (api.server.state["assessments"] as List<*>).single() as JsonObject
        assertEquals(2, mark["assessment_question_id"].asInt)
        assertEquals(4, mark["assessment"].asInt)
    }

    @Test
    fun myOrdersAndAnOrdersDetails() {
        val main = api.openProfile()
        main.click(R.id.layoutMyOrders)
        main.waitForText("ord-9b21e4")
        main.row(R.id.rvMyOrders, 1).findViewById<View>(R.id.btnDetail).performClick()
        val details = dialogTexts(main)
        // The detail dialog of the second order must show its id, status, email, flight and the
        // passenger's gender.
        assertTrue(details.toString(), details.containsAll(listOf("ord-7f3a1c", "Paid", "aziz@example.com", "HY271", "Male")))
    }

    @Test
    fun jumpToBookingOrServices() {
        val main = api.openProfile()
        main.click(R.id.layoutBooking)
        // Booking swaps the main container's fragment for FindTicketFragment.
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.frameContainerMain) is FindTicketFragment }
        main.click(R.id.navProfile)
        // Back on the profile, the user's name shows the profile is on screen again.
        main.waitForText("Aziz Karimov")
        main.click(R.id.layoutAdditionalServices)
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.frameContainerMain) is ServiceFragment }
        // Jumping to services also selects the services tab in the bottom navigation.
        assertEquals(R.id.navServices, main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
    }
}
