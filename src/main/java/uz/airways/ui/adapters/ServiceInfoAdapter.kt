/*
 * Shows ServiceData entries as rows and reports taps on a row's remove icon to the
 * ServiceInfoAdapterInterface given to the constructor. The adapter owns mList, which changes only
 * through setData or deleteData, and each of these notifies RecyclerView so the rows on screen
 * stay in step. In onBind, internal_type picks the icon, the title and whether the seat label
 * shows, while status picks the price text and whether the remove icon or the purchased label
 * shows.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.layout_item_service_info.view.*

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.ServiceData
import uz.airways.utils.NumberFormatHelper

class ServiceInfoAdapter(private val mContext: Context, private val mListener: ServiceInfoAdapterInterface) :
    RecyclerView.Adapter<ServiceInfoAdapter.ViewHolder>() {

    private val mList: MutableList<ServiceData> = mutableListOf()

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view holder
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_service_info, parent, false))
    }

    // binds the data
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    // total number of rows
    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Replaces every row at once, so notifyDataSetChanged rebinds all visible holders because no
     * per-item diff is computed.
     */
    fun setData(list: List<ServiceData>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Removes the row and notifies only that position. The position must be a valid index into
     * mList, or removeAt throws IndexOutOfBoundsException. The click handler does not remove rows;
     * the listener decides when to call this.
     */
    fun deleteData(position: Int) {
        mList.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The listener is set once per holder, not on each bind, so it reads adapterPosition
            // at click time to find the row the holder shows now. The size passed is the current
            // list length, for example 1 when the last remaining service is tapped.
            itemView.ivRemoveServiceOrder.setOnClickListener {
                mListener.onServiceOrderCancelClick(
                    mList[adapterPosition],
                    adapterPosition,
                    mList.size
                )
            }
        }

        fun onBind(data: ServiceData) {
            // A type other than these four leaves the icon, title and seat label as the recycled
            // holder last showed them.
            when (data.internal_type) {
                "baggage" -> {
                    itemView.tvSeatName.visibility = View.GONE

                    itemView.ivService.setImageResource(R.drawable.ic_excess_baggage)
                    itemView.tvTitle.text = mContext.getString(R.string.excess_baggage)
                }
                "meal" -> {
                    itemView.tvSeatName.visibility = View.GONE

                    itemView.ivService.setImageResource(R.drawable.ic_special_meals)
                    itemView.tvTitle.text = mContext.getString(R.string.special_meals)
                }
                "seat" -> {
                    // Only seat rows show the seat label, and the other listed types hide it
                    // because holders are reused across types.
                    itemView.tvSeatName.visibility = View.VISIBLE
                    itemView.tvSeatName.text = data.seat

                    itemView.ivService.setImageResource(R.drawable.ic_select_place)
                    itemView.tvTitle.text = mContext.getString(R.string.choose_seat)
                }
                "internet" -> {
                    itemView.tvSeatName.visibility = View.GONE

                    itemView.ivService.setImageResource(R.drawable.ic_internet_on_board)
                    itemView.tvTitle.text = mContext.getString(R.string.internet_on_board)
                }
            }

            // A free row shows the free string. Any other status shows the formatted price, using
            // 0.0 when price is null, followed by App.settings.paymentType.
            if (data.status == "free") {
                itemView.tvServicePrice.text = mContext.getString(R.string.free)
            } else {
                itemView.tvServicePrice.text =
                    "${NumberFormatHelper.formatBalanceFromCents(data.price ?: 0.0)} ${App.settings.paymentType}"
            }

            // Open and free rows can be removed, while paid rows show the purchased label instead.
            // For a paid row, the price set above is replaced by the formatted amount alone,
            // without the payment type.
            when (data.status) {
                "open" -> {
                    itemView.tvPurchased.visibility = View.GONE
                    itemView.ivRemoveServiceOrder.visibility = View.VISIBLE
                }
                "paid" -> {
                    itemView.tvPurchased.visibility = View.VISIBLE
                    itemView.ivRemoveServiceOrder.visibility = View.GONE

                    itemView.tvPurchased.text = mContext.getString(R.string.purchased)
                    itemView.tvServicePrice.text =
                        NumberFormatHelper.formatBalanceFromCents(data.price ?: 0.0)
                        .toString()
                }
                "free" -> {
                    itemView.tvPurchased.visibility = View.GONE
                    itemView.ivRemoveServiceOrder.visibility = View.VISIBLE
                }
            }
        }
    }

    interface ServiceInfoAdapterInterface {
        fun onServiceOrderCancelClick(data: ServiceData, position: Int, size: Int)
    }
}
