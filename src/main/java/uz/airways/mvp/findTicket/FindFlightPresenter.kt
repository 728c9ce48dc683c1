/*
 * Prepares data for the flight search screen and runs the search. getFlights builds a
 * SearchFlightRequest from the screen's transfer data and the passenger counts in App.settings. It
 * asks the injected FindTicketRepo for flights inside runAsync and sends the result to
 * viewState.findFlight. The other public methods are formatting helpers for the view: they trim
 * date and duration strings, total the passenger counts and mark the chosen departure date.
 */
package uz.airways.mvp.findTicket

import android.content.Context

import javax.inject.Inject

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.findTicket.FlightData
import uz.airways.data.dto.findTicket.FlightDate
import uz.airways.data.dto.findTicket.OutboundData
import uz.airways.data.dto.findTicket.PassengersCountData
import uz.airways.data.dto.findTicket.SearchFlightRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.mvp.common.BasePresenter

class FindFlightPresenter : BasePresenter<FindFlightView>(){

    /**
     * Filled by App.appComponent.inject in init, so it is set before any method can call
     * getFlights.
     */
    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    init {
        App.appComponent.inject(this)
    }

    fun getOutBoundDataList(listFlights: ArrayList<FlightData>): ArrayList<OutboundData> {
        val listOutboundData = arrayListOf<OutboundData>()
        // The loop collects nothing, so the returned list stays empty
        listFlights.size.let { size ->
            for(i in 0 until size) {
            }
        }
        return listOutboundData
    }

    fun getInBoundDataList(listFlights: ArrayList<FlightData>): ArrayList<OutboundData> {
        val listInboundData = arrayListOf<OutboundData>()
        // The loop collects nothing, so the returned list stays empty
        listFlights.size.let { size ->
            for(i in 0 until size) {
            }
        }
        return listInboundData
    }


    /**
     * Keeps everything up to two characters past the first space. For "05 March" the space is at
     * 2, so the end is 5 and the result is "05 Ma". With no space the end is -1 + 3 = 2, so only
     * the first two characters remain. The call throws if the string is shorter than the end
     * index.
     */
    fun getDateFormat(date: String) : String {
        return date.subSequence(
            0,
            date.indexOf(' ') + 3
        ).toString()
    }

    /**
     * Sums the adult, child and baby counts; for 2 + 1 + 0 it fills the format with "3".
     */
    fun getPassengerCountText(context: Context): String {
        val countOfPass = App.settings.adultCount + App.settings.childCount + App.settings.babyCount
        return context.getString(R.string.passengers_count_format, countOfPass.toString())
    }

    /**
     * Expects an "HH:MM" style string: characters 0–1 are hours and everything from index 3 on is
     * minutes. For "05:30" the leading zero is dropped, giving "5" + hour + " 30" + min; for
     * "12:45" it gives "12" + hour + " 45" + min. Strings shorter than three characters throw.
     */
    fun getTimeFormat(time: String, context: Context): String {
        return if (time.substring(0, 1) == "0")
                time.substring(1, 2) + context.getString(R.string.hour) + " " + time.substring(
                    3,
                    time.length
                ) + context.getString(R.string.min)
            else
                time.substring(0, 2) + context.getString(R.string.hour) + " " + time.substring(
                    3,
                    time.length
                ) + context.getString(R.string.min)
    }

    /**
     * Flags every date equal to leaveDate as selected on the caller's own FlightDate objects.
     * Flags already set are left as they are. The returned list holds those same objects, with the
     * index of the last match; it is 0 both when nothing matches and when index 0 matches.
     */
    fun getLeaveDateList(dates: ArrayList<FlightDate>, leaveDate: String): Pair<ArrayList<FlightDate>, Int> {
        var leaveDateList = arrayListOf<FlightDate>()
        dates.size.let { size ->
            var cnt = 0
            for(i in 0 until size) {
                if(dates[i].date == leaveDate) {
                    dates[i].isSelected = true
                    cnt = i
                }
                leaveDateList.add(dates[i])
            }
            // This return sits inside the let lambda, which is inline, so it returns from
            // getLeaveDateList itself.
            return Pair(leaveDateList, cnt)
        }
    }

    /**
     * The return leg swaps the two codes into inbound_from and inbound_to. A missing code becomes
     * an empty string.
     */
    private fun getSearchRequestData(mainReqData: MainFragmentTransferData): SearchFlightRequest =
        SearchFlightRequest(
            outbound_from = mainReqData.firstPlaceData.code ?: "",
            outbound_to = mainReqData.secondPlaceData?.code ?: "",
            round_trip = !mainReqData.secondDate.isNullOrEmpty(),
            student = App.settings.isStudent ?: false,
            inbound_from = mainReqData.secondPlaceData?.code ?: "",
            inbound_to = mainReqData.firstPlaceData.code ?: "",
            outbound_dep_date = mainReqData.firstDate,
            inbound_dep_date = mainReqData.secondDate,
            currency = mainReqData.paymentType,
            clas = mainReqData.placeClass,
            passengers_count = PassengersCountData(
                App.settings.adultCount,
                App.settings.childCount,
                App.settings.babyCount
            )
        )

    /**
     * The response goes to findFlight, which the view state queues with AddToEndSingle, so a
     * reattached view sees only the latest search result.
     */
    fun getFlights(data: MainFragmentTransferData) {
        runAsync {
            viewState.findFlight(mFindTicketRepo.getFlights(getSearchRequestData(data)))
        }
    }
}
