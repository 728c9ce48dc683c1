/*
 * Shows the user's orders as a list, each row with the order uuid, creation date, buyer name,
 * formatted price and a paid or not-paid badge. setData replaces the list, addData appends a page,
 * updateData redraws one row and clearData empties it. Tapping a row's detail button sends that
 * row's order to the listener. Binding the last row of a list whose length is a multiple of 20
 * asks the listener for the next page.
 */
package uz.airways.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.layout_item_order.view.*
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.profile.OrderData
import uz.airways.utils.BalanceUtils
import uz.airways.utils.TimeHelper

class MyOrdersAdapter(
	private val mContext: Context,
	private var mListener: MyTicketsAdapterInterface
) :
	RecyclerView.Adapter<MyOrdersAdapter.ViewHolder>() {

	private val options =
		RequestOptions()
			.centerCrop()
			.placeholder(R.drawable.default_news_image)
			.error(R.drawable.default_news_image)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.priority(Priority.HIGH)

	private var mList = mutableListOf<OrderData>()
	private var needUpdate: Boolean = false

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(
			LayoutInflater.from(parent.context).inflate(
				R.layout.layout_item_order, parent,
				false
			)
		)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.onBind(mList[position])
	}

	override fun getItemCount() = mList.size


	@SuppressLint("NotifyDataSetChanged")
	fun setData(list: MutableList<OrderData>) {
		mList.clear()
		mList.addAll(list)
		notifyDataSetChanged()
	}

	@SuppressLint("NotifyDataSetChanged")
	fun addData(list: MutableList<OrderData>?) {
		// The old size is taken before appending, so the inserted range starts at the old end:
		// with 20 items and 20 new ones this notifies (20, 20), and a null list notifies a count
		// of 0.
		val size = mList.size
		if (list != null) {
			mList.addAll(list)
		}
		notifyItemRangeInserted(size, mList.size - size)
	}

	@SuppressLint("NotifyDataSetChanged")
	fun updateData(data: OrderData, position: Int) {
		mList[position] = data
		notifyItemChanged(position)
	}

	fun clearData() {
		mList.clear()
		notifyDataSetChanged()
	}

	inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		init {
			view.apply {
				btnDetail.setOnClickListener {
					// Reads adapterPosition when the click happens, so the tap reports whatever
					// order sits in that row at that moment, including one replaced by updateData.
					mListener.selectTicket(mList[adapterPosition])
				}
			}
		}

		@SuppressLint("SetTextI18n")
		fun onBind(data: OrderData) {
			// Orders come in pages of 20; request the next page when the last item of a full page is shown
			if (mList.size % 20 == 0) {
				if (adapterPosition == mList.size - 1) {
					// With 40 orders, binding row 39 calls onLastItemVisible(2, 40); once a short
					// page arrives, for example 45 items, 45 % 20 is not 0 and no further page is
					// requested.
					mListener.onLastItemVisible(mList.size / 20, mList.size)
				}
			}

			itemView.apply {
				tvOrderNumber.text = data.uuid
				tvIssueDate.text = TimeHelper.getDate(data.created ?: "")
				// The buyer name comes from the app settings, so every row shows the same name
				// whatever the order holds.
				tvBuyersFullName.text = App.settings.fullName

				// A null price is treated as "0"; a price string that is not a whole number, such
				// as "12.50", throws NumberFormatException and the raw text is shown with the
				// currency instead.
				try {
					tvPrice.text =
						"${BalanceUtils.formatBalance((data.price ?: "0").toLong())} ${data.currency}"
				} catch (e: NumberFormatException) {
					tvPrice.text = "${data.price ?: 0} ${data.currency}"
					e.printStackTrace()
				}

				// Only the exact status "paid" gets the green badge; any other value, including
				// null, shows the not-paid text in the sunglow colour.
				if (data.status == "paid") {
					tvOrderStatus.text = context.getString(R.string.paid)
					tvOrderStatus.setTextColor(
						ContextCompat.getColor(
							context,
							R.color.jungle_green
						)
					)
					tvOrderStatus.setBackgroundResource(R.drawable.background_paid_radius_6)
				} else {
					tvOrderStatus.text = context.getString(R.string.not_paid)
					tvOrderStatus.setTextColor(
						ContextCompat.getColor(
							context,
							R.color.sunglow
						)
					)
					tvOrderStatus.setBackgroundResource(R.drawable.background_not_paid_radius_6)
				}
			}
		}
	}

	interface MyTicketsAdapterInterface {
		fun selectTicket(selectedData: OrderData)
		fun onLastItemVisible(page: Int, size: Int)
	}

}
