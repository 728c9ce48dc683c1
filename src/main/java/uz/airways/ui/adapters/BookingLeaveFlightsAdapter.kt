/*
 * Shows the outbound flight segments of a booking as a RecyclerView list, one row per
 * BookingOutboundData item. setData replaces the list and the adapter-wide journey type, then
 * redraws every row, and onBindViewHolder hands each item to ViewHolder.onBind. onBind picks one
 * of three layouts (direct, direct with an intermediate landing, or transfer), hides the transfer
 * block on the last row and the airline header on every row but the first, and fills in times,
 * dates and station codes. The duration label comes from getTime, which adds up the durations of
 * the whole list, so every row shows the same total.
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
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.android.synthetic.main.layout_item_flight.view.*
import uz.airways.R
import uz.airways.data.dto.findTicket.BookingOutboundData
import uz.airways.utils.TimeHelper

class BookingLeaveFlightsAdapter(private val mContext: Context) : RecyclerView.Adapter<BookingLeaveFlightsAdapter.ViewHolder>() {

    private var mList = ArrayList<BookingOutboundData>()
    /**
     * Compared with "direct" in onBind; it is set only by setData, together with the list, so the
     * one value applies to every row.
     */
    private var mOutboundJourneyType = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_item_flight,
            parent,
            false
        )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(data = mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: ArrayList<BookingOutboundData>, outboundJourneyType: String) {
        mList.clear()
        // The adapter keeps the caller's list object itself, not a copy, so later changes to that
        // list appear in the rows once a redraw happens.
        mList = list
        mOutboundJourneyType = outboundJourneyType
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
            }
        }

        @SuppressLint("SimpleDateFormat", "SetTextI18n")
        fun onBind(data: BookingOutboundData) {

            // Views are reused, so this resets the starting state on every bind: the transfer
            // block is visible by default and the branches below hide it where needed.
            itemView.ivIsHasTransfer.visibility = View.GONE
            itemView.layoutTransferPlace.visibility = View.VISIBLE
            itemView.layoutIntermediateLanding.visibility = View.GONE

            if (data?.isInternational == true) {
                itemView.ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)
            } else {
                itemView.ivAirlineLogo.setImageResource(R.drawable.ic_logo_circle)
            }

            // The direct layout needs both the adapter-wide type to be "direct" and no
            // intermediate landing on this item; otherwise the item's own outboundJourneyType
            // decides between the landing layout and the transfer layout.
            if (mOutboundJourneyType == "direct" && data?.intermediate_landing == null) {
                itemView.layoutTransferPlace.visibility = View.GONE
                itemView.ivIsHasTransfer.visibility = View.GONE
                itemView.layoutAirline.isSelected = false
                itemView.tvAirlineType.text = mContext.getText(R.string.direct_flight)
                itemView.tvAirlineType.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.black_pearl60)
                )
            } else if (data?.outboundJourneyType == "direct" && data.intermediate_landing != null) {
                itemView.ivIsHasTransfer.visibility = View.VISIBLE
                itemView.ivIsHasTransfer.text = data.intermediate_landing?.code
                itemView.layoutAirline.isSelected = true

                itemView.layoutIntermediateLanding.visibility = View.VISIBLE
                // Keeps the text before the first comma of the landing name, e.g. "Tashkent,
                // Uzbekistan" gives "Tashkent". A name without a comma is shown whole.
                itemView.tvLandingPlaceName.text = (itemView.context.getString(R.string.stopover_in_the_city)
                        + " " + data.intermediate_landing?.name?.substring(
                    0,
                    data.intermediate_landing?.name?.let { if (it.contains(',')) it.indexOf(',') else it.length } ?: 0
                ))
                itemView.tvAirlineType.text = mContext.getText(R.string.with_landing)
                itemView.tvAirlineType.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.lighter)
                )
            } else {
                itemView.tvTransferTime.text = "--"
                // Uses the same comma cut as the landing name: the destination name up to its
                // first comma, or an empty string when toStation is null.
                itemView.tvTransferPlaceName.text = (mContext.getString(R.string.transfer_to)
                        + " " + if (data?.toStation != null) data.toStation?.name?.substring(
                    0,
                    data.toStation?.name?.let { if (it.contains(',')) it.indexOf(',') else it.length } ?: 0
                ).orEmpty() else "")
                itemView.ivIsHasTransfer.visibility = View.GONE
                itemView.ivIsHasTransfer.text = data?.toStation?.code
                itemView.layoutAirline.isSelected = true
                itemView.tvAirlineType.text = mContext.getText(R.string.with_transfer)
                itemView.tvAirlineType.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.lighter)
                )
            }

            // Only the last row hides the transfer block, since no segment follows it, and only
            // the first row keeps the airline header visible.
            if (adapterPosition == mList.size - 1) itemView.layoutTransferPlace.visibility = View.GONE
            itemView.layoutAirline.visibility = if (adapterPosition > 0) View.GONE else View.VISIBLE


            itemView.layoutAirlineFlight.isSelected = true
            itemView.tvAirlineFlight.text = "HY" + data?.flight
            itemView.tvAirlineFlight.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.jungle_green)
            )
            itemView.tvBoardName.text = data?.boardName

            itemView.tvLeaveTime.text = data?.deptime
            // Built from depdate with TimeHelper as the day number, the month name, then the first
            // three characters of the day name.
            itemView.tvLeaveDate.text = (data?.depdate?.let { TimeHelper.getDayNumber(it) } + " "
                    + data.depdate?.let { TimeHelper.getMonthName(it) } + ", "
                    + data.depdate?.let { TimeHelper.getDayName(it).substring(0, 3) })

            itemView.tvLeavePlaceCode.text = data?.fromStation?.code

            // This is the total over all segments, not this item's own duration. It has the form
            // "H:M", or is empty when the total is zero.
            var timeDuration = getTime(mList)

            val firstSymbol = timeDuration.take(1)
            // Drops a leading zero only when a digit follows it, so "05:30" becomes "5:30" while
            // "0:45" stays as it is.
            if (firstSymbol == "0" && timeDuration.getOrNull(1) != ':') {
                timeDuration = timeDuration.substring(1, timeDuration.length)
            }

            if (timeDuration != "") {
                // Splits around the colon: "4:15" gives hour "4" and minute "15", which are then
                // joined with the localized hour and minute words.
                val durationHour = timeDuration.substring(0, timeDuration.indexOf(':'))
                val hour = itemView.context.getString(R.string.hour)
                val minute =
                    timeDuration.substring(timeDuration.indexOf(":") + 1, timeDuration.length)
                val min = itemView.context.getString(R.string.min)
                val duration = "$durationHour $hour $minute $min"
                // Low-cost flights get the loukoster string placed before the duration text.
                if (data?.isLowCost == true) {
                    itemView.tvFlightData.text = itemView.context.getString(
                        R.string.loukoster
                    ) + " " + duration
                } else {
                    itemView.tvFlightData.text = duration
                }
            } else {
                itemView.tvFlightData.text = " "
            }

            itemView.tvArrivedTime.text = data?.arrtime
            itemView.tvArrivedDate.text = (data?.arrdate?.let { TimeHelper.getDayNumber(it) } + " "
                    + data.arrdate?.let { TimeHelper.getMonthName(it) } + ", "
                    + data.arrdate?.let { TimeHelper.getDayName(it).substring(0, 3) })
            itemView.tvArrivedPlaceCode.text = data?.toStation?.code
        }

        /**
         * Adds up the hours and minutes of each non-empty duration separately, then carries whole
         * hours out of the minutes. For "02:30" and "01:45", hours are 2+1=3 and minutes are
         * 30+45=75, which carries to 4 and 15, giving "4:15". Minutes are not zero-padded, so 2 h
         * 5 min gives "2:5". It returns an empty string when no item has a duration or the total
         * is zero.
         */
        private fun getTime(list: ArrayList<BookingOutboundData>): String {
            var sum: Long = 0
            var min = 0
            var hour = 0
            val format = SimpleDateFormat("HH:mm:ss")
            val format2: DateFormat = SimpleDateFormat("hh:mm a")

            format.timeZone = TimeZone.getTimeZone("UTC")
            list.forEachIndexed { _, value ->
                Log.d("TTT", "duration----${value?.duration}")
                if (!value?.duration.isNullOrEmpty()) {
                    val time = "${value?.duration}:00"

                    val date = format.parse(time)
                    Log.d("TTT", "date----$date")

                    sum += date.time
                    Log.d("TTT", "sum----$sum")

                    // The text before the first colon is the hour part; the text after it is the
                    // minute part, and getTimeInt converts each one.
                    val strHour = value?.duration?.substring(0, value.duration?.indexOf(':') ?: 0)
                    hour += getTimeInt(strHour ?: "")
                    Log.d("TTT", "hour----$hour")
                    val strMin = value?.duration?.substring(
                        (value.duration?.indexOf(':') ?: 0) + 1,
                        value.duration?.length ?: 0
                    )
                    min += getTimeInt(strMin ?: "")
                    Log.d("TTT", "min----$min")
                }
            }

            if (min >= 60) {
                hour += min / 60
                min %= 60
            }

            Log.d("TTT", "hour----$hour---min----$min")

            format2.format(Date(sum))
            return if (hour != 0 || min != 0) "$hour:$min" else ""
        }

        /**
         * Needs a non-empty string. A second digit after a leading '0' is read alone: "05" gives 5,
         * "0" gives 0, "12" gives 12.
         */
        fun getTimeInt(s: String): Int {
            return if (s[0] == '0' && s.length > 1) s[1].toString().toInt() else s.toInt()
        }

    }
}
