/*
 * Shows a seat map as rows, and each row item holds a nested RecyclerView driven by an
 * ItemSeatAdapter. This adapter is the listener for every nested seat adapter, and it passes each
 * seat tap on to its own listener unchanged. The caller can then call updateData to replace one
 * row and redraw only that item.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R
import uz.airways.data.dto.services.RowSeatsData
import uz.airways.data.dto.services.SeatData

class ItemRawSeatsAdapter(
    private val mContext: Context,
    private val mListener: ItemRawSeatsAdapterListener
) : RecyclerView.Adapter<ItemRawSeatsAdapter.ViewHolder>(), ItemSeatAdapter.ItemSeatAdapterListener {

    private var mList: MutableList<RowSeatsData> = mutableListOf()
    /**
     * Highest position animated so far. It starts at -1, so position 0 animates first.
     */
    private var mLastPosition = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each bind builds a new seat adapter and grid. The span count equals the number of
         * places, so a row of 6 places gets 6 columns on one line. A row with null or empty places
         * falls back to one column.
         */
        fun onBind(response: RowSeatsData, position: Int) {
            with(this.itemView) {
                val adapterSeats =
                    ItemSeatAdapter(mContext, this@ItemRawSeatsAdapter)
                val size = response.places?.size
                findViewById<RecyclerView>(R.id.rvSeats).apply {
                    layoutManager = GridLayoutManager(mContext, (size ?: 0).coerceAtLeast(1))
                    adapter = adapterSeats
                }
                    Log.d("LOGGGGGGGGGGG", "adapter set ketdi")
                    // The row position goes to the seat adapter so its taps can report which row
                    // they came from.
                    adapterSeats.setData(response, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_raw_seats, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position], position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * A null list leaves the adapter empty.
     */
    fun setData(list: ArrayList<RowSeatsData>?) {
        Log.d("LOGGGGGGGGGGG", "adapter set keldi")
        mList.clear()
        if (list != null) {
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * rowPosition must already exist in the list, or set throws IndexOutOfBoundsException.
     */
    fun updateData(rawData: RowSeatsData, rowPosition: Int) {
        mList[rowPosition] = rawData
        notifyItemChanged(rowPosition)

    }

    interface ItemRawSeatsAdapterListener {
        fun onItemClickListener(
            rowData: RowSeatsData,
            seatData: SeatData,
            rowPosition: Int,
            seatPosition: Int
        )
    }

    override fun onItemClickListener(
        rowData: RowSeatsData,
        seatData: SeatData,
        rowPosition: Int,
        seatPosition: Int
    ) {
        mListener.onItemClickListener(rowData, seatData, rowPosition, seatPosition)
    }

    var unknown  = "unknown"

    /**
     * Each position animates once, and only in ascending order. After positions 0 to 2 have shown,
     * binding position 1 again does not animate.
     */
    private fun setAnimation(viewToAnimate: View, position: Int) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > mLastPosition) {
            val animation: Animation =
                AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
            viewToAnimate.startAnimation(animation)
            mLastPosition = position
        }
    }

}
