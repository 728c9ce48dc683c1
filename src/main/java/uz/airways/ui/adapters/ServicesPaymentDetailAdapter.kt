/*
 * Shows one ServicePaymentDetailData per row, with the dates, the stations, a price line for each
 * of meals, seat selection and excess baggage, and a total. The adapter owns mList and changes it
 * through setData, addData or clearData, each followed by a matching RecyclerView notification. In
 * onBind, each optional amount decides whether its line is shown and whether it reads as free or
 * as a formatted price.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.layout_detail_info_process.view.*

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.services.ServicePaymentDetailData
import uz.airways.utils.NumberFormatHelper

class ServicesPaymentDetailAdapter(private val mContext: Context) :
    RecyclerView.Adapter<ServicesPaymentDetailAdapter.ViewHolder>() {

    private val mList: MutableList<ServicePaymentDetailData> = mutableListOf()

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view holder
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_detail_info_process,
                parent,
                false
            )
        )
    }

    // binds the data
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    // total number of rows
    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<ServicePaymentDetailData>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Records the old size before appending so the inserted range starts right after the existing
     * rows. With 5 rows and 2 new ones, it notifies positions 5 and 6. A null list notifies an
     * empty range.
     */
    fun addData(list: List<ServicePaymentDetailData>?) {
        val countData = mList.size
        if (list != null) {
            mList.addAll(list)
        }
        notifyItemRangeInserted(countData, list?.size ?: 0)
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

        fun onBind(data: ServicePaymentDetailData) {
            itemView.tvDate.text = data.fromDate + " - " + data.toDate
            itemView.tvToStation.text = data.toStation
            itemView.tvFromStation.text = data.fromStation

            // The same rule applies to meals, seats and excess baggage. A null amount hides the
            // line, exactly 0.0 shows the free string, and any other value is formatted by
            // NumberFormatHelper.formatBalanceFromCents and followed by App.settings.paymentType.
            // Each branch sets visibility explicitly because holders are reused between rows.
            if (data.mealsAmount != null) {
                itemView.layoutMeals.visibility = View.VISIBLE
                if (data.mealsAmount == 0.0) {
                    itemView.tvSpecialMealsPrice.text = mContext.getString(R.string.free)
                } else {
                    itemView.tvSpecialMealsPrice.text =
                        NumberFormatHelper.formatBalanceFromCents(data.mealsAmount ?: 0.0) + " " + App.settings.paymentType
                }
            } else {
                itemView.layoutMeals.visibility = View.GONE
            }

            if (data.selectSeatAmount != null) {
                itemView.layoutSeats.visibility = View.VISIBLE
                if (data.selectSeatAmount == 0.0) {
                    itemView.tvSelectPlacePrice.text = mContext.getString(R.string.free)
                } else {
                    itemView.tvSelectPlacePrice.text =
                        NumberFormatHelper.formatBalanceFromCents(data.selectSeatAmount ?: 0.0) + " " + App.settings.paymentType
                }
            } else {
                itemView.layoutSeats.visibility = View.GONE
            }

            if (data.extremeBaggageAmount != null) {
                itemView.layoutExtremeBaggage.visibility = View.VISIBLE
                if (data.extremeBaggageAmount == 0.0) {
                    itemView.tvExcessBaggagePrice.text = mContext.getString(R.string.free)
                } else {
                    itemView.tvExcessBaggagePrice.text =
                        NumberFormatHelper.formatBalanceFromCents(data.extremeBaggageAmount ?: 0.0) + " " + App.settings.paymentType
                }
            } else {
                itemView.layoutExtremeBaggage.visibility = View.GONE
            }

            // The total is always shown and formatted the same way. Unlike the three amounts
            // above, it has no null or free case.
            itemView.tvTotalPrice.text = NumberFormatHelper.formatBalanceFromCents(data.totalAmount) + " " + App.settings.paymentType
        }
    }
}
