/*
 * Shows a RecyclerView list of penalty entries: each row has shortened departure and arrival place
 * names and a penalty value laid out by its type. Callers fill the shared list through setData,
 * addData, updateData or clearData, and each of these sends the matching change notification.
 * onBindViewHolder then hands the item at a position to ViewHolder.onBind. The currency code shown
 * after amounts is read from App.settings once, when the adapter is built, so a later change to
 * that setting is not seen by this instance.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.PenaltyData
import uz.airways.enums.PenaltyType
import uz.airways.utils.NumberFormatHelper

class PenaltyListAdapter(private val mContext: Context) :
    RecyclerView.Adapter<PenaltyListAdapter.ViewHolder>() {

    /**
     * Backing list shared by the adapter and its inner ViewHolder; every mutator below changes it
     * and then notifies, so the row count and rows stay in step.
     */
    private var mList = mutableListOf<PenaltyData>()
    /**
     * Currency code read once at construction; it is appended to formatted amounts and also picks
     * between the UZS and USD format resources.
     */
    private var mPaymentType = App.settings.paymentType
    private var paymentTypeId: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_penalty, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Replaces the whole list and signals a full refresh, since no per-row difference is worked
     * out.
     */
    fun setData(list: List<PenaltyData>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends items and reports only the new range, starting at the old size: 20 rows plus 5 gives
     * an insert of 5 at index 20, and a null list gives a zero-length insert.
     */
    fun addData(list: List<PenaltyData>?) {
        val size = mList.size
        list?.let { mList.addAll(it) }
        notifyItemRangeInserted(size, mList.size - size)
    }

    /**
     * The position must already exist in the list, because the item is replaced by index rather
     * than added.
     */
    fun updateData(data: PenaltyData, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(data: PenaltyData) {
            if (mList.size % 20 == 0) {
                if (adapterPosition == mList.size - 1) {

                }
            }

            // Keeps only the text before the first comma, so "Tashkent, Uzbekistan" shows as
            // "Tashkent"; a name with no comma is shown whole, and a missing name shows blank.
            if (data.fromStation?.name?.contains(",") == true)
                itemView.findViewById<AppCompatTextView>(R.id.tvRenewalPlace1).text =
                    data.fromStation?.name?.substring(0, data.fromStation?.name?.indexOf(",")!!)
            else itemView.findViewById<AppCompatTextView>(R.id.tvRenewalPlace1).text =
                data.fromStation?.name ?: " "

            if (data.toStation?.name?.contains(",") == true) itemView.findViewById<AppCompatTextView>(
                R.id.tvRenewalPlace2
            ).text =
                data.toStation?.name?.substring(0, data.toStation?.name?.indexOf(",")!!)
            else itemView.findViewById<AppCompatTextView>(R.id.tvRenewalPlace2).text =
                data.toStation?.name ?: ""

            paymentTypeId =
                if (mPaymentType == "UZS") R.string.uzs_format else R.string.usd_format

            // Every branch sets the visibility of all three views because holders are recycled and
            // would otherwise keep the layout of the item they showed before; a type that matches
            // no branch leaves the views as they were.
            if (data.type == PenaltyType.BEFOREAFTER.toString()) {
                // INVISIBLE rather than GONE keeps the amount's space in the row while the before,
                // on-day and after values are shown.
                itemView.findViewById<AppCompatTextView>(R.id.tvAmount).visibility =
                    View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tvMessage).visibility = View.GONE
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutAmounts).visibility =
                    View.VISIBLE
                // A missing value falls back to "0.0". When the helper finds no non-numeric
                // character, the string is parsed as a Double, formatted by formatBalanceFromCents
                // and followed by the currency code; otherwise the raw text is shown as is. The
                // after and on-day values follow the same rule.
                if (!NumberFormatHelper.hasNonNumericChar(data.before ?: "0.0")) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvBeforeDeparture).text =
                        "${NumberFormatHelper.formatBalanceFromCents((data.before ?: "0.0").toDouble())} $mPaymentType"
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tvBeforeDeparture).text =
                        data.before ?: "0.0"
                }

                if (!NumberFormatHelper.hasNonNumericChar(data.after ?: "0.0")) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvAfterDeparture).text =
                        "${NumberFormatHelper.formatBalanceFromCents((data.after ?: "0.0").toDouble())} $mPaymentType"
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tvAfterDeparture).text =
                        data.after ?: "0.0"
                }

                if (!NumberFormatHelper.hasNonNumericChar(data.onday ?: "0.0")) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvOnDayDeparture).text =
                        "${NumberFormatHelper.formatBalanceFromCents((data.onday ?: "0.0").toDouble())} $mPaymentType"
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tvOnDayDeparture).text =
                        data.onday ?: "0.0"
                }
            } else if (data.type == PenaltyType.AMOUNT.toString()) {
                itemView.findViewById<AppCompatTextView>(R.id.tvAmount).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tvMessage).visibility = View.GONE
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutAmounts).visibility = View.GONE
                if (!NumberFormatHelper.hasNonNumericChar(data.amount ?: "0.0")) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvAmount).text =
                        "${NumberFormatHelper.formatBalanceFromCents((data.amount ?: "0.0").toDouble())} $mPaymentType"
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tvAmount).text =
                        data.amount ?: "0.0"
                }
            } else if (data.type == PenaltyType.PERCENT.toString()) {
                // Percent values skip the balance formatter, so a numeric amount "10" shows as "10
                // %".
                itemView.findViewById<AppCompatTextView>(R.id.tvAmount).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tvMessage).visibility = View.GONE
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutAmounts).visibility = View.GONE
                if (!NumberFormatHelper.hasNonNumericChar(data.amount ?: "0.0")) {
                    itemView.findViewById<AppCompatTextView>(R.id.tvAmount).text = "${data.amount ?: "0.0"} %"
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.tvAmount).text =
                        data.amount ?: "0.0"
                }
            } else if (data.type == PenaltyType.FREE.toString()) {
                // Free and no-cost penalties show only the message text, which is blank when the
                // message is null.
                itemView.findViewById<AppCompatTextView>(R.id.tvAmount).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.tvMessage).visibility = View.VISIBLE
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutAmounts).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.tvMessage).text = data.message ?: ""
            } else if (data.type == PenaltyType.NOCOST.toString()) {
                itemView.findViewById<AppCompatTextView>(R.id.tvAmount).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.tvMessage).visibility = View.VISIBLE
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutAmounts).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.tvMessage).text = data.message ?: ""
            }
        }
    }
}
