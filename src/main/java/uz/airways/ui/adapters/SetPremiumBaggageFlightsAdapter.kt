/*
 * Renders registered flight segments as read-only flight cards in a RecyclerView. setData replaces
 * the backing list, updateData swaps one segment in place and clearData empties it, and each of
 * them redraws every row. onBind fills a card from one segment. It formats dates through
 * TimeHelper and turns the duration string into hour and minute text.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.layout_item_service_flight_info.view.*

import uz.airways.R
import uz.airways.data.dto.services.SegmentRegisteredFlights
import uz.airways.utils.TimeHelper

class SetPremiumBaggageFlightsAdapter(private val mContext: Context) :
    RecyclerView.Adapter<SetPremiumBaggageFlightsAdapter.ViewHolder>() {
    /**
     * Backing rows; after setData this is the caller's own list object, not a copy.
     */
    private var mList: ArrayList<SegmentRegisteredFlights> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_service_flight_info, parent, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int = mList.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(data: SegmentRegisteredFlights) {
            itemView.run {
                // The flight-picking control is hidden in every row, so the cards only display
                // data.
                layoutSelectFlight.visibility = View.GONE
                if (data.is_international == true) {
                    ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)
                } else {
                    ivAirlineLogo.setImageResource(R.drawable.ic_logo_circle)
                }
                // Only the first row shows the airline header, so the header appears once at the
                // top of the list.
                if (adapterPosition > 0) {
                    layoutAirline.visibility = View.GONE
                } else {
                    layoutAirline.visibility = View.VISIBLE
                }
                layoutAirlineFlight.isSelected = true
                // The flight number gets an HY prefix, e.g. flight 123 becomes HY123.
                tvAirlineFlight.text = "HY${data.flight}"
                tvAirlineFlight.setTextColor(ContextCompat.getColor( this.context, R.color.jungle_green))
                tvBoardName.text = data.board
                tvLeaveTime.text = data.dep_time
                // The date line is the day number, the month name and then the first three
                // characters of the day name, each taken from dep_date by TimeHelper.
                tvLeaveDate.text =
                    "${data.dep_date?.let { TimeHelper.getDayNumber(it) }} ${data.dep_date?.let { TimeHelper.getMonthName(it) }}," +
                            " ${data.dep_date?.let { TimeHelper.getDayName(it).substring(0..2) }}"
                tvLeavePlaceCode.text = data.fromStation?.code
                // A null duration shows a single space so the view keeps its text line.
                if (data.duration == null) {
                    tvFlightData.text = " "
                } else if (data.duration!!.length == 5) {
                    // A five-character value such as 00:45 that contains 00: keeps only the part
                    // after the colon, giving 45 plus the minute word.
                    if (data.duration!!.contains("00:")) {
                        tvFlightData.text =
                            "${data.duration?.substring(3)} ${this.context.getString(R.string.min)}"
                    } else {
                        // Other five-character values are split by the TimeHelper hour and minute
                        // helpers and shown with the hour and minute words.
                        tvFlightData.text =
                            "${TimeHelper.getHourName(data.duration!!)} ${this.context.getString(R.string.hour)} ${
                                TimeHelper.getMinutName(data.duration!!)
                            } ${this.context.getString(R.string.min)}"
                    }
                } else {
                    // A duration of any other length is shown unchanged.
                    tvFlightData.text = data.duration
                }
                tvArrivedTime.text = data.arr_time
                // Same date format as the departure line, built from arr_date.
                tvArrivedDate.text =
                    "${data.arr_date?.let { TimeHelper.getDayNumber(it) }} ${data.arr_date?.let { TimeHelper.getMonthName(it) }}," +
                            " ${data.arr_date?.let { TimeHelper.getDayName(it).substring(0..2) }}"
                tvArrivedPlaceCode.text = data.toStation?.code
            }
        }
    }

    /**
     * Clears the current list before taking the new one by reference, then redraws every row.
     */
    fun setData(list: ArrayList<SegmentRegisteredFlights>) {
        mList.clear()
        mList = list
        notifyDataSetChanged()
    }

    /**
     * lastPosition must be a valid index, otherwise the list assignment throws; the whole list is
     * redrawn, not just the changed row.
     */
    fun updateData(lastData: SegmentRegisteredFlights, lastPosition: Int) {
        mList[lastPosition] = lastData
        notifyDataSetChanged()
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }
}
