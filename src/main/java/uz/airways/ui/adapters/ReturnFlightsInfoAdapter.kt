/*
 * Shows the legs of one return-flight option as cards, one OutboundData per row, with journey-wide
 * context held in mData. setData and updateData replace both the option and a copy of its leg
 * list; addData appends legs and clearData empties them. onBind chooses one of three layouts:
 * direct, direct with an intermediate landing, or transfer. It then decides header and
 * transfer-panel visibility by row position and shows the total duration summed over every leg by
 * getTime. mData is lateinit, so setData or updateData must run before the first bind.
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
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone
import kotlinx.android.synthetic.main.layout_item_flight.view.*
import uz.airways.R
import uz.airways.data.dto.findTicket.FlightInboundItemData
import uz.airways.data.dto.findTicket.OutboundData
import uz.airways.utils.TimeHelper

class ReturnFlightsInfoAdapter(private val mContext: Context) :
    RecyclerView.Adapter<ReturnFlightsInfoAdapter.ViewHolder>() {

    /**
     * Only setData and updateData assign this, and reading it earlier throws. Its
     * inboundJourneyType picks the layout for every leg.
     */
    private lateinit var mData: FlightInboundItemData
    /**
     * Legs in display order. getTime sums all of them, and the transfer branch reads the second
     * entry as the connecting departure.
     */
    private var mList: ArrayList<OutboundData> = ArrayList()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The empty listener still marks the card clickable, but a tap does nothing.
            itemView.setOnClickListener { }
        }

        fun onBind(data: OutboundData) {
            with(itemView) {

                if (data.isInternational == true) {
                    ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)
                } else {
                    ivAirlineLogo.setImageResource(R.drawable.ic_logo_circle)
                }

                // Only a "direct" journey with no landing hides both the transfer panel and the
                // badge and leaves the header unselected.
                if (mData.inboundJourneyType == "direct" && data.intermediate_landing == null) {
                    layoutTransferPlace.visibility = View.GONE
                    ivIsHasTransfer.visibility = View.GONE
                    layoutAirline.isSelected = false
                    tvAirlineType.text = mContext.getText(R.string.direct_flight)
                    tvAirlineType.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.black_pearl60
                        )
                    )
                } else if (mData.inboundJourneyType == "direct" && data.intermediate_landing != null) {
                    // This is the direct-with-stop case: the badge shows the landing airport code
                    // instead of a transfer.
                    layoutTransferPlace.visibility = View.GONE
                    ivIsHasTransfer.visibility = View.VISIBLE
                    ivIsHasTransfer.text = data.intermediate_landing!!.code
                    layoutAirline.isSelected = true
                    layoutIntermediateLanding.visibility = View.VISIBLE
                    // Keeps the part of the landing name before its first comma.
                    tvLandingPlaceName.text =
                        "${context.getString(R.string.stopover_in_the_city)} ${data.intermediate_landing!!.name?.substringBefore(',')}"
                    tvAirlineType.text = mContext.getText(R.string.with_landing)
                    tvAirlineType.setTextColor(ContextCompat.getColor(context, R.color.lighter))
                } else {
                    // With transfer
                    val time = TimeHelper.getTimeDifferenceWithFormatted(
                        "${data.arrdate} ${data.arrtime}", "${mList[1].depdate} ${mList[1].deptime}"
                    )

                    // The layover runs from this leg's arrival to the second leg's departure
                    // (mList[1]). TimeHelper splits it into hour and minute parts.
                    tvTransferTime.text =
                        "${TimeHelper.getHourName(time)} ${context.getString(R.string.hour)} ${TimeHelper.getMinutName(
                            time
                        )} ${context.getString(R.string.min)}"

                    // orEmpty makes a missing station show only the "transfer to" prefix instead
                    // of the text "null".
                    tvTransferPlaceName.text =
                        "${mContext.getString(R.string.transfer_to)} ${data.toStation?.name?.substringBefore(',').orEmpty()}"

                    ivIsHasTransfer.text = data.toStation?.code
                    layoutAirline.isSelected = true
                    tvAirlineType.text = mContext.getText(R.string.with_transfer)
                    tvAirlineType.setTextColor(ContextCompat.getColor(context, R.color.lighter))
                }

                //Make visible layout Transfer
                if (mList.size > 1 && adapterPosition == 0) {
                    // This must run after the branch chain above, because it overrides that
                    // chain's visibility. The panel appears only on the first card and only when
                    // the option has more than one leg.
                    layoutTransferPlace.visibility = View.VISIBLE
                } else {
                    layoutTransferPlace.visibility = View.GONE
                }
                // The airline header appears once per option, on the top card; later legs show
                // only their own times and stations.
                if(adapterPosition > 0){
                    layoutAirline.visibility = View.GONE
                } else {
                    layoutAirline.visibility = View.VISIBLE
                }

                //flight number
                layoutAirlineFlight.isSelected = true
                tvAirlineFlight.text = "HY" + data.flight
                tvAirlineFlight.setTextColor(ContextCompat.getColor(context, R.color.jungle_green))

                tvBoardName.text = data.boardName
                tvLeaveTime.text = data.deptime
                tvLeaveDate.text = "${data.depdate?.let {
                    TimeHelper.getDayNumber(
                        it
                    )
                }} " +
                        "${data.depdate?.let {
                            TimeHelper.getMonthName(
                                it
                            )
                        }}, " +
                        "${data.depdate?.let {
                            TimeHelper.getDayName(
                                it
                            ).substring(0, 3)
                        }}"
                tvLeavePlaceCode.text = data.fromStation?.code
                // A leg without its own duration shows a blank. Otherwise the text is the total
                // over all legs, not this leg's time.
                if (data.duration.isNullOrEmpty()) {
                    tvFlightData.text = " "
                } else {
                    var time = getTime(mList)
                    val s = time.substring(0, 1)
                    // The leading zero is dropped only when another digit follows, so "0:45" keeps
                    // it.
                    if (s == "0" && time.getOrNull(1) != ':') {
                        time = time.substring(1, time.length)
                    }
                    if (time != "") {
                        // The text is split at the first colon: "3:5" gives hour "3" and min "5",
                        // and minutes are not zero-padded.
                        val hour = time.substring(0, time.indexOf(':'))
                        val min = time.substring(time.indexOf(':') + 1, time.length)
                        var res =
                            "$hour ${context.getString(R.string.hour)} $min ${context.getString(R.string.min)}"

                        // Low-cost legs put the loukoster label before the same duration text.
                        if (data.isLowCost == true) {
                            tvFlightData.text = "${context.getString(R.string.loukoster)} ${res}"
                        } else {
                            tvFlightData.text = res
                        }
                    }
                }
                tvArrivedTime.text = data.arrtime
                tvArrivedDate.text = "${data.arrdate?.let {
                    TimeHelper.getDayNumber(
                        it
                    )
                }} " +
                        "${data.arrdate?.let {
                            TimeHelper.getMonthName(
                                it
                            )
                        }}, " +
                        "${data.arrdate?.let {
                            TimeHelper.getDayName(
                                it
                            ).substring(0, 3)
                        }}"

                tvArrivedPlaceCode.text = data.toStation?.code

            }
        }

        // Adds up the hour and minute parts of each non-empty leg duration written as
        // hours:minutes and carries whole hours out of the minutes. Example: "1:50" and "2:30"
        // give hour 3 and min 80, which becomes "4:20". Returns "" when the total is zero.
        private fun getTime(list: ArrayList<OutboundData>): String {
            val sourceFormat = SimpleDateFormat("HH:mm:ss")
            val targetFormat = SimpleDateFormat("hh:mm a")
            sourceFormat.timeZone =
                TimeZone.getTimeZone("UTC")
            var sum = 0L
            var hour = 0
            var min = 0
            list.forEach {
                Log.d("TTT", "duration----${it.duration}")

                if (!it.duration.isNullOrEmpty()) {
                    // A duration that does not fit HH:mm:ss once ":00" is appended makes parse
                    // throw, and the bind fails.
                    val date = sourceFormat.parse("${it.duration}:00")!!
                    Log.d("TTT", "date----$date")
                    sum += date.time
                    Log.d("TTT", "sum----$sum")

                    // The hour part is everything before the first colon. The minute part is
                    // everything after it.
                    val h = it.duration?.substring(0, it.duration!!.indexOf(':'))
                    hour += getTimeInt(h.toString())
                    Log.d("TTT", "hour----$hour")

                    val m = it.duration?.substring(it.duration!!.indexOf(':') + 1, it.duration!!.length)
                    min += getTimeInt(m.toString())
                    Log.d("TTT", "min----$min")

                }
            }
            // For example, min 125 adds 2 to hour and leaves 5.
            if (min >= 60) {
                hour += min / 60
                min %= 60
            }
            Log.d("TTT", "hour----${hour}---min----${min}")
            targetFormat.format(Date(sum))
            return if(hour==0&&min==0) "" else "$hour:$min"
        }

        // "07" becomes 7 by reading only the second character. "0" and "12" go through toInt
        // directly.
        fun getTimeInt(t: String): Int {
            return if (t[0] == '0' && t.length > 1) {
                t[1].toString().toInt()
            } else t.toInt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_flight, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * flightList must be non-null. The adapter then holds its own copy of it, so the clear before
     * that empties only the adapter's list held until now, not the previous option's.
     */
    fun setData(data: FlightInboundItemData) {
        this.mData = data
        mList.clear()
        mList = ArrayList(data.flightList!!)
        // A full refresh is needed because both the option and its legs change, so any card's
        // layout may differ.
        notifyDataSetChanged()
    }

    fun addData(data: FlightInboundItemData) {
        // mData stays the same. A null flightList inserts nothing and notifies an empty range.
        val position = mList.size
        data.flightList?.let { mList.addAll(it) }
        notifyItemRangeInserted(position, mList.size - position)
    }

    fun updateData(lastData: FlightInboundItemData, lastPosition: Int) {
        // Like setData, this takes a fresh copy of the list, and a null flightList throws.
        this.mData = lastData
        mList = ArrayList(lastData.flightList!!)
        notifyDataSetChanged()
    }

    fun clearData() {
        // mData is kept, so later binds still read the previous option's journey type.
        mList.clear()
        notifyDataSetChanged()
    }
}
