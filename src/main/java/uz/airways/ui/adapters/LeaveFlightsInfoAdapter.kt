/*
 * RecyclerView adapter that shows the outbound flight segments of one journey as rows of
 * layout_item_flight. setData and updateData replace the row list with a copy of the DTO's
 * outbound list, addData appends to it, and clearData empties it. Each bind reads its own segment,
 * the shared mData for the journey type, and the whole mList for the transfer gap and the total
 * flight time. One of the three loading methods must run before the first bind, because mData has
 * no value until then.
 */
package uz.airways.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.android.synthetic.main.layout_item_flight.view.*
import uz.airways.R
import uz.airways.data.dto.findTicket.FlightOutBoundItemData
import uz.airways.data.dto.findTicket.OutboundData
import uz.airways.utils.TimeHelper

/**
 * mContext supplies the localized strings; colors are resolved through the row view's own context
 * instead.
 */
class LeaveFlightsInfoAdapter(private val mContext: Context) :
    RecyclerView.Adapter<LeaveFlightsInfoAdapter.ViewHolder>() {

    /**
     * Row source for getItemCount and onBindViewHolder, and also read during binding for the
     * transfer gap (mList[1]) and the summed duration.
     */
    private var mList: ArrayList<OutboundData> = arrayListOf()
    /**
     * Journey-level data whose outboundJourneyType picks the row layout; binding before any set or
     * add call throws UninitializedPropertyAccessException.
     */
    private lateinit var mData: FlightOutBoundItemData

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {}
        }

        @SuppressLint("SetTextI18n")
        fun onBind(data: OutboundData) = with(itemView) {
            // A null isInternational falls through to the circle logo, the same as false.
            if (data.isInternational == true) {
                ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)
            } else {
                ivAirlineLogo.setImageResource(R.drawable.ic_logo_circle)
            }

            if (data.intermediate_landing != null) {
                layoutIntermediateLanding.visibility = View.VISIBLE
                // Only the text before the first comma is shown, e.g. "Tashkent, Uzbekistan" gives
                // "Tashkent".
                tvLandingPlaceName.text =
                    mContext.getString(R.string.landing_place) + " " + data.intermediate_landing?.name?.substringBefore(',')
            } else {
                layoutIntermediateLanding.visibility = View.GONE
            }

            // Three cases: a direct journey with no landing, a direct journey with a landing, and
            // any other journey type, which is treated as a transfer.
            if (mData.outboundJourneyType == "direct" && data.intermediate_landing == null) {
                layoutTransferPlace.visibility = View.GONE
                ivIsHasTransfer.visibility = View.GONE
                layoutAirline.isSelected = false
                tvAirlineType.text = mContext.getText(R.string.direct_flight)
                tvAirlineType.setTextColor(ContextCompat.getColor(context, R.color.black_pearl60))

            } else if (mData.outboundJourneyType == "direct" && data.intermediate_landing != null) {
                ivIsHasTransfer.visibility = View.VISIBLE
                ivIsHasTransfer.text = data.intermediate_landing?.code
                layoutAirline.isSelected = true
                layoutIntermediateLanding.visibility = View.VISIBLE
                tvLandingPlaceName.text =
                    context.getString(R.string.stopover_in_the_city) + " " + data.intermediate_landing?.name?.substringBefore(',')

                tvAirlineType.text = mContext.getText(R.string.with_landing)
                tvAirlineType.setTextColor(ContextCompat.getColor(context, R.color.lighter))

            } else {
                // Gap from this segment's arrival to the departure of the second row, whatever
                // this row's position; this needs at least two rows, or mList[1] throws.
                val transferTimeDifference = TimeHelper.getTimeDifferenceWithFormatted(
                    data.arrdate + " " + data.arrtime,
                    mList[1].depdate + " " + mList[1].deptime
                )
                tvTransferTime.text = "${TimeHelper.getHourName(transferTimeDifference)} " +
                        "${context.getString(R.string.hour)} ${
                            TimeHelper.getMinutName(transferTimeDifference)
                        } " +
                        context.getString(R.string.min)
                // As above, only the part of the arrival station name before the comma is kept.
                tvTransferPlaceName.text =
                    mContext.getString(R.string.transfer_to) + " " + data.toStation?.name?.substringBefore(',').orEmpty()
                ivIsHasTransfer.visibility = View.GONE
                ivIsHasTransfer.text = data.toStation?.code
                layoutAirline.isSelected = true
                tvAirlineType.text = mContext.getText(R.string.with_transfer)
                tvAirlineType.setTextColor(ContextCompat.getColor(context, R.color.lighter))
            }

            // The transfer block appears only on the first row of a multi-segment journey, even
            // when the direct branch above hid it, and every other row hides it.
            if (mList.size > 1 && adapterPosition == 0) {
                layoutTransferPlace.visibility = View.VISIBLE
            } else {
                layoutTransferPlace.visibility = View.GONE
            }

            // Airline type and logo appear only on the first row, so later segments show just
            // their flight details.
            if (adapterPosition > 0) {
                layoutAirline.visibility = View.GONE
            } else {
                layoutAirline.visibility = View.VISIBLE
            }
            layoutAirlineFlight.isSelected = true
            // The flight number is shown with a fixed "HY" prefix, e.g. flight "101" gives
            // "HY101".
            tvAirlineFlight.text = "HY" + data.flight
            tvAirlineFlight.setTextColor(ContextCompat.getColor(context, R.color.jungle_green))

            tvBoardName.text = data.boardName

            tvLeaveTime.text = data.deptime
            // Builds "day month, Dow" from the helper output, with the weekday cut to its first
            // three characters.
            tvLeaveDate.text = "${data.depdate?.let { TimeHelper.getDayNumber(it) }} " +
                    "${data.depdate?.let { TimeHelper.getMonthName(it) }}, " +
                    data.depdate?.let { TimeHelper.getDayName(it).substring(0, 3) }
            tvLeavePlaceCode.text = data.fromStation?.code

            // A segment without its own duration gets a blank; otherwise the text is the total of
            // all segments, so it is identical on every row that has one.
            if (data.duration.isNullOrEmpty()) {
                tvFlightData.text = " "
            } else {
                var time: String = getTime(mList)

                val timeFirstChar: String = time.substring(0, 1)

                // Drops a leading zero only when a digit follows it: "05:30" becomes "5:30", while
                // "0:30" stays as it is.
                if (timeFirstChar == "0" && time.getOrNull(1) != ':') {
                    time = time.substring(1, time.length)
                }

                // An empty string means the summed total was zero, and then nothing is written to
                // tvFlightData.
                if (time != "") {
                    // Splits on the colon, e.g. "7:5" gives "7 hour 5 min" using the localized
                    // words; minutes are not zero-padded.
                    val hourText =
                        time.substring(0, time.indexOf(':')) + " ${context.getString(R.string.hour)} " +
                                time.substring(
                                    time.indexOf(":") + 1,
                                    time.length
                                ) + " " + context.getString(R.string.min)

                    tvFlightData.text =
                        if (data.isLowCost == true) "${context.getString(R.string.loukoster)} $hourText" else hourText
                }
            }

            tvArrivedTime.text = data.arrtime
            tvArrivedDate.text = "${data.arrdate?.let { TimeHelper.getDayNumber(it) }} " +
                    "${data.arrdate?.let { TimeHelper.getMonthName(it) }}, " +
                    data.arrdate?.let { TimeHelper.getDayName(it).substring(0, 3) }
            tvArrivedPlaceCode.text = data.toStation?.code
        }

        // Sums the "hh:mm" durations of all segments into "h:m", or "" when the total is zero
        private fun getTime(list: ArrayList<OutboundData>): String {
            var hour = 0
            var min = 0
            var sum: Long = 0
            // Parsing "hh:mm:00" in UTC yields the duration itself as epoch milliseconds, which is
            // why the time zone is set before the loop.
            val sdf: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
            val sdf2: SimpleDateFormat = SimpleDateFormat("hh:mm a")
            sdf.timeZone = TimeZone.getTimeZone("UTC")

            list.forEach {
                Log.d("TTT", "duration----${it.duration}")
                if (!it.duration.isNullOrEmpty()) {
                    val date: Date = sdf.parse("${it.duration}:00")
                    Log.d("TTT", "date----$date")
                    sum += date.time
                    Log.d("TTT", "sum----${sum}")
                    // Hours and minutes are also added up separately as plain integers, and only
                    // these two totals form the returned string.
                    hour += getTimeInt(it.duration.substring(0, it.duration.indexOf(':')))
                    Log.d("TTT", "hour----${hour}")

                    min += getTimeInt(
                        it.duration.substring(
                            it.duration.indexOf(':') + 1,
                            it.duration.length
                        )
                    )
                    Log.d("TTT", "min----${min}")
                }
            }

            // Carries whole hours out of the minutes, e.g. 2:45 plus 1:30 gives hour 3 and min 75,
            // then hour 4 and min 15, returned as "4:15".
            if (min >= 60) {
                hour += min / 60
                min %= 60
            }

            Log.d("TTT", "hour----${hour}" + "---" + "min----${min}")
            sdf2.format(Date(sum))

            return if (hour == 0 && min == 0) "" else "$hour:$min"
        }

        /**
         * Parses a one- or two-digit field and ignores a leading zero, e.g. "05" gives 5, "0"
         * gives 0 and "12" gives 12.
         */
        fun getTimeInt(s: String): Int {
            return if (s[0] == '0' && s.length > 1)
                s[1].toString().toInt()
            else
                s.toInt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with attachToRoot false, so the RecyclerView itself adds it to the
        // parent.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_flight, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.onBind(mList[position])

    override fun getItemCount(): Int = mList.size

    /**
     * mData is replaced as well, so every bound row reads the new journey type.
     */
    fun setData(data: FlightOutBoundItemData) {
        this.mData = data
        mList.clear()
        // The adapter keeps its own copy of data.outbound, so its later clear and addData calls
        // leave the caller's list as it is; a null outbound throws here.
        mList = ArrayList(data.outbound!!)
        notifyDataSetChanged()
    }

    /**
     * Appends after the current rows and reports only the inserted range, e.g. 3 rows plus 2 new
     * ones notifies positions 3 to 4; a null outbound adds nothing and reports an empty range.
     */
    fun addData(data: FlightOutBoundItemData) {
        // Replacing mData here changes the journey type that already shown rows use on their next
        // bind.
        this.mData = data
        val size = mList.size
        data.outbound?.let { mList.addAll(it) }
        notifyItemRangeInserted(size, mList.size - size)
    }

    /**
     * Works like setData except that the old list is not cleared before it is replaced.
     */
    fun updateData(lastData: FlightOutBoundItemData, lastPosition: Int) {
        mData = lastData
        // As in setData, the list is replaced by a copy of lastData's, and a null outbound throws.
        mList = ArrayList(lastData.outbound!!)
        notifyDataSetChanged()
    }

    /**
     * Only the rows are removed; mData keeps its last value.
     */
    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

}
