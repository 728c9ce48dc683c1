/*
 * Lists special-offer notifications and binds each GetNotificationResponse's event title,
 * description, price and background photo into an offer card. The owner loads data with setData
 * and appends pages with addData. It changes rows with updateData or clearData, each followed by
 * the matching notify call. Binding the last row asks the listener for the next page, and a tap
 * passes only the item to the listener.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import uz.airways.R
import uz.airways.data.dto.menu.GetNotificationResponse

class NotificationOffersAdapter(private val mContext: Context, private var mListener :NotificationsAdapterInterface): RecyclerView.Adapter<NotificationOffersAdapter.ViewHolder>() {
    private var mList: MutableList<GetNotificationResponse> = mutableListOf()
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
    ): NotificationOffersAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_special_offer, parent, false)
        return ViewHolder(view)    }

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
     * A null page adds nothing and notifies an empty range. Otherwise new rows follow the old
     * ones: 20 rows plus 20 notifies positions 20 to 39.
     */
    fun addData(list: List<GetNotificationResponse>?) {
        val lastPosition = mList.size
        mList.addAll(list ?: listOf())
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

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                mListener.selectNotification(mList[adapterPosition])
            }
        }

        fun onBind(data: GetNotificationResponse) {

            // Pages hold 20 items; request the next page when the last item is bound
            if (adapterPosition == mList.size - 1) {
                // 40 items give page 2, and so do 41 to 59, because the division drops the
                // remainder.
                mListener.onLastItemVisible(mList.size / 20, mList.size)
            }
            itemView.apply {

                // The event title goes into tvCityName and the description into tvTitle. A missing
                // title shows the unknown string, while a missing description or price shows empty
                // text.
                findViewById<AppCompatTextView>(R.id.tvCityName).text =
                    data?.event?.title ?: mContext.getString(R.string.unknown)

                findViewById<AppCompatTextView>(R.id.tvTitle).text =
                    data?.event?.description ?: ""
                findViewById<AppCompatButton>(R.id.btnPrice).text =
                    data?.event?.price ?: ""

                // The card is shown only for a non-null, non-empty photo URL, and Glide loads the
                // image at 390 by 220 pixels, center-cropped. Otherwise the card is hidden, so a
                // reused holder cannot keep showing an earlier item's card.
                if (data.event?.bg_photo !=null && data.event?.bg_photo !=""){
                    findViewById<CardView>(R.id.cardOfferImage).visibility = View.VISIBLE
                    Glide.with(mContext)
                        .load(data.event?.bg_photo)
                        .apply(RequestOptions().override(390,220))
                        .centerCrop()
                        .into(findViewById<AppCompatImageView>(R.id.ivOfferImage))
                }else{
                    findViewById<CardView>(R.id.cardOfferImage).visibility = View.GONE
                }
            }
        }
    }
    /**
     * onLastItemVisible receives the page count and item count computed in onBind.
     */
    interface NotificationsAdapterInterface {
        fun selectNotification(notification: GetNotificationResponse)
        fun onLastItemVisible(page: Int, size: Int)
    }
}
