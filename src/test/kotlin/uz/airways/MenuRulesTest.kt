/*
 * Tests the rules under the menu and notification screens: which feedback fields are required, how
 * each notification tab filters by its own types, and which notifications a guest or a signed-in
 * reader receives. listed reads titles from the notification RecyclerView once it holds the
 * expected count, scrolling each row into view so it gets bound. filter opens the filter dialog,
 * which may sit in a nested fragment manager, ticks boxes by their label and confirms. The tests
 * open the main screen, act, and compare title lists and toasts.
 */
package uz.airways

import android.view.View
import android.widget.TextView
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import uz.airways.AccountSteps.signIn
import uz.airways.Screens.click
import uz.airways.Screens.clickText
import uz.airways.Screens.lastToast
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.ui.menu.NotificationFilterDialog

/** The rules the menu and notification jobs rest on: required feedback fields, the filter's types, the tab a reader gets. */
@RunWith(RobolectricTestRunner::class)
class MenuRulesTest {
    @get:Rule
    val api = Screens.StandIn()

    /**
     * The search visits every fragment and then its child fragments, depth first, because the
     * filter dialog may not sit in the activity's own manager.
     */
    private fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /** The titles the shown notification list holds, once the stand-in's answer is in. */
    private fun MainActivity.listed(count: Int): List<String> {
        val rv = top<RecyclerView>(R.id.rvNotifications)
        // Only the count is awaited; the titles are then read in order, row by row.
        waitUntil { rv.adapter!!.itemCount == count }
        return (0 until count).map { i ->
            rv.scrollToPosition(i)
            waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
            rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tvNotificationTitle).text.toString()
        }
    }

    /** Opens the shown tab's filter, ticks the boxes with these labels and presses OK. */
    private fun MainActivity.filter(vararg labels: String) {
        click(R.id.btnFilter)
        // last() takes the most recently added dialog, which is the one that btnFilter just
        // opened.
        val dialog = allFragments(supportFragmentManager).filterIsInstance<NotificationFilterDialog>().last()
        val root = dialog.requireView()
        labels.forEach { label ->
            root.touchables.filterIsInstance<CheckBox>().single { it.text == label && it.isShown }.performClick()
        }
        root.findViewById<View>(R.id.btnOk).performClick()
    }

    @Test
    fun feedbackNeedsTheTextAndAnEmail() {
        val menu = Screens.openMain().apply { click(R.id.navMenu) }
        menu.clickText("Suggestions and wishes")
        // Nothing filled in, only the text filled in, and only the e-mail filled in each give the
        // same message.
        menu.click(R.id.btnSend)
        assertEquals("Please fill in the fields", lastToast())
        ShadowToast.reset()
        menu.type(R.id.inputFeedback, "More flights to Namangan, please")
        menu.click(R.id.btnSend)
        assertEquals("Please fill in the fields", lastToast())
        ShadowToast.reset()
        menu.type(R.id.inputFeedback, "")
        menu.type(R.id.inputEmail, "dilnoza@example.com")
        menu.click(R.id.btnSend)
        assertEquals("Please fill in the fields", lastToast())
        ShadowToast.reset()
        // the send icon of the title bar skips an empty text, with no message
        menu.click(R.id.btnSendFeedback)
        assertNull(lastToast())
        // No key means the server never received any feedback.
        assertNull(api.server.state["feedback"])
    }

    @Test
    fun eachTabFiltersByItsOwnTypes() {
        val main = Screens.openMain().apply { click(R.id.layoutNotificationIcon) }
        // The first tab starts with all five of its items.
        assertEquals(5, main.listed(5).size)
        main.filter("News", "Special offers")
        // Filtering by news and offers keeps four items in server order.
        assertEquals(listOf("New route: Tashkent – Seoul", "Until the end of the month.", "Summer schedule", "New lounge in Tashkent"), main.listed(4))
        main.clickText("Notifications")
        // The second tab has its own list and its own filter.
        assertEquals(listOf("Maintenance tonight", "Version 2.1 is out"), main.listed(2))
        main.filter("New app version")
        // listed waits only for the count, so waitUntil repeats it until the single remaining
        // title is the expected one.
        waitUntil { main.listed(1) == listOf("Version 2.1 is out") }
        // performClick toggles a CheckBox, so the result that only the technical alert remains
        // fits the earlier tick on "New app version" being kept and undone here.
        main.filter("New app version", "Technical alerts")
        waitUntil { main.listed(1) == listOf("Maintenance tonight") }
    }

    @Test
    fun aGuestGetsTheAlertsForAllAndASignedInReaderAlsoTheirOwn() {
        val main = Screens.openMain()
        main.click(R.id.layoutNotificationIcon)
        main.clickText("Notifications")
        assertEquals(listOf("Maintenance tonight", "Version 2.1 is out"), main.listed(2))
        // The guest activity is finished before the sign-in, so the next launch loads the list as
        // that user.
        main.finish()
        signedInEarlier()
        val signedIn = Screens.openMain()
        signedIn.click(R.id.layoutNotificationIcon)
        signedIn.clickText("Notifications")
        // A signed-in reader gets the alerts for everyone plus three of their own, five in all.
        assertEquals(listOf("Happy birthday, Aziz!", "HY053 departs from gate 4", "Maintenance tonight", "Version 2.1 is out", "2 000 miles credited"),
            signedIn.listed(5))
    }

    /** A user who signed in on an earlier run: the app keeps the stand-in's token. */
    private fun signedInEarlier() {
        // Unlike the helper in MenuJobsTest, this one stores no e-mail in App.settings.
        api.signIn("aziz@example.com", "Secret123")
    }
}
