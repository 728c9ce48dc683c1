/*
 * Shows a list of TripsAvailabilityData entries as date cells, each with a date label and a price
 * label colored by flight count, and lets entries flagged isFirstBtn or isNextBtn act as arrow
 * buttons. The host loads the list with setData, then reshapes it with addData, removeFirst,
 * removeNext, updateData and clearData, each of which edits the same list object and sends the
 * matching RecyclerView notification. onBindViewHolder hands each entry to ViewHolder.onBind,
 * which sets the price text by currency and app language, picks colors and backgrounds, and shows
 * or hides the arrow. Clicks go back through OtherLeaveDatesAdapterInterface, passing the whole
 * list and the selection indices, or the date next to an arrow button. The list, the selected
 * index and the price string are adapter fields shared by every holder.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.enums.AppLanguage
import uz.airways.utils.NumberFormatHelper
import uz.airways.utils.TimeHelper

class OtherLeaveDatesAdapter(
    private val mContext: Context,
    private val mListener: OtherLeaveDatesAdapterInterface
) :
    RecyclerView.Adapter<OtherLeaveDatesAdapter.ViewHolder>() {

    /**
     * setData assigns the caller's list to this field by reference, so later adds, removes and
     * clearData also change the caller's list.
     */
    private var mList = arrayListOf<TripsAvailabilityData>()
    /**
     * Index of the selected entry, set by setData and updatePosition and passed to the listener on
     * a cell click; onBind adopts a selected entry's position only while this is -1.
     */
    private var mLastPosition = 0
    private var mLastPosition2 = -1
    /**
     * Scratch value shared by all holders and rewritten on each bind of a dated entry, so it is
     * only meaningful within a single onBind call.
     */
    private var price = ""
    private var needUpdate = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the view itself.
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_flight_other_date, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mList[position]
        holder.onBind(data)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * selectedPos must be a valid index or the flag write throws. Only that entry's isSelected is
     * set to true, and flags already set on other entries are left unchanged; every row is then
     * rebound.
     */
    fun setData(list: ArrayList<TripsAvailabilityData>, selectedPos: Int) {
        mLastPosition = selectedPos
        mList = list
        list[selectedPos].isSelected = true
        notifyDataSetChanged()
    }

    /**
     * Drops the last entry; on an empty list lastIndex is -1 and removeAt throws
     * IndexOutOfBoundsException.
     */
    fun removeNext() {
        val lastIndex = mList.size - 1
        mList.removeAt(lastIndex)
        notifyItemRemoved(lastIndex)
    }

    /**
     * Drops the first entry; an empty list throws.
     */
    fun removeFirst() {
        mList.removeAt(0)
        notifyItemRemoved(0)
    }

    /**
     * Appends after the current end. Example: with 20 entries and 5 added, rows 20 to 24 are
     * reported as inserted. A null list adds nothing and reports a range of size 0.
     */
    fun addData(list: List<TripsAvailabilityData>?) {
        val pastSize = mList.size
        list?.let { mList.addAll(it) }
        notifyItemRangeInserted(pastSize, mList.size - pastSize)
    }

    /**
     * Replaces the entry in place; position must already exist.
     */
    fun updateData(data: TripsAvailabilityData, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    /**
     * Only stores the indices and sends no notification, so the shown selection does not change
     * until the host triggers a rebind.
     */
    fun updatePosition(lastPosition: Int, selectPosition: Int) {
        mLastPosition2 = lastPosition
        mLastPosition = selectPosition
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    /**
     * Inner so the holders can read mList, mContext and mListener directly.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {

            // The listener is attached once per holder and reads adapterPosition at click time, so
            // it acts on whatever entry the holder shows when tapped.
            itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight).setOnClickListener {
                // A null flights_count is not 0, so such an item is selectable. The two buttons
                // always take their own branches below.
                if (mList[adapterPosition].flights_count != 0 && !mList[adapterPosition].isNextBtn && !mList[adapterPosition].isFirstBtn) {
                    // Hands over the whole list with the tapped index and the previous selection,
                    // so the host can move the selected flag.
                    mListener.selectOtherLeaveDate(mList, adapterPosition, mLastPosition)
                } else if (mList[adapterPosition].isNextBtn) {
                    // Uses the date of the second-to-last entry, which is the last date cell when
                    // the next button is the final entry; the list needs at least two entries.
                    mListener.selectLeaveOtherDateNextBtn(mList[mList.size - 2].date.toString())
                } else if (mList[adapterPosition].isFirstBtn) {
                    // Uses the entry at index 1, the first date cell when the first button sits at
                    // index 0.
                    mListener.selectLeaveOtherDateFirstBtn(mList[1].date.toString())
                }
            }
        }

        /**
         * Steps run in order: price text, selected state, price color, date text, then the layout
         * for buttons or normal cells, so later steps override earlier ones.
         */
        fun onBind(data: TripsAvailabilityData) {
            if (mList.size % 20 == 0) {
                if (adapterPosition == mList.size) {
                }
            }
            // With no date the price text is cleared and tvFlightDate is left as it was.
            if (data.date.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                    ""
            } else {
                // A null lowest_price is formatted as 0.
                price = NumberFormatHelper.formatBalanceFromCents(
                    data.lowest_price?.toLong() ?: 0
                )

                // For USD and RUB the last two characters of the formatted string are dropped and
                // the currency sign is attached. In uz the "from" label follows the amount, while
                // in ru and en it comes first. Any other language leaves the text unchanged.
                if (data.currency == "USD") {
                    when (App.settings.language) {
                        AppLanguage.uz.toString() -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                                "${price.substring(0, price.length - 2)}\$ ${
                                    mContext.getString(
                                        R.string.from_
                                    )
                                }"
                        }
                        AppLanguage.ru.toString() -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                                "${mContext.getString(R.string.from_)} ${
                                    price.substring(
                                        0,
                                        price.length - 2
                                    )
                                }\$"
                        }
                        AppLanguage.en.toString() -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                                "${mContext.getString(R.string.from_)} ${
                                    price.substring(
                                        0,
                                        price.length - 2
                                    )
                                }\$"
                        }
                    }
                } else if (data.currency == "RUB") {
                    when (App.settings.language) {
                        AppLanguage.uz.toString() -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                                "${price.substring(0, price.length - 2)}₽ ${
                                    mContext.getString(
                                        R.string.from_
                                    )
                                }"
                        }
                        AppLanguage.ru.toString() -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                                "${mContext.getString(R.string.from_)} ${
                                    price.substring(
                                        0,
                                        price.length - 2
                                    )
                                }₽"
                        }
                        AppLanguage.en.toString() -> {
                            itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                                "${mContext.getString(R.string.from_)} ${
                                    price.substring(
                                        0,
                                        price.length - 2
                                    )
                                }₽"
                        }
                    }
                } else {
                    // Other currencies are shortened by the formatted length and given a "K".
                    // Example: an 11-character string keeps its first 6 characters, so
                    // "12345678901" becomes "123456K" before setPrice adds the label. Lengths
                    // outside 9 to 12 show "-".
                    when (price.length) {
                        9 -> itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                            setPrice(
                                price.substring(
                                    0,
                                    3
                                ) + "K"
                            )
                        10 -> itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                            setPrice(
                                price.substring(
                                    0,
                                    5
                                ) + "K"
                            )
                        11 -> itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                            setPrice(
                                price.substring(
                                    0,
                                    6
                                ) + "K"
                            )
                        12 -> itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                            setPrice(
                                price.substring(
                                    0,
                                    7
                                ) + "K"
                            )
                        else -> itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).text =
                            "-"
                    }
                }
            }

            // mLastPosition is -1 only after updatePosition was called with -1; in that case the
            // first selected entry bound takes over the selection index.
            if (data.isSelected) {
                if (mLastPosition == -1) {
                    mLastPosition = adapterPosition
                    mLastPosition2 = adapterPosition
                }
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight).isSelected = true
            } else {
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight).isSelected = false
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount)
                    .setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.black_pearl60
                        )
                    )
            }

            // The elvis binds tighter than the comparison, so a null count counts as 0. More than
            // 2 flights gives green, 1 or 2 gives amaranth, and 0, null or a negative count gives
            // black_pearl40.
            if (data.flights_count ?: 0 > 2) {
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount)
                    .setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.jungle_green
                        )
                    )
            } else if (data.flights_count ?: 0 == 1 || data.flights_count ?: 0 == 2) {
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount)
                    .setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.amaranth
                        )
                    )
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount)
                    .setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.black_pearl40
                        )
                    )
            }

            // Builds the label from the day number, month name and day name, for example "5
            // <month>, <day>" with the names taken from TimeHelper.
            if (data.date != null && data.date!!.isNotEmpty()) {
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightDate)
                    .text = "${
                    data.date?.let {
                        TimeHelper.getDayNumber(
                            it
                        )
                    }
                } ${data.date?.let { TimeHelper.getMonthName(it) }}, ${
                    data.date?.let {
                        TimeHelper.getDayName2(
                            it
                        )
                    }
                }"
            }

            // The next button hides both labels and shows the arrow unrotated.
            if (data.isNextBtn) {
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight)
                    .setBackgroundResource(
                        R.drawable.background_other_flight_date
                    )

                itemView.findViewById<AppCompatImageView>(R.id.ivNext).rotation = 0f
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightDate).visibility = View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.ivNext).visibility = View.VISIBLE
            } else if (data.isFirstBtn) {
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight)
                    .setBackgroundResource(
                        R.drawable.background_other_flight_date
                    )

                itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightDate).visibility = View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.ivNext).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.ivNext).rotation = 180f
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightCount).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tvFlightDate).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.ivNext).rotation = 0f
                itemView.findViewById<AppCompatImageView>(R.id.ivNext).visibility = View.GONE

                // Only an exact count of 0 gets the not-found background; a null count gets the
                // normal one.
                if (data.flights_count == 0) {
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight)
                        .setBackgroundResource(
                            R.drawable.background_flight_not_found_date
                        )
                } else {
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutOtherFlight)
                        .setBackgroundResource(
                            R.drawable.background_other_flight_date
                        )
                }
            }
        }
    }

    /**
     * Implemented by the host to receive taps on date cells and on the two arrow buttons.
     */
    interface OtherLeaveDatesAdapterInterface {
        fun selectOtherLeaveDate(list: ArrayList<TripsAvailabilityData>, selectedPos: Int, lastPosition: Int)
        fun selectLeaveOtherDateNextBtn(date: String)
        fun selectLeaveOtherDateFirstBtn(date: String)
    }

    // Places the localized "from" label around the price depending on the app language
    private fun setPrice(price: String): String {
        // Languages other than uz, ru and en fall through to "-".
        when (App.settings.language) {
            AppLanguage.uz.toString() -> {
                return "$price ${mContext.getString(R.string.from_)}"
            }
            AppLanguage.ru.toString() -> {
                return "${mContext.getString(R.string.from_)} $price"
            }
            AppLanguage.en.toString() -> {
                return "${mContext.getString(R.string.from_)} $price"
            }
        }

        return "-"
    }
}
