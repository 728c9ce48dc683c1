/*
 * Lists ServicePaymentInfoData entries as one row per segment, showing both stations and a summary
 * line with the date and the service count. The adapter owns mList and changes it through setData,
 * addData or clearData, each of which notifies RecyclerView of what changed.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.layout_item_service_payment_by_segment.view.*

import uz.airways.R
import uz.airways.data.dto.services.ServicePaymentInfoData

class ServicePaySuccessDataAdapter(private val mContext: Context) :
    RecyclerView.Adapter<ServicePaySuccessDataAdapter.ViewHolder>() {

    private val mList: MutableList<ServicePaymentInfoData> = mutableListOf()

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view holder
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_service_payment_by_segment, parent, false))
    }

    // binds the data
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    // total number of rows
    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<ServicePaymentInfoData>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends rows after the existing ones and notifies only the inserted range. With 3 rows and a
     * list of 2, it reports positions 3 and 4 as inserted. A null list adds nothing and notifies a
     * range of 0.
     */
    fun addData(list: List<ServicePaymentInfoData>?) {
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

        fun onBind(data: ServicePaymentInfoData) {
            itemView.tvFromStation.text = data.fromStation
            itemView.tvToStation.text = data.toStation

            // Builds the summary as date, a comma, the count and the localized services word, for
            // example "<date>, 3 <services>".
            itemView.tvServiceData.text =
                data.date + ", " + data.serviceCount + " " + mContext.getString(R.string.services)
        }
    }
}
