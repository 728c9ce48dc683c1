/*
 * Lists countries by name in a RecyclerView and hands the tapped GetCountryResponse to a
 * CountryListAdapterInterface listener. setData and clearData replace the whole list, addData
 * appends a page and notifies only the new range, and updateData swaps one entry in place.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import uz.airways.R
import uz.airways.data.dto.findTicket.GetCountryResponse

class CountryListAdapter(
    private val mContext: Context,
    private var mListener: CountryListAdapterInterface,

) :
    RecyclerView.Adapter<CountryListAdapter.ViewHolder>() {

    private var mList = mutableListOf<GetCountryResponse>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_country, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<GetCountryResponse>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * sizei is read before appending, so the inserted range starts at the old end. A null list
     * notifies a count of zero; for example, 20 items plus a page of 20 notifies positions 20 to
     * 39.
     */
    fun addData(list: List<GetCountryResponse>?) {
        var sizei: Int = mList.size
        list?.let {
            mList.addAll(it)
        }
        notifyItemRangeInserted(sizei, mList.size - sizei)
    }

    /**
     * Replaces one entry and redraws only that row; position must be inside the current list.
     */
    fun updateData(data: GetCountryResponse, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The item is looked up by adapterPosition at tap time, so the listener gets the
            // country the row shows after any earlier inserts.
            itemView.setOnClickListener {
                mListener.selectCountry(mList[adapterPosition])
            }
        }

        fun onBind(data: GetCountryResponse) {


            if (mList.size % 20 == 0 && adapterPosition == mList.size - 5) {
            }
            // Only the country name is shown; the row keeps no other state.
            itemView.findViewById<AppCompatTextView>(R.id.tvCountryName).setText(data.name)
        }
    }

    interface CountryListAdapterInterface {
        fun selectCountry(data: GetCountryResponse)
    }
}
