/*
 * Shows a row of place codes with an arrow after each code except the last. setData swaps in a new
 * copy of the given list and clearData empties it. Both redraw every item, which keeps the arrow
 * on the right items when the list length changes.
 */
package uz.airways.ui.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R

class DirectionsAdapter :
    RecyclerView.Adapter<DirectionsAdapter.ViewHolder>() {

    private var mList: MutableList<String> = mutableListOf()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Arrow visibility depends on both the position and the list size. With three codes, items
        // 0 and 1 show the arrow and item 2 hides it. This only stays correct because every change
        // redraws all items.
        fun onBind(direction: String) {
            Log.d("TTT", "fun onBind(rating: Int) ----${adapterPosition}")
            with(this.itemView) {
                findViewById<AppCompatTextView>(R.id.tvPlaceCode).text = direction
                // The arrow is hidden after the last direction
                findViewById<AppCompatImageView>(R.id.ivDirection).visibility =
                    if (adapterPosition == mList.size - 1) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_direction, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * After this call the adapter holds a new mutable copy, so later edits to the caller's
     * ArrayList do not reach it. The clear call before the copy empties only the old list.
     */
    fun setData(list: ArrayList<String>) {
        mList.clear()
        mList = list.toMutableList()
        notifyDataSetChanged()
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }
}
