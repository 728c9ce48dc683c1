/*
 * Shows flight segments for rebooking, one row per FlightSegmentData, and reports taps on a row's
 * new-departure-date area to a listener. The owner fills the list with setData, can replace one
 * row with updateData and can empty the list with clearData. Each of these calls redraws every
 * row. onBind works out the logo, badge, flight number, dates and duration text from each
 * segment's fields.
 */
package uz.airways.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R
import uz.airways.data.dto.findTicket.FlightSegmentData
import uz.airways.utils.TimeHelper

/**
 * mContext supplies the direct and transfer strings, and mListener receives the date-change taps.
 */
class RebookingFlightAdapter(
    private val mContext: Context,
    private val mIsSelectableItem: Boolean,
    private val mListener: ServiceFlightsAdapterInterface
) :
    RecyclerView.Adapter<RebookingFlightAdapter.ViewHolder>() {
    /**
     * Every bind and click reads this list. setData replaces this reference with the caller's list
     * rather than copying it.
     */
    private var mList = arrayListOf<FlightSegmentData>()

    interface ServiceFlightsAdapterInterface {
        // Receives the tapped row's segment and its position. updateData takes the same pair, so a
        // changed segment can be written back to that row.
        fun onItemDateChangeClicked(data: FlightSegmentData?, position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The click listener is set once per holder. It reads the list at adapterPosition when
            // the click happens, so a recycled holder reports the row it currently shows.
            itemView.findViewById<LinearLayoutCompat>(R.id.layoutNewDepartureDate)
                .setOnClickListener {
                    mListener.onItemDateChangeClicked(mList[adapterPosition], adapterPosition)
                }
        }

        fun onBind(data: FlightSegmentData) {
            // isInternational is nullable, so only an explicit true picks the international logo.
            // Both false and null get the circle logo.
            if (data.isInternational == true) {
                itemView.findViewById<AppCompatImageView>(R.id.ivAirlineLogo)
                    .setImageResource(R.drawable.ic_international_logo)
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.ivAirlineLogo)
                    .setImageResource(R.drawable.ic_logo_circle)
            }

            // A null isLowCost hides tvLoukoster, the same as false.
            if (data.isLowCost == true) {
                itemView.findViewById<AppCompatTextView>(R.id.tvLoukoster).visibility = View.VISIBLE
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tvLoukoster).visibility = View.GONE
            }

            // Only the exact string "direct" counts as direct. Any other journeyType, including
            // null, is shown as a transfer with the layout selected.
            if (data.journeyType == "direct") {
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutAirline).isSelected = false
                itemView.findViewById<AppCompatTextView>(R.id.tvAirlineType)
                    .setText(mContext.getText(R.string.direct_flight))
                itemView.findViewById<AppCompatTextView>(R.id.tvAirlineType).setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.black_pearl60
                    )
                )
            } else {
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutAirline).isSelected = true
                itemView.findViewById<AppCompatTextView>(R.id.tvAirlineType)
                    .setText(mContext.getText(R.string.with_transfer))
                itemView.findViewById<AppCompatTextView>(R.id.tvAirlineType)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.lighter))
            }
            itemView.findViewById<LinearLayoutCompat>(R.id.layoutAirlineFlight).isSelected = true
            itemView.findViewById<AppCompatTextView>(R.id.tvAirlineFlight).text =
                "HY" + data.flight
            itemView.findViewById<AppCompatTextView>(R.id.tvAirlineFlight)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.jungle_green))
            itemView.findViewById<AppCompatTextView>(R.id.tvBoardName).text = data.boardName
            itemView.findViewById<AppCompatTextView>(R.id.tvLeaveTime).text = data.dep_time
            // Joins the day number, the month name and the first three characters of the day name.
            // If dep_date is null, each part is printed as null.
            itemView.findViewById<AppCompatTextView>(R.id.tvLeaveDate).text =
                "${data.dep_date?.let { TimeHelper.getDayNumber(it) }} ${data.dep_date?.let { TimeHelper.getMonthName(it) }}, ${data.dep_date?.let { TimeHelper.getDayName(it).substring(0, 3) }}"
            itemView.findViewById<AppCompatTextView>(R.id.tvLeavePlaceCode).text =
                data.fromStation?.code

            // When there is no new date, the field's text is emptied.
            if (data.new_dep_date.isNullOrEmpty().not()) {
                itemView.findViewById<AppCompatTextView>(R.id.etNewDepartureDate)
                    .setText(data.new_dep_date)
            } else {
                // Rows are recycled, so clearing the text here removes a date left over from an
                // earlier row.
                itemView.findViewById<AppCompatTextView>(R.id.etNewDepartureDate)
                    .setText("")
            }

            val duration: String? = data.duration
            // A null duration gets a single space instead of empty text.
            if (duration == null) {
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightData).text = " "
            } else if (duration.length == 5) {
                // Five-character values are treated as hh:mm. For example, "00:45" becomes "45"
                // plus the min string, while "02:30" goes through TimeHelper to get hour and
                // minute parts.
                if (duration.contains("00:")) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvFlightData).text =
                        duration.substring(3) + " " + itemView.context.getString(R.string.min)
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tvFlightData).text =
                        "${TimeHelper.getHourName(duration)} ${itemView.context.getString(R.string.hour)} ${
                            TimeHelper.getMinutName(duration)
                        } ${itemView.context.getString(R.string.min)}"
                }
            } else {
                // Durations of any other length are shown exactly as received.
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightData).text = duration
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvArrivedTime).text = data.arrtime
            // Built the same way as the departure date, from arr_date.
            itemView.findViewById<AppCompatTextView>(R.id.tvArrivedDate).text =
                "${data.arr_date?.let { TimeHelper.getDayNumber(it) }} ${data.arr_date?.let { TimeHelper.getMonthName(it) }}, ${data.arr_date?.let { TimeHelper.getDayName(it).substring(0, 3) }}"
            itemView.findViewById<AppCompatTextView>(R.id.tvArrivedPlaceCode).text =
                data.toStation?.code
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_rebooking_flight, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<FlightSegmentData>) {
        // The old list object is emptied before the reference is swapped, so the caller's previous
        // list ends up empty.
        mList.clear()
        mList = list
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(lastData: FlightSegmentData, lastPosition: Int) {
        // Writes into the held list in place. lastPosition must be between 0 and size - 1, or
        // ArrayList throws IndexOutOfBoundsException.
        mList[lastPosition] = lastData
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        // Empties the list currently held, which is the same object the caller passed to setData.
        mList.clear()
        notifyDataSetChanged()
    }

}
