/*
 * Shows flight applications as rows of the application layout. Each row shows a numbered
 * application label, the formatted flight date, the flight number, the ticket number, the reason
 * and the status. setData replaces the whole list, addData appends a page, updateData swaps one
 * item, and clearData empties the list. Each of them changes mList before notifying RecyclerView.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R
import uz.airways.data.dto.profile.FlightApplicationsResponse
import uz.airways.utils.TimeHelper

class ApplicationsAdapter(private val mContext: Context) :
    RecyclerView.Adapter<ApplicationsAdapter.ViewHolder>() {
    private var mList: MutableList<FlightApplicationsResponse> = mutableListOf()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun onBind(data: FlightApplicationsResponse) {
            itemView.apply {

                // The localized label is followed by "#" and the id, for example id 42 ends in
                // "#42".
                findViewById<AppCompatTextView>(R.id.tvRequestNumber).text =
                    "${mContext.getString(R.string.application)} #${data.id}"

                // A null flightDate is replaced before the call, so the formatter is never given
                // null.
                findViewById<AppCompatTextView>(R.id.tvFlightDate).text =
                    TimeHelper.getBirthDateFormatted(
                        data.flightDate ?: ""
                    )
                findViewById<AppCompatTextView>(R.id.tvFlightNumber).text =
                    data.flightNumber

                findViewById<AppCompatTextView>(R.id.tvTicketNumber).text = data.ticketNumber
                
                // A missing reason shows the "..." placeholder.
                findViewById<AppCompatTextView>(R.id.tvCause).text =
                    data.reason ?: "..."

                findViewById<AppCompatTextView>(R.id.tvStatus).text = data.statusId
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_flight_application, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: MutableList<FlightApplicationsResponse>) {
        mList.clear()
        // The elements are copied into the adapter's own list, so the caller's list object is not
        // kept.
        mList.addAll(list)

        notifyDataSetChanged()
    }

    fun addData(list: MutableList<FlightApplicationsResponse>?) {
        val oldSize = mList.size

        list?.let {
            mList.addAll(it)
        }

        // With 15 rows and 5 added, rows 15 to 19 are announced as inserted. A null list gives a
        // count of 0.
        notifyItemRangeInserted(oldSize, mList.size - oldSize)
    }

    fun updateData(data: FlightApplicationsResponse, position: Int) {
        // The position must be within range, or set throws. Only that one row is rebound.
        mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }
}
