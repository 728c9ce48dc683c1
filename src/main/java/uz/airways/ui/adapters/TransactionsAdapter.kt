/*
 * Shows a loyalty points history as a RecyclerView list and asks the host for more rows when the
 * last one is bound. Callers fill the list with setData, append pages with addData, replace one
 * row with updateData or empty it with clearData, and each call notifies RecyclerView after
 * changing the private list. ViewHolder.onBind reads that shared list and the spent flag, fills
 * one row from a TransactionItemData, and calls onLastItemVisible with a page number and the
 * current size. The spent flag covers the whole list, not single rows.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.layout_item_loyalty_history.view.*
import uz.airways.R
import uz.airways.data.dto.profile.TransactionItemData

class TransactionsAdapter(
    private val mContext: Context,
    private var mListener: TransactionsAdapterInterface,
) : RecyclerView.Adapter<TransactionsAdapter.ViewHolder>() {
    /**
     * Backing list shared by the holders, getItemCount and the mutators. It is edited in place,
     * and each edit is followed by a notify call so RecyclerView's positions stay in step.
     */
    private var mList = mutableListOf<TransactionItemData>()
    /**
     * When true, each row shows its amount in red with no sign. When false, it shows it in green
     * with a leading "+ ".
     */
    private var mIsForSpent = false

    private var needUpdate = false

    private val options: RequestOptions

    init {
        // Glide options: crop to fill the view, show default_news_image while loading and on
        // failure, cache on disk, and load at high priority.
        options = RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.default_news_image)
            .error(R.drawable.default_news_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(data: TransactionItemData) {
            Log.d("TTT", " mList.size ${mList.size}")
            Log.d("TTT", " adapterPosition $adapterPosition")
            Log.d("TTT", " PAGINATION_COUNT 20")
            // Binding the last item asks the listener for the next page
            if (adapterPosition == mList.size - 1) {
                Log.d("TTT", " mListener.onLastItemVisible")
                // The page is the integer quotient of the size by 30. With 60 rows, binding
                // position 59 sends page 2 and size 60; with 45 rows it sends page 1 and size 45.
                // The call repeats whenever that last row is bound again.
                mListener.onLastItemVisible(
                    mList.size / 30,
                    mList.size
                )
            }
            itemView.apply {
                // Shows at most the first 10 characters. A 19-character value shows its first 10,
                // an 8-character one shows as is, and null or empty shows empty text.
                if (!data.date.isNullOrEmpty()) {
                    if (data.date?.length!! > 10) {
                        tvDate.text = (data.date ?: "").substring(0, 10)
                    } else {
                        tvDate.text = data.date ?: ""
                    }
                } else {
                    tvDate.text = data.date ?: ""
                }
                // Missing fields show fixed fallback strings instead of blank text.
                tvFlight.text = data.flightNumber ?: ".."
                tvTicketNumber.text = data.ticketNumber ?: "******"
                tvDirectionFrom.text = data.departureId ?: "--"
                tvDirectionTo.text = data.arrivalId ?: "--"
                // Each branch sets the label and all three visibilities, because recycled holders
                // would otherwise keep the previous row's state. Only "bonus" and "expiration"
                // hide the info layouts and show an icon. An unknown or null type gets the generic
                // flight label.
                when (data.milesType) {
                    "qualification" -> {
                        tvGivenPointsType.text = context.getString(R.string.flight_points)
                        layoutInfo1.isVisible = true
                        layoutInfo2.isVisible = true
                        ivType.isVisible = false
                    }

                    "oldRedemption" -> {
                        tvGivenPointsType.text = context.getString(R.string.use_of_points)
                        layoutInfo1.isVisible = true
                        layoutInfo2.isVisible = true
                        ivType.isVisible = false
                    }


                    "flightRedemption" -> {
                        tvGivenPointsType.text =
                            context.getString(R.string.redemption_of_points_for_award_ticket)
                        layoutInfo1.isVisible = true
                        layoutInfo2.isVisible = true
                        ivType.isVisible = false
                    }

                    "transferRedemption" -> {
                        tvGivenPointsType.text =
                            context.getString(R.string.transferring_points_to_family_account)
                        layoutInfo1.isVisible = true
                        layoutInfo2.isVisible = true
                        ivType.isVisible = false
                    }

                    "bonus" -> {
                        tvGivenPointsType.text = context.getString(R.string.bonus_for_registration_in_air_pluss)
                        ivType.setImageResource(R.drawable.ic_bonuce)

                        layoutInfo1.isVisible = false
                        layoutInfo2.isVisible = false
                        ivType.isVisible = true
                    }

                    "upgradeRedemption" -> {
                        tvGivenPointsType.text = context.getString(R.string.point_redemption_for_flight_upgrade)
                        layoutInfo1.isVisible = true
                        layoutInfo2.isVisible = true
                        ivType.isVisible = false
                    }

                    "expiration" -> {
                        tvGivenPointsType.text =
                            context.getString(R.string.points_expired)
                        ivType.setImageResource(R.drawable.ic_clock_light)

                        layoutInfo1.isVisible = false
                        layoutInfo2.isVisible = false
                        ivType.isVisible = true
                    }

                    "cardReplacementRedemption" -> {
                        tvGivenPointsType.text =
                            context.getString(R.string.duplicate_cards)
                        layoutInfo1.isVisible = true
                        layoutInfo2.isVisible = true
                        ivType.isVisible = false
                    }

                    else -> {
                        tvGivenPointsType.text = context.getString(R.string.points_for_flight)
                        layoutInfo1.isVisible = true
                        layoutInfo2.isVisible = true
                        ivType.isVisible = false
                    }
                }
                // Both modes print the amount as received; only the colour and the "+ " prefix
                // differ.
                if (mIsForSpent) {
                    tvPointsAmount.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.amaranth
                        )
                    )
                    tvPointsAmount.text =
                        "${data.amount} " + context.getString(R.string.points)
                } else {
                    tvPointsAmount.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.jungle_green
                        )
                    )
                    tvPointsAmount.text =
                        "+ ${data.amount} " + context.getString(R.string.points)
                }
            }
        }
    }

    interface TransactionsAdapterInterface {
        fun onLastItemVisible(page: Int, size: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_loyalty_history, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Replaces the rows and the flag. notifyDataSetChanged rebinds every row, so all rows take the
     * new colour.
     */
    fun setData(list: List<TransactionItemData>, isForSpent: Boolean) {
        mIsForSpent = isForSpent
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing rows and notifies only that range. With 30 rows and 20 new ones,
     * it inserts at 30 with count 20; a null list gives a count of 0. The new flag reaches older
     * rows only when they are rebound.
     */
    fun addData(list: List<TransactionItemData>?, isForSpent: Boolean) {
        mIsForSpent = isForSpent
        val size = mList.size
        list?.also {
            mList.addAll(it)
        }
        notifyItemRangeInserted(size, mList.size - size)
    }

    /**
     * The position must lie in 0 until the list size, or the assignment throws
     * IndexOutOfBoundsException. Only that row is rebound.
     */
    fun updateData(data: TransactionItemData, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    /**
     * After clearing, page numbers sent to the listener are computed again from the new, smaller
     * size.
     */
    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }
}
