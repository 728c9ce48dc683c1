/*
 * Shows special offers as RecyclerView rows, each bound from a private mutable list with a title,
 * description, price and an optional background image loaded through Glide. The host fills and
 * edits that list through setData, addData, updateData and clearData, and each of these notifies
 * the adapter of the change. Row taps and the binding of the last row of a full 20-item page are
 * reported through SpecialOffersAdapterInterface. The host can then supply the next page with
 * addData, which appends to the list.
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
import uz.airways.data.dto.menu.GetSpecialOffersResponse

class SpecialOffersAdapter(private val mContext: Context, private var mListener: SpecialOffersAdapterInterface) :
    RecyclerView.Adapter<SpecialOffersAdapter.ViewHolder>() {

    private var mList = mutableListOf<GetSpecialOffersResponse>()
    private var needUpdate = false

    private val options: RequestOptions = RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.default_news_image)
        .error(R.drawable.default_news_image)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)


    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // The tapped offer is looked up by the holder's current adapter position, so it
                // matches the list as it is now.
                mListener.selectOffer(mList[adapterPosition])
            }
        }

        fun onBind(data: GetSpecialOffersResponse) {
            // Pages hold 20 items; binding the last item of a full page asks for the next one
            if (mList.size % 20 == 0 && adapterPosition == mList.size.minus(1)) {
                // With 40 items, binding position 39 calls onLastItemVisible(2, 40); with 45 items
                // nothing is sent, because 45 is not a multiple of 20.
                mListener.onLastItemVisible(mList.size/20, mList.size)
            }
            // A null title falls back to the localized unknown string, while a null description or
            // price shows empty text.
            itemView.findViewById<AppCompatTextView>(R.id.tvCityName).text = data.title?: mContext.getString(R.string.unknown)
            itemView.findViewById<AppCompatTextView>(R.id.tvTitle).text = data.description?: ""
            itemView.findViewById<AppCompatButton>(R.id.btnPrice).text = data.price?: ""
            if (!data.bg_photo.isNullOrEmpty()) {
                // Visibility is set in both branches because a recycled row may still carry GONE
                // from an offer that had no photo.
                itemView.findViewById<CardView>(R.id.cardOfferImage).visibility = View.VISIBLE
                Glide.with(mContext)
                    .load(data.bg_photo)
                    .apply(RequestOptions().override(390, 220))
                    .centerCrop()
                    .into(itemView.findViewById<AppCompatImageView>(R.id.ivOfferImage))
            } else {
                itemView.findViewById<CardView>(R.id.cardOfferImage).visibility = View.GONE
            }
        }
    }

    interface SpecialOffersAdapterInterface {
        fun onLastItemVisible(page: Int, size: Int)
        fun selectOffer(selectedData: GetSpecialOffersResponse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_special_offer, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<GetSpecialOffersResponse>) {
        // Replaces the whole list, so every visible row is rebound.
        this.mList.clear()
        this.mList.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<GetSpecialOffersResponse>?) {
        // The size before appending is where the new range starts: 20 items plus 20 new ones are
        // inserted at positions 20 to 39. A null list changes nothing.
        val position = mList.size
        if (list != null) {
            this.mList.addAll(list)
            notifyItemRangeInserted(position, list.size)
        }
    }

    fun updateData(data: GetSpecialOffersResponse, position: Int) {
        // The position must be an existing index; the offer is replaced in place and only that row
        // is redrawn.
        this.mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        // Empties the list; getItemCount then returns zero.
        this.mList.clear()
        notifyDataSetChanged()
    }

}
