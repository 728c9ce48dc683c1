/*
 * Lists booked passengers in a RecyclerView, showing each one's first name and a localized
 * passenger type label. The adapter owns a mutable copy of the data. setData replaces it, addData
 * appends and announces only the new range, updateData overwrites two positions, and clearData
 * empties it. Each change then notifies RecyclerView so the rows redraw.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_item_passenger.view.*
import uz.airways.R
import uz.airways.data.dto.findTicket.PassportDataResponse
import uz.airways.enums.PassengerType

class BookingPassengerAdapter(private val mContext: Context) :
    RecyclerView.Adapter<BookingPassengerAdapter.ViewHolder>() {

    private var mList = mutableListOf<PassportDataResponse>()
    private var needUpdate = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_passenger, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<PassportDataResponse>) {
        mList.clear()
        // toMutableList gives the adapter its own list, so later addData or updateData calls do
        // not change the caller's list.
        mList = list.toMutableList()
        notifyDataSetChanged()
    }

    fun addData(list: List<PassportDataResponse>?) {
        val position = mList.size
        list?.let { mList.addAll(it) }
        // The inserted range starts at the old size; a null list adds nothing and reports a range
        // of zero items.
        notifyItemRangeInserted(position, mList.size - position)
    }

    /**
     * Writes two entries at once, such as the previously selected and the newly selected
     * passenger. Both indices must be inside the list, and a full redraw follows instead of two
     * item notifications.
     */
    fun updateData(
        lastData: PassportDataResponse,
        lastPosition: Int,
        selectedData: PassportDataResponse,
        selectedPosition: Int
    ) {
        mList[lastPosition] = lastData
        mList[selectedPosition] = selectedData
        notifyDataSetChanged()
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(data: PassportDataResponse) {
            // The edit action is hidden on every row.
            itemView.tvEdit.visibility = View.GONE
            itemView.tvPassengerOrder.text = data.first_name
            // Matches passenger_type against the PassengerType names. Any other value sets no
            // label, so a reused view keeps its earlier text.
            when (data.passenger_type) {
                PassengerType.adult.toString() -> {
                    itemView.tvPassengerType.text = mContext.getString(R.string.adult_)
                }
                PassengerType.child.toString() -> {
                    itemView.tvPassengerType.text = mContext.getString(R.string.baby_)
                }
                PassengerType.infant.toString() -> {
                    itemView.tvPassengerType.text = mContext.getString(R.string.infant)
                }
            }
        }

    }
}
