/*
 * Prepares the flight search and the booking rows for the payment-success screen, using data
 * passed in from the main screen and the stored app settings. getFlights turns a
 * MainFragmentTransferData into a SearchFlightRequest and hands it to the repository inside
 * runAsync. The two list builders flatten flight items into OutboundBookingData rows.
 */
package uz.airways.mvp.findTicket

import android.content.Context
import javax.inject.Inject
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.findTicket.FlightInboundItemData
import uz.airways.data.dto.findTicket.FlightOutBoundItemData
import uz.airways.data.dto.findTicket.OutboundBookingData
import uz.airways.data.dto.findTicket.PassengersCountData
import uz.airways.data.dto.findTicket.SearchFlightRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.mvp.common.BasePresenter

class PaymentSuccessPresenter : BasePresenter<PaymentSuccessView>() {

  init {
    // Injection runs in init, so mFindTicketRepo is set before any method uses it.
    App.appComponent.inject(this)
  }

  @Inject
  lateinit var mFindTicketRepo: FindTicketRepo

  private fun getSearchRequestData(data: MainFragmentTransferData): SearchFlightRequest {
    // The return leg mirrors the outbound leg. With first place A and second place B, outbound is
    // A to B and inbound is B to A. round_trip is true only when secondDate is neither null nor
    // empty. Missing codes become empty strings, and a null student flag counts as false.
    val request = SearchFlightRequest(
        outbound_from = data.firstPlaceData.code ?: "",
        outbound_to = data.secondPlaceData?.code ?: "",
        round_trip = !data.secondDate.isNullOrEmpty(),
        student = App.settings.isStudent ?: false,
        inbound_from = data.secondPlaceData?.code ?: "",
        inbound_to = data.firstPlaceData.code ?: "",
        outbound_dep_date = data.firstDate,
        inbound_dep_date = data.secondDate,
        currency = data.paymentType,
        clas = data.placeClass,
        passengers_count = PassengersCountData(
            App.settings.adultCount,
            App.settings.childCount,
            App.settings.babyCount
        )
    )
    return request
  }

  fun getOutboundFlights(data: FlightOutBoundItemData): ArrayList<OutboundBookingData> {
    val outboundList = arrayListOf<OutboundBookingData>()
    val flights = data.outbound
    // A null or empty flight list yields an empty result, not an error.
    if (!flights.isNullOrEmpty()) {
      flights.forEach {
        outboundList.add(
            OutboundBookingData(
                flight = it.flight ?: "",
                route = it.route ?: "",
                deptime = it.deptime ?: "",
                depdate = it.depdate ?: ""
            )
        )
      }
    }

    return outboundList
  }

  /**
   * Inbound items are mapped into the same OutboundBookingData shape, with null fields turned into
   * empty strings.
   */
  fun getInboundFlights(data: FlightInboundItemData): ArrayList<OutboundBookingData> {
    val inboundList = arrayListOf<OutboundBookingData>()
    val flights = data.flightList
    if (!flights.isNullOrEmpty()) {
      flights.forEach {
        inboundList.add(
            OutboundBookingData(
                flight = it.flight ?: "",
                route = it.route ?: "",
                deptime = it.deptime ?: "",
                depdate = it.depdate ?: ""
            )
        )
      }
    }

    return inboundList
  }

  /**
   * Shows the sum of the adult, child and baby counts, so 2 + 1 + 0 gives "3". Each count must be
   * non-null, or the !! throws.
   */
  fun getPassengerCountText(context: Context) = context.getString(
      R.string.passengers_count_format,
      (App.settings.adultCount!! + App.settings.childCount!! + App.settings.babyCount!!).toString()
  )

  fun getFlights(data: MainFragmentTransferData) {
    runAsync {
      mFindTicketRepo.getFlights(getSearchRequestData(data))
    }
  }

}
