/*
 * Lists places in a RecyclerView, showing each one's short name and full name in the app's current
 * language, plus its code. A tapped place is reported to the owner through PlacesAdapterInterface.
 * The list is filled and changed through setData, addData, updateData and clearData, which notify
 * the adapter, and the click handler reads from that same list.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.enums.AppLanguage

class PlaceItemAdapter(
    private val mContext: Context, private var mListener: PlacesAdapterInterface
) : RecyclerView.Adapter<PlaceItemAdapter.ViewHolder>() {

    private var mList = mutableListOf<GetPlacesResponse>()
    private var needUpdate = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_places, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<GetPlacesResponse>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<GetPlacesResponse>?) {
        val size = mList.size
        list?.let { mList.addAll(it) }
        notifyItemRangeInserted(size, mList.size - size)
    }

    fun updateData(data: GetPlacesResponse, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(data: GetPlacesResponse) {
            if (mList.size % 20 == 0) {
                if (adapterPosition == mList.size - 1) {

                }
            }
            // The language is read on every bind, so rows bound after a settings change show the
            // new language.
            val language = App.settings.language
            // The short place name is the part before the first comma
            when {
                language ==  AppLanguage.uz.toString() -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tvPlaceName).text = data.name_uz?.substringBefore(',')
                    itemView.findViewById<AppCompatTextView>(R.id.tvPlaceFullName).text = data.name_uz
                }
                language ==  AppLanguage.en.toString() -> {
                    // For English the short name falls back to the generic name when name_en is
                    // null, while the full name uses name_en alone.
                    itemView.findViewById<AppCompatTextView>(R.id.tvPlaceName).text = (data.name_en ?: data.name)?.substringBefore(',')
                    itemView.findViewById<AppCompatTextView>(R.id.tvPlaceFullName).text = data.name_en
                }
                language == AppLanguage.ru.toString() -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tvPlaceName).text = data.name_ru?.substringBefore(',')
                    itemView.findViewById<AppCompatTextView>(R.id.tvPlaceFullName).text = data.name_ru
                }
                else -> {
                    itemView.findViewById<AppCompatTextView>(R.id.tvPlaceName).text = data.name?.substringBefore(',')
                    itemView.findViewById<AppCompatTextView>(R.id.tvPlaceFullName).text = data.name
                }
            }
            itemView.findViewById<AppCompatTextView>(R.id.tvPlaceCode).text = data.code
        }

        init {
            // The position is looked up when the tap happens, not at bind time, so the item passed
            // on is the one in the list at that moment.
            itemView.setOnClickListener { mListener.selectPlace(mList[adapterPosition]) }
        }
    }

    /**
     * Implemented by the adapter's owner, which receives the tapped place.
     */
    interface PlacesAdapterInterface {
        fun selectPlace(selectedData: GetPlacesResponse)
    }
}
