/*
 * Shows notification items as news cards in a RecyclerView, each with a title, a formatted date
 * and an optional image. The owner manages the backing mList through setData, addData, updateData
 * and clearData, each followed by the matching change notice. The owner also receives taps and
 * next-page requests through PlacesAdapterInterface. Binding a card reads the shared mList to
 * decide whether to request more items, and the click handler reads it at tap time to pick the
 * tapped item.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.layout_item_news.view.*
import uz.airways.R
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.utils.TimeHelper

class NewsAdapter(private val mContext: Context, private var mListener: PlacesAdapterInterface) : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {
    private var mList: MutableList<NotificationAllTypesResponse> = ArrayList()
    private var needUpdate = false
    private val options: RequestOptions = RequestOptions().centerCrop()
            .placeholder(R.drawable.default_news_image)
            .error(R.drawable.default_news_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_news, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Replaces all items at once and redraws the whole list.
     */
    fun setData(list: List<NotificationAllTypesResponse>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only the appended range is announced, starting at the old size; a null list announces zero
     * inserts.
     */
    fun addData(list: List<NotificationAllTypesResponse>?) {
        val size = mList.size
        if (list != null) mList.addAll(list)
        notifyItemRangeInserted(size, mList.size - size)
    }

    /**
     * The position must already exist in mList, or the assignment throws.
     */
    fun updateData(data: NotificationAllTypesResponse, position: Int) {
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
                // The item is taken from the holder's current position at tap time.
                mListener.selectPlace(mList[adapterPosition])
            }
        }

        fun onBind(data: NotificationAllTypesResponse) {
            // Ask for the next page once the last item of a full page of 20 is bound
            if (mList.size % 20 == 0 && adapterPosition == mList.size - 1) {
                // With 20 items, binding index 19 calls onLastItemVisible(1, 20). A count that is
                // not a multiple of 20, such as 25, requests nothing.
                mListener.onLastItemVisible(mList.size / 20, mList.size)
            }
            itemView.apply {
                // A null title falls back to the unknown string resource.
                tvNewsTitle.text = data.title ?: mContext.getString(R.string.unknown)
                Log.d("TTT", "data.event?.created -- ${data.event?.created}")

                // A present date is shown as day, month name and year from TimeHelper. When it is
                // null, tvNewsDate gets the placeholder text.
                if (data.event?.created != null) {
                    // The branch has already checked for null, so the fallback to "" only
                    // satisfies the String type. The parsed date is then split into day number,
                    // month name and year.
                    val date = TimeHelper.getDateTimeWithFormat(data.event?.created ?: "")
                    tvNewsDate.text = "${TimeHelper.getDayNumber(date)} ${TimeHelper.getMonthNewsName(date)} ${TimeHelper.getYearName(date)}"
                    Log.d("TTT", "data.event?.created --date -- ${date}")
                } else
                    tvNewsDate.text = "--/--/----"

                // Both null and an empty string count as no image, so the card is hidden.
                // Otherwise Glide loads the image center-cropped, with a loader placeholder.
                if (data.event?.image == null || data.event?.image == "") {
                    cardNewsImage.visibility = View.GONE
                } else {
                    cardNewsImage.visibility = View.VISIBLE
                    Glide.with(mContext).load(data.event?.image).centerCrop().placeholder(R.drawable.ic_loader).into(ivNewsImage)
                }

            }
        }
    }

    /**
     * Implemented by the owning screen to receive next-page requests and the tapped notification
     * item.
     */
    interface PlacesAdapterInterface {
        fun onLastItemVisible(page: Int, size: Int)
        fun selectPlace(selectedData: NotificationAllTypesResponse)
    }
}
