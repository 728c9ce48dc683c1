/*
 * Lists the passengers of an order, showing each one's full name, ticket number and gender in a
 * RecyclerView row. setData replaces the whole list and redraws; the phone field always shows a
 * fixed placeholder.
 */
package uz.airways.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_item_order_passenger.view.*
import uz.airways.R
import uz.airways.data.dto.profile.OrderPassengerData

class OrderPassengersAdapter : RecyclerView.Adapter<OrderPassengersAdapter.ViewHolder>() {

    /**
     * Filled only through setData, which copies the elements in, so later changes to the caller's
     * list do not show here.
     */
    private val mList: MutableList<OrderPassengerData> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_order_passenger, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<OrderPassengerData>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(data: OrderPassengerData) {
            with(itemView) {
                tvPassengerFullName.text = "${data.first_name} ${data.last_name}"
                tvPhoneNumber.text = "+--- --- -- --"
                tvTicketNumber.text = data.ticket_number
                // Only the exact value "M" shows the male label; any other value, null included,
                // shows the female one.
                if (data.gender == "M")
                    tvGender.text = context.getString(R.string.male)
                else
                    tvGender.text = context.getString(R.string.female)
            }
        }

    }

}
