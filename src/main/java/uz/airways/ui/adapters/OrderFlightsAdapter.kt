/*
 * Shows the flight segments of one order, each row stamped with the order UUID passed at
 * construction. Rows are filled from OrderSegmentData: airline logo chosen by carrier name, flight
 * number, class, departure time, date and airport code, and destination code, while arrival time
 * and date show fixed placeholders. setData replaces the list, and updateData and clearData change
 * it and then redraw every row.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_item_order_flight.view.*
import uz.airways.R
import uz.airways.data.dto.profile.OrderSegmentData
import uz.airways.utils.TimeHelper

class OrderFlightsAdapter(private val mContext: Context, private val mUUID: String) :
    RecyclerView.Adapter<OrderFlightsAdapter.ViewHolder>() {

    private var mList = arrayListOf<OrderSegmentData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_order_flight, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: ArrayList<OrderSegmentData>) {
        mList.clear()
        // The passed list itself becomes the backing list, so later changes the caller makes to it
        // show in the rows once a change notice is sent.
        mList = list
        notifyDataSetChanged()
    }

    fun updateData(lastData: OrderSegmentData, lastPosition: Int) {
        mList[lastPosition] = lastData
        notifyDataSetChanged()
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(data: OrderSegmentData) {
            with(itemView) {
                // Any carrier name other than exactly "uzairways", null included, gets the
                // international logo.
                if (data.carrierName != "uzairways")
                    ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)
                else
                    ivAirlineLogo.setImageResource(R.drawable.ic_logo_circle)

                tvOrderNumber.text = "${mContext.getText(R.string.order)}: $mUUID"
                tvAirlineFlight.text = "HY${data.flight}"
                tvAirlineFlight.setTextColor(ContextCompat.getColor(this.context, R.color.jungle_green))
                tvBoardName.text = data.classSegment.toString()

                tvLeaveTime.text = data.dep_time
                // Day number and month name, then a comma and the first three characters of the
                // day name, all derived from dep_date through TimeHelper.
                tvLeaveDate.text = "${data.dep_date?.let { TimeHelper.getDayNumber(it) }} ${
                    data.dep_date?.let {
                        TimeHelper.getMonthName(it)
                    }
                }, ${data.dep_date?.let { TimeHelper.getDayName(it).substring(0, 3) }}"
                tvLeavePlaceCode.text = data.from?.code

                tvFlightData.text = " "

                tvArrivedTime.text = "--:--"
                tvArrivedDate.text = "-----"
                tvArrivedPlaceCode.text = data.to?.code ?: null
            }
        }

    }

}
