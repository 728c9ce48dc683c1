/*
 * Shows a list of calendar days as RecyclerView items, each with a day number and a short price
 * label, and reports day taps to a DayAdapterInterface listener. The host fills the list with
 * setData, which also sets the starting pick, replaces it with update, or patches one day with
 * updateData. Each bind reads only the CalendarFlightDayData it is given. The click handler in
 * ViewHolder tracks the current and previous picked positions in two fields and passes both to
 * onDaySelected. The selected look comes only from each item's isSelected flag, which this adapter
 * never sets itself.
 */
package uz.airways.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.CalendarFlightDayData
import uz.airways.utils.NumberFormatHelper
import uz.airways.utils.TimeHelper

class CalendarDayAdapter(private val mContext: Context,private val mListener:DayAdapterInterface) :
    RecyclerView.Adapter<CalendarDayAdapter.ViewHolder>() {

    /**
     * Backing list in display order, replaced wholesale by setData and update; the same object is
     * passed to the listener on each pick, so changes the listener makes to it are seen here.
     */
    private var mList = mutableListOf<CalendarFlightDayData>()
    /**
     * Position of the day currently treated as picked; it starts at -1, is set from setData's
     * selectedPosition, and moves on each accepted tap.
     */
    private var mLastPosition:Int = -1
    /**
     * Position picked before mLastPosition; its starting -2 differs from -1, so the first tap is
     * not blocked by the equality check in the click handler.
     */
    private var mLastPosition2:Int = -2
    /**
     * Scratch text shared by all holders and overwritten in each onBind before it is read; it
     * carries nothing between binds.
     */
    private var price = ""
    private var mCurrentDate = ""



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_day, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Replaces all days and resets the current pick to selectedPosition, leaving mLastPosition2
     * unchanged.
     */
    fun setData(list: ArrayList<CalendarFlightDayData>, currentDate:String, selectedPosition:Int) {
        mList.clear()
        Log.d("TTT", "setData --- --- selectedPosition - $selectedPosition")
        Log.d("TTT", "setData --- --- currentDate - $currentDate")
        mLastPosition = selectedPosition
        mCurrentDate = currentDate
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Swaps in one day and redraws only that position; position must be inside the current list.
     */
    fun updateData(data: CalendarFlightDayData, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    /**
     * Replaces all days like setData but keeps both pick positions, so the tap rules continue from
     * the earlier selection.
     */
    fun update(list: ArrayList<CalendarFlightDayData>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The listener is set once per holder and reads adapterPosition at tap time, so a recycled
         * holder reports the day it currently shows.
         */
        init {
            itemView.findViewById<FrameLayout>(R.id.layoutBack).apply {
                setOnClickListener {
                    Log.d("TTT", "mLastPosition - $mLastPosition")
                    Log.d("TTT", "App.getSettings().lastSelectedPos - ${App.settings.lastSelectedPos}")
                    Log.d("TTT", "mLastPosition2 - $mLastPosition2")
                    Log.d("TTT", "adapterPosition - $adapterPosition")
                    // A tap counts only for a valid position, a real day with a non-empty date, a
                    // day other than the current pick, and a day not flagged isBefore. It is also
                    // refused while the current and previous picks are equal, unless the previous
                    // one is -1. Example: picks 3 then 7 leave mLastPosition2 at 3 and
                    // mLastPosition at 7; tapping 7 again does nothing, and tapping 9 makes them 7
                    // and 9.
                    if (adapterPosition != RecyclerView.NO_POSITION && mList[adapterPosition].date.isNotEmpty() && mLastPosition != adapterPosition && (mLastPosition2 == -1 || mLastPosition != mLastPosition2) &&  !mList[adapterPosition].isBefore ) {
                        mLastPosition2 = mLastPosition
                        mLastPosition = adapterPosition
                        // The listener gets the live list, the new position and the one it
                        // replaced; the highlight changes only once data with new isSelected flags
                        // is pushed back.
                        mListener.onDaySelected(mList as ArrayList<CalendarFlightDayData>, adapterPosition, mLastPosition2)
                    }
                }
            }
        }

        /**
         * Fills the amount and day number, then colors them; empty-date cells get blank text but
         * still go through the color and background steps below.
         */
        @SuppressLint("SetTextI18n")
        fun onBind(data: CalendarFlightDayData) {
            if (data.date.isEmpty()) {
                itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount).setText("")
                itemView.findViewById<AppCompatTextView>(R.id.tvDayNumber).setText("")
            } else {
                // USD and RUB keep the formatted text nearly whole, while other currencies shorten
                // it by length.
                price = NumberFormatHelper.formatBalanceFromCents(data.price.toDouble())
                if (data.currency == "USD") {
                    if (price != "0" && price != "0,0" && price.isNotEmpty()) {
                        // When the formatted text contains a comma, its last two characters are
                        // dropped before the currency sign is added.
                        if (price.contains(",") && price.length > 2) {
                            itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount).setText("${price.substring(0, price.length - 2)} $")
                        } else {
                            itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount).setText("$price $")
                        }

                    } else {
                        itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount).setText("-")
                    }
                } else if(data.currency == "RUB") {
                    if (price != "0" && price != "0,0" && price.isNotEmpty()) {
                        if (price.contains(",") && price.length > 2) {
                            itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount).setText("${price.substring(0, price.length - 2)} ₽")
                        } else {
                            itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount).setText("$price ₽")
                        }
                    } else {
                        itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount).setText("-")
                    }
                } else {
                    // Keeps a leading slice of the text followed by K, chosen by total length: 8
                    // keeps 2 characters, 9 keeps 3, 10 and 11 keep 5, and 12 keeps 7. For
                    // example, a 9-character string starting with 123 shows as 123 K, and any
                    // other length shows a dash.
                    when (price.length) {
                        8 -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                                .setText("${price.substring(0, 2)} K")
                        }
                        9 -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                                .setText("${price.substring(0, 3)} K")
                        }
                        10 -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                                .setText("${price.substring(0, 5)} K")
                        }
                        11 -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                                .setText("${price.substring(0, 5)} K")
                        }
                        12 -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                                .setText("${price.substring(0, 7)} K")
                        }
                        else -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount).setText("-")
                        }
                    }
                }

                itemView.findViewById<AppCompatTextView>(R.id.tvDayNumber)
                    .setText(TimeHelper.getDayNumber(data.date))
            }

            // More than two flights colors the amount green, otherwise amaranth; setting it on
            // every bind keeps a recycled view from showing a stale color.
            if (data.flightCount > 2) {
                itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.jungle_green
                        )
                    )
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.amaranth
                        )
                    )
            }

            // For past days, the currency-specific label is overwritten with the length-based K
            // form whatever the currency, and the number is dimmed on the unselected background.
            // This check runs before isSelected, so a past day never looks selected.
            if (data.isBefore) {
                price = NumberFormatHelper.formatBalanceFromCents(data.price.toDouble())
                when (price.length) {
                    8 -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                            .setText("${price.substring(0, 2)} K")
                    }
                    9 -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                            .setText("${price.substring(0, 3)} K")
                    }
                    10 -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                            .setText("${price.substring(0, 5)} K")
                    }
                    11 -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                            .setText("${price.substring(0, 5)} K")
                    }
                    12 -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount)
                            .setText("${price.substring(0, 7)} K")
                    }
                    else -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvDayAmount).setText("-")
                    }
                }

                itemView.findViewById<AppCompatTextView>(R.id.tvDayNumber)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.black_pearl40
                        )
                    )
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutDay).background =
                    ContextCompat.getDrawable(
                        itemView.context, R.drawable.background_day_name_unselected
                    )
            } else if (data.isSelected) {
                // Проверяем выбрана ли текущая дата. Если да, то отображаем фон выбранного дня
                    itemView.findViewById<AppCompatTextView>(R.id.tvDayNumber).setTextColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.white
                        )
                    )
                    // The selected background pairs with white day-number text.
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutDay).background =
                        ContextCompat.getDrawable(
                            itemView.context, R.drawable.background_day_name_selected
                        )


            } else {
                // Plain days reset both the background and the text color, undoing a selected or
                // past look left in a recycled view.
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutDay).background =
                    ContextCompat.getDrawable(
                        itemView.context, R.drawable.background_day_name_unselected
                    )
                itemView.findViewById<AppCompatTextView>(R.id.tvDayNumber)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.black_pearl
                        )
                    )
            }

        }
    }

    /**
     * Implemented by the host to react to the taps that the ViewHolder click handler accepts.
     */
    interface DayAdapterInterface {
        fun onDaySelected(list:  ArrayList<CalendarFlightDayData>, selectedPos:Int, lastPosition:Int)
    }
}
