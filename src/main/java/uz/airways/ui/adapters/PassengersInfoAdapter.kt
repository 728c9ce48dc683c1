/*
 * Shows a read-only summary card for each passenger with gender, a type heading, full name, birth
 * date, citizenship, document number with its expiry, and the uzairplus value. Rows have no click
 * handling. The adapter only draws what the caller passes in through setData, addData, updateData
 * or clearData, and each of these then tells RecyclerView what changed. setData copies the given
 * list, so the adapter works on its own list from then on.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_item_passenger_info.view.*
import uz.airways.R
import uz.airways.data.dto.PassengerInfoData
import uz.airways.enums.PassengerType

class PassengersInfoAdapter(
    private val mContext: Context
) : RecyclerView.Adapter<PassengersInfoAdapter.ViewHolder>(){
    private var mList:MutableList<PassengerInfoData> = arrayListOf()
    private var needUpdate = false

    interface PassengerAdapterInterface{
        fun onItemClickListener(data: PassengerInfoData, position: Int, forFillData: Boolean)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(data: PassengerInfoData) {
            with(itemView){
                // Only the exact value "m" shows the male text; any other value, including an
                // empty one, shows the female text.
                if (data.gender == "m"){
                    tvGender.text = mContext.getString(R.string.male)
                }else{
                    tvGender.text = mContext.getString(R.string.female)
                }

                // Adults get only the passenger_ heading and a colon, while children and infants
                // get their type text in parentheses before the colon; a type matching none of the
                // three leaves the view's earlier heading.
                if(data.type == PassengerType.adult.toString()){
                    tvPassengerType.text = "${mContext.getString(R.string.passenger_)}:"
                }else if(data.type == PassengerType.child.toString()){
                    tvPassengerType.text = "${mContext.getString(R.string.passenger_)}"+
                            "(${mContext.getString(R.string.baby_)}):"
                }else if(data.type == PassengerType.infant.toString()){
                    tvPassengerType.text = "${mContext.getString(R.string.passenger_)}"+
                            "(${mContext.getString(R.string.infant)}):"
                }

                tvPassengerName.text = "${data.firstName} ${data.surname}"
                tvBirthDate.text = data.birthDate
                tvCitizenship.text = data.citizenship

                // A non-empty passport serial selects the passport number and date; otherwise both
                // fields come from the ID card, even if those are empty too.
                if(data.passportSerial.isNotEmpty()){
                    tvPassportInfo.text = data.passportSerial
                    tvValidUntil.text = data.passportValidDate
                }else{
                    tvPassportInfo.text = data.idCardSerial
                    tvValidUntil.text = data.idCardValidDate
                }
                tvAirPlus.text = data.uzairplus
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_passenger_info, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }


    override fun getItemCount(): Int = mList.size

    /**
     * toMutableList copies the list, so clearing or updating here never changes the caller's list.
     */
    fun setData(list:List<PassengerInfoData>){
        this.mList.clear()
        this.mList = list.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Example: with 4 rows and 2 added, RecyclerView is told that 2 rows were inserted at 4; a
     * null list reports a range of 0.
     */
    fun addData(list:List<PassengerInfoData>?){
        val position = this.mList.size
        list?.let { this.mList.addAll(it) }
        notifyItemRangeInserted(position, mList.size - position)
    }

    /**
     * Both positions must lie inside the list; when they are equal, selectedData is the one kept,
     * and every row is redrawn.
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
