/*
 * Shows a list of dates as selectable RecyclerView rows, each with its flight count, and reports
 * taps on dates to a listener. The data methods replace, append to, patch or clear the list, and
 * each sends the matching change notification. Binding colours the count text and picks a
 * background from the count, and marks a row selected from its item's isSelected flag. Selection
 * state is kept in two shared position fields. Binding may seed them from an item that is already
 * selected, and each accepted tap moves the current position into the previous one before passing
 * both to the listener.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_item_see_other_date.view.*
import uz.airways.R
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.utils.TimeHelper.Companion.getDayName2
import uz.airways.utils.TimeHelper.Companion.getDayNumber
import uz.airways.utils.TimeHelper.Companion.getMonthName

class OtherFlightsAdapter(private val mContext: Context, private var mListener: LeaveTimesAdapterInterface) :
    RecyclerView.Adapter<OtherFlightsAdapter.ViewHolder>() {

    private var mList = ArrayList<TripsAvailabilityData>()
    /**
     * Position of the date treated as current; it starts at 0 even before anything is selected.
     */
    private var mLastPosition: Int = 0
    /**
     * Previous position after a tap; -1 means no selection has been recorded yet, and both the
     * bind step and the click check rely on that.
     */
    private var mLastPosition2 = -1
private var needUpdate = false
    /**
     * Keeps the caller's list object itself rather than a copy, so later addData and clearData
     * calls change that same list.
     */
    fun setData(list: ArrayList<TripsAvailabilityData>) {
        mList = list
        notifyDataSetChanged()
    }

    fun addData(list: List<TripsAvailabilityData>?) {
        val size = mList.size
        if (list != null) {
            mList.addAll(list)
        }
        // Every appended row is reported from the old end; a null list reports an empty range.
        notifyItemRangeInserted(size, mList.size - size)
    }

    /**
     * position must lie within the current list, or the assignment throws
     * IndexOutOfBoundsException.
     */
    fun updateData(data: TripsAvailabilityData, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_see_other_date, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mList[position]
        holder.onBind(data)
    }

    override fun getItemCount(): Int = mList.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(data: TripsAvailabilityData) {

            when (mList.size % 20) {
                0 -> {
                    if (adapterPosition == mList.size) {
                    }
                }
            }

            itemView.apply {
                if (data.isSelected) {
                    // Before any tap, a row that arrives selected is recorded as the current one.
                    if (mLastPosition2 == -1){
                        mLastPosition = adapterPosition
                        mLastPosition2 = adapterPosition
                    }
                    layoutOtherFlight.isSelected = true
                } else {
                    layoutOtherFlight.isSelected = false
                    tvFlightCount.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.black_pearl60
                        )
                    )
                }

                // Count colours: for example, 3 gives jungle_green, 1 or 2 gives amaranth, and 0,
                // a negative count or null (read as 0) gives black_pearl40.
                if ((data.flights_count ?: 0) > 2) {
                    tvFlightCount.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.jungle_green
                        )
                    )
                } else if ((data.flights_count ?: 0) == 1 || (data.flights_count ?: 0) == 2) {
                    tvFlightCount.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.amaranth
                        )
                    )
                } else {
                    tvFlightCount.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.black_pearl40
                        )
                    )
                }

                // A null count is not 0, so it gets the normal date background while its text
                // colour falls into the black_pearl40 branch above.
                if (data.flights_count != 0) {
                    layoutOtherFlight.setBackgroundResource(R.drawable.background_other_flight_date)
                } else {
                    layoutOtherFlight.setBackgroundResource(R.drawable.background_flight_not_found_date)
                }

                // When date is null, each part of the template prints as "null"; a null count
                // prints the same way on the next line.
                tvFlightDate.text = "${data.date?.let { getDayNumber(it) }} ${data.date?.let { getMonthName(it) }}, ${data.date?.let { getDayName2(it) }}"
                tvFlightCount.text = mContext.getString(R.string.flight_format, data.flights_count.toString())
            }
        }

        /**
         * The listener is attached once per holder and reads adapterPosition at tap time, so it
         * follows whichever row the holder is bound to.
         */
        init {
            itemView.apply {
                layoutOtherFlight.setOnClickListener {
                    Log.d("TTT", "mLastPosition "+mLastPosition )
                    Log.d("TTT", "mLastPosition2 "+mLastPosition2 )
                    Log.d("TTT", "mList[adapterPosition].flights_count "+mList[adapterPosition].flights_count  )
                    // Acts on the first tap, or on a tap on a date other than the current one, when
                    // the tapped date's count is not 0; a null count passes this check. Only this
                    // row's view is marked selected here, and no item's isSelected is changed.
                    if ((adapterPosition != mLastPosition || mLastPosition2 == -1) && mList[adapterPosition].flights_count != 0) {
                        layoutOtherFlight.isSelected = true
                        needUpdate = true
                        // The current position is saved as the previous one before it is
                        // overwritten. For example, current 0 and a tap on 3 give mLastPosition2
                        // 0, mLastPosition 3 and a callback with (list, 3, 0).
                        mLastPosition2 = mLastPosition
                        mLastPosition = adapterPosition
                        mListener.selectOtherNotFoundLeaveFlight(mList, adapterPosition, mLastPosition2)
                    }
                }
            }
        }
    }

    /**
     * The callback receives the adapter's own list together with the new and previous positions.
     */
    interface LeaveTimesAdapterInterface {
        fun selectOtherNotFoundLeaveFlight(list: ArrayList<TripsAvailabilityData>, selectedPos: Int, lastPosition: Int)
    }
}
