/*
 * Shows a list of tickets in a RecyclerView, one card per MyTicketData, and each card holds its
 * own nested list of flight segments. The owner fills mList through setData, addData, updateData
 * and clearData. Each of these edits the list and then sends the matching change notice. Binding
 * reads the same mList to decide when to ask the listener for another page, and the click handlers
 * read it at tap time to hand back the chosen ticket. mIsForMyTickets, set at construction, and
 * mIsForService, set per setData call, change how each card is drawn.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.layout_item_ticket.view.*
import uz.airways.R
import uz.airways.data.dto.profile.MyTicketData
import uz.airways.utils.TimeHelper

class MyTicketsAdapter(private val mContext: Context, private val mIsForMyTickets: Boolean,
                       private var mListener: MyTicketsAdapterInterface) : RecyclerView.Adapter<MyTicketsAdapter.ViewHolder>() {
    /**
     * Replaced on every setData call; when true, onBind marks each card root as selected.
     */
    private var mIsForService = false
    private var mList: MutableList<MyTicketData> = ArrayList()
    private var needUpdate = false
    private val options: RequestOptions = RequestOptions().centerCrop()
            .placeholder(R.drawable.default_news_image)
            .error(R.drawable.default_news_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_ticket, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Swaps both the list and the service flag in one step, so the whole list is redrawn.
     */
    fun setData(list: List<MyTicketData>, isForService: Boolean) {
        mIsForService = isForService
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only the appended range is announced, starting at the old size: with 10 items and 5 new
     * ones, 5 inserts from index 10 are reported. A null list reports zero inserts.
     */
    fun addData(list: List<MyTicketData>?) {
        val size = mList.size
        if (list != null) mList.addAll(list)
        notifyItemRangeInserted(size, mList.size - size)
    }

    /**
     * The position must already exist in mList, or the assignment throws.
     */
    fun updateData(data: MyTicketData, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The ticket is looked up by the holder's current position when tapped, not when
            // bound.
            itemView.setOnClickListener {
                mListener.selectTicket(mList[adapterPosition])
            }
            itemView.btnRateTicket.setOnClickListener {
                mListener.selectRatingPage(mList[adapterPosition])
            }
        }

        fun onBind(data: MyTicketData) {
            // Ask for the next page once the last item of a full page of 20 is bound
            if (mList.size % 20 == 0 && adapterPosition == mList.size - 1) {
                // Page is the count of full pages loaded: with 40 items, binding index 39 calls
                // onLastItemVisible(2, 40). With 35 items, no call is made.
                mListener.onLastItemVisible(mList.size / 20, mList.size)
            }
            itemView.apply {
                // Only sets isSelected to true; a false flag leaves the view as it was.
                if (mIsForService) layoutItemMyTicket.isSelected = true
                tvTicketNumber.text = data.ticket_number
                // Values longer than 10 characters are formatted by TimeHelper.getDateTime. A
                // shorter non-null value is shown as is, and null shows the placeholder.
                if ((data.created_at ?: "").length > 10)
                    tvIssueDate.text = TimeHelper.getDateTime(data.created_at ?: "")
                else
                    tvIssueDate.text = data.created_at ?: "--/--/----"

                val start = data.segments?.firstOrNull()
                val end = data.segments?.lastOrNull()


                btnRateTicket.visibility = if (!mIsForMyTickets)
                    View.GONE
                else
                    View.VISIBLE

                // A new nested adapter and layout manager are attached on every bind. When
                // segments is null, the new adapter receives no data.
                val myTicketFlightsAdapter = MyTicketFlightsAdapter(mContext)
                rvTicketFlights.layoutManager = LinearLayoutManager(mContext)
                rvTicketFlights.adapter = myTicketFlightsAdapter
                data.segments?.let { myTicketFlightsAdapter.setData(it) }
            }
        }
    }

    /**
     * Lets the owning screen handle paging requests and taps on a card or its rating button.
     */
    interface MyTicketsAdapterInterface {
        fun onLastItemVisible(page: Int, size: Int)
        fun selectTicket(selectedData: MyTicketData)
        fun selectRatingPage(selectedData: MyTicketData)
    }
}
