/*
 * Holds a paged list of online registration responses for a RecyclerView, with a page size of 20
 * items. setData, addData, updateData and clearData edit mList and then send the matching change
 * notice. Binding a row fills no views; it only checks whether the last row of a full page is
 * being bound and, if so, asks the host through OnlineRegisterAdapterInterface for the next page.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R
import uz.airways.data.dto.services.GetOnlineRegisterResponse

class OnlineRegisterAdapter(private val mContext: Context, private var mListener: OnlineRegisterAdapterInterface) :
    RecyclerView.Adapter<OnlineRegisterAdapter.ViewHolder>() {

    private val mList: MutableList<GetOnlineRegisterResponse> = mutableListOf()
    private var needUpdate = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.fragment_online_reg, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(list: List<GetOnlineRegisterResponse>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {

            }
        }

        fun onBind(data: GetOnlineRegisterResponse) {
            // Only a full page of 20 items can be followed by another page
            if (mList.size % 20 == 0 && adapterPosition == mList.size - 1) {
                mListener.onLastItemVisible(mList.size / 20, mList.size)
            }

            with(itemView) {

            }
        }

    }

    fun addData(list: List<GetOnlineRegisterResponse>?) {
        val lastPosition = mList.size
        if (list != null) {
            mList.addAll(list)
        }
        // The range starts at the old size; a null list gives a count of zero.
        notifyItemRangeInserted(lastPosition, mList.size - lastPosition)
    }

    fun updateData(data: GetOnlineRegisterResponse, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }

    interface OnlineRegisterAdapterInterface {
        fun onLastItemVisible(page: Int, size: Int)
    }

}
