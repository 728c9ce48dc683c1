/*
 * Shows a list of places, each row with a short name, a full name and a code, and reports a tapped
 * row to a listener. All rows come from mList. setData and clearData replace it wholesale, addData
 * appends to it and updateData edits one entry. Each of these then notifies RecyclerView, so rows
 * rebind from the new contents.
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

/**
 * forSearched is only passed back unchanged with each selection, so one listener can serve two
 * instances and tell them apart. A null mListener makes taps do nothing.
 */
class PlacesAdapter(private val mContext: Context, private val forSearched: Boolean, private var mListener: PlacesAdapterInterface?) : RecyclerView.Adapter<PlacesAdapter.ViewHolder>() {

    private var needUpdate: Boolean = false
    private var mList: MutableList<GetPlacesResponse> = mutableListOf()

    interface PlacesAdapterInterface {
        fun selectPlace(selectedData: GetPlacesResponse, forSearched: Boolean)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A null name sets the view text to null, which a TextView shows as empty.
         */
        fun onBind(data: GetPlacesResponse) {

            if (mList.size % 20 == 0 && adapterPosition == (mList.size - 4)) {
            }
            itemView.apply {
                // The short name is the part of the full name before the first comma
                when (App.settings.language) {
                    // Each branch compares the setting with the enum's toString text. A language
                    // that matches none falls through to the generic name fields.
                    AppLanguage.uz.toString() -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvPlaceName).text =
                            data.name_uz?.substringBefore(',')
                        itemView.findViewById<AppCompatTextView>(R.id.tvPlaceFullName).text =
                            data.name_uz
                    }
                    AppLanguage.en.toString() -> {
                        // English uses the generic name when name_en is null. The full-name line
                        // below shows name_en only. For example, "Tashkent, Uzbekistan" gives the
                        // short name "Tashkent".
                        itemView.findViewById<AppCompatTextView>(R.id.tvPlaceName).text =
                            (data.name_en ?: data.name)?.substringBefore(',')
                        itemView.findViewById<AppCompatTextView>(R.id.tvPlaceFullName).text =
                            data.name_en
                    }
                    AppLanguage.ru.toString() -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvPlaceName).text =
                            data.name_ru?.substringBefore(',')
                        itemView.findViewById<AppCompatTextView>(R.id.tvPlaceFullName).text =
                            data.name_ru
                    }
                    else -> {
                        itemView.findViewById<AppCompatTextView>(R.id.tvPlaceName).text =
                            data.name?.substringBefore(',')
                        itemView.findViewById<AppCompatTextView>(R.id.tvPlaceFullName).text =
                            data.name
                    }
                }
                itemView.findViewById<AppCompatTextView>(R.id.tvPlaceCode).text = data.code
            }
        }

        /**
         * The listener is set once per holder, so it reads adapterPosition at tap time rather than
         * keeping the item from the last bind.
         */
        init {
            itemView.setOnClickListener {
                mList.getOrNull(adapterPosition)?.round_trip_required
                // The index check keeps the selection inside the list, also for a row that has no
                // position while the list is being replaced.
                if (adapterPosition in mList.indices)
                    mListener?.selectPlace(mList[adapterPosition], forSearched)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_search_destination, parent, false)
        )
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

    /**
     * Reports only the new range: with 20 rows and 10 added, rows 20 to 29 are inserted. A null
     * list adds nothing and reports zero items.
     */
    fun addData(list: List<GetPlacesResponse>?) {
        val size = mList.size
        list?.let { mList.addAll(it) }
        notifyItemRangeInserted(size, mList.size - size)
    }

    /**
     * Rebinds just that row. position must be a valid index, or set throws
     * IndexOutOfBoundsException.
     */
    fun updateData(data: GetPlacesResponse, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

}
