/*
 * Shows a paged list of notifications, binding each row's title, unread marker and creation date.
 * setData, addData, updateData, removeItem, restoreItem and clearData each edit mList first and
 * then send the matching RecyclerView change notice, so the item count the view reads agrees with
 * the list. NotificationsAdapterInterface carries events back to the host: a tap reports the item
 * and its position, and binding the last row reports the loaded page count so the host can fetch
 * more.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.layout_item_notification_new.view.*
import uz.airways.R
import uz.airways.data.dto.menu.GetNotificationResponse
import uz.airways.utils.TimeHelper

class NotificationsAdapter(private val mContext: Context, private var mListener: NotificationsAdapterInterface) :
    RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {

    private val mList: MutableList<GetNotificationResponse> = mutableListOf()
    private var needUpdate = false
    private val options = RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.default_news_image)
        .error(R.drawable.default_news_image)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_notification_new, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<GetNotificationResponse>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy, so edits made through it change the rows
     * without any change notice.
     */
    fun getData(): ArrayList<GetNotificationResponse> {
        return mList as ArrayList<GetNotificationResponse>
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is read at tap time, so the item passed matches the row's
                // current place after removals or insertions. A row being swiped away has no
                // position any more, so its tap is ignored.
                if (adapterPosition in mList.indices)
                    mListener.selectNotification(mList[adapterPosition], adapterPosition)
            }
        }

        fun onBind(data: GetNotificationResponse) {

            // Pages hold 20 items; reaching the last one asks for the next page
            if (adapterPosition == mList.size - 1) {
                // The page is the number of whole pages held: 40 items gives page 2, and 45 items
                // also gives page 2, since integer division drops the remainder.
                mListener.onLastItemVisible(mList.size / 20, mList.size)
            }

            with(itemView) {
                // Shown only when unread is exactly true; false and null both hide it.
                viewHint.isVisible = data.unread == true

                // A null title falls back to the localized unknown string.
                tvNotificationTitle.text = data.title ?: mContext.getString(R.string.unknown)
                if (data.event?.created != null) {
                    val date =
                        TimeHelper.getTimeNewsFormatted(data.event?.created.toString())
                    tvNotificationDate.text =
                        "${TimeHelper.getDayNumber(date)} ${TimeHelper.getMonthNewsName(date)} ${
                            TimeHelper.getYearName(date)
                        }"
                } else {
                    tvNotificationDate.text = "--/--/----"
                }

            }
        }

    }

    fun removeItem(position: Int) {
        mList.removeAt(position)
        notifyItemRemoved(position)
    }

    fun restoreItem(item: GetNotificationResponse, position: Int) {
        // Inserting at the index removeItem took the item from puts the row back in its old place.
        mList.add(position, item)
        notifyItemInserted(position)
    }

    fun addData(list: List<GetNotificationResponse>?) {
        val lastPosition = mList.size
        if (list != null) {
            mList.addAll(list)
        }
        // The range starts at the old size and counts only the new items, e.g. 20 held plus 15
        // received notifies positions 20 to 34; a null list gives a count of zero.
        notifyItemRangeInserted(lastPosition, mList.size - lastPosition)
    }

    fun updateData(data: GetNotificationResponse, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    interface NotificationsAdapterInterface {
        fun onLastItemVisible(page: Int, size: Int)
        fun selectNotification(notification: GetNotificationResponse, position: Int)
    }

}
