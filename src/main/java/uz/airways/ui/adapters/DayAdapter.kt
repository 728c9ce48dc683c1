/*
 * Shows one month of calendar days as list items and reports taps on days that are not flagged as
 * past. setData stores the month object, its index and a copy of its day list, then redraws every
 * item. Binding sets the day number text, the text colour and background for the day type, and
 * then greys out past days. A tap passes the month, the tapped day and both indexes to the
 * listener. setData must run before any tap, because the click handler reads the lateinit month
 * field.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R
import uz.airways.data.dto.CalendarFlightDayData
import uz.airways.data.dto.CalendarFlightMonthData
import uz.airways.enums.CalendarDayTypes
import uz.airways.utils.TimeHelper

class DayAdapter(
    private val mContext: Context,
    private val mListener: DayAdapterInterface
) : RecyclerView.Adapter<DayAdapter.ViewHolder>() {

    /**
     * Read only inside the click handler, so a tap before the first setData call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMonthData: CalendarFlightMonthData
    /**
     * Index of this month among the caller's months. It is passed back on every tap so the
     * listener knows which month adapter sent it.
     */
    private var mMonthPosition = 0
    /**
     * This adapter's own list instance, emptied and refilled by setData rather than replaced.
     */
    private var mList: MutableList<CalendarFlightDayData> = mutableListOf()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the item is being removed or laid out, so
                // taps at that moment are ignored. Days with isBefore set never reach the
                // listener.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && !mList[position].isBefore) {
                    mListener.onDaySelected(mMonthData, mList[position], position, mMonthPosition)
                }
            }
        }

        fun onBind(data: CalendarFlightDayData) {
            with(itemView) {

                // A day with an empty date is drawn as a blank cell with neither number nor
                // amount.
                if (data.date.isNotEmpty()){
                    findViewById<AppCompatTextView>(R.id.tvDayAmount).text = "2.480 К"
                    findViewById<AppCompatTextView>(R.id.tvDayNumber).text =
                        TimeHelper.getDayNumber(data.date)
                }
                else{
                    findViewById<AppCompatTextView>(R.id.tvDayAmount).text = ""
                    findViewById<AppCompatTextView>(R.id.tvDayNumber).text = ""
                }

                // The else branch changes nothing, so a reused holder keeps the colour and
                // background from its last bind.
                when (data.dayType) {
                    CalendarDayTypes.SELECTED -> {
                        findViewById<AppCompatTextView>(R.id.tvDayNumber)
                            .setTextColor(ContextCompat.getColor(context, R.color.white))
                        findViewById<LinearLayoutCompat>(R.id.layoutDay).background =
                            ContextCompat.getDrawable(context, R.drawable.background_day_name_selected)
                    }
                    CalendarDayTypes.UNSELECTED -> {
                        findViewById<AppCompatTextView>(R.id.tvDayNumber)
                            .setTextColor(ContextCompat.getColor(context, R.color.black_pearl))
                        findViewById<LinearLayoutCompat>(R.id.layoutDay).background =
                            ContextCompat.getDrawable(context, R.drawable.background_day_name_unselected)
                    }
                    CalendarDayTypes.RANGE_SELECTED -> {
                        findViewById<AppCompatTextView>(R.id.tvDayNumber)
                            .setTextColor(ContextCompat.getColor(context, R.color.lighter))
                        findViewById<LinearLayoutCompat>(R.id.layoutDay).background =
                            ContextCompat.getDrawable(context, R.drawable.background_day_name_range_selected)
                    }
                    else -> {}
                }

                // This runs after the dayType branch, so the grey colour replaces whatever colour
                // that branch set. For example, a SELECTED past day keeps the selected background
                // but shows grey text and no amount.
                if (data.isBefore) {
                    findViewById<AppCompatTextView>(R.id.tvDayAmount).text = ""
                    findViewById<AppCompatTextView>(R.id.tvDayNumber)
                        .setTextColor(ContextCompat.getColor(context, R.color.black_pearl40))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_day, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Replaces all days and redraws the whole list. The month index passed here is sent back with
     * every later tap.
     */
    fun setData(data: CalendarFlightMonthData, monthPosition: Int) {
        mMonthData = data
        mMonthPosition = monthPosition
        mList.clear()
        mList.addAll(data.dayList)
        notifyDataSetChanged()
    }

    /**
     * Implemented by the caller to receive taps on days that are not in the past.
     */
    interface DayAdapterInterface{
        fun onDaySelected(
            monthData: CalendarFlightMonthData, data: CalendarFlightDayData,
            dayPosition: Int, monthPosition: Int
        )
    }
}
