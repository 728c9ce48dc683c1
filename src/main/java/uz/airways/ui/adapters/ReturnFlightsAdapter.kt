/*
 * Shows a return journey in a RecyclerView as one summary row built from a list of flight legs.
 * setData copies the legs and sets the row count to one, or to zero when there are no legs. The
 * row shows the first leg's departure, the last leg's arrival and the summed duration of all legs.
 * It picks direct, stopover or transfer styling from the journey type and the leg's intermediate
 * landing. mData and mList are read during binding and on taps, so setData or updateData must run
 * before any row binds or is clicked.
 */
package uz.airways.ui.adapters

import android.content.Context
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
import uz.airways.data.dto.findTicket.FlightInboundItemData
import uz.airways.data.dto.findTicket.OutboundData
import uz.airways.utils.TimeHelper

class ReturnFlightsAdapter internal constructor(
    private val mContext: Context, private val mListener: ReturnFlightsAdapterInterface
) :
    RecyclerView.Adapter<ReturnFlightsAdapter.ViewHolder>() {

    /**
     * Legs of the current journey; the bound row reads leg 0 for departure and the last leg for
     * arrival.
     */
    private var mList: ArrayList<OutboundData> = ArrayList()
    /**
     * Row count reported to RecyclerView. Only setData assigns it, so addData, updateData and
     * clearData change the legs without changing the count.
     */
    private var mSize = 0
    /**
     * Set by setData and updateData. Binding and clicks read it, and reading it before either runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mData: FlightInboundItemData

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_flight, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = mList!![position]
        holder.onBind(item)

    }

    override fun getItemCount(): Int = mSize

    fun setData(data: FlightInboundItemData) {
        mData = data
        mList!!.clear()
        if (data.flightList != null) {
            // The adapter keeps its own copy, so the next setData's clear and later clearData and
            // addData calls leave data.flightList as it is. When flightList is null, the cleared
            // old list stays and the count becomes 0.
            mList = ArrayList(data.flightList!!)
        }
        // The whole journey is one row however many legs it has. For example, three legs give
        // mSize 1 and no legs give 0.
        mSize = if (mList!!.size < 1) 0 else 1
        notifyDataSetChanged()
    }

    fun addData(data: FlightInboundItemData) {
        val lastIem = mList!!.size
        data.flightList?.let { mList!!.addAll(it) }
        // Signals one insertion at the old list size, while getItemCount keeps returning mSize.
        notifyItemInserted(lastIem)
    }

    /**
     * Replaces the legs with a copy of lastData.flightList and rebinds. A null flightList throws
     * at the !! here.
     */
    fun updateData(lastData: FlightInboundItemData, lastPosition: Int) {
        mData = lastData
        mList = ArrayList(lastData.flightList!!)
        notifyDataSetChanged()
    }

    /**
     * Empties the legs but leaves mSize and mData as they were.
     */
    fun clearData() {
        mList!!.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        init {
            itemView.layoutAirline.setOnClickListener {
                // The detail callback fires only for a connecting journey (more than one leg) or a
                // leg with an intermediate landing. It passes the whole inbound item, not the
                // tapped leg.
                if (mList!!.size > 1 || mList!![adapterPosition].intermediate_landing !=null)
                    mListener.onReturnTransferClickListener(mData)
            }
            itemView.layoutFlight.setOnClickListener {
                if (mList!!.size > 1 || mList!![adapterPosition].intermediate_landing !=null)
                    mListener.onReturnTransferClickListener(mData)
            }
            itemView.layoutAboutTransfer.setOnClickListener {
                if (mList!!.size > 1 || mList!![adapterPosition].intermediate_landing !=null)
                    mListener.onReturnTransferClickListener(mData)
            }
        }

        fun onBind(item: OutboundData) = with(itemView) {

            if (item.isInternational == true) {
                ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)

            } else {
                ivAirlineLogo.setImageResource(R.drawable.ic_logo_circle)

            }
            // This carrier check runs after the international check, so it overrides either logo.
            if(item.carrierName == "uzhelicopters"){
                ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)
            }

            if (item.pets != null) {
                viewAnimalPossibility.visibility = View.VISIBLE
                layoutAnimalPossibility.visibility = View.VISIBLE
                // Hand and baggage both true gives the general text. Only one true picks the cabin
                // or luggage text. Any other mix, including nulls, falls to "no possibility".
                if (item.pets!!.hand == true && item.pets!!.baggage == true) {
                    tvAnimalPossibility.text = mContext.getText(R.string.it_possible_to_transfer_animals)
                    ivPets.setImageResource(R.drawable.ic_has_animal_in_board)
                } else if (item.pets!!.hand == true && item.pets!!.baggage == false) {
                    tvAnimalPossibility.text =
                        mContext.getText(R.string.it_possible_to_transfer_animals_in_cabin)
                    ivPets.setImageResource(R.drawable.ic_has_animal_in_seat)
                } else if (item.pets!!.hand  == false && item.pets!!.baggage == true) {
                    tvAnimalPossibility.text =
                        mContext.getText(R.string.it_possible_to_transfer_animals_in_luggage)
                    ivPets.setImageResource(R.drawable.ic_has_animal_in_board)
                } else {
                    tvAnimalPossibility.text =
                        mContext.getText(R.string.no_possibility_of_transporting_animals)
                    ivPets.setImageResource(R.drawable.ic_no_animal)

                }
            } else {
                viewAnimalPossibility.visibility = View.GONE
                layoutAnimalPossibility.visibility = View.GONE

            }
            // A direct journey without a landing hides every transfer view. A direct journey with
            // a landing shows a stopover. Every other journey type, including null, is treated as
            // a transfer.
            if (mData.inboundJourneyType == "direct" && item.intermediate_landing == null) {
                layoutTransferPlace.visibility = View.GONE
                ivIsHasTransfer.visibility = View.GONE
                layoutAirline.isSelected = false
                layoutAboutTransfer.visibility = View.GONE
                viewAboutTransfer.visibility = View.GONE
                tvAirlineType.text = mContext.getText(R.string.direct_flight)
                tvAirlineType.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.black_pearl60
                    )
                )
            } else if (mData.inboundJourneyType == "direct" && item.intermediate_landing != null) {
                ivIsHasTransfer.visibility = View.GONE
                ivIsHasTransfer.text = item.toStation?.code
                layoutAirline.isSelected = true
                // Only the city part before the comma is shown. For example, "X, Y" shows as "X".
                tvAboutTransfer.text =
                    itemView.context.getString(R.string.stopover_in_the_city) + " " +
                            item.intermediate_landing!!.name?.substringBefore(',')
                layoutAboutTransfer.visibility = View.VISIBLE
                viewAboutTransfer.visibility = View.GONE
                tvAirlineType.text = mContext.getText(R.string.with_landing)
                tvAirlineType.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.lighter
                    )
                )
            } else {
                ivIsHasTransfer.visibility = View.VISIBLE
                // The transfer point is the first leg's arrival station, because the shown row is
                // leg 0.
                ivIsHasTransfer.text = item.toStation?.code
                layoutAirline.isSelected = true
                tvAboutTransfer.text = mContext.getString(R.string.transfer_to) + " " +
                        item.toStation?.name?.substringBefore(',').orEmpty()
                layoutAboutTransfer.visibility = View.VISIBLE
                viewAboutTransfer.visibility = View.GONE
                tvAirlineType.text = mContext.getText(R.string.with_transfer)
                tvAirlineType.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.lighter
                    )
                )
            }
            if (mList!!.size > 1) {
                adapterPosition
            }
            // Rows after position 0 hide the airline block. Since the count is at most 1, only row
            // 0 is ever bound.
            if (adapterPosition > 0) {
                layoutAirline.visibility = View.GONE
            } else {
                layoutAirline.visibility = View.VISIBLE
            }
            layoutAirlineFlight.isSelected = true

            // The literal prefix is joined directly to the flight number, with no separator.
            tvAirlineFlight.text = "HY" + item.flight
            tvAirlineFlight.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.jungle_green
                )
            )
            tvBoardName.text = item.boardName
            tvLeaveTime.text = item.deptime
            // When depdate is null, each of the three parts renders as the text null.
            tvLeaveDate.text =
                "${item.depdate?.let { TimeHelper.getDayNumber(it) }} ${item.depdate?.let { TimeHelper.getMonthName(it) }}, ${item.depdate?.let { TimeHelper.getDayName2(it) }}"
            tvLeavePlaceCode.text = item.fromStation?.code

            var timeTravel = getTime(mList!!)
            val firstP = timeTravel.take(1)
            // Drops a leading zero from the hours, so "05:30" becomes "5:30" while "0:45" stays
            // unchanged.
            if (firstP == "0" && timeTravel.getOrNull(1) != ':') {
                timeTravel = timeTravel.substring(1, timeTravel.length)
            }
            if (timeTravel != "") {
                // Splits "5:30" into firstPart "5" and second "30", which are shown as "5 <hour>
                // 30 <min>". Minutes are not padded, so 5 minutes shows as "5".
                val firstPart = timeTravel.substring(0, timeTravel.indexOf(':'))
                val firstNext = timeTravel.substring(0, timeTravel.indexOf(':') + 1)
                val second = timeTravel.replace(firstNext, "")
                val time = "$firstPart ${itemView.context.getString(R.string.hour)} $second ${itemView.context.getString(R.string.min)}"
                if (item.isLowCost == true) {
                    tvFlightData.text = itemView.context.getString(R.string.loukoster) + " " + time
                } else {
                    tvFlightData.text = time
                }
            } else {
                // An empty total duration (all legs blank or summing to zero) shows a single
                // space.
                tvFlightData.text = " "
            }


            // Arrival fields come from the last leg, so the row covers the whole journey from
            // first departure to final arrival.
            tvArrivedTime.text = mList!![mList!!.size - 1].arrtime
            tvArrivedDate.text =
                "${mList!![mList!!.size - 1].arrdate?.let { TimeHelper.getDayNumber(it) }} ${mList!![mList!!.size - 1].arrdate?.let { TimeHelper.getMonthName(it) }}, ${mList!![mList!!.size - 1].arrdate?.let { TimeHelper.getDayName2(it) }}"
            tvArrivedPlaceCode.text = mList!![mList!!.size - 1].toStation?.code
        }

        // Sums the durations of all legs into "hours:minutes", or "" when there is none
        private fun getTime(list: java.util.ArrayList<OutboundData>): String {

            val parse = SimpleDateFormat("HH:mm:ss")
            val formatter = SimpleDateFormat("hh:mm a")
            parse.timeZone = TimeZone.getTimeZone("UTC")
            var milliSeconds: Long = 0
            var time = ""
            var firstPart = 0
            var secondPart = 0
            list.forEach {
                if (!it.duration.isNullOrEmpty()) {
                    // Durations are expected as "HH:mm"; ":00" is appended so they match the
                    // "HH:mm:ss" pattern.
                    milliSeconds += parse.parse(it.duration + ":00").time
                    val firstP = it.duration.substring(0, it.duration.indexOf(':'))
                    val secondP = it.duration.substring(it.duration.indexOf(':') + 1, it.duration.length)
                    firstPart += getTimeInt(firstP)
                    secondPart += getTimeInt(secondP)
                }
            }
            // Carries whole hours out of the minutes. For example, legs "02:45" and "01:30" give 3
            // and 75, which become 4 and 15, so the result is "4:15".
            if (secondPart >= 60){
                firstPart += secondPart/60
                secondPart %= 60
            }
            formatter.format(Date(milliSeconds))

            time = if(firstPart == 0 && secondPart == 0){
                ""
            } else{
               "$firstPart:$secondPart"
            }

            return time
        }

        /**
         * Parses one hours or minutes field. Empty text throws on time[0], and non-digit text
         * makes toInt throw NumberFormatException.
         */
        fun getTimeInt(time: String):Int{
            // Drops one leading zero, so "05" becomes 5. A lone "0" is read as it is.
            return if (time[0] == '0' && time.length > 1){
                time[1].toString().toInt()
            } else{
                time.toInt()
            }

        }
    }

    /**
     * Implemented by the screen hosting the list; it receives the whole inbound item when a
     * connecting or stopover row is tapped.
     */
    interface ReturnFlightsAdapterInterface {
        fun onReturnTransferClickListener(data: FlightInboundItemData?)
    }
}
