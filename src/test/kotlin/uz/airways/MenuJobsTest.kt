/*
 * Tests each job of the menu tab in MainActivity: the signed-in header, news and sharing, special
 * offers with paging, feedback, the call centre, the chat, the partner app, the legal texts,
 * language and notification settings, calendar linking and the about screen. openMenu opens the
 * main screen on the menu tab; clickRow waits until a list row exists before clicking it. Results
 * are checked in three ways: the intents recorded by Robolectric's shadow, the texts on screen,
 * and the records in the server's state. picksInSettings follows the activity's self-restart into
 * a new MainActivity, so a language change is tested in the screen that results.
 */
package uz.airways

import android.content.Intent
import android.widget.TextView
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.suke.widget.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uz.airways.AccountSteps.signIn
import uz.airways.Screens.click
import uz.airways.Screens.clickText
import uz.airways.Screens.lastToast
import uz.airways.Screens.navigationLabels
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil

/** The jobs of the menu section, from MainActivity's menu tab against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class MenuJobsTest {
    /**
     * Each test gets its own rule, so feedback and device records start empty.
     */
    @get:Rule
    val api = Screens.StandIn()

    private fun openMenu(): MainActivity = Screens.openMain().apply { click(R.id.navMenu) }

    private fun MainActivity.clickRow(rvId: Int, position: Int) {
        val rv = top<RecyclerView>(rvId)
        // findViewHolderForAdapterPosition returns null until the row is bound, so the wait covers
        // lists that load asynchronously.
        waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Screens.idle follows the click before the caller looks at the result.
        Screens.idle()
    }

    /** A user who signed in on an earlier run: the app keeps the stand-in's token and the e-mail. */
    private fun signedInEarlier() {
        api.signIn("aziz@example.com", "Secret123")
        // Only the e-mail is stored here; the token comes from the api sign-in.
        App.settings.email = "aziz@example.com"
    }

    @Test
    fun menuShowsChatEntryAndTheSignedInHeader() {
        val menu = openMenu()
        // The chat row is there before any sign-in.
        menu.waitForText("Online chat")
        menu.signIn()
        menu.waitForText("Aziz Karimov")
        // Once signed in, the header replaces the authorization block.
        assertFalse(menu.findViewById<View>(R.id.layoutAuthorization).isShown)
        menu.click(R.id.btnEditProfile)
        assertEquals("aziz@example.com", menu.top<TextView>(R.id.inputMail).text.toString())
    }

    @Test
    fun readsAnArticleAndSharesIt() {
        val menu = openMenu()
        menu.clickText("News")
        menu.waitForText("Summer schedule")
        menu.clickRow(R.id.rvNews, 0)
        menu.waitForText("From June, flights to Seoul four times a week.")
        menu.click(R.id.tvShare)
        // Sharing goes through a chooser; the real ACTION_SEND intent is its EXTRA_INTENT,
        // carrying the article link as text.
        val chooser = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://example.com/news/1", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun picksAnOfferAndTheSearchHasItsRoute() {
        val offers = api.server.seed["reference"].asJsonObject["offers"].asJsonArray
        // Seventeen copies with ids 100 to 116 push the list past one page of 20, so reaching the
        // 21 expected offers needs a second load.
        repeat(17) { i -> offers.add(offers[0].asJsonObject.deepCopy().apply { addProperty("id", 100 + i) }) }
        val menu = openMenu()
        menu.clickText("Special offers")
        menu.waitForText("Daily flights to Istanbul")
        // scrolling to the end of the first 20 loads the last offer once
        val list = menu.top<RecyclerView>(R.id.rvSpecialOffers)
        list.scrollToPosition(19)
        waitUntil { list.adapter!!.itemCount > 20 }
        // The count is checked after settling, so exactly 21 shows the next page was requested
        // only once and no rows were added twice.
        Screens.settle()
        assertEquals(21, list.adapter!!.itemCount)
        list.scrollToPosition(0)
        // Row 1 is one of the seeded routes; tapping it fills both search fields of the ticket
        // screen.
        menu.clickRow(R.id.rvSpecialOffers, 1)
        assertEquals("Tashkent, Uzbekistan", menu.top<TextView>(R.id.tvWhereFrom).text.toString())
        assertEquals("Istanbul, Turkey", menu.top<TextView>(R.id.tvWhereTo).text.toString())
    }

    @Test
    fun sendsFeedback() {
        val menu = openMenu()
        menu.clickText("Suggestions and wishes")
        menu.type(R.id.inputName, "Dilnoza")
        menu.type(R.id.inputEmail, "dilnoza@example.com")
        menu.type(R.id.inputFeedback, "More flights to Namangan, please")
        menu.click(R.id.btnSend)
        menu.waitForText("Thank you! Your message has been sent.")
        @Suppress("UNCHECKED_CAST")
        val sent = (api.server.state["feedback"] as List<com.google.gson.JsonObject>).single()
        assertEquals("dilnoza@example.com", sent["email"].asString)
        assertEquals("More flights to Namangan, please", sent["description"].asString)
    }

    @Test
    fun callsTheCallCentre() {
        val menu = openMenu()
        menu.clickText("Call centre")
        // The call centre row starts a dial intent with a tel: URI rather than placing the call.
        val dial = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+998781400200", dial.dataString)
    }

    @Test
    fun opensTheSupportChat() {
        val menu = openMenu()
        menu.waitForText("Online chat")
        menu.clickText("Online chat")
        val web = menu.top<WebView>(R.id.webViewOnlineChat)
        // The chat opens a bundled asset page in the WebView, not a started activity.
        assertEquals("file:///android_asset/chatra_en.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun opensThePartnerAppInTheStore() {
        val menu = openMenu()
        menu.clickText("Silk Avia app")
        val store = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The partner app row opens its store page through a market: URI.
        assertEquals("market://details?id=com.hititcs.silkavia", store.dataString)
    }

    @Test
    fun readsThePublicOfferAndThePrivacyPolicy() {
        val menu = openMenu()
        menu.clickText("Public offer")
        menu.waitForText("Public offer")
        // The offer screen is closed with btnExit so that the menu row for the privacy policy is
        // reachable.
        menu.click(R.id.btnExit)
        menu.clickText("Privacy policy")
        menu.waitForText("We collect only the personal data")
    }

    @Test
    fun returnTicketAndNotificationRowsSaySoon() {
        val menu = openMenu()
        menu.clickText("Return a ticket")
        assertEquals("Coming soon", lastToast())
        // The reset keeps the first toast from satisfying the second check.
        ShadowToast.reset()
        menu.clickText("Notifications")
        assertEquals("Coming soon", lastToast())
    }

    /** Picks [language] in the menu's settings (named [settings] in the language shown) and opens the restarted main screen. */
    private fun MainActivity.picksInSettings(settings: String, language: String): MainActivity {
        clickText(settings)
        clickText(language)
        // Choosing a language restarts the app: the next intent must start MainActivity and this
        // activity must be finishing.
        val restarted = shadowOf(this).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restarted.component?.className)
        assertTrue(isFinishing)
        // The new activity is built from that same intent, as the system would build it.
        return Robolectric.buildActivity(MainActivity::class.java, restarted).setup().get()
    }

    @Test
    fun changesTheLanguageInSettings() {
        // Each step clicks labels in the language then shown, so reaching the next one already
        // proves the previous switch.
        val main = openMenu().picksInSettings("Settings", "Russian")
        assertEquals("ru", App.settings.language)
        assertEquals(listOf("Найти билет", "Услуги", "Профиль", "Меню"), main.navigationLabels())
        main.click(R.id.navMenu)
        main.waitForText("Настройки")
        val uz = main.picksInSettings("Настройки", "Узбекский")
        assertEquals("uz", App.settings.language)
        assertEquals(listOf("Chipta topish", "Xizmatlar", "Profil", "Menyu"), uz.navigationLabels())
        uz.click(R.id.navMenu)
        val en = uz.picksInSettings("Sozlamalar", "Inglizcha")
        assertEquals("en", App.settings.language)
        assertEquals(listOf("Find ticket", "Services", "Profile", "Menu"), en.navigationLabels())
    }

    @Test
    fun linksGoogleCalendarThroughItsWebSignIn() {
        signedInEarlier()
        val menu = openMenu()
        menu.clickText("Settings")
        // Turning the switch on opens the web sign-in, not a native picker.
        menu.top<SwitchButton>(R.id.switchGoogleCalendar).isChecked = true
        waitUntil { menu.findViewById<View>(R.id.webViewCalendar).isShown }
        val web = menu.top<WebView>(R.id.webViewCalendar)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://accounts.google.com/o/oauth2/auth?"))
        // Google's page sends the browser back to the redirect URI with the code
        val redirect = android.net.Uri.parse("https://cabinet.example/?code=4/0Adeu5BW&scope=https://www.googleapis.com/auth/calendar")
        // The anonymous WebResourceRequest reports a main-frame GET redirect with no gesture and
        // no headers; the app's WebViewClient is expected to take the code from its URL.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // The code reaches the server asynchronously, so the test waits for the calendar entry in
        // the user record.
        waitUntil { api.server.users["aziz@example.com"]!!.has("calendar") }
        assertEquals("4/0Adeu5BW", api.server.users["aziz@example.com"]!!.getAsJsonObject("calendar")["code"].asString)
        // The WebView is hidden once the redirect has been handled.
        assertFalse(web.isShown)
    }

    @Test
    fun turnsOffPromotionPushes() {
        val menu = openMenu()
        menu.clickText("Settings")
        menu.clickText("Notification settings")
        menu.top<SwitchButton>(R.id.switchPromotionNotification).isChecked = false
        // The success toast arrives after the server call, so the checks below follow it.
        waitUntil { lastToast() == "Done successfully" }
        @Suppress("UNCHECKED_CAST")
        val device = (api.server.state["devices"] as Map<String, com.google.gson.JsonObject>).values.single()
        assertFalse(device["is_promotions_enabled"].asBoolean)
        // The setting is saved locally as well as on the server.
        assertEquals(false, App.settings.promotionEnabled)
    }

    @Test
    fun aboutTheAppOpensTheSocialPagesAndTheStore() {
        val menu = openMenu()
        menu.clickText("Settings")
        menu.clickText("About the app")
        menu.waitForText("App version 1.0.10")
        menu.click(R.id.btnTelegram)
        // Each button's link is read from the next started intent.
        assertEquals("https://t.me/example_carrier", shadowOf(menu).nextStartedActivity.dataString)
        menu.click(R.id.btnRateApp)
        assertEquals("market://details?id=com.example.carrier", shadowOf(menu).nextStartedActivity.dataString)
    }
}
