/*
 * Shows a list of return-date rows, each with a date line and a lowest-price label coloured by
 * flight count, plus optional arrow rows flagged isNextBtn or isFirstBtn. The owner loads rows
 * with setData, grows the list at either end with addData and addDataToBegin, and trims it with
 * removeNext and removeFirst. The adapter keeps rows in mList and the selected index in
 * mLastPosition. Taps go back through OtherReturnDatesAdapterInterface: a date row reports the
 * list and positions, and an arrow row reports the date of its inner neighbour.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_item_flight_other_date.view.*
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.enums.AppLanguage
import uz.airways.utils.NumberFormatHelper
import uz.airways.utils.TimeHelper

class OtherReturnDatesAdapter(
    private val mContext: Context,
    private var mListener: OtherReturnDatesAdapterInterface
) : RecyclerView.Adapter<OtherReturnDatesAdapter.ViewHolder>() {
    /**
     * Holds rows in display order. setData puts the caller's list here without copying it, so
     * later changes by either side are shared.
     */
    private var mList = arrayListOf<TripsAvailabilityData>()
    /**
     * Passed to selectOtherReturnDate as the previous selection. setData and updatePosition set
     * it, and onBind takes the bound position when it is -1 and the row is selected.
     */
    private var mLastPosition: Int = 0
    private var mLastPosition2 = -1
    private var needUpdate = false
    /**
     * Rewritten by every onBind, so it only holds the label of the row bound most recently.
     */
    private var price = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_item_flight_other_date, parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mList[position]
        holder.onBind(data)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Marks only selectedPos as selected and leaves the other rows' isSelected as given. A
     * selectedPos outside the list throws IndexOutOfBoundsException before any notify.
     */
    fun setData(
        list: ArrayList<TripsAvailabilityData>,
        selectedPos: Int
    ) {
        mLastPosition = selectedPos
        mList = list
        mList[selectedPos].isSelected = true
        notifyDataSetChanged()
    }

    /**
     * Drops the last row. On an empty list lastIndex is -1 and removeAt throws.
     */
    fun removeNext() {
        val lastIndex = mList.size - 1
        mList.removeAt(lastIndex)
        notifyItemRemoved(lastIndex)
    }

    /**
     * Drops the row at index 0 and throws on an empty list.
     */
    fun removeFirst() {
        mList.removeAt(0)
        notifyItemRemoved(0)
    }

    /**
     * Appends after the current end and notifies only the new range. For example, 20 rows plus 5
     * new ones gives an insert at 20 of count 5. A null list notifies a range of 0.
     */
    fun addData(
        list: List<TripsAvailabilityData>?,
    ) {
        val startPos = mList.size
        list?.let { mList.addAll(it) }
        notifyItemRangeInserted(startPos, mList.size - startPos)
    }

    /**
     * Builds a new list with the given rows first and the old rows after, then swaps it in, so
     * mList no longer refers to the list handed to setData. Every older row moves down by the size
     * of the new list.
     */
    fun addDataToBegin(
        list: List<TripsAvailabilityData>?,
    ) {
        val mList1 = arrayListOf<TripsAvailabilityData>()
        list?.let { mList1.addAll(it) }
        mList1.addAll(mList)

        mList = mList1

        notifyItemRangeInserted(0, list?.size ?: 0)
    }

    /**
     * Replaces the row in place and redraws only that position. The position must be inside the
     * list.
     */
    fun updateData(
        data: TripsAvailabilityData,
        position: Int
    ) {
        mList[position] = data
        notifyItemChanged(position)
    }

    /**
     * Only stores the indices and redraws nothing, so the owner has to notify the changed rows
     * itself.
     */
    fun updatePosition(
        lastPosition: Int,
        selectPosition: Int
    ) {
        this.mLastPosition2 = lastPosition
        this.mLastPosition = selectPosition
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    interface OtherReturnDatesAdapterInterface {
        fun selectOtherReturnDate(
            list: ArrayList<TripsAvailabilityData>,
            selectedPos: Int,
            lastPosition: Int
        )

        /**
         * Both arrow callbacks receive a date string taken from a neighbouring row, not from the
         * arrow row itself.
         */
        fun selectReturnOtherDateNextBtn(date: String)
        fun selectReturnOtherDateFirstBtn(date: String)
    }

    /**
     * Declared inner so the click listener and onBind can read the adapter's mList, mLastPosition
     * and mContext.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        init {
            itemView.layoutOtherFlight.setOnClickListener {
                // Rows with flights_count null or non-zero are selectable; the two buttons take
                // their own branches below. The listener gets the live list, not a copy.
                if ((
                            (mList[adapterPosition].flights_count == null)
                                    || ((mList[adapterPosition].flights_count) != 0)
                            ) && !mList[adapterPosition].isNextBtn && !mList[adapterPosition].isFirstBtn
                ) {
                    mListener.selectOtherReturnDate(mList, adapterPosition, mLastPosition)


                } else if (mList[adapterPosition].isNextBtn) {

                    // The next arrow is expected last, so size - 2 is the last date row. With 3
                    // rows this reads index 1.
                    mListener.selectReturnOtherDateNextBtn(mList[mList.size - 2].date.toString())
                } else if (mList[adapterPosition].isFirstBtn) {

                    // The first arrow is expected at index 0, so index 1 is the earliest date row.
                    // A list with fewer than two rows throws here.
                    mListener.selectReturnOtherDateFirstBtn(mList[1].date.toString())
                }
            }
        }

        fun onBind(data: TripsAvailabilityData) {


            val date = data.date
            // An empty date blanks the price label. A null date still goes on to format the price.
            if (date != null && date.isEmpty()) {
                itemView.tvFlightCount.text = ""
            } else {
                // A missing lowest_price formats as 0.
                price = NumberFormatHelper.formatBalanceFromCents(
                    data.lowest_price?.toLong() ?: 0
                )
                // For USD and RUB the last two characters of the formatted amount are cut off
                // before the symbol is added. Uzbek puts the from_ text after the amount, and
                // Russian and English put it before. A language outside these three leaves the
                // label text unchanged.
                if (data.currency == "USD") {
                    when (App.settings.language) {
                        AppLanguage.uz.toString() -> {
                            itemView.tvFlightCount.text =
                                "${price.substring(0, price.length - 2)}\$ ${
                                    mContext.getString(
                                        R.string.from_
                                    )
                                }"
                        }
                        AppLanguage.ru.toString() -> {
                            itemView.tvFlightCount.text =
                                "${mContext.getString(R.string.from_)} ${
                                    price.substring(0, price.length - 2)
                                }\$"
                        }
                        AppLanguage.en.toString() -> {
                            itemView.tvFlightCount.text =
                                "${mContext.getString(R.string.from_)} ${
                                    price.substring(0, price.length - 2)
                                }\$"
                        }
                    }
                } else if (data.currency == "RUB") {
                    when (App.settings.language) {
                        AppLanguage.uz.toString() -> {
                            itemView.tvFlightCount.text =
                                "${price.substring(0, price.length - 2)}₽ ${
                                    mContext.getString(
                                        R.string.from_
                                    )
                                }"
                        }
                        AppLanguage.ru.toString() -> {
                            itemView.tvFlightCount.text =
                                "${mContext.getString(R.string.from_)} ${
                                    price.substring(0, price.length - 2)
                                }₽"
                        }
                        AppLanguage.en.toString() -> {
                            itemView.tvFlightCount.text =
                                "${mContext.getString(R.string.from_)} ${
                                    price.substring(0, price.length - 2)
                                }₽"
                        }
                    }
                } else
                    when (price.length) {
                        // Other currencies are shortened by formatted length and get a K. For
                        // example, a 9-character string keeps its first 3 characters. Any length
                        // outside 9 to 12 shows "-".
                        9 -> {
                            itemView.tvFlightCount.text =
                                setPrice("${price.substring(0, 3)}K")
                        }
                        10 -> {
                            itemView.tvFlightCount.text =
                                setPrice("${price.substring(0, 5)}K")
                        }
                        11 -> {
                            itemView.tvFlightCount.text =
                                setPrice("${price.substring(0, 6)}K")
                        }
                        12 -> {
                            itemView.tvFlightCount.text =
                                setPrice("${price.substring(0, 7)}K")
                        }
                        else -> {
                            itemView.tvFlightCount.text = "-"
                        }
                    }
            }

            if (data.isSelected) {
                // When no index is stored yet, the first selected row that is bound becomes the
                // stored selection.
                if (mLastPosition == -1) {
                    mLastPosition = adapterPosition
                    mLastPosition2 = adapterPosition

                }
                itemView.layoutOtherFlight.isSelected = true
            } else {
                itemView.layoutOtherFlight.isSelected = false
                itemView.tvFlightCount.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.black_pearl60
                    )
                )
            }
            // The final text colour comes from the flight count: more than 2 is jungle_green, 1 or
            // 2 is amaranth, and 0, null or a negative count is black_pearl40. The elvis operator
            // binds before ==, so a null count compares as 0.
            if ((data.flights_count ?: 0) > 2) {
                itemView.tvFlightCount.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.jungle_green
                    )
                )
            } else if (data.flights_count ?: 0 == 1 || data.flights_count ?: 0 == 2) {
                itemView.tvFlightCount.setTextColor(ContextCompat.getColor(mContext, R.color.amaranth))
            } else {
                itemView.tvFlightCount.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.black_pearl40
                    )
                )
            }

            // The date line is written only for a non-empty date, so a null or empty date keeps
            // whatever text the view already had.
            if (date != null && date.isNotEmpty()) {
                itemView.tvFlightDate.text =
                    "${TimeHelper.getDayNumber(date)} ${TimeHelper.getMonthName(date)}, ${
                        TimeHelper.getDayName2(date)
                    }"
            }

            // Arrow rows hide both texts and show ivNext, pointing one way for next and turned 180
            // degrees for first.
            if (data.isNextBtn) {
                itemView.layoutOtherFlight.setBackgroundResource(R.drawable.background_other_flight_date)

                itemView.tvFlightCount.visibility = View.GONE
                itemView.tvFlightDate.visibility = View.GONE
                itemView.ivNext.rotation = 0f
                itemView.ivNext.visibility = View.VISIBLE
            } else if (data.isFirstBtn) {
                itemView.layoutOtherFlight.setBackgroundResource(R.drawable.background_other_flight_date)

                itemView.tvFlightCount.visibility = View.GONE
                itemView.tvFlightDate.visibility = View.GONE
                itemView.ivNext.visibility = View.VISIBLE
                itemView.ivNext.rotation = 180f
            } else {
                itemView.tvFlightCount.visibility = View.VISIBLE
                itemView.tvFlightDate.visibility = View.VISIBLE
                itemView.ivNext.visibility = View.GONE
                // Date rows with zero flights get the not-found background. Null counts are
                // treated like rows with flights, matching the click rule.
                if (data.flights_count == null || data.flights_count != 0) {
                    itemView.layoutOtherFlight.setBackgroundResource(R.drawable.background_other_flight_date)

                } else {
                    itemView.layoutOtherFlight.setBackgroundResource(R.drawable.background_flight_not_found_date)
                }
            }

            if (mList.size % 20 == 0 && adapterPosition == mList.size) {
            }

        }
    }

    /**
     * Places from_ beside the shortened amount on the side used by the current language, the same
     * order as the USD and RUB branches.
     */
    private fun setPrice(text: String): String {
        if (App.settings.language == AppLanguage.uz.toString()) {
            return "${text} ${mContext.getString(R.string.from_)}"
        } else if (App.settings.language == AppLanguage.ru.toString()) {
            return "${mContext.getString(R.string.from_)} ${text}"
        } else if (App.settings.language == AppLanguage.en.toString()) {
            return "${mContext.getString(R.string.from_)} ${text}"
        }
        // Any other language gives "-" instead of a price.
        return "-"
    }
}
