/*
 * Shows a scrolling list of calendar months, where each month row holds its own seven-column grid
 * of days driven by a nested DayAdapter. Each bind gives that DayAdapter the month data and the
 * row's adapter position, and hands it this adapter as its callback. Day taps therefore come back
 * through onDaySelected here and are forwarded unchanged to the listener. Binding the last row
 * calls onLastItemVisible with the current size, so the caller can load more months and pass them
 * in through setData or update.
 */
package uz.airways.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_item_month.view.*
import uz.airways.R
import uz.airways.data.dto.CalendarFlightDayData
import uz.airways.data.dto.CalendarFlightMonthData
import uz.airways.utils.TimeHelper

class MonthAdapter(private var listener: MonthAdapterInterface) :
	RecyclerView.Adapter<MonthAdapter.ViewHolder>(), DayAdapter.DayAdapterInterface {

	interface MonthAdapterInterface {
		fun onLastItemVisible(size: Int)
		fun onDaySelected(
			monthData: CalendarFlightMonthData,
			data: CalendarFlightDayData,
			dayPosition: Int,
			monthPosition: Int
		)
	}

	private var mList = mutableListOf<CalendarFlightMonthData>()
	/**
	 * Holds only the DayAdapter created by the most recent bind; each bind replaces it, so it does
	 * not belong to any particular month row.
	 */
	private var mDayAdapter: DayAdapter? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(
			LayoutInflater.from(parent.context).inflate(R.layout.layout_item_month, parent, false)
		)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.onBind(mList[position])
	}

	override fun getItemCount() = mList.size


	@SuppressLint("NotifyDataSetChanged")
	fun setData(list: MutableList<CalendarFlightMonthData>) {
		mList.clear()
		mList.addAll(list)
		notifyDataSetChanged()
	}

	/**
	 * Replaces one month in place and redraws only that row; position must lie in 0 until size, or
	 * the list set throws IndexOutOfBoundsException.
	 */
	fun update(monthData: CalendarFlightMonthData, position: Int) {
		mList[position] = monthData
		notifyItemChanged(position)
	}

	inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		@SuppressLint("SetTextI18n")
		fun onBind(data: CalendarFlightMonthData) {
			// Runs on every bind of the last row, including rebinds after update or scrolling
			// back, so the listener can receive the same size more than once.
			if (adapterPosition == mList.size - 1 && mList.size > 0) {
				listener.onLastItemVisible(mList.size)
			}

			itemView.apply {
				// A recycled row gets a new DayAdapter and GridLayoutManager on each bind, so no
				// day state carries over from the month it showed before.
				mDayAdapter = DayAdapter(context, this@MonthAdapter)
				rvDays.layoutManager = GridLayoutManager(context, 7)
				rvDays.adapter = mDayAdapter
				mDayAdapter?.setData(data, adapterPosition)

				tvMonthName.text = TimeHelper.getMonthNameFull(data.date)
				tvYear.text = TimeHelper.getYearName(data.date)
			}
		}
	}


	override fun onDaySelected(
		monthData: CalendarFlightMonthData,
		data: CalendarFlightDayData,
		dayPosition: Int,
		monthPosition: Int
	) {
		listener.onDaySelected(monthData, data, dayPosition, monthPosition)
	}

	fun getAllMonthData(): ArrayList<CalendarFlightMonthData> {
		// mutableListOf creates an ArrayList on the JVM, so the cast succeeds; the caller gets the
		// adapter's live list, not a copy.
		return mList as ArrayList<CalendarFlightMonthData>
	}
}
