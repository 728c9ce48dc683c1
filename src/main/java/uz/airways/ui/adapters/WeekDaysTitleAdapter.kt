/*
 * Shows a list of strings in a RecyclerView, one per layout_item_day_title row, written into
 * tvDayNameTitle.
 */
package uz.airways.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_item_day_title.view.*
import uz.airways.R

class WeekDaysTitleAdapter : RecyclerView.Adapter<WeekDaysTitleAdapter.ViewHolder>() {
    private var mList = mutableListOf<String>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(name: String) {
            itemView.apply {
                tvDayNameTitle.text = name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_day_title, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Copies the given items in place of the current ones and rebinds every row. An empty list
     * leaves no rows.
     */
    fun setData(list: List<String>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }
}
