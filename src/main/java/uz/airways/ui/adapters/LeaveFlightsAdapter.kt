/*
 * Binds a found outbound journey, held as a FlightOutBoundItemData with its list of legs, to a
 * RecyclerView as one summary row. setData, addData or updateData stores the item in mData and the
 * legs in mList. onBindViewHolder then fills the row from the first leg for departure, the last
 * leg for arrival, and all legs for the summed flight time. mData and mList are shared by every
 * holder, so bindings and click listeners read whatever was passed in last. Taps on the airline,
 * flight or transfer areas reach LeaveFlightsAdapterInterface only when the journey has a stop.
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
import uz.airways.data.dto.findTicket.FlightOutBoundItemData
import uz.airways.data.dto.findTicket.OutboundData
import uz.airways.utils.TimeHelper

class LeaveFlightsAdapter(
    private val mContext: Context,
    private val mListener: LeaveFlightsAdapterInterface
) : RecyclerView.Adapter<LeaveFlightsAdapter.ViewHolder>() {

    /**
     * Item count reported to RecyclerView. Only setData changes it, to 0 or 1, so updateData,
     * addData and clearData leave it as it was.
     */
    private var mSize: Int = 0
    /**
     * Legs of the journey in travel order. The first and last entries drive departure and arrival
     * in onBind.
     */
    private var mList: ArrayList<OutboundData> = ArrayList()
    /**
     * Whole search item, read for outboundJourneyType and passed to the listener. onBind and the
     * click listeners need it set by setData, addData or updateData first, or the lateinit access
     * throws.
     */
    private lateinit var mData: FlightOutBoundItemData


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_flight, parent, false)

        return ViewHolder(view)
    }

    /**
     * Since getItemCount is at most 1, position is 0 here and data is the first leg.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mList[position]
        holder.onBind(data)
    }

    override fun getItemCount(): Int {
        return mSize
    }

    /**
     * Replaces the legs. A null outbound leaves mList empty and the count at 0.
     */
    fun setData(data: FlightOutBoundItemData) {
        mData = data
        mList.clear()

        // After this, mList is the adapter's own copy of data.outbound, so the next setData's clear
        // and later clearData or addData calls leave data.outbound as it is.
        data.outbound?.let { dataList ->

            mList = ArrayList(dataList)
        }

        // The whole journey is shown as a single summary item
        mSize = if (mList.size < 1)
            0
        else 1

        notifyDataSetChanged()
    }

    /**
     * Appends the new legs after the current ones and reports an insertion at the old list size;
     * for example, 2 legs plus 1 gives position 2. mSize is not touched, so the row count stays as
     * setData left it.
     */
    fun addData(data: FlightOutBoundItemData) {
        mData = data
        val position = mList.size

        data.outbound?.let { dataList ->

            mList.addAll(dataList)
        }

        notifyItemInserted(position)
    }

    /**
     * Swaps in a copy of lastData's legs and rebinds everything. outbound must be non-null, since
     * the !! throws on null.
     */
    fun updateData(lastData: FlightOutBoundItemData, lastPosition: Int) {

        mData = lastData

        mList = ArrayList(lastData.outbound!!)

        notifyDataSetChanged()

    }

    /**
     * Empties the legs but keeps mSize and mData as they are.
     */
    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {

            // The same rule guards all three areas: a tap counts only when there is more than one
            // leg or the leg at this row has an intermediate_landing. The listener gets the whole
            // mData, not the tapped leg.
            itemView.layoutAirline.setOnClickListener {
                if (mList.size > 1 || mList[adapterPosition].intermediate_landing != null) {
                    mListener.onTransferClickListener(mData)
                }
            }

            itemView.layoutFlight.setOnClickListener {
                if (mList.size > 1 || mList[adapterPosition].intermediate_landing != null) {
                    mListener.onTransferClickListener(mData)
                }
            }

            itemView.layoutAboutTransfer.setOnClickListener {
                if (mList.size > 1 || mList[adapterPosition].intermediate_landing != null) {
                    mListener.onTransferClickListener(mData)
                }
            }

        }

        fun onBind(data: OutboundData) {

            // The international flag picks the logo, and a carrierName of uzhelicopters then
            // forces the international logo whatever the flag said.
            if (data.isInternational == true) itemView.ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)
            else itemView.ivAirlineLogo.setImageResource(R.drawable.ic_logo_circle)

            if (data.carrierName == "uzhelicopters") itemView.ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)


            // When pets data is present, the pet row is shown and hand and baggage pick the text
            // and icon. true/true allows both, true/false allows cabin only, and false/true allows
            // luggage only. Any other mix, including a null flag such as hand true with baggage
            // null, falls to the no-animals text.
            if(data.pets != null){
                itemView.viewAnimalPossibility.visibility = View.VISIBLE
                itemView.layoutAnimalPossibility.visibility = View.VISIBLE

                if(data.pets!!.hand == true && data.pets!!.baggage == true){


                    itemView.tvAnimalPossibility.text = mContext.getText(R.string.it_possible_to_transfer_animals)
                    itemView.ivPets.setImageResource(R.drawable.ic_has_animal_in_board)



                }
                else if(data.pets!!.hand == true && data.pets!!.baggage == false){


                    itemView.tvAnimalPossibility.text = mContext.getText(R.string.it_possible_to_transfer_animals_in_cabin)
                    itemView.ivPets.setImageResource(R.drawable.ic_has_animal_in_seat)


                }
                else if(data.pets!!.hand == false && data.pets!!.baggage == true){


                    itemView.tvAnimalPossibility.text = mContext.getText(R.string.it_possible_to_transfer_animals_in_luggage)
                    itemView.ivPets.setImageResource(R.drawable.ic_has_animal_in_board)

                }
                else{

                    itemView.tvAnimalPossibility.text = mContext.getText(R.string.no_possibility_of_transporting_animals)
                    itemView.ivPets.setImageResource(R.drawable.ic_no_animal)
                }
            }
            else{
                itemView.viewAnimalPossibility.visibility = View.GONE
                itemView.layoutAnimalPossibility.visibility = View.GONE
            }


            // There are three layouts. A direct journey without intermediate_landing hides all
            // transfer views, and a direct one with a landing shows the stopover city. Any other
            // outboundJourneyType, null included, is treated as a transfer at this leg's
            // toStation.
            if (mData.outboundJourneyType == "direct" && data.intermediate_landing == null) {
                itemView.layoutTransferPlace.visibility = View.GONE
                itemView.ivIsHasTransfer.visibility = View.GONE
                itemView.layoutAirline.isSelected = false
                itemView.tvAirlineType.text = mContext.getText(R.string.direct_flight)
                itemView.layoutAboutTransfer.visibility = View.GONE
                itemView.viewAboutTransfer.visibility = View.GONE
                itemView.tvAirlineType.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_pearl60))
            } else if (mData.outboundJourneyType == "direct" && data.intermediate_landing != null) {
                itemView.ivIsHasTransfer.visibility = View.VISIBLE

                // The badge shows the code of the station where this leg stops or ends.
                itemView.ivIsHasTransfer.text = data.toStation?.code
                itemView.layoutAirline.isSelected = true

                // Only the city part before the comma is shown
                itemView.tvAboutTransfer.text =
                    itemView.context.getString(R.string.stopover_in_the_city) + " " + data.intermediate_landing!!.name?.substringBefore(',')
                itemView.layoutAboutTransfer.visibility = View.VISIBLE
                itemView.viewAboutTransfer.visibility = View.GONE
                itemView.tvAirlineType.text = mContext.getText(R.string.with_landing)
                itemView.tvAirlineType.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.lighter
                    )
                )

            } else {
                itemView.ivIsHasTransfer.visibility = View.VISIBLE
                itemView.ivIsHasTransfer.text = data.toStation?.code

                itemView.layoutAirline.isSelected = true

                // With no toStation name, only the transfer_to text and a trailing space remain.
                itemView.tvAboutTransfer.text =
                    mContext.getString(R.string.transfer_to) + " " + if (data.toStation?.name != null) data.toStation?.name?.substringBefore(',') else ""
                itemView.layoutAboutTransfer.visibility = View.VISIBLE
                itemView.viewAboutTransfer.visibility = View.GONE
                itemView.tvAirlineType.text = mContext.getText(R.string.with_transfer)
                itemView.tvAirlineType.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.lighter
                    )
                )
            }

            // With at most one row this is position 0, so the airline block stays visible.
            itemView.layoutAirline.visibility = if (adapterPosition > 0) View.GONE else View.VISIBLE

            itemView.layoutAirlineFlight.isSelected = true
            itemView.tvAirlineFlight.text = "HY" + data.flight
            itemView.tvAirlineFlight.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.jungle_green
                )
            )


            itemView.tvBoardName.text = data.boardName

            itemView.tvLeaveTime.text = data.deptime

            // Departure date is built from the first leg's depdate as day number, month name and
            // day name, joined by a space and a comma.
            itemView.tvLeaveDate.text = StringBuilder()
                .append(data.depdate?.let { TimeHelper.getDayNumber(it) }).append(" ")
                .append(data.depdate?.let { TimeHelper.getMonthName(it) }).append(", ")
                .append(data.depdate?.let { TimeHelper.getDayName2(it) }).toString()


            itemView.tvLeavePlaceCode.text = data.fromStation?.code
            // Total time over all legs; for example, legs 1:30 and 2:45 give 4:15, which is split
            // at the colon below into hours and minutes.
            var hourSum: String = getTime(mList)
            val hour = hourSum.take(1)
            if (hour == "0" && hourSum.indexOf(':') > 1) hourSum = hourSum.substring(1, hourSum.length)


            if (hourSum != "") {
                val hours = hourSum.substring(0, hourSum.indexOf(':'))
                val hour_txt = itemView.context.getString(R.string.hour)
                // getTime does not zero-pad minutes, so 4 hours 5 minutes reads as 4, the hour
                // word, 5, the min word.
                val min = hourSum.substring(hourSum.indexOf(':') + 1, hourSum.length)
                val min_txt = itemView.context.getString(R.string.min)

                val resultDuration = "$hours $hour_txt $min $min_txt"

                // Low-cost legs get the loukoster label in front of the duration. A zero total
                // leaves a single space instead.
                if (data.isLowCost == true) {
                    itemView.tvFlightData.text =
                        itemView.context.getString(R.string.loukoster) + " " + resultDuration
                } else itemView.tvFlightData.text = resultDuration
            } else itemView.tvFlightData.text = " "


            // Arrival is taken from the last leg of the journey
            itemView.tvArrivedTime.text = mList[mList.size - 1].arrtime

            // Built the same way as the departure date, but from the last leg's arrdate.
            itemView.tvArrivedDate.text = StringBuilder()
                .append(mList[mList.size - 1].arrdate?.let { TimeHelper.getDayNumber(it) }).append(" ")
                .append(mList[mList.size - 1].arrdate?.let { TimeHelper.getMonthName(it) }).append(", ")
                .append(mList[mList.size - 1].arrdate?.let { TimeHelper.getDayName2(it) }).toString()

            itemView.tvArrivedPlaceCode.text = mList[mList.size - 1].toStation?.code

        }

        // Sums the "H:mm" durations of all legs into "hours:minutes", or "" when the total is zero
        private fun getTime(list: ArrayList<OutboundData>): String {

            // Each non-empty duration also gets ":00" appended and is parsed here as a UTC time of
            // day, so a string that does not parse makes parse throw.
            val inputFormat = SimpleDateFormat("HH:mm:ss")
            val outputFormat = SimpleDateFormat("hh:mm a")
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")

            var sum: Long = 0


            var fullHour = 0
            var fullMin = 0
            for (i in list) {

                Log.d("TTT", "duration----" + i.duration)


                i.duration?.let {

                    // Null or empty durations are skipped and add nothing to the totals.
                    if (i.duration!!.isNotEmpty()) {

                        val InputDate = i.duration + ":00"
                        val date = inputFormat.parse(InputDate)
                        Log.d("TTT", "date----" + date)
                        sum += date.time
                        Log.d("TTT", "sum----" + sum)
                        // Hours and minutes are read around the first colon, so each duration is
                        // expected as hours:minutes.
                        val hour = i.duration!!.substring(0, i.duration!!.indexOf(':'))

                        val hR = getTimeInt(hour)
                        fullHour += hR
                        Log.d("TTT", "hour----" + fullHour)

                        val min =
                            i.duration!!.substring(i.duration!!.indexOf(':') + 1, i.duration!!.length)
                        val mR = getTimeInt(min)
                        fullMin += mR
                        Log.d("TTT", "min----" + fullMin)
                    }

                }

            }

            // Carries whole hours out of the minute total; for example, 75 minutes adds 1 hour and
            // keeps 15 minutes.
            if (fullMin >= 60) {
                fullHour += fullMin / 60
                fullMin %= 60

            }

            Log.d("TTT", "hour----$fullHour---min----$fullMin")
            val resultDuration = Date(sum)

            val timeString = outputFormat.format(resultDuration)


            return if (fullHour == 0 && fullMin == 0) "" else "$fullHour:$fullMin"

        }

        // Parses a two-digit number, dropping a leading zero
        fun getTimeInt(s: String): Int {

            // s must be non-empty: "05" gives 5, "12" gives 12 and "0" gives 0. The result feeds
            // the hour and minute totals in getTime.
            val firstChar = s[0]
            return if (firstChar == '0' && s.length > 1) {
                s[1].toString().toInt()
            } else s.toInt()

        }

    }

    /**
     * Receives taps on journeys with a stop, with the whole FlightOutBoundItemData rather than a
     * single leg.
     */
    interface LeaveFlightsAdapterInterface {

        fun onTransferClickListener(data: FlightOutBoundItemData)

    }

}
