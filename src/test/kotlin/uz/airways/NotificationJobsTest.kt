package uz.airways

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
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
import uz.airways.Screens.idle
import uz.airways.Screens.top
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.Trip.nextDay
import uz.airways.Trip.pickDate
import uz.airways.ui.launch.SplashActivity
import uz.airways.ui.menu.NotificationFilterDialog
import java.time.Duration

/** The notification centre's jobs, from MainActivity's bell against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    @get:Rule
    val api = Screens.StandIn()

    /**
     * Waiting for the first news title ensures the centre's list has loaded before any test step.
     */
    private fun openCentre(): MainActivity = Screens.openMain().apply {
        click(R.id.layoutNotificationIcon)
        waitForText("New route: Tashkent – Seoul")
    }

    /**
     * Does not scroll: only positions already laid out can be reached, which covers the first rows
     * these tests use.
     */
    private fun MainActivity.row(position: Int): View {
        val rv = top<RecyclerView>(R.id.rvNotifications)
        waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Also walks each fragment's child manager, because a dialog may sit below the activity's own
     * fragments. single() fails when there are none or more than one.
     */
    private fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /** A finger drags the row to the left across the list, as a user swipes it away; [settle] lets the row go. */
    private fun swipeAway(rv: RecyclerView, row: View, settle: Boolean = true) {
        // The row's vertical centre; row.top is relative to its parent, the list, which receives
        // the events.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        // Each step comes 16 ms after the last and moves x a tenth of the width to the left. x
        // runs from 0.9 of the width at step 0 to 0.1 at step 8, a drag of 0.8 widths over 128 ms.
        fun touch(action: Int, step: Int) = rv.dispatchTouchEvent(
            MotionEvent.obtain(start, start + step * 16L, action, row.width * (0.9f - step * 0.1f), y, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..8) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 8)
        // One second of main-looper time lets the release animation finish. Without it the row is
        // still mid-slide.
        if (settle) idle(1)
    }

    private fun marks(kind: String): Set<Int> =
        @Suppress("UNCHECKED_CAST") (api.server.state["notification-$kind"] as Map<String, Set<Int>>?)?.get("guest").orEmpty()

    @Test
    fun opensTheNewsAndTheNotificationTabs() {
        val main = openCentre()
        main.waitForText("Students fly 10% cheaper")
        main.clickText("Notifications")
        main.waitForText("Maintenance tonight")
        main.waitForText("Version 2.1 is out")
    }

    @Test
    fun filtersTheNewsTabByType() {
        val main = openCentre()
        main.click(R.id.btnFilter)
        val dialog = allFragments(main.supportFragmentManager).filterIsInstance<NotificationFilterDialog>().single()
        dialog.requireView().findViewById<View>(R.id.checkboxPromotion).performClick()
        dialog.requireView().findViewById<View>(R.id.btnOk).performClick()
        // With only the promotion type checked, the list shrinks to a single row.
        waitUntil { main.top<RecyclerView>(R.id.rvNotifications).adapter!!.itemCount == 1 }
        main.waitForText("Students fly 10% cheaper")
        assertFalse(Screens.visibleTexts(main).any { it.startsWith("New route") })
    }

    @Test
    fun opensANotificationAndMarksItRead() {
        val main = openCentre()
        main.row(0).performClick()
        main.waitForText("From June, flights to Seoul four times a week.")
        // Only id 1 is marked read, so opening the first row sent exactly one mark.
        assertEquals(setOf(1), marks("read"))
        main.click(R.id.ivExit)
        // Back in the list, the first row's viewHint is hidden once the row is read.
        assertFalse(main.row(0).findViewById<View>(R.id.viewHint).isShown)
    }

    @Test
    fun anOfferNotificationFillsTheSearchWithItsRoute() {
        val main = openCentre()
        main.row(1).performClick()
        // The route fields fill asynchronously, so the test waits for the destination before
        // reading both fields.
        waitUntil { main.top<TextView>(R.id.tvWhereTo).text.isNotEmpty() }
        assertEquals("Tashkent", main.top<TextView>(R.id.tvWhereFrom).text.toString())
        assertEquals("Istanbul", main.top<TextView>(R.id.tvWhereTo).text.toString())
        main.pickDate(R.id.layoutLeaveDate, nextDay(1, 2, 3, 4, 5, 6, 7))
        main.click(R.id.btnFindTicket)
        waitUntil { main.top<TextView>(R.id.tvLeavePlaceName).text == "Tashkent" }
        assertEquals("Istanbul", main.top<TextView>(R.id.tvArrivedPlaceName).text.toString())
    }

    @Test
    fun deletesOneMarksAllReadAndClearsAll() {
        val main = openCentre()
        main.clickText("Notifications")
        main.waitForText("Maintenance tonight")
        // Swiping away the first row of the Notifications tab should clear id 6 only.
        swipeAway(main.top(R.id.rvNotifications), main.row(0))
        waitUntil { marks("cleared") == setOf(6) }
        main.waitForText("Version 2.1 is out")
        assertFalse(Screens.visibleTexts(main).contains("Maintenance tonight"))
        main.click(R.id.btnReadAll)
        // Read-all marks six ids, the ones left after the cleared one.
        waitUntil { marks("read").size == 6 && !main.row(0).findViewById<View>(R.id.viewHint).isShown }
        main.click(R.id.btnDeleteAll)
        main.waitForText("No notifications found")
        // Delete-all adds the remaining six to the one cleared earlier, seven ids in all.
        assertEquals(7, marks("cleared").size)
    }

    @Test
    fun aTapOnARowThatIsBeingSwipedAwayIsIgnored() {
        val main = openCentre()
        main.clickText("Notifications")
        main.waitForText("Maintenance tonight")
        val rv = main.top<RecyclerView>(R.id.rvNotifications)
        val row = main.row(0)
        // Without settle the row is left mid-animation, so the test can step the looper itself.
        swipeAway(rv, row, settle = false)
        // the row is removed from the list and slides away; the user taps it before it is gone
        val count = rv.adapter!!.itemCount
        // Runs main-looper tasks one at a time until the adapter drops the row, with at most 1000
        // tasks. This stops before the row's slide-out has finished.
        repeat(1000) { if (rv.adapter!!.itemCount == count) shadowOf(Looper.getMainLooper()).runOneTask() }
        // The list already has one item fewer while the row's view is still attached, so the row
        // can still receive a tap.
        assertTrue(rv.adapter!!.itemCount == count - 1 && row.isAttachedToWindow)
        row.performClick()
        idle(1)
        waitUntil { marks("cleared") == setOf(6) }
        assertTrue(marks("read").isEmpty())
        main.waitForText("Version 2.1 is out")
    }

    @Test
    fun aPushOpensItsNotification() {
        // The splash path needs the first run finished and a language set, as openMain sets them
        // for MainActivity.
        App.settings.isFirstTime = false
        App.settings.language = "en"
        // the push's data comes as extras of the launcher's intent
        val push = Intent(App.instance, SplashActivity::class.java).putExtra("event_id", "2")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, push).setup().get()
        idle(3)
        val main = Screens.next(splash, MainActivity::class.java)
        main.waitForText("The summer schedule starts on 31 March.")
        // The notification with id 2 is shown in full, title and body.
        assertEquals("Summer schedule", main.top<TextView>(R.id.tvNewsTitle).text.toString())
    }

    @Test
    fun theBellCountsTheUnreadNotifications() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE) // on the first run
        val main = Screens.openMain()
        // Waits until the count view is shown before reading it.
        waitUntil { main.findViewById<View>(R.id.tvNotificationMessageCount).isShown }
        assertEquals("7", main.findViewById<TextView>(R.id.tvNotificationMessageCount).text.toString())
        main.click(R.id.layoutNotificationIcon)
        // Opening the first row and then leaving the centre should lower the count by one, from 7
        // to 6.
        main.row(0).performClick()
        main.waitForText("From June, flights to Seoul four times a week.")
        main.click(R.id.ivExit)
        main.click(R.id.btnExit)
        waitUntil { main.findViewById<TextView>(R.id.tvNotificationMessageCount).text.toString() == "6" }
    }
}
