package uz.airways

import android.view.View
import apiserver.otpFor
import com.google.android.material.tabs.TabLayout
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uz.airways.AccountSteps.dialogClick
import uz.airways.AccountSteps.pickDate
import uz.airways.AccountSteps.settledOtp
import uz.airways.AccountSteps.shown
import uz.airways.AccountSteps.signIn
import uz.airways.AccountSteps.socialSignIn
import uz.airways.Screens.click
import uz.airways.Screens.lastToast
import uz.airways.Screens.settle
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.visibleTexts
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil

/** The rules the account jobs rest on: what each form asks for, and how the app takes the stand-in's refusals. */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {
    @get:Rule
    val api = Screens.StandIn()

    /**
     * The toast the forms show when a required field is empty; most assertions here compare
     * against it.
     */
    private val fill = "Please fill in the fields"

    private fun toastAfter(action: () -> Unit): String? {
        // Clears earlier toasts first, so an old message from a previous step cannot satisfy the
        // wait below.
        org.robolectric.shadows.ShadowToast.reset()
        action()
        waitUntil { lastToast() != null }
        return lastToast()
    }

    private fun openProfileOf(email: String, password: String): MainActivity {
        api.signIn(email, password)
        val main = Screens.openMain()
        main.click(R.id.navProfile)
        // Waiting for the e-mail, not a name, lets this work for users whose name is not set.
        main.waitForText(email)
        return main
    }

    @Test
    fun signedOutFormsAskForEveryField() {
        val main = Screens.openMain()
        main.click(R.id.navProfile)
        main.click(R.id.btnComeIn)
        main.type(R.id.inputLoginEmail, "aziz@example.com")
        assertEquals(fill, toastAfter { main.click(R.id.btnSignIn) })
        main.click(R.id.tvForgotPassword)
        assertEquals(fill, toastAfter { main.click(R.id.btnRestore) })
        main.type(R.id.inputMail, "aziz@example.com")
        main.click(R.id.btnRestore)
        waitUntil { api.server.otpFor("aziz@example.com") != null }
        settle()
        main.type(R.id.inputPassword, "NewSecret1")
        main.type(R.id.inputConfirmPassword, "NewSecret1")
        // The code field is left empty here, so the save is refused even though both password
        // fields match.
        assertEquals(fill, toastAfter { main.click(R.id.btnSaveNewPassword) })
        main.click(R.id.ivClose)
        main.click(R.id.btnExit)
        main.click(R.id.btnRegistration)
        main.type(R.id.inputRegistrationMail, "nodira@example.com")
        main.type(R.id.inputRegistrationName, "Nodira")
        assertEquals(fill, toastAfter { main.click(R.id.btnRegistration) })
        assertNull(api.server.users["nodira@example.com"])
    }

    @Test
    fun signedInFormsAskForEveryField() {
        val main = openProfileOf("aziz@example.com", "Secret123")
        main.click(R.id.btnAddUzAirPlus)
        main.type(R.id.etUzAirNumber, "UP100200300")
        // The card number is typed but the card password is not, so saving is refused.
        assertEquals(fill, toastAfter { main.click(R.id.btnSave) })
        main.click(R.id.btnExit)
        main.click(R.id.layoutMyTickets)
        main.waitForText("2502100000012")
        main.click(R.id.ivAddTicket)
        assertEquals(fill, toastAfter { main.click(R.id.btnAddTicket) })
        main.click(R.id.btnExit)
        main.click(R.id.ivClose)
        main.click(R.id.btnEditProfile)
        main.click(R.id.btnChangePassword)
        main.type(R.id.inputNewPassword, "Better456")
        main.type(R.id.inputConfirmNewPassword, "Better456")
        assertEquals(fill, toastAfter { main.click(R.id.btnSavePassword) })
        // The new password was typed twice but the current one was not, so the stored password
        // must stay as it was.
        assertEquals("Secret123", api.server.users["aziz@example.com"]!!["password"].asString)
    }

    @Test
    fun theLoyaltyFormsAskForEveryField() {
        // Giving the user a verified loyalty card before opening the profile makes the points
        // screen open.
        api.server.users["aziz@example.com"]!!.addProperty("uzairplus_number", "UP100200300")
        api.server.users["aziz@example.com"]!!.addProperty("uzairplus_verified", true)
        val main = openProfileOf("aziz@example.com", "Secret123")
        main.click(R.id.layoutAirPlusPoints)
        main.waitForText("gold")
        main.click(R.id.layoutAddTicket)
        main.type(R.id.etFlightNumber, "HY271")
        main.type(R.id.etTicketNumber, "2502100000011")
        assertEquals(fill, toastAfter { main.click(R.id.btnAddFlight) })
        main.click(R.id.ivExit)
        main.findViewById<View>(R.id.layoutCalculator).performClick()
        main.waitForText("Points calculator")
        assertEquals(fill, toastAfter { main.click(R.id.btnCalculatePoints) })
    }

    @Test
    fun addingAnEmailAsksForAValidAddressAndTheCode() {
        api.socialSignIn("one_id", "oneid-code-3")
        val main = Screens.openMain()
        main.click(R.id.navProfile)
        main.waitForText("Add email")
        main.click(R.id.tvUserEmail)
        // The add-email form is opened through the e-mail field; pressing add with the field empty
        // is refused first.
        assertEquals(fill, toastAfter { main.click(R.id.btnAddEmail) })
        main.type(R.id.inputMail, "timur@example")
        // An address with no dot after the @ is refused on the client with its own message, not
        // the empty-field one.
        assertEquals("Enter a valid e-mail", toastAfter { main.click(R.id.btnAddEmail) })
        main.type(R.id.inputMail, "timur@example.com")
        main.click(R.id.btnAddEmail)
        main.shown<View>(R.id.btnRegistrationConfirm)
        assertEquals(fill, toastAfter { main.click(R.id.btnRegistrationConfirm) })
        assertNull(api.server.users["timur@example.com"])
    }

    @Test
    fun theChangeRequestAsksForTheScan() {
        val aziz = api.server.users["aziz@example.com"]!!
        mapOf("passport_number" to "AA1234567", "passport_expiry_date" to LocalDate.now().plusYears(5).toString(),
            "passport_first_name" to "AZIZ", "passport_last_name" to "KARIMOV", "state" to "filled").forEach { (k, v) -> aziz.addProperty(k, v) }
        val main = openProfileOf("aziz@example.com", "Secret123")
        main.click(R.id.btnEditProfile)
        main.click(R.id.btnEditProfile)
        main.shown<View>(R.id.btnSaveData)
        assertEquals(fill, toastAfter { main.click(R.id.btnSaveData) })
        assertNull(api.server.state["editRequests"])
    }

    @Test
    fun wrongInputIsRefusedWithTheServersMessage() {
        val main = openProfileOf("aziz@example.com", "Secret123")
        main.click(R.id.btnAddUzAirPlus)
        main.type(R.id.etUzAirNumber, "UP100200300")
        main.type(R.id.etPassword, "Miles2023")
        assertEquals("Incorrect card number or password", toastAfter { main.click(R.id.btnSave) })
        main.click(R.id.btnExit)
        main.click(R.id.layoutMyTickets)
        main.waitForText("2502100000012")
        main.click(R.id.ivAddTicket)
        main.type(R.id.inputNumberTicket, "2502100009999")
        assertEquals("Ticket not found", toastAfter { main.click(R.id.btnAddTicket) })
        main.type(R.id.inputNumberTicket, "2502100000011")
        // Entering a ticket number the user already has gives the duplicate message.
        assertEquals("This ticket is already in your list", toastAfter { main.click(R.id.btnAddTicket) })
    }

    @Test
    fun aWrongPasswordDoesNotSignIn() {
        val main = Screens.openMain()
        main.click(R.id.navProfile)
        main.click(R.id.btnComeIn)
        main.type(R.id.inputLoginEmail, "aziz@example.com")
        main.type(R.id.inputLoginPassword, "Secret124")
        assertEquals("Incorrect e-mail or password", toastAfter { main.click(R.id.btnSignIn) })
        // A refused login must leave the app with no stored token.
        assertNull(App.settings.authToken)
        assertTrue(visibleTexts(main).contains("Forgot password?"))
    }

    @Test
    fun aWrongOrExpiredCodeIsRefused() {
        val main = Screens.openMain()
        main.click(R.id.navProfile)
        main.click(R.id.btnComeIn)
        main.type(R.id.inputLoginEmail, "aziz@example.com")
        main.click(R.id.tvForgotPassword)
        main.type(R.id.inputMail, "aziz@example.com")
        main.click(R.id.btnRestore)
        val code = api.settledOtp("aziz@example.com")
        main.type(R.id.inputPassword, "NewSecret1")
        main.type(R.id.inputConfirmPassword, "NewSecret1")
        // The code typed is sure to be wrong: if the real code is 111111, 222222 is typed,
        // otherwise 111111.
        main.type(R.id.inputSmsCode, if (code == "111111") "222222" else "111111")
        assertEquals("Incorrect code", toastAfter { main.click(R.id.btnSaveNewPassword) })
        // the screen's countdown runs out, and a new code is asked for; this one has expired when it is typed
        api.server.state["otpLifetimeMs"] = 1
        // Idling 90 on the test clock lets the screen's countdown run out, and its timeout toast
        // carries this text.
        assertEquals("The time for payment is over", toastAfter { Screens.idle(90) })
        main.click(R.id.btnResend)
        settle()
        main.type(R.id.inputSmsCode, code)
        assertEquals("The code has expired or was used; request a new one", toastAfter { main.click(R.id.btnSaveNewPassword) })
        assertEquals("Secret123", api.server.users["aziz@example.com"]!!["password"].asString)
    }

    @Test
    fun a401ClearsTheSessionAndTheProfileSignsInAgain() {
        App.settings.authToken = "a-token-the-server-no-longer-knows"
        val main = Screens.openMain()
        main.click(R.id.navProfile)
        main.waitForText("Forgot password?")
        // The 401 handling clears the stored token and shows the sign-in form in the profile's
        // place.
        assertNull(App.settings.authToken)
        main.type(R.id.inputLoginEmail, "aziz@example.com")
        main.type(R.id.inputLoginPassword, "Secret123")
        main.click(R.id.btnSignIn)
        main.waitForText("Aziz Karimov")
        // the profile opened after the new sign-in logs out as the first one does
        main.click(R.id.btnLogout)
        // The confirmation dialog's own button uses the same id as the profile's logout button, so
        // it is pressed through dialogClick.
        dialogClick(main, R.id.btnLogout)
        main.waitForText("Sign in or register")
    }

    @Test
    fun editProfileAsksForTheFieldsOfTheChosenDocument() {
        val main = openProfileOf("aziz@example.com", "Secret123")
        main.click(R.id.btnEditProfile)
        main.waitForText("Uzbekistan")
        // Saving before any document field is filled is refused.
        assertEquals(fill, toastAfter { main.click(R.id.btnEditProfile) })
        // Tab index 1 selects the second document type; the fields filled below go to that
        // document.
        main.top<TabLayout>(R.id.tabLayoutDocType).getTabAt(1)!!.select()
        main.type(R.id.inputPassportSerial, "ID7654321")
        main.type(R.id.inputPassportName, "AZIZ")
        assertEquals(fill, toastAfter { main.click(R.id.btnEditProfile) })
        main.type(R.id.inputPassportSurname, "KARIMOV")
        main.click(R.id.layoutPassportExpiry)
        pickDate(LocalDate.now().plusYears(3))
        main.click(R.id.btnEditProfile)
        val aziz = api.server.users["aziz@example.com"]!!
        waitUntil { aziz.has("id_card_number") }
        assertEquals("ID7654321", aziz["id_card_number"].asString)
        assertTrue(aziz["passport_number"].isJsonNull)
    }

    @Test
    fun theCurrentPasswordIsAskedOnlyForClassicLogins() {
        val main = openProfileOf("aziz@example.com", "Secret123")
        main.click(R.id.btnEditProfile)
        main.click(R.id.btnChangePassword)
        // A user who signed in with e-mail and password is asked for the current password.
        assertTrue(main.top<View>(R.id.inputCurrentPassword).isShown)
        main.type(R.id.inputCurrentPassword, "Secret12")
        main.type(R.id.inputNewPassword, "Better456")
        main.type(R.id.inputConfirmNewPassword, "Better456")
        assertEquals("The current password is incorrect", toastAfter { main.click(R.id.btnSavePassword) })

        api.socialSignIn("one_id", "oneid-code-9")
        val other = Screens.openMain()
        other.click(R.id.navProfile)
        other.waitForText("Add email")
        other.click(R.id.btnEditProfile)
        other.click(R.id.btnChangePassword)
        // For the OneID user, top throws because the current-password field is not on screen, so
        // runCatching fails.
        assertFalse(runCatching { other.top<View>(R.id.inputCurrentPassword) }.isSuccess)
        other.type(R.id.inputNewPassword, "Better456")
        other.type(R.id.inputConfirmNewPassword, "Better456")
        assertEquals("Password successfully changed", toastAfter { other.click(R.id.btnSavePassword) })
        assertEquals("Better456", api.server.users["one_id:oneid-code-9"]!!["password"].asString)
    }
}
