/*
 * Covers the services that end outside the native forms: paying ordered services on a provider's
 * page, rebooking a flight date, and premium baggage. It also covers the web page tiles and the
 * tiles that only announce they are coming. Pages are checked by the URL the WebView was last
 * asked to load, and outside apps by the Intent Robolectric recorded instead of starting it.
 * Paying and rebooking start from a ticket found with ServiceSteps.identify, and reuse the server
 * rule to create orders and to change their state mid-test.
 */
package uz.airways

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.markServicesPaid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uz.airways.Screens.click
import uz.airways.Screens.clickText
import uz.airways.Screens.lastToast
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.ServiceSteps.identify
import uz.airways.ServiceSteps.openServices
import uz.airways.ServiceSteps.post
import uz.airways.ServiceSteps.rebookNextMonthOn
import uz.airways.ServiceSteps.row
import uz.airways.ServiceSteps.selectSegment
import uz.airways.ServiceSteps.shows
import uz.airways.Trip.dialog
import uz.airways.Trip.view
import uz.airways.ui.main.CancelBookingFragment
import uz.airways.ui.services.RebookingFlightPriceInfoFragment
import uz.airways.ui.services.ServicePaymentDetailFragment
import java.time.LocalDate

/** The service payment jobs: paying for services, rebooking, premium baggage, the web pages and the "soon" tiles. */
@RunWith(RobolectricTestRunner::class)
class ServicePaymentJobsTest {
    @get:Rule val api = Screens.StandIn()

    /**
     * Robolectric's shadow records the last URL passed to loadUrl, so a page is checked without
     * being fetched.
     */
    private fun MainActivity.page(id: Int) = shadowOf(top<WebView>(id)).lastLoadedUrl

    @Test
    fun paysForServicesOnTheProvidersPageThenCallsSupport() {
        api.post("uzairways/services/seats/book", mapOf("uuid" to ServiceSteps.UUID, "segment_id" to 101, "seat" to "3C"))
        val activity = openServices()
        activity.identify(R.id.layoutSelectPlace)
        activity.click(R.id.btnGoToPayment)
        waitUntil { activity.shows(R.id.layoutPayWithClick) }
        activity.click(R.id.tvServicePaymentDetail)
        // The detail screen opens as a fragment, and back must close it without bringing up
        // CancelBookingFragment.
        waitUntil { activity.supportFragmentManager.fragments.any { it is ServicePaymentDetailFragment } }
        activity.onBackPressed()
        waitUntil { activity.supportFragmentManager.fragments.none { it is ServicePaymentDetailFragment } }
        assertTrue(activity.supportFragmentManager.fragments.none { it is CancelBookingFragment })
        activity.click(R.id.layoutPayWithClick)
        assertEquals("${api.server.url}pages/services-pay/click/${ServiceSteps.UUID}", activity.page(R.id.webViewPayment))
        // While the provider's page is open, the server's state is changed with markServicesPaid,
        // which is expected to return 1. Leaving through btnExit then shows the bought message.
        assertEquals(1, api.server.markServicesPaid(ServiceSteps.NUMBER))
        activity.click(R.id.btnExit)
        activity.waitForText(activity.getString(R.string.service_bought))
        activity.click(R.id.tvPhoneNumber)
        // Robolectric records the Intent the activity started rather than launching it.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+15555550100", dial.dataString)
    }

    @Test
    fun internetOnBoardOpensNothingForASegment() {
        val activity = openServices()
        activity.identify(R.id.layoutInternetOnBoard)
        // The back stack size must match before and after the tap, so no page is pushed for a
        // segment on this tile.
        val screens = activity.supportFragmentManager.backStackEntryCount
        activity.selectSegment(0)
        assertEquals(screens, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun rebookingReachesTheFlightsOfTheNewDate() {
        val activity = openServices()
        activity.identify(R.id.layoutRebookingTicket)
        activity.rebookNextMonthOn(15)
        waitUntil { activity.shows(R.id.tabLayoutForStatus) }
        waitUntil { activity.supportFragmentManager.findFragmentByTag(MainActivity::class.java.name) == null }
        activity.waitForText(activity.getString(R.string.businesses_class))
        // the new day's flight and its times; back on the ticket, its segment and the price sheet have the day
        assertTrue(activity.top<RecyclerView>(R.id.rvLeaveFlights).adapter!!.itemCount > 0)
        assertTrue(activity.top<RecyclerView>(R.id.rvTimeForLeave).adapter!!.itemCount > 0)
        // the date strip's next button adds every day of the following month
        val strip = activity.top<RecyclerView>(R.id.rvFlightDate)
        val shown = strip.adapter!!.itemCount
        strip.scrollToPosition(shown - 1)
        activity.row(R.id.rvFlightDate, shown - 1).findViewById<View>(R.id.layoutOtherFlight).performClick()
        val today = LocalDate.now()
        // Exactly one month's days are added past the strip's end. When fewer than 6 days remain
        // in today's month, the expected month is two ahead; otherwise it is one ahead. On the
        // 27th of a 30-day month 3 days remain, so the month after next is counted. On the 10th of
        // a 31-day month 21 days remain, so next month's length is added.
        assertEquals(shown + today.plusMonths(if (today.lengthOfMonth() - today.dayOfMonth < 6) 2 else 1).lengthOfMonth(), strip.adapter!!.itemCount)
        // LocalDate.toString gives the ISO form, so the chosen date is expected as yyyy-MM-dd on
        // the segment and in the price sheet.
        val day = LocalDate.now().plusMonths(1).withDayOfMonth(15).toString()
        activity.onBackPressed()
        // Two backs leave the flight pages for the ticket's screen.
        activity.onBackPressed()
        assertEquals(day, activity.row(R.id.rvFlightSegments, 0).findViewById<TextView>(R.id.etNewDepartureDate).text.toString())
        activity.click(R.id.btnGoToPayment)
        assertEquals(day, (activity.dialog<RebookingFlightPriceInfoFragment>().view(R.id.tvPriceInfoNewDate) as TextView).text.toString())
    }

    @Test
    fun registersPremiumBaggage() {
        val activity = openServices()
        activity.click(R.id.layoutPremiumBaggage)
        activity.type(R.id.inputTicketNumber, ServiceSteps.NUMBER)
        activity.type(R.id.inputSurname, "Karimov")
        activity.type(R.id.inputUzAirPlusNumber, "UP100200300")
        activity.click(R.id.btnContinue)
        // The allowance text is the weight_allowed string, a space, then 10 and the kg string.
        activity.waitForText("${activity.getString(R.string.weight_allowed)} 10${activity.getString(R.string.kg)}")
    }

    @Test
    fun opensOnlineCheckIn() {
        val activity = Screens.openMain()
        // The link reaches App.settings after the main screen starts, so the tile is only tapped
        // once it is set. The English link is expected.
        waitUntil { App.settings.onlineRegisterLinkEn != null }
        activity.click(R.id.navServices)
        activity.click(R.id.layoutOnlineRegister)
        assertEquals("${api.server.url}pages/check-in?lang=en", activity.page(R.id.webViewOnlineReg))
    }

    @Test
    fun opensFlightTracking() {
        val activity = Screens.openMain()
        waitUntil { App.settings.flightTrackingUrl != null }
        activity.click(R.id.navServices)
        activity.click(R.id.layoutFlightTracking)
        assertEquals("${api.server.url}pages/tracking", activity.page(R.id.webViewFlightTracking))
    }

    @Test
    fun opensAnAirportsPageOrItsTerminals() {
        val activity = openServices()
        activity.click(R.id.layoutAirportMap)
        activity.row(R.id.rvPopularDestinations, 0)
        activity.type(R.id.inputSearchPlace, "Samarkand")
        activity.clickText("Samarkand")
        // Samarkand opens its page at once through an Intent. Tashkent instead lists its
        // terminals, and row 1, titled Terminal 2, opens the page with terminal=3.
        assertEquals("${api.server.url}pages/airport/SKD?terminal=1", shadowOf(activity).nextStartedActivity.data.toString())
        activity.type(R.id.inputSearchPlace, "Tashkent")
        activity.clickText("Tashkent")
        assertEquals("Terminal 2", activity.row(R.id.rvTerminals, 1).findViewById<TextView>(R.id.tvTerminalName).text.toString())
        activity.row(R.id.rvTerminals, 1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("${api.server.url}pages/airport/TAS?terminal=3", intent.data.toString())
    }

    @Test
    fun opensCarRental() {
        val activity = openServices()
        activity.click(R.id.layoutRentAuto)
        // Car rental and hotel booking load into the same WebView id used for flight tracking.
        assertEquals("https://transfer.example/", activity.page(R.id.webViewFlightTracking))
    }

    @Test
    fun opensHotelBooking() {
        val activity = openServices()
        activity.click(R.id.layoutBookingHotel)
        assertEquals("https://booking-hotels.example/", activity.page(R.id.webViewFlightTracking))
    }

    @Test
    fun soonTilesOnlyTellSoon() {
        val activity = openServices()
        for (tile in listOf(R.id.layoutInsurance, R.id.layoutTicketReturn, R.id.layoutFlightSchedule)) {
            // Resetting before each tap makes lastToast report that tile's own toast rather than
            // the previous one's.
            ShadowToast.reset()
            activity.click(tile)
            assertEquals(activity.getString(R.string.soon), lastToast())
        }
    }
}
