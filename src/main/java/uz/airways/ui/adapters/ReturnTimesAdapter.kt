/*
 * Lists return departure times as selectable rows, one FlightInboundItemData each, and reports
 * selection changes to a LeaveTimesAdapterInterface. Two indices track the choice: mLastPosition
 * is the current selection and mLastPosition2 the one before it. setData seeds both, onBind seeds
 * them from the first selected row while none is recorded, and a click shifts them before calling
 * selectTime. Each row's highlight follows its item's isSelected, so an earlier row changes look
 * only when its item is replaced through updateData and rebound.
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
import uz.airways.data.dto.findTicket.FlightInboundItemData

class ReturnTimesAdapter(
    private val mContext: Context,
    private val mListener: LeaveTimesAdapterInterface
) : RecyclerView.Adapter<ReturnTimesAdapter.ViewHolder>() {

    private var mList: MutableList<FlightInboundItemData> = arrayListOf()
    /**
     * Set to true on the first click and never reset here. It is passed to the listener unchanged.
     */
    private var needUpdate = false
    /**
     * -1 means nothing is selected yet. setData and the first selected bind replace it.
     */
    private var mLastPosition = -1
    private var mLastPosition2 = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // The tapped row is highlighted right away, before the listener hears of it.
                itemView.tvFlightTime.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                itemView.layoutTime.setSelected(true)
                needUpdate = true
                mLastPosition2 = mLastPosition
                mLastPosition = adapterPosition
                // Tapping the already selected row only recolours it. mLastPosition2 must be a
                // valid index here.
                if (mLastPosition != mLastPosition2) {
                    mListener.selectTime(
                        needUpdate,
                        mList[mLastPosition2],
                        mList[adapterPosition],
                        adapterPosition,
                        mLastPosition2
                    )
                }
            }
        }

        fun onBind(data: FlightInboundItemData) {
            with(itemView) {
                if (mList.size % 20 == 0 && adapterPosition == mList.size) {
                }
                if (data.isSelected) {
                    // Only the first selected row bound while no selection is recorded becomes the
                    // current and previous index.
                    if (mLastPosition == -1) {
                        mLastPosition = adapterPosition
                        mLastPosition2 = mLastPosition
                    }
                    layoutTime.setSelected(true)
                    tvFlightTime.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                } else {
                    layoutTime.setSelected(false)
                    tvFlightTime.setTextColor(
                        ContextCompat.getColor(
                            mContext, R.color.black_pearl60
                        )
                    )
                }

                tvFlightTime.text = data.time
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_flight_time, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<FlightInboundItemData>, position: Int) {
        // Example: after setData(list, 2), tapping row 5 calls selectTime(true, list[2], list[5],
        // 5, 2).
        mLastPosition = position
        mLastPosition2 = position
        mList = list.toMutableList()
        notifyDataSetChanged()
    }

    fun addData(list: List<FlightInboundItemData>?) {
        // A null list adds nothing and notifies an empty range.
        val position = mList.size
        list?.let { mList.addAll(it) }
        notifyItemRangeInserted(position, mList.size - position)
    }

    fun updateData(data: FlightInboundItemData, position: Int) {

        // Replacing an item and rebinding it is how its highlight changes, since onBind reads
        // isSelected.
        mList[position] = data
        notifyItemChanged(position)

    }

    fun clearData() {
        // The selection indices are not reset, so they still point into the old list.
        mList.clear()
        notifyDataSetChanged()
    }

    interface LeaveTimesAdapterInterface {
        fun selectTime(
            needUpdate: Boolean,
            lastData: FlightInboundItemData,
            selectedData: FlightInboundItemData,
            selectedPos: Int,
            lastPosition: Int
        )
    }
}
