/*
 * Lists alternative return dates as rows, each showing the date, a flight count whose text colour
 * depends on how many flights there are, and a background that marks dates with no flights. The
 * ViewHolder's click handler and onBind share the two position fields. Binding a row that arrives
 * selected seeds both fields. Each accepted tap moves the current position into the previous one,
 * then reports both positions and the list to the listener. The caller fills rows through setData
 * or addData, and updateData replaces and rebinds a single row.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.layout_item_see_other_date.view.*
import uz.airways.R
import uz.airways.data.dto.findTicket.TripsAvailabilityData
import uz.airways.utils.TimeHelper

class OtherReturnFlightsAdapter(
    private val mContext: Context,
    private var mListener: LeaveTimesAdapterInterface

) : RecyclerView.Adapter<OtherReturnFlightsAdapter.ViewHolder>(){
    private var mList:ArrayList<TripsAvailabilityData> = arrayListOf()
    private var needUpdate = false
    /**
     * mLastPosition holds the current selection and mLastPosition2 the one before it. mLastPosition2
     * stays -1 until the first tap, which passes the check below even on row 0, or until a row
     * that arrives selected is bound and recorded in both.
     */
    private var mLastPosition = 0
    private var mLastPosition2 = -1

    interface LeaveTimesAdapterInterface{
        /**
         * Receives the whole list, the tapped position and the position that was current before
         * the tap; on the first accepted tap that previous value is mLastPosition as it stood, 0
         * by default or the seeded selected row.
         */
        fun selectOtherNotFoundReturnFlight(list:ArrayList<TripsAvailabilityData>, selectedPos: Int, lastPosition: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.layoutOtherFlight.setOnClickListener {
                // A click acts on the first tap or on a row other than the current one; each
                // accepted click moves current into previous.
                if(adapterPosition != mLastPosition || mLastPosition2 == -1){
                    // Only a count of exactly 0 makes a row ignore taps.
                    if(mList[adapterPosition].flights_count !=0){
                        // Only the tapped view is marked here; the row selected before keeps its
                        // look until it is rebound, for example through updateData.
                        itemView.layoutOtherFlight.isSelected = true
                        needUpdate = true
                        // Example: with current 0 and previous -1, tapping row 3 gives previous 0
                        // and current 3 and reports (3, 0); tapping row 3 again is ignored;
                        // tapping row 5 then reports (5, 3).
                        mLastPosition2 = mLastPosition
                        mLastPosition = adapterPosition

                        mListener.selectOtherNotFoundReturnFlight(mList, this.adapterPosition, mLastPosition2)
                    }
                }
            }
        }

        fun onBind(data: TripsAvailabilityData) {
            if (mList.size % 20 == 0 && this.adapterPosition == mList.size - 1){

            }
            with(itemView){
                if(data.isSelected){
                    // Only a selected row bound before any tap seeds both fields, and afterwards a
                    // tap on that same row fails the click check.
                    if(mLastPosition2 == -1){
                        mLastPosition = adapterPosition
                        mLastPosition2 = adapterPosition
                    }
                    layoutOtherFlight.isSelected = true
                }else {
                    layoutOtherFlight.isSelected = false
                    tvFlightCount.setTextColor(ContextCompat.getColor(mContext, R.color.black_pearl60))
                }

                // Elvis binds tighter than the comparisons, so a null count counts as 0: above 2
                // uses jungle_green, 1 or 2 amaranth, and 0 or null black_pearl40.
                if(data.flights_count ?:0 >2){
                    tvFlightCount.setTextColor(ContextCompat.getColor(mContext, R.color.jungle_green))
                }else if(data.flights_count ?:0 ==1){
                    tvFlightCount.setTextColor(ContextCompat.getColor(mContext, R.color.amaranth))
                }else if(data.flights_count ?:0 ==2){
                    tvFlightCount.setTextColor(ContextCompat.getColor(mContext, R.color.amaranth))
                } else {
                    tvFlightCount.setTextColor(ContextCompat.getColor(mContext, R.color.black_pearl40))
                }

                // A null count is not 0, so it gets the normal background.
                if(data.flights_count == 0){
                    layoutOtherFlight.setBackgroundResource(R.drawable.background_flight_not_found_date)
                }else{
                    layoutOtherFlight.setBackgroundResource(R.drawable.background_other_flight_date)
                }

                // Day number, month name and day name are all taken from the same date through
                // TimeHelper.
                tvFlightDate.text = "${data.date?.let { TimeHelper.getDayNumber(it) }} ${data.date?.let { TimeHelper.getMonthName(it) }}, ${data.date?.let { TimeHelper.getDayName2(it) }}"
                tvFlightCount.text = mContext.getString(R.string.flight_format, data.flights_count.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_see_other_date, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int = mList.size

    /**
     * The adapter keeps the caller's list itself, so addData, updateData and clearData change that
     * same list.
     */
    fun setData(list:ArrayList<TripsAvailabilityData>){
        this.mList = list
        notifyDataSetChanged()
    }

    /**
     * Example: with 20 rows and 5 added, RecyclerView is told that 5 rows were inserted at 20; a
     * null list reports a range of 0.
     */
    fun addData(list:List<TripsAvailabilityData>?){
        val position = this.mList.size
        list?.let { this.mList.addAll(it) }
        notifyItemRangeInserted(position, mList.size - position)
    }

    /**
     * position must lie inside the list, or the assignment throws.
     */
    fun updateData(data:TripsAvailabilityData, position:Int){
        this.mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData(){
        this.mList.clear()
        notifyDataSetChanged()
    }
}
