/*
 * Checks the edges the services jobs depend on: which number and surname pairs find a ticket, and
 * the toasts for services a segment lacks. It also covers the refusals of incomplete forms, what a
 * tap on the seat map allows, how the payment outcome follows the ticket's orders, and rebooking
 * on a day with no flight. Each test opens the hub through ServiceSteps and drives the forms with
 * fill or identify. Outcomes are read from screens, toasts and the content the payment WebView was
 * given.
 */
package uz.airways

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import uz.airways.Screens.click
import uz.airways.Screens.lastToast
import uz.airways.Screens.top
import uz.airways.Screens.type
import uz.airways.Screens.waitForText
import uz.airways.Screens.waitUntil
import uz.airways.ServiceSteps.identify
import uz.airways.ServiceSteps.openServices
import uz.airways.ServiceSteps.post
import uz.airways.ServiceSteps.rebookNextMonthOn
import uz.airways.ServiceSteps.selectSegment
import uz.airways.ServiceSteps.shows
import uz.airways.ServiceSteps.tapSeat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** The rules the services jobs rest on: which ticket is found, what a segment offers, the forms' checks, the seat map, the payment outcome. */
@RunWith(RobolectricTestRunner::class)
class ServiceRulesTest {
    @get:Rule val api = Screens.StandIn()

    /**
     * Fills a ticket form and sends it without waiting, unlike identify, so failing lookups and
     * refusals can be checked.
     */
    private fun MainActivity.fill(number: String, surname: String) {
        type(R.id.inputTicketNumber, number)
        type(R.id.inputSurname, surname)
        click(R.id.btnContinue)
    }

    @Test
    fun aTicketNotFoundOpensTheNotFoundScreen() {
        val activity = openServices()
        val notFound = activity.getString(R.string.main_ticket_not_found)
        activity.click(R.id.layoutCheckoutTicket)
        // Three lookups must each reach the not-found screen: a known number with the wrong
        // surname, an unknown number, and a premium baggage lookup for another ticket with a
        // points number.
        activity.fill(ServiceSteps.NUMBER, "Petrov")
        activity.waitForText(notFound)
        activity.click(R.id.btnTryAgain)
        // Try again returns to the form itself, while ivClose from the not-found screen returns to
        // the hub.
        waitUntil { !activity.shows(R.id.btnTryAgain) && activity.shows(R.id.inputSurname) }
        activity.click(R.id.ivClose)
        activity.click(R.id.layoutSpecialMeals)
        activity.fill("2502100000999", "Karimov")
        activity.waitForText(notFound)
        activity.click(R.id.ivClose)
        waitUntil { !activity.shows(R.id.btnTryAgain) && activity.shows(R.id.layoutPremiumBaggage) }
        activity.click(R.id.layoutPremiumBaggage)
        activity.type(R.id.inputUzAirPlusNumber, "UP100200300")
        activity.fill("2502100000202", "Smirnova")
        activity.waitForText(notFound)
    }

    @Test
    fun aServiceNotOfferedOnASegmentIsToldByItsToast() {
        // Each call opens a fresh hub and resets toasts after identify, so only the toast from the
        // segment tap is returned.
        fun toastFor(tile: Int, number: String, surname: String, segment: Int): String? {
            val activity = openServices()
            activity.identify(tile, number, surname)
            ShadowToast.reset()
            activity.selectSegment(segment)
            return lastToast()
        }
        val activity = openServices()
        assertEquals(activity.getString(R.string.service_choosing_place_not_available_for_this_flight),
            toastFor(R.id.layoutSelectPlace, "2502100000203", "Nazarov", 0))
        assertEquals(activity.getString(R.string.slelected_baggage_service_not_available_for_this_flight),
            toastFor(R.id.layoutExcessBaggage, "2502100000203", "Nazarov", 0))
        assertEquals(activity.getString(R.string.food_selection_service_not_available_for_this_flight),
            toastFor(R.id.layoutSpecialMeals, ServiceSteps.NUMBER, "Karimov", 1))
    }

    @Test
    fun emptyFieldsAreRefused() {
        val activity = openServices()
        val fill = activity.getString(R.string.please_fill_in_the_fields)
        activity.click(R.id.layoutCheckoutTicket)
        // The check-ticket form with empty fields stays open and never reaches the not-found
        // screen.
        activity.click(R.id.btnContinue)
        assertTrue(activity.shows(R.id.inputSurname))
        assertFalse(activity.shows(R.id.btnTryAgain))
        activity.click(R.id.ivClose)
        activity.click(R.id.layoutAllServices)
        activity.click(R.id.btnContinue)
        assertEquals(fill, lastToast())
        // After tvPoint the points field is required too, so the number and surname alone are
        // still refused.
        activity.click(R.id.tvPoint)
        ShadowToast.reset()
        activity.fill(ServiceSteps.NUMBER, "Karimov")
        assertEquals(fill, lastToast())
        activity.click(R.id.ivClose)
        activity.click(R.id.layoutPremiumBaggage)
        ShadowToast.reset()
        activity.fill(ServiceSteps.NUMBER, "Karimov")
        assertEquals(fill, lastToast())
        activity.click(R.id.ivClose)
        activity.identify(R.id.layoutSelectPlace)
        activity.selectSegment(0)
        // Confirming the seat map with no seat chosen is refused with its own toast.
        activity.click(R.id.btnConfirm)
        assertEquals(activity.getString(R.string.please_select_place), lastToast())
    }

    @Test
    fun theSeatMapShowsThePassengersCabin() {
        val economy = openServices()
        economy.identify(R.id.layoutSelectPlace)
        economy.selectSegment(0)
        economy.waitForText(economy.getString(R.string.economic_class))
        // Place 0 of the first economy row is expected not to bring up the select button, while
        // place 2 does in choosesASeat.
        economy.tapSeat(0, 0)
        assertFalse(economy.shows(R.id.btnSelectSeat))
        val business = openServices()
        // Another ticket, on the same segment, opens the business cabin.
        business.identify(R.id.layoutSelectPlace, "2502100000202", "Smirnova")
        business.selectSegment(0)
        business.waitForText(business.getString(R.string.businesses_class))
    }

    @Test
    fun theServicePaymentOutcomeFollowsTheServicesStatus() {
        // A meal booked through the API leaves nothing to pay, so payment ends at once in success.
        // The seat booked next makes payment needed.
        api.post("uzairways/services/meals/book", mapOf("uuid" to ServiceSteps.UUID, "segment_id" to 101, "meal" to "MOML"))
        val free = openServices()
        free.identify(R.id.layoutSpecialMeals)
        free.click(R.id.btnGoToPayment)
        free.waitForText(free.getString(R.string.done_successfully))
        api.post("uzairways/services/seats/book", mapOf("uuid" to ServiceSteps.UUID, "segment_id" to 101, "seat" to "3C"))
        val unpaid = openServices()
        unpaid.identify(R.id.layoutSelectPlace)
        unpaid.click(R.id.btnGoToPayment)
        waitUntil { unpaid.shows(R.id.layoutPayWithPayMe) }
        unpaid.click(R.id.layoutPayWithPayMe)
        // The PayMe page is given through loadDataWithBaseURL, so its HTML is read from the shadow
        // rather than from a URL.
        waitUntil { unpaid.shows(R.id.webViewPayment) }
        // the provider's page takes the order's amount in minor units and shows it as the app does
        assertTrue(shadowOf(unpaid.top<WebView>(R.id.webViewPayment)).lastLoadDataWithBaseURL.data.contains("Amount: 150000.0 UZS"))
        unpaid.click(R.id.btnExit)
        // Leaving the page without paying shows the not-paid message.
        unpaid.waitForText(unpaid.getString(R.string.main_booking_not_paid))
    }

    @Test
    fun rebookingOnADayWithoutFlightsSaysSo() {
        val activity = openServices()
        activity.identify(R.id.layoutRebookingTicket, "2502100000202", "Smirnova")
        // Tashkent–Urgench flies on Tuesdays, Thursdays and Saturdays
        val monday = LocalDate.now().plusMonths(1).with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY))
        activity.rebookNextMonthOn(monday.dayOfMonth)
        // The toast names both airports and the Monday as LocalDate prints it, in yyyy-MM-dd form.
        waitUntil { lastToast() == "No flights from TAS to UGC on $monday" }
    }
}
