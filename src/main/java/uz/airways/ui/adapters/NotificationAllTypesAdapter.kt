/*
 * Shows a mixed list of notifications in a RecyclerView, with one row for each
 * NotificationAllTypesResponse held in mList. The owner fills the list with setData and appends
 * further pages with addData. It changes single rows with updateData, removeItem and restoreItem,
 * each followed by the matching notify call so the RecyclerView redraws only what changed. When a
 * holder binds the last row it asks the listener for more, and a tap on a row hands the item and
 * its position to the listener. How a row looks depends on the notification's type string, its
 * unread flag and its event creation time.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import uz.airways.R
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.utils.TimeHelper

/**
 * The listener receives taps and end-of-list signals. mContext is used here only for strings and
 * colors.
 */
class NotificationAllTypesAdapter(private val mContext: Context, private var mListener :NotificationAllTypesAdapterInterface): RecyclerView.Adapter<NotificationAllTypesAdapter.ViewHolder>() {
    private var mList: MutableList<NotificationAllTypesResponse> = mutableListOf()
    private var needUpdate = false
    private val options = RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.default_news_image)
        .error(R.drawable.default_news_image)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationAllTypesAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_notification_new, parent, false)
        return ViewHolder(view)    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }
    fun setData(list: List<NotificationAllTypesResponse>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }
    /**
     * Returns the adapter's own backing list cast to ArrayList, not a copy, so any change made
     * through it skips the notify calls the other methods make.
     */
    fun getData(): ArrayList<NotificationAllTypesResponse> = mList as ArrayList<NotificationAllTypesResponse>
    /**
     * The position must be a current index. Only that row is removed and animated, and the rows
     * after it shift up by one.
     */
    fun removeItem(position: Int) {
        mList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * The position may range from 0 to the current size, and inserting at size appends. Rows at
     * and after it shift down by one.
     */
    fun restoreItem(item: NotificationAllTypesResponse, position: Int) {
        mList.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * A null page is treated as empty and notifies a range of zero items. Otherwise the range
     * starts at the old size: 20 rows plus a page of 20 notifies positions 20 to 39.
     */
    fun addData(list: List<NotificationAllTypesResponse>?) {
        val lastPosition = mList.size
        mList.addAll(list ?: listOf())
        notifyItemRangeInserted(lastPosition, mList.size - lastPosition)
    }

    /**
     * Replaces the row in place. The position must already exist, because this never grows the
     * list.
     */
    fun updateData(data: NotificationAllTypesResponse, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    /**
     * It is declared inner so it can read mList and mListener of the adapter directly.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The listener is set once per holder and reads adapterPosition only when tapped, so it
         * follows the row after items above it are inserted or removed.
         */
        init {
            itemView.setOnClickListener {
                // A row being swiped away has no position any more, so its tap is ignored.
                if (adapterPosition in mList.indices)
                    mListener.selectNotification(mList[adapterPosition],adapterPosition)
            }
        }

        fun onBind(data: NotificationAllTypesResponse) {

            // Pages hold 20 items; request the next page when the last item is bound
            if (adapterPosition == mList.size - 1) {
                // Integer division gives the number of full pages loaded: 40 items give page 2,
                // and 45 items also give page 2.
                mListener.onLastItemVisible(mList.size / 20, mList.size)
            }
            itemView.apply {

                val imageType = data.type

                val viewHint = findViewById<View>(R.id.viewHint)
                // The hint shows only when unread is exactly true, so a null flag counts as read.
                if (data.unread == true) viewHint.visibility = View.VISIBLE
                else viewHint.visibility = View.GONE

                // The title is set first, and the type branch below may overwrite it, as
                // special_offers does with the body text.
                findViewById<AppCompatTextView>(R.id.tvNotificationTitle).text =
                    data.title ?: mContext.getString(R.string.unknown)

                // Only unread == false gets the faded color, so a null flag gives a hidden hint
                // with a full-strength title.
                if (data.unread == false)  findViewById<AppCompatTextView>(R.id.tvNotificationTitle)
                    .setTextColor(ContextCompat.getColor(mContext,R.color.black_pearl60))
                else  findViewById<AppCompatTextView>(R.id.tvNotificationTitle)
                    .setTextColor(ContextCompat.getColor(mContext,R.color.black_pearl))


                // Every branch hides cardOfferImage and ivNewsStartImage and shows layoutNews, so
                // a reused holder does not keep an earlier row's layout. The branches differ in
                // the ivNewsType icon and the title text. A null or unknown type falls to else,
                // which hides the type icon.
                when(imageType){
                    "news" ->{
                        findViewById<CardView>(R.id.cardOfferImage).visibility = View.GONE
                        findViewById<LinearLayoutCompat>(R.id.layoutNews).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.ivNewsStartImage).visibility = View.GONE
                        findViewById<AppCompatImageView>(R.id.ivNewsStartImage).setImageResource(R.drawable.ic_info)
                        findViewById<AppCompatImageView>(R.id.ivNewsType).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.tvNotificationTitle).text =
                           data.title ?: mContext.getString(R.string.unknown)
                    }

                    "uzplus" ->{
                        findViewById<CardView>(R.id.cardOfferImage).visibility = View.GONE
                        findViewById<LinearLayoutCompat>(R.id.layoutNews).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.ivNewsStartImage).visibility = View.GONE
                        setImageAndStatus(R.drawable.ic_uz_air_plus)
                    }
                    "special_offers" ->{
                        findViewById<CardView>(R.id.cardOfferImage).visibility = View.GONE
                        findViewById<LinearLayoutCompat>(R.id.layoutNews).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.ivNewsStartImage).visibility = View.GONE
                        setImageAndStatus(R.drawable.ic_status)
                        // Puts the body, not the title, into the title view, and falls back to the
                        // unknown string when the body is null.
                        findViewById<AppCompatTextView>(R.id.tvNotificationTitle).text =
                            data.body ?: mContext.getString(R.string.unknown)
                    }
                    "promotions" ->{
                        findViewById<CardView>(R.id.cardOfferImage).visibility = View.GONE
                        findViewById<LinearLayoutCompat>(R.id.layoutNews).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.ivNewsStartImage).visibility = View.GONE
                        setImageAndStatus(R.drawable.ic_promotions)

                    }
                    "birthday" ->{
                        findViewById<CardView>(R.id.cardOfferImage).visibility = View.GONE
                        findViewById<LinearLayoutCompat>(R.id.layoutNews).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.ivNewsStartImage).visibility = View.GONE
                    }
                    "flight_alerts" ->{
                        findViewById<CardView>(R.id.cardOfferImage).visibility = View.GONE
                        findViewById<LinearLayoutCompat>(R.id.layoutNews).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.ivNewsStartImage).visibility = View.GONE
                        findViewById<AppCompatImageView>(R.id.ivNewsStartImage).setImageResource(R.drawable.ic_info)
                        setImageAndStatus(R.drawable.ic_info)
                    }
                    else ->{
                        findViewById<CardView>(R.id.cardOfferImage).visibility = View.GONE
                        findViewById<LinearLayoutCompat>(R.id.layoutNews).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.ivNewsStartImage).visibility = View.GONE
                        findViewById<AppCompatImageView>(R.id.ivNewsType).visibility = View.GONE
                    }
                }

                // The created value is turned into text, parsed by TimeHelper and shown as day,
                // month name and year. Without it the row gets a dashed placeholder, so a reused
                // row never shows an old date.
                if (data.event?.created !=null){
                    val getNotificationDate =
                        TimeHelper.getDateTimeWithFormat((data.event?.created ?: null).toString() ?: "")
                    findViewById<AppCompatTextView>(R.id.tvNotificationDate).text =
                        "${TimeHelper.getDayNumber(getNotificationDate)} ${
                            TimeHelper.getMonthNewsName(getNotificationDate)
                        } ${
                            TimeHelper.getYearName(getNotificationDate)
                        }"
                }
                else{
                    findViewById<AppCompatTextView>(R.id.tvNotificationDate).text = "--/--/----"
                }
            }
        }

        /**
         * Makes the type icon visible and sets its drawable to the icon the caller chose for its
         * type.
         */
        private fun setImageAndStatus(imageId: Int) {
            itemView.findViewById<AppCompatImageView>(R.id.ivNewsType).visibility = View.VISIBLE
            itemView.findViewById<AppCompatImageView>(R.id.ivNewsType).setImageResource(imageId)
        }
    }
    /**
     * selectNotification gets the tapped item with its adapter position, the same index that
     * updateData and removeItem take. onLastItemVisible gets the page count and item count
     * computed in onBind.
     */
    interface NotificationAllTypesAdapterInterface {
        fun selectNotification(  notification: NotificationAllTypesResponse,position:Int)
        fun onLastItemVisible(page: Int, size: Int)
    }

}
