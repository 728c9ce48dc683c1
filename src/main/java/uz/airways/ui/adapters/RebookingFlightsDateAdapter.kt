/*
 * Shows a strip of dates built from TripsAvailabilityData items. Plain items are choosable dates,
 * and items flagged isNextBtn or isFirstBtn act as paging buttons. A click calls one of three
 * listener callbacks, chosen by the item's flags and its flights_count. The owner sets the list
 * and selected index with setData, grows it with addData, and drops the paging items with
 * removeNext or removeFirst. It also records a new selection with updatePosition. mLastPosition is
 * shared between these calls and the clicks, and it is handed back to the listener as the previous
 * selection.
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
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.utils.TimeHelper

class RebookingFlightsDateAdapter(
    private val mContext: Context,
    private var mListener: OtherDatesAdapterInterface
) : RecyclerView.Adapter<RebookingFlightsDateAdapter.ViewHolder>() {
    /**
     * Holds the caller's list by reference, so items appended by addData also appear in that list.
     */
    private var mList = arrayListOf<TripsAvailabilityData>()
    /**
     * Index of the last selected date. setData and updatePosition set it, and selectOtherDate
     * receives it.
     */
    private var mLastPosition: Int = 0
    private var mLastPosition2: Int = -1
    private var price: String = ""
    private var needUpdate = false

    interface OtherDatesAdapterInterface {
        /**
         * Gets the whole list, the tapped index and mLastPosition, so the owner can move the
         * highlight, for example from 3 to 7.
         */
        fun selectOtherDate(
            list: ArrayList<TripsAvailabilityData>, selectedPos: Int, lastPosition: Int
        )

        fun selectOtherDateNextBtn(date: String?)
        fun selectOtherDateFirstBtn(date: String?)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight).setOnClickListener {
                // A date with flights is selected. The next button pages forward, and the first
                // button pages back. A date with no flights does nothing.
                if (mList[adapterPosition].flights_count != 0 && !mList[adapterPosition].isNextBtn && !mList[adapterPosition].isFirstBtn) {
                    mListener.selectOtherDate(mList, adapterPosition, mLastPosition)
                } else if (mList[adapterPosition].isNextBtn) {
                    // mList.size - 2 is the item just before the last one. With the next button at
                    // the end, that is the latest date shown; for example, a size of 9 reads index
                    // 7.
                    mListener.selectOtherDateNextBtn(mList[mList.size - 2].date.toString())
                } else if (mList[adapterPosition].isFirstBtn) {
                    // Index 1 is the item right after index 0, which is the earliest date when the
                    // first button sits at the start.
                    mListener.selectOtherDateFirstBtn(mList[1].date.toString())
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun onBind(data: TripsAvailabilityData) {
            if (mList.size % 20 == 0 && adapterPosition == mList.size - 1) {
            }

            if (data.isSelected) {
                // Only when mLastPosition holds -1 does the first selected row bound store its
                // position.
                if (mLastPosition == -1) {
                    mLastPosition = adapterPosition
                    mLastPosition2 = adapterPosition
                }
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight).isSelected = true
            } else {
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight).isSelected = false
            }
            // A null or empty date leaves tvFlightDate unchanged. The paging items hide that view
            // below.
            if (data.date.isNullOrEmpty().not()) {
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightDate).text =
                    "${data.date?.let { TimeHelper.getDayNumber(it) }} ${data.date?.let { TimeHelper.getMonthName(it) }}, ${data.date?.let { TimeHelper.getDayName2(it) }}"
            }
            // Both paging items reuse the ivNext arrow: rotation 0 points forward, and the first
            // button turns it 180 degrees.
            if (data.isNextBtn) {
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight)
                    .setBackgroundResource(R.drawable.background_other_flight_date)
                itemView.findViewById<AppCompatImageView>(R.id.ivNext).rotation = 0f
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightDate).visibility = View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.ivNext).visibility = View.VISIBLE
            } else if (data.isFirstBtn) {
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight)
                    .setBackgroundResource(R.drawable.background_other_flight_date)
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightDate).visibility = View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.ivNext).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.ivNext).rotation = 180f
            } else {
                // Visibility and rotation are reset here because a recycled holder may last have
                // shown a paging item.
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightDate).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.ivNext).rotation = 0f
                itemView.findViewById<AppCompatImageView>(R.id.ivNext).visibility = View.GONE
                // A date with zero flights gets the not-found background, matching the click rule
                // that ignores it.
                if (data.flights_count == 0) {
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight)
                        .setBackgroundResource(R.drawable.background_flight_not_found_date)
                } else {
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight)
                        .setBackgroundResource(R.drawable.background_other_flight_date)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_rebooking_flight_date, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<TripsAvailabilityData>, selectedPos: Int) {
        // Marks selectedPos as selected in the caller's list, so selectedPos must be a valid
        // index. Flags already set on other items are not cleared.
        mLastPosition = selectedPos
        mList = list
        list[selectedPos].isSelected = true
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeNext() {
        // Drops the last item, so the list must not be empty, or removeAt(-1) throws.
        val index = mList.size - 1
        mList.removeAt(index)
        notifyItemRemoved(index)
    }

    fun removeFirst() {
        // Drops the first item and animates only that removal. An empty list throws.
        mList.removeAt(0)
        notifyItemRemoved(0)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(list: List<TripsAvailabilityData>?) {
        // count is read before addAll so the inserted range starts at the old end. For example, 10
        // items plus 5 notifies positions 10 to 14, and a null list notifies a range of zero
        // items.
        val count = this.mList.size
        val itemCount: Int = list?.size ?: 0
        this.mList.addAll(list ?: emptyList())
        notifyItemRangeInserted(count, itemCount)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: TripsAvailabilityData, position: Int) {
        // Replaces one item and redraws only that row. The position must already exist.
        mList[position] = data
        notifyItemChanged(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatePosition(lastPosition: Int, selectPosition: Int) {
        // Only stores the indexes and redraws nothing. Highlighting follows isSelected on the
        // items, which this method leaves unchanged.
        this.mLastPosition2 = lastPosition
        this.mLastPosition = selectPosition
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        // Empties the held list, which is the caller's list from setData, and redraws.
        mList.clear()
        notifyDataSetChanged()
    }

}
