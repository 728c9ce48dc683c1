/*
 * Shows the flight segments of a booked return trip as rows in a RecyclerView, one
 * BookingOutboundData per row. setData swaps in the segment list and redraws every row;
 * onBindViewHolder hands each segment to ViewHolder.onBind, which picks the direct, stopover or
 * transfer layout and fills times, dates and codes. Each row also reads the whole shared list,
 * both to add up the total trip duration in getTime and to compare its own position against the
 * list size.
 */
package uz.airways.ui.adapters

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
import uz.airways.data.dto.findTicket.BookingOutboundData
import uz.airways.utils.TimeHelper

/**
 * mContext is used only to resolve strings in onBind; colours are read through the item view's own
 * context.
 */
class BookingReturnFlightsAdapter(private val mContext: Context) :
    RecyclerView.Adapter<BookingReturnFlightsAdapter.ViewHolder>() {

    /**
     * Replaced by setData and read by position checks and getTime during binding, so rows always
     * reflect the whole current list.
     */
    private var mList: ArrayList<BookingOutboundData> = ArrayList()
    private var mInboundJourneyType = ""

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
            }
        }

        fun onBind(data: BookingOutboundData) {
            itemView.apply {

                // Holders are recycled, so the badge and the landing block are hidden first; only
                // the stopover branch below shows them again.
                ivIsHasTransfer.visibility = View.GONE
                layoutIntermediateLanding.visibility = View.GONE

                if (data.isInternational == true) {
                    ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)
                } else {
                    ivAirlineLogo.setImageResource(R.drawable.ic_logo_circle)
                }

                // A "direct" segment without an intermediate landing is a plain direct flight;
                // "direct" with a landing is a stopover; any other journey type is treated as a
                // transfer.
                if (data.inboundJourneyType == "direct" && data.intermediate_landing == null) {
                    layoutTransferPlace.visibility = View.GONE
                    ivIsHasTransfer.visibility = View.GONE
                    layoutAirline.isSelected = false
                    tvAirlineType.text = mContext.getText(R.string.direct_flight)
                    tvAirlineType.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black_pearl60
                        )
                    )
                } else if (data.inboundJourneyType == "direct" && data.intermediate_landing != null) {
                    ivIsHasTransfer.visibility = View.VISIBLE
                    ivIsHasTransfer.text = data.intermediate_landing?.code
                    layoutAirline.isSelected = true
                    layoutIntermediateLanding.visibility = View.VISIBLE
                    // substringBefore(',') keeps only the text before the first comma, so
                    // "Samarkand, UZ" shows as "Samarkand"; a name without a comma is kept whole.
                    tvLandingPlaceName.text = "${context.getString(R.string.stopover_in_the_city)} ${data.intermediate_landing?.name?.substringBefore(',')}"
                    tvAirlineType.text = mContext.getText(R.string.with_landing)
                    tvAirlineType.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.lighter
                        )
                    )
                } else {
                    tvTransferTime.text = "--"
                    tvTransferPlaceName.text =
                        "${mContext.getString(R.string.transfer_to)} ${data.toStation?.name?.substringBefore(',').orEmpty()}"
                    ivIsHasTransfer.visibility = View.GONE
                    ivIsHasTransfer.text = data.toStation?.code
                    layoutAirline.isSelected = true
                    tvAirlineType.text = mContext.getText(R.string.with_transfer)
                    tvAirlineType.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.lighter
                        )
                    )
                }
                // The last segment has nothing after it, so its transfer block is hidden whatever
                // branch ran above.
                if (this@ViewHolder.adapterPosition == mList.size - 1) {
                    layoutTransferPlace.visibility = View.GONE
                }
                // The airline header appears only on the first row, so a multi-segment trip shows
                // it once at the top.
                if (this@ViewHolder.adapterPosition > 0) {
                    layoutAirline.visibility = View.GONE
                } else {
                    layoutAirline.visibility = View.VISIBLE
                }

                layoutAirlineFlight.isSelected = true
                tvAirlineFlight.text = "HY" + data.flight
                tvAirlineFlight.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.jungle_green
                    )
                )
                tvBoardName.text = data.boardName
                tvLeaveTime.text = data.deptime
                // Builds "day month, Day" from depdate, with the day name cut to its first three
                // characters.
                tvLeaveDate.text = "${data.depdate?.let { TimeHelper.getDayNumber(it) }} ${
                    data.depdate?.let { TimeHelper.getMonthName(it) }
                }, ${data.depdate?.let { TimeHelper.getDayName(it).substring(0, 3) }}"
                tvLeavePlaceCode.text = data.fromStation?.code

                // The total is taken over the whole list, not this segment, so every row shows the
                // same trip duration.
                var mTime = getTime(mList)

                val dd = if (mTime.isNotEmpty()) mTime.substring(0, 1) else ""
                // A leading zero is dropped only when a digit follows it, so "0:45" keeps its zero
                // hour while a value like "05:30" would become "5:30".
                if (dd == "0" && mTime.getOrNull(1) != ':') {
                    mTime = mTime.substring(1, mTime.length)
                }

                if (mTime != "") {
                    // Splits at the first ':' into hours and minutes and inserts the localised
                    // unit words, so "4:15" becomes "4 <hour> 15 <min>".
                    val theTime = mTime.substring(0, mTime.indexOf(':')) + " " + context.getString(R.string.hour) + " " + mTime.substring(
                        mTime.indexOf(":") + 1,
                        mTime.length
                    ) + " " + context.getString(R.string.min)

                    // Low-cost segments get the low-cost label in front of the duration.
                    if (data.isLowCost == true)
                        tvFlightData.text = context.getString(R.string.loukoster) + " " + theTime
                    else
                        tvFlightData.text = theTime
                } else {
                    // With no known duration a single space is set rather than an empty string.
                    tvFlightData.text = " "
                }

                tvArrivedDate.text = "${data.arrdate?.let { TimeHelper.getDayNumber(it) }} ${
                    data.arrdate?.let { TimeHelper.getMonthName(it) }
                }, ${data.arrdate?.let { TimeHelper.getDayName(it).substring(0, 3) }}"
                tvArrivedTime.text = data.arrtime
                tvArrivedPlaceCode.text = data.toStation?.code
            }
        }

        /**
         * Only the first two characters count when there is a leading zero, so "00" gives 0 and
         * "09" gives 9.
         */
        fun getTimeInt(string: String): Int {
            // With a leading '0' and a second character it reads that character, so "07" gives 7,
            // "0" gives 0 and "12" gives 12.
            return if (string[0] == '0' && string.length > 1) string[1].toString().toInt() else string.toInt()
        }

        // Sums the "hh:mm" durations of all segments into "h:m"; empty when the total is zero
        private fun getTime(list: ArrayList<BookingOutboundData>): String {
            // Parsing in UTC makes "02:30:00" equal 9,000,000 ms with no local-offset shift.
            val simpleTimeFormat = SimpleDateFormat("HH:mm:ss")
            val simpleDateFormat = SimpleDateFormat("hh:mm a")
            simpleTimeFormat.timeZone = TimeZone.getTimeZone("UTC")

            var sum: Long = 0
            var hour = 0
            var min = 0
            list.forEach { data ->
                Log.d("TTT", "duration----${data.duration}")
                // Segments with a null or empty duration add nothing; each other duration must
                // contain ':' with hours before it and minutes after it.
                if (data.duration != null && data.duration?.isNotEmpty() == true) {
                    val date = simpleTimeFormat.parse(data.duration + ":00")!!
                    Log.d("TTT", "date----$date")
                    sum += date.time
                    Log.d("TTT", "sum----$sum")

                    val string = data.duration!!
                    val hourS = string.substring(0, string.indexOf(':'))
                    hour += getTimeInt(hourS)
                    Log.d("TTT", "hour----$hour")

                    val minS = string.substring(string.indexOf(':') + 1, string.length)
                    min += getTimeInt(minS)
                    Log.d("TTT", "min----$min")
                }
            }

            // Minutes are summed uncapped and carried afterwards: "02:50" plus "01:25" gives hour
            // 3, min 75, which becomes hour 4, min 15.
            if (min >= 60) {
                hour += min / 60
                min %= 60
            }

            Log.d("TTT", "hour----$hour---min----$min")
            simpleDateFormat.format(Date(sum))
            // Minutes are not zero-padded, so 4 hours 5 minutes returns "4:5"; a zero total
            // returns "", which onBind turns into a blank.
            return if (hour == 0 && min == 0) "" else "$hour:$min"
        }
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself; the parent is passed
     * only so the layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_flight, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int = mList.size

    /**
     * A full notifyDataSetChanged is needed rather than item-level updates, because every row
     * depends on the list size and on the total duration of all segments.
     */
    fun setData(list: ArrayList<BookingOutboundData>, inboundJourneyType: String) {
        mList.clear()
        mInboundJourneyType = inboundJourneyType
        mList = list
        notifyDataSetChanged()
    }
}
