/*
 * Lists passenger entries and reports a tap on a row to the listener, together with the row's
 * position and the forFillData flag given at construction. forFillData also decides whether the
 * edit or fill-in label is shown at all. Each row shows the first name or an order label,
 * depending on whether the passenger is filled, plus a type label. The caller supplies rows with
 * setData or addData and can replace two rows at once through updateData.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_item_passenger.view.*
import uz.airways.R
import uz.airways.data.dto.PassengerInfoData
import uz.airways.enums.PassengerType

class PassengerAdapter(
    private val mContext: Context,
    private val forFillData:Boolean,
    private val listener: PassengerAdapterInterface

) : RecyclerView.Adapter<PassengerAdapter.ViewHolder>(){
    private var mList:MutableList<PassengerInfoData> = arrayListOf()
    private var needUpdate = false

    interface PassengerAdapterInterface{
        fun onItemClickListener(data: PassengerInfoData, position: Int, forFillData: Boolean)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.layoutPassengerItem.setOnClickListener {
                // adapterPosition is read when the click happens, so the listener gets the row's
                // current position, not the one it was bound at.
                listener.onItemClickListener(mList[adapterPosition], adapterPosition, forFillData)
            }
        }

        fun onBind(data: PassengerInfoData) {
            with(itemView){
                if(forFillData)
                    tvEdit.visibility = View.VISIBLE
                else tvEdit.visibility = View.GONE

                // A filled passenger shows the first name with the edit label; an unfilled one
                // shows its order, so row 0 reads as 1 followed by the passenger_order text.
                if (data.filled){
                    tvEdit.text = mContext.getString(R.string.edit)
                    tvPassengerOrder.text = data.firstName
                }else{
                    tvEdit.text = mContext.getString(R.string.fill_in)
                    tvPassengerOrder.text = "${adapterPosition+1}${mContext.getString(R.string.passenger_order)}"
                }

                // type is compared with the enum constant names as strings, and the child type
                // shows the baby_ text; a value matching none of the three sets nothing, so a
                // recycled view keeps the text it had.
                if(data.type == PassengerType.adult.toString()){
                    tvPassengerType.text = mContext.getString(R.string.adult_)
                }else if(data.type == PassengerType.child.toString()){
                    tvPassengerType.text = mContext.getString(R.string.baby_)
                }else if(data.type == PassengerType.infant.toString()){
                    tvPassengerType.text = mContext.getString(R.string.infant)
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_passenger, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int = mList.size

    /**
     * toMutableList copies the given list, so later changes through addData or updateData do not
     * reach the caller's list.
     */
    fun setData(list:List<PassengerInfoData>){
        this.mList.clear()
        this.mList = list.toMutableList()
        notifyDataSetChanged()
    }

    fun addData(list:List<PassengerInfoData>?){
        val position = this.mList.size
        list?.let { this.mList.addAll(it) }
        notifyItemRangeInserted(position, mList.size - position)
    }

    /**
     * Both positions must lie inside the list; if they are equal, selectedData wins because it is
     * written last, and the whole list is redrawn.
     */
    fun updateData(lastData:PassengerInfoData, lastPosition:Int, selectedData: PassengerInfoData, selectedPosition:Int){
        this.mList[lastPosition] = lastData
        this.mList[selectedPosition] = selectedData
        notifyDataSetChanged()
    }

    fun clearData(){
        this.mList.clear()
        notifyDataSetChanged()
    }
}
