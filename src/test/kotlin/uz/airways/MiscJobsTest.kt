package uz.airways

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonPrimitive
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
import uz.airways.Screens.clickText
import uz.airways.Screens.grantRequestedPermissions
import uz.airways.Screens.idle
import uz.airways.Screens.lastToast
import uz.airways.Screens.navigationLabels
import uz.airways.Screens.next
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.ui.launch.LauncherActivity
import uz.airways.ui.launch.SplashActivity
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The misc jobs: the first launch, the COVID page, update advice and the outside links; the support call after a payment is in the booking and service payment tests. */
@RunWith(RobolectricTestRunner::class)
class MiscJobsTest {
    @get:Rule
    val api = Screens.StandIn()

    /**
     * True when a shown view with this id is on top. When the view is missing, top throws an
     * AssertionError, which runCatching turns into false.
     */
    private fun MainActivity.shows(id: Int) = runCatching { top<View>(id) }.isSuccess

    private fun MainActivity.row(listId: Int, test: (View) -> Boolean): View {
        // The list must be shown and hold at least one item before the loop reads its count. A
        // missing adapter counts as zero items.
        waitUntil { shows(listId) && (top<RecyclerView>(listId).adapter?.itemCount ?: 0) > 0 }
        val rv = top<RecyclerView>(listId)
        for (i in 0 until rv.adapter!!.itemCount) {
            // Rows off screen have no view holder, so each position is scrolled in and waitUntil
            // idles the main looper until layout binds it.
            rv.scrollToPosition(i)
            waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
            val item = rv.findViewHolderForAdapterPosition(i)!!.itemView
            // Returns the first row, in adapter order, that passes test; later matches are never
            // looked at.
            if (test(item)) return item
        }
        throw AssertionError("no such row in ${resources.getResourceEntryName(listId)}")
    }

    /**
     * Unlike Screens' own texts, this also reads hidden and blank text views, depth first. A row
     * can therefore match on text that is not drawn.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Gives "" when the row has no such view, so a comparison simply fails instead of throwing.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString() ?: ""

    @Test
    fun firstLaunchAsksThePermissionsAgainAfterADenialThenTakesALanguage() {
        // idle(3) lets three seconds of main-looper time pass so the splash can start the
        // launcher, which next then asserts and builds.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(3)
        val launcher = next(splash, LauncherActivity::class.java)
        idle(5)
        val request = shadowOf(launcher).lastRequestedPermission
        // Answers every requested permission as denied, sized from the request, so the launcher
        // takes its denial path.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        assertTrue(lastToast()!!.startsWith("These permissions are denied: "))
        assertFalse(launcher.findViewById<View>(R.id.layoutRu)?.isShown ?: false)
        // the next start begins the first run again
        val again = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { idle(3) }, LauncherActivity::class.java)
        idle(5)
        grantRequestedPermissions(again)
        again.findViewById<View>(R.id.layoutRu).performClick()
        val main = next(again, MainActivity::class.java)
        assertEquals(listOf("Найти билет", "Услуги", "Профиль", "Меню"), main.navigationLabels())
        main.click(R.id.navMenu)
        main.waitForText("Настройки")
        // Picking a language cleared the first-run flag. That is why the loop below sets the flag
        // back to true before each start.
        assertFalse(App.settings.isFirstTime!!)
        // a first run again (the app's data cleared), on which O‘zbekcha, then English, is picked
        for ((language, labels) in listOf("O‘zbekcha" to listOf("Chipta topish", "Xizmatlar", "Profil", "Menyu"),
                "English" to listOf("Find ticket", "Services", "Profile", "Menu"))) {
            App.settings.isFirstTime = true
            val launcher = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { idle(3) }, LauncherActivity::class.java)
            idle(5)
            grantRequestedPermissions(launcher)
            // Picks the language by its shown label rather than by a layout id.
            launcher.clickText(language)
            assertEquals(labels, next(launcher, MainActivity::class.java).navigationLabels())
        }
    }

    @Test
    fun readsTheCovidPage() {
        val main = Screens.openMain()
        main.click(R.id.tvCovidLink)
        main.waitForText("About COVID-19")
        // The WebView's last loaded URL comes from its Robolectric shadow, so the check needs no
        // page to load.
        assertEquals("https://www.flightline.example/ru/covid-19-0#", shadowOf(main.top<WebView>(R.id.webViewCovid)).lastLoadedUrl)
    }

    @Test
    fun aNewServerVersionAdvisesTheUpdate() {
        (api.server.state["settings"] as com.google.gson.JsonObject).add("android_current_version", JsonPrimitive("1.0.11"))
        App.settings.lastVersion = "1.0.10"
        val main = Screens.openMain()
        waitUntil { main.shows(R.id.btnUpdateApp) }
        main.click(R.id.btnUpdateApp)
        // nextStartedActivity returns the intent the activity started without launching it. Here
        // it must be a VIEW intent for the store's details page.
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=uz.uzairways", store.dataString)
    }

    @Test
    fun readsAboutStudentDiscountsWhileBooking() {
        // Granted up front so no permission request interrupts the main screen.
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val main = Screens.openMain()
        // Waits until the screen shows "RUB" before the booking form is touched.
        main.waitForText("RUB")
        main.click(R.id.layoutStudent)
        pickPlace(main, R.id.tvWhereFrom, "Tash")
        pickPlace(main, R.id.tvWhereTo, "Samar")
        // A sequence's first element is its seed, so day is simply two days from today.
        val day = generateSequence(LocalDate.now().plusDays(2)) { it.plusDays(1) }.first()
        main.click(R.id.layoutLeaveDate)
        // Clicks next month once for each month boundary between today and day. On 30 January, day
        // is 1 February and the months between the two firsts come to 1, so one click; in
        // mid-month the count is 0.
        repeat(ChronoUnit.MONTHS.between(LocalDate.now().withDayOfMonth(1), day.withDayOfMonth(1)).toInt()) { main.click(R.id.layoutNextMonth) }
        // Finds the day by its number in the calendar list. row takes the first match and clicks
        // that match's layoutBack.
        main.row(R.id.rvDays) { it.text(R.id.tvDayNumber) == day.dayOfMonth.toString() }.findViewById<View>(R.id.layoutBack).performClick()
        main.click(R.id.btnSelectDate)
        main.click(R.id.btnFindTicket)
        // The predicate is always true, so this is the first tariff row.
        main.row(R.id.rvTariff) { true }.findViewById<View>(R.id.tvCheckout).performClick()
        idle()
        main.click(R.id.tvInfoPromotion)
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.airline.example/ru/press-center/news/student-discounts", page.dataString)
    }

    private fun pickPlace(main: MainActivity, field: Int, name: String) {
        main.click(field)
        main.type(R.id.inputSearchPlace, name)
        // A destination row matches when any text in it starts with the typed prefix.
        main.row(R.id.rvPopularDestinations) { texts(it).any { t -> t.startsWith(name) } }.performClick()
        // Lets the pick's effects run on the main looper before the next field is clicked.
        idle()
    }

    @Test
    fun readsThePrivacyPolicyFromTheRegistrationForm() {
        // apply clicks the menu tab on the opened activity and still returns that activity.
        val menu = Screens.openMain().apply { click(R.id.navMenu) }
        menu.click(R.id.btnRegister)
        menu.click(R.id.tvPrivacyPolicy)
        // The link opens outside the app, so the test reads the started intent instead of a
        // screen.
        val page = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.airline.example/ru/privacy-policy", page.dataString)
    }
}
