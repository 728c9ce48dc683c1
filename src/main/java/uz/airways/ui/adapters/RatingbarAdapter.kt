/*
 * Draws one row of star images and reports which star was tapped. setData sets the star count, bar
 * id, rating and outer row together. Every item binds from the shared mRating, so each change
 * redraws the whole row.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R

class RatingbarAdapter(private val mContext: Context, private var mListener: RatingbarAdapterInterface) : RecyclerView.Adapter<RatingbarAdapter.ViewHolder>() {

    private var mCount = 5
    private var mRatingbarId = 1
    private var mRating = 0
    private var mRowPosition = 0

    interface RatingbarAdapterInterface {
        fun selectPosRatingbar(ratePosition: Int, ratingbarId: Int, rowPosition: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(rating: Int) {
            itemView.apply {
                // Filled by 0-based position: with rating 3, positions 0 to 2 are filled and 3 and
                // 4 empty.
                if (adapterPosition < rating)
                   findViewById<AppCompatImageView>(R.id.ivRatingbar).setImageResource(R.drawable.ratingbar_filled)
                else {
                    findViewById<AppCompatImageView>(R.id.ivRatingbar).setImageResource(R.drawable.ratingbar_empty)
                }
            }
        }

        init {
            itemView.setOnClickListener {
                // Sends the 0-based index, so the third star sends 2, with the id and row from the
                // latest setData.
                mListener.selectPosRatingbar(adapterPosition, mRatingbarId, mRowPosition)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ratingbar, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mRating)
    }

    override fun getItemCount(): Int {
        return mCount
    }

    fun setData(ratingbarId: Int, count: Int, rating: Int, rowPosition: Int) {
        mCount = count
        mRatingbarId = ratingbarId
        mRating = rating
        mRowPosition = rowPosition
        Log.d("TTT", "fun setData( ratingbarId: $ratingbarId, rowPosition: $rowPosition" )
        notifyDataSetChanged()
    }

    /**
     * Takes a count of filled stars: updateData(2) fills positions 0 and 1.
     */
    fun updateData(position: Int) {
        mRating = position
        notifyDataSetChanged()
    }

    /**
     * Only the count is reset; rating, id and row stay as they were.
     */
    fun clearData() {
        mCount = 0
        notifyDataSetChanged()
    }

}
