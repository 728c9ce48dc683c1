/*
 * Shows a row of single-character cells in a RecyclerView, one for each string passed to setData.
 * On every bind it reads the screen width through the Activity's window manager, subtracts a 95dp
 * margin and divides by the item count. The holder applies that width as a square cell size only
 * when there are more than five items. The context must be an Activity, because it is cast to one.
 */
package uz.airways.ui.adapters

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.layout_item_letter.view.*

import uz.airways.R

class RowLettersAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RowLettersAdapter.ViewHolder>() {

    /**
     * Holds its own copy of the items, so later changes to the caller's list do not reach the
     * adapter.
     */
    private var mList: MutableList<String> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_letter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val assetSize: Int
        val lp: FrameLayout.LayoutParams

        val dm = DisplayMetrics()
        (mContext as Activity).windowManager.defaultDisplay.getMetrics(dm)
        // Example: with a 1080px screen at density 3 and 6 letters, the width is (1080 - 285) / 6
        // = 132px per cell, truncated by integer division.
        val width = dm.widthPixels
        // Screen width minus a 95dp margin, shared evenly among the letters
        assetSize = ((width - (95 * mContext.resources.displayMetrics.density).toInt()) / mList.size)
        lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(0, 0, 0, 0)

        holder.onBind(assetSize, lp, mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * Copies the elements rather than keeping the caller's list, then rebinds every row.
     */
    fun setData(list: MutableList<String>) {
        mList.clear()
        mList.addAll(list)
        this.notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(width: Int, lp: FrameLayout.LayoutParams, data: String) {
            Log.d("TTT", "list size ${mList.size}")

            // With many letters, cells get a fixed square size so they fit on one row
            if (mList.size > 5) {
                itemView.tvLetter.layoutParams.width = width
                itemView.tvLetter.layoutParams.height = width
                itemView.layoutLetter.layoutParams.height = width
                itemView.layoutLetter.layoutParams.width = width
            }

            // A "-" entry stands for an empty cell and shows no text.
            if (data != "-")
                itemView.tvLetter.text = data
            else itemView.tvLetter.text = ""
        }
    }

}
