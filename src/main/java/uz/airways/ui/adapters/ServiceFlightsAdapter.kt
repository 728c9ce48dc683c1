/*
 * Shows flight segments as cards with flight number, departure and arrival times, dates and
 * station codes, duration with distance, and badges for low-cost, international and transfer. The
 * constructor flag decides whether the select button and the booked-services link can appear. Taps
 * on either one reach the listener with the segment at the holder's current position. setData
 * adopts the caller's list, updateData swaps one entry and clearData empties the list, and each of
 * them redraws every row.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.layout_item_service_flight.view.*

import uz.airways.R
import uz.airways.data.dto.findTicket.FlightSegmentData
import uz.airways.utils.TimeHelper

class ServiceFlightsAdapter(
    private val mContext: Context, private val mIsSelectableItem: Boolean,
    private val mListener: ServiceFlightsAdapterInterface
) :
    RecyclerView.Adapter<ServiceFlightsAdapter.ViewHolder>() {

    /**
     * Replaced by reference in setData, so it is the caller's list object and not a copy.
     */
    private var mList: ArrayList<FlightSegmentData> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_service_flight, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: ArrayList<FlightSegmentData>) {
        mList.clear()
        // The passed list becomes the backing list, so later edits the caller makes to it show up
        // on the next redraw.
        mList = list
        this.notifyDataSetChanged()
    }

    /**
     * lastPosition must be a valid index, otherwise ArrayList.set throws.
     */
    fun updateData(lastData: FlightSegmentData, lastPosition: Int) {
        mList[lastPosition] = lastData
        this.notifyDataSetChanged()
    }

    fun clearData() {
        mList.clear()
        this.notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Click listeners are attached once per holder and look up adapterPosition only at tap
         * time, so a recycled holder reports the item it currently shows.
         */
        init {
            itemView.btnSelectFlight.setOnClickListener {
                mListener.onItemClicked(mList[adapterPosition])
            }
            itemView.tvServiceInfo.setOnClickListener {
                mListener.onServicesInfoClicked(mList[adapterPosition])
            }
        }

        fun onBind(data: FlightSegmentData) {
            if (mIsSelectableItem) itemView.layoutSelectFlight.visibility = View.VISIBLE
            else itemView.layoutSelectFlight.visibility = View.GONE


            // isInternational and isLowCost are nullable, and null is treated the same as false.
            if (data.isInternational == true) {
                itemView.ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)
            } else {
                itemView.ivAirlineLogo.setImageResource(R.drawable.ic_logo_circle)
            }

            if (data.isLowCost == true) {
                itemView.tvLoukoster.visibility = View.VISIBLE
            } else {
                itemView.tvLoukoster.visibility = View.GONE
            }

            // Any journeyType other than exactly "direct", null included, is shown as a flight
            // with a transfer.
            if (data.journeyType == "direct") {
                itemView.layoutAirline.isSelected = false
                itemView.layoutAirline.visibility = View.GONE
                itemView.tvAirlineType.text = mContext.getText(R.string.direct_flight)
                itemView.tvAirlineType.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.black_pearl60
                    )
                )
            } else {
                itemView.layoutAirline.isSelected = true
                itemView.layoutAirline.visibility = View.VISIBLE
                itemView.tvAirlineType.text = mContext.getText(R.string.with_transfer)
                itemView.tvAirlineType.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.lighter
                    )
                )
            }

            // Overrides the visibility set above, so only the first row can show the airline
            // strip.
            if (adapterPosition > 0)
                itemView.layoutAirline.visibility = View.GONE

            // The services link appears only when the segment has booked services and the adapter
            // was built as selectable.
            if (data.booked_services.isNullOrEmpty())
                itemView.layoutServiceInfo.visibility = View.GONE
            else
                itemView.layoutServiceInfo.visibility =
                    if (mIsSelectableItem) View.VISIBLE else View.GONE

            itemView.layoutAirlineFlight.isSelected = true
            itemView.tvAirlineFlight.text = "HY${data.flight}"
            itemView.tvAirlineFlight.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.jungle_green
                )
            )
            itemView.tvBoardName.text = data.board
            itemView.tvLeaveTime.text = data.dep_time
            // Builds the date from the day number, the month name and the first three characters
            // of the day name, each taken from dep_date through TimeHelper.
            itemView.tvLeaveDate.text = "${data.dep_date?.let { TimeHelper.getDayNumber(it) }} " +
                    "${data.dep_date?.let { TimeHelper.getMonthName(it) }}, " +
                    "${data.dep_date?.let { TimeHelper.getDayName(it).substring(0, 3) }}"
            itemView.tvLeavePlaceCode.text = data.fromStation?.code

            // A null duration leaves a single space in place of the duration and distance line.
            if (data.duration == null)
                itemView.tvFlightData.text = " "
            else {
                // A five-character duration is read as HH:MM. For example, "00:45" takes
                // substring(3, 5) and shows "45" plus the minute label, while "02:30" is split
                // into hours and minutes by TimeHelper.
                if (data.duration.length == 5) {
                    if (data.duration.contains("00:")) {
                        itemView.tvFlightData.text =
                            "${data.duration.substring(3, 5)}" +
                                    " ${itemView.context.getString(R.string.min)} " +
                                    mContext.getString(R.string.distance_format, data.distance ?: "--")
                    } else
                        itemView.tvFlightData.text =
                            "${TimeHelper.getHourName(data.duration)} " +
                                    "${itemView.context.getString(R.string.hour)} " +
                                    "${TimeHelper.getMinutName(data.duration)} " +
                                    itemView.context.getString(R.string.min) + " " +
                                    mContext.getString(R.string.distance_format, data.distance ?: "--")
                } else {
                    // Durations of any other length are shown unchanged, followed by the distance,
                    // with "--" when the distance is null.
                    itemView.tvFlightData.text =
                        data.duration + " " + mContext.getString(R.string.distance_format, data.distance ?: "--")
                }
            }

            itemView.tvArrivedTime.text = data.arrtime
            // Uses the same date layout as the departure date, built from arr_date.
            itemView.tvArrivedDate.text = "${data.arr_date?.let { TimeHelper.getDayNumber(it) }} " +
                    "${data.arr_date?.let { TimeHelper.getMonthName(it) }}, " +
                    "${data.arr_date?.let { TimeHelper.getDayName(it).substring(0, 3) }}"
            itemView.tvArrivedPlaceCode.text = data.toStation?.code
        }
    }

    /**
     * Implemented by the host, which receives the tapped segment from the select button or from
     * the services link.
     */
    interface ServiceFlightsAdapterInterface {
        fun onItemClicked(data: FlightSegmentData)
        fun onServicesInfoClicked(data: FlightSegmentData)
    }

}
