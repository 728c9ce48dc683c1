/*
 * Draws a row of numbered step tabs for the service flow, each showing either its step number or a
 * check mark. Two flags on MainServiceData choose the look: isFilled swaps the number for a check,
 * and isTabSelected highlights the tab's line and its text or tint. setData marks the starting tab
 * as selected. updateData writes back both the previously active item and the newly active one,
 * then redraws the whole row.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.layout_item_services_tab.view.*

import uz.airways.R
import uz.airways.data.dto.MainServiceData

class MainServicesTabAdapter(
    private val mContext: Context,
    private val listener: MainServicesTabAdapterInterface
) : RecyclerView.Adapter<MainServicesTabAdapter.ViewHolder>() {

    private var mList = mutableListOf<MainServiceData>()
    private var mCurrentPosition: Int = 0

    private var mLastPosition = -1

    interface MainServicesTabAdapterInterface {
        fun onItemClickListener(
            lastData: MainServiceData,
            lastPosition: Int,
            currentData: MainServiceData,
            currentPosition: Int
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_services_tab,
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

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(data: MainServiceData) {
            itemView.apply {

                // Step numbers are one-based from the row position, so the first tab reads "1"
                // followed by the step text.
                tvTabTitle.text = "${this@ViewHolder.adapterPosition + 1} ${mContext.getString(R.string.step)}"

                // There are four cases. Filled and selected shows an amaranth check, filled and
                // unselected a dimmed check, unfilled and selected the number in the lighter
                // colour, and unfilled and unselected a dimmed number.
                if (data.isFilled) {
                    if (data.isTabSelected) {
                        tvTabTitle.visibility = View.GONE
                        ivTabChecked.visibility = View.VISIBLE
                        ivTabChecked.setColorFilter(
                            ContextCompat.getColor(
                                mContext,
                                R.color.amaranth
                            ), PorterDuff.Mode.SRC_IN
                        )
                        viewTabLine.isSelected = true
                        tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.lighter))

                    } else {
                        tvTabTitle.visibility = View.GONE
                        ivTabChecked.visibility = View.VISIBLE
                        ivTabChecked.setColorFilter(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black_pearl40
                            ),
                            PorterDuff.Mode.SRC_IN
                        )
                        viewTabLine.isSelected = false
                    }
                } else {
                    if (data.isTabSelected) {
                        tvTabTitle.visibility = View.VISIBLE
                        ivTabChecked.visibility = View.GONE

                        viewTabLine.isSelected = true
                        tvTabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.lighter))
                    } else {
                        tvTabTitle.visibility = View.VISIBLE

                        tvTabTitle.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black_pearl40
                            )
                        )
                        viewTabLine.isSelected = false
                        ivTabChecked.visibility = View.GONE
                    }

                }
            }
        }

        init {
            itemView.apply {
                // Taps on a tab are consumed without any action
                layoutItemServiceTab.setOnClickListener {

                }
            }
        }
    }

    /**
     * toMutableList copies only the list, not its items, so setting isTabSelected also changes the
     * caller's item object. position must be a valid index, or this throws
     * IndexOutOfBoundsException.
     */
    fun setData(list: List<MainServiceData>, position: Int) {
        mList.clear()
        mList = list.toMutableList()
        mList[position].isTabSelected = true
        notifyDataSetChanged()
    }

    fun addData(list: List<MainServiceData>?) {
        val size = mList.size
        if (list != null) {
            mList.addAll(list)
        }
        notifyItemRangeInserted(size, mList.size - size)
    }

    /**
     * Both items are replaced before a single full refresh, so the two rows redraw in one pass. If
     * the two positions are equal, currentData is the one kept.
     */
    fun updateData(
        lastData: MainServiceData,
        lastPosition: Int,
        currentData: MainServiceData,
        currentPosition: Int
    ) {
        mList.set(lastPosition, lastData)
        mList.set(currentPosition, currentData)
        notifyDataSetChanged()
    }

    /**
     * Returns the live internal list typed as read-only, so callers see later changes made through
     * this adapter.
     */
    fun getList(): List<MainServiceData> {
        return mList
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }
}
