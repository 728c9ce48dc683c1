/*
 * Shows rating questions, each row with its text and a nested horizontal five-star
 * RatingbarAdapter. This adapter listens to every nested adapter, so a star tap travels up through
 * selectPosRatingbar to mListener. It carries the star index, the question id and the row
 * position. updateData stores a new assessment and rebinds that row, which rebuilds its stars.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R
import uz.airways.data.dto.menu.RateMyTicketResponse

class RatingAdapter(private val mContext: Context, private var mListener: RatingbarAdapterInterface) : RecyclerView.Adapter<RatingAdapter.ViewHolder>(),
    RatingbarAdapter.RatingbarAdapterInterface {

    private var mList: MutableList<RateMyTicketResponse> = mutableListOf()

    /**
     * Takes rowPosition second and ratingbarId last, the reverse of the inner callback;
     * selectPosRatingbar swaps them on the way through.
     */
    interface RatingbarAdapterInterface {
        fun selectPosRatingbarLayout(ratePosition: Int, rowPosition: Int, ratingbarId: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(data: RateMyTicketResponse) {
            Log.d("TTT", "fun onBind(rating: Int) ----" + adapterPosition )

            itemView.apply {
               findViewById<AppCompatTextView>(R.id.tvTitleRating).text = data.question
                // A fresh inner adapter on each bind means a recycled row keeps no star state from
                // the item it showed before.
                val mRatingbarAdapter = RatingbarAdapter(mContext, this@RatingAdapter)
                findViewById<RecyclerView>(R.id.rvRatingbar).layoutManager =
                    LinearLayoutManager(
                        mContext,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                findViewById<RecyclerView>(R.id.rvRatingbar).adapter = mRatingbarAdapter

                // The question id, or 0 if null, becomes the bar id, and a null assessment shows
                // no filled stars. adapterPosition tells the stars which outer row they belong to.
                mRatingbarAdapter.setData(data.id ?: 0, 5, data.assessment ?: 0, adapterPosition)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_ratingbar, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<RateMyTicketResponse>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Writes into the stored item, so the new value survives later rebinds.
     */
    fun updateData(position: Int, assessment: Int) {
        Log.d("TTT", " fun updateData(position: Int, assessment: Int) { --- "+ position)
        mList[position].assessment = assessment
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    override fun selectPosRatingbar(ratePosition: Int, ratingbarId: Int, rowPosition: Int) {
        Log.d("TTT", "override fun selectPosRatingba -- ratePosition: $ratePosition, ratingbarId: $ratingbarId, rowPosition: $rowPosition")
        mListener.selectPosRatingbarLayout(ratePosition, rowPosition, ratingbarId)
    }

}
