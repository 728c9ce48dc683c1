/*
 * Shows the flight segments of a ticket, one row per segment with airline logo, flight number,
 * board, departure and arrival times, dates and station codes, and duration and distance. The list
 * is managed the same way as the orders list: setData replaces it, addData appends with a
 * range-insert notification, updateData redraws one row and clearData empties it. Rows only
 * display data and report nothing back.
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
import kotlinx.android.synthetic.main.layout_item_ticket_flight.view.*
import uz.airways.R
import uz.airways.data.dto.profile.SegmentData
import uz.airways.utils.TimeHelper

class MyTicketFlightsAdapter(private val mContext: Context) :
	RecyclerView.Adapter<MyTicketFlightsAdapter.ViewHolder>() {

	private val options = RequestOptions()
		.centerCrop()
		.placeholder(R.drawable.default_news_image)
		.error(R.drawable.default_news_image)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.priority(Priority.HIGH)

	private var mList = mutableListOf<SegmentData>()
	private var mIsForService: Boolean = false
	private var needUpdate: Boolean = false

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(
			LayoutInflater.from(parent.context).inflate(
				R.layout.layout_item_ticket_flight, parent,
				false
			)
		)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.onBind(mList[position])
	}

	override fun getItemCount() = mList.size


	@SuppressLint("NotifyDataSetChanged")
	fun setData(list: MutableList<SegmentData>) {
		mList.clear()
		mList.addAll(list)
		notifyDataSetChanged()
	}

	@SuppressLint("NotifyDataSetChanged")
	fun addData(list: MutableList<SegmentData>?) {
		val size = mList.size
		if (list != null) {
			mList.addAll(list)
		}
		// The range starts at the size taken before appending: 3 segments plus 2 new ones notify
		// (3, 2), and a null list notifies a count of 0.
		notifyItemRangeInserted(size, mList.size - size)
	}

	@SuppressLint("NotifyDataSetChanged")
	fun updateData(data: SegmentData, position: Int) {
		mList[position] = data
		notifyItemChanged(position)
	}

	fun clearData() {
		mList.clear()
		notifyDataSetChanged()
	}

	inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		init {
			itemView.setOnClickListener {

			}
		}

		@SuppressLint("SetTextI18n")
		fun onBind(data: SegmentData) {
			itemView.apply {
				// Any carrier name other than exactly "uzairways", including null, gets the
				// international logo.
				if (data.carrierName != "uzairways") {
					ivAirlineLogo.setImageResource(R.drawable.ic_international_logo)
				} else {
					ivAirlineLogo.setImageResource(R.drawable.ic_logo_circle)
				}

				tvAirlineFlight.text =
					"HY${data.flight_id}"
				tvAirlineFlight.setTextColor(ContextCompat.getColor(context, R.color.jungle_green))

				tvBoardName.text = data.board.toString()

				// Times longer than five characters are cut to the first five, so "14:35:00" shows
				// "14:35"; a null time counts as length 0 and is set as is.
				if ((data.dep_time?.length ?: 0) > 5) {
					tvLeaveTime.text = data.dep_time?.substring(0, 5)
				} else {
					tvLeaveTime.text = data.dep_time
				}

				// Builds text such as day number, month name, then the first three letters of the
				// day name; a null departure date leaves the field empty.
				tvLeaveDate.text = data.dep_date?.let {
					"${TimeHelper.getDayNumber(it)} " +
							"${TimeHelper.getMonthName(it)}, " +
							TimeHelper.getDayName(it).substring(0, 3)
				} ?: ""

				tvLeavePlaceCode.text = data.from_station?.code

				// A missing duration shows "-:-" and a missing distance passes "--" into the
				// distance_format string.
				tvFlightData.text = "${data.duration ?: "-:-"} " +
						mContext.getString(R.string.distance_format, data.distance ?: "--")

				if ((data.arr_time?.length ?: 0) > 5) {
					tvArrivedTime.text = data.arr_time?.substring(0, 5)
				} else {
					tvArrivedTime.text = data.arr_time
				}

				// Arrival date uses the same day, month and short day-name format, and is empty
				// when arr_date is null.
				tvArrivedDate.text = data.arr_date?.let {
					"${TimeHelper.getDayNumber(it)} " +
							"${TimeHelper.getMonthName(it)}, " +
							TimeHelper.getDayName(it).substring(0, 3)
				} ?: ""

				tvArrivedPlaceCode.text = data.to_station?.code

			}
		}
	}

}
