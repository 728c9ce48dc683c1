/*
 * Shows flight departure times as selectable chips and tells a listener when the user taps a
 * different time. Two positions track the choice: mLastPosition is the current one and
 * mLastPosition2 the one before it. setData seeds both, binding adopts the first item flagged
 * selected if none is known yet, and each tap shifts them along. The listener receives the whole
 * list with the new and previous positions, and updateData can write a changed item back and
 * rebind only its row.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.layout_item_flight_time.view.*

import uz.airways.R
import uz.airways.data.dto.findTicket.FlightOutBoundItemData

class LeaveTimesAdapter(
    private val mContext: Context, private var mListener: LeaveTimesAdapterInterface,
) : RecyclerView.Adapter<LeaveTimesAdapter.ViewHolder>() {

    /**
     * Current selected row; it stays -1 until setData runs or a bound item flagged selected sets
     * it.
     */
    private var mLastPosition = -1
    /**
     * Previous selected row. setData makes it equal mLastPosition, so tapping the preselected time
     * reports nothing.
     */
    private var mLastPosition2 = -1
    private var needUpdate: Boolean = false

    private var mList = ArrayList<FlightOutBoundItemData>()

    interface LeaveTimesAdapterInterface {
        fun selectTime(list: ArrayList<FlightOutBoundItemData>, selectedPos: Int, lastPosition: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(data: FlightOutBoundItemData) {
            if (mList.size % 20 == 0 && (adapterPosition) == (mList.size - 1)) {
            }
            itemView.apply {
                if (data.isSelected) {
                    // Remember the first preselected item as the current selection
                    if (mLastPosition == -1) {
                        mLastPosition = this@ViewHolder.adapterPosition
                        mLastPosition2 = this@ViewHolder.adapterPosition
                    }
                    layoutTime.isSelected = true
                    tvFlightTime.setTextColor(ContextCompat.getColor(mContext, R.color.white))

                } else {
                    layoutTime.isSelected = false
                    tvFlightTime.setTextColor(ContextCompat.getColor(mContext,
                        R.color.black_pearl60))
                }
                tvFlightTime.text = data.time

            }
        }

        init {
            // The tapped chip is restyled as selected at once, but data.isSelected is not changed
            // here. The previously selected chip keeps its look until its item is rebound.
            itemView.setOnClickListener {
                itemView.apply {
                    tvFlightTime.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    layoutTime.isSelected = true
                    needUpdate = true
                    mLastPosition2 = mLastPosition
                    mLastPosition = adapterPosition

                    // Example: with mLastPosition 2, tapping row 5 gives mLastPosition2 2 and
                    // mLastPosition 5, so selectTime(list, 5, 2) fires. Tapping row 5 again gives
                    // 5 and 5, and nothing fires.
                    if (mLastPosition != mLastPosition2) {
                        mListener.selectTime(mList, this@ViewHolder.adapterPosition, mLastPosition2)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_flight_time,
                parent, false
            )
        )

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The list is kept by reference, not copied, so the caller and the adapter share it; position
     * marks the current selection.
     */
    fun setData(list: ArrayList<FlightOutBoundItemData>, position: Int) {
        mLastPosition = position
        mLastPosition2 = position
        mList = list
        notifyDataSetChanged()

    }

    /**
     * The inserted range starts at the old size, and a null list notifies a range of zero.
     * Example: 20 items plus 5 new ones notifies an insert of 5 at position 20.
     */
    fun addData(list: List<FlightOutBoundItemData>?) {
        val size = mList.size
        if (list != null) {
            mList.addAll(list)
        }
        notifyItemRangeInserted(size, mList.size - size)
    }

    fun updateData(data: FlightOutBoundItemData, position: Int) {
        mList.set(position, data)
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }
}
