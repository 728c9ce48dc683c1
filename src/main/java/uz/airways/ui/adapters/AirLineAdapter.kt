/*
 * Shows a list of OutboundData items as rows of the airlines layout, each with the flight text and
 * a look that depends on whether the item is selected. Callers change the contents through
 * setData, addData, updateData or clearData. Each of these changes mList first and then notifies
 * RecyclerView, so onBindViewHolder reads the new data. mLastPosition and mLastPosition2 hold a
 * remembered selected position: setData sets them, and onBind fills them only while they are still
 * -1.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R
import uz.airways.data.dto.findTicket.OutboundData

class AirLineAdapter(private val mContext: Context) :
    RecyclerView.Adapter<AirLineAdapter.ViewHolder>() {
    private var mList: MutableList<OutboundData> = mutableListOf()
    /**
     * -1 means no selected position is recorded yet.
     */
    private var mLastPosition = -1;
    private var mLastPosition2 = -1;

    private var needUpdate: Boolean = false

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
            }
        }

        fun onBind(data: OutboundData) {
            if (mList.size % 20 == 0 && adapterPosition == mList.size - 5) {
            }

            itemView.apply {
                if (data.isSelected) {
                    // Only the first selected row bound while the field is -1 is recorded, so
                    // later selected rows do not overwrite it.
                    if (mLastPosition == -1) {
                        mLastPosition = adapterPosition
                        mLastPosition2 = adapterPosition
                    }
                    // Both branches set the selection state and the text color, because recycled
                    // holders would otherwise keep the previous row's look.
                    findViewById<LinearLayoutCompat>(R.id.layoutAirline).isSelected = true
                    findViewById<AppCompatTextView>(R.id.tvAirlineName).setTextColor(
                        ContextCompat.getColor(mContext, R.color.jungle_green)
                    )
                } else {
                    findViewById<LinearLayoutCompat>(R.id.layoutAirline).isSelected = false
                    findViewById<AppCompatTextView>(R.id.tvAirlineName).setTextColor(
                        ContextCompat.getColor(mContext, R.color.black_pearl60)
                    )
                }

                findViewById<AppCompatTextView>(R.id.tvAirlineName).text = data.flight
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_airlines, parent, false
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
     * The given position goes into both fields, so setData(list, 3) leaves both at 3.
     * toMutableList makes a new list, so later changes to the caller's list do not reach the
     * adapter.
     */
    fun setData(list: List<OutboundData>, position: Int) {
        mLastPosition = position
        mLastPosition2 = position
        mList.clear()
        mList = list.toMutableList()

        notifyDataSetChanged()
    }

    fun addData(list: List<OutboundData>?) {
        val oldSize = mList.size

        if (list != null) {
            mList.addAll(list)
        }

        // The inserted range starts at the old size. With 20 rows and 10 added, rows 20 to 29 are
        // announced. A null list gives a count of 0.
        notifyItemRangeInserted(oldSize, mList.size - oldSize)
    }

    fun updateData(
        lastData: OutboundData,
        lastPosition: Int,
        selectedData: OutboundData,
        selectedPosition: Int
    ) {
        // Both indices must be within 0 until mList.size, or set throws IndexOutOfBoundsException.
        mList[lastPosition] = lastData
        mList[selectedPosition] = selectedData

        notifyDataSetChanged()
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }
}
