/*
 * Renders one row of a seat map, one cell per entry in the row's places list, and reports taps on
 * seats that can be chosen to a listener. The owner loads a row with setData or addData, which
 * store the row, its position and its places. It can then patch single seats with updateData.
 * onBindViewHolder works out a cell width from the screen and hands each seat to
 * ViewHolder.onBind, which picks a seat icon, toilet block, exit marker or aisle label from the
 * seat's type. Seat icons come from definedSeatType, which turns attribute strings into a number;
 * the click handler uses the same number to ignore occupied seats.
 */
package uz.airways.ui.adapters

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import uz.airways.R
import uz.airways.data.dto.services.RowSeatsData
import uz.airways.data.dto.services.SeatData

/**
 * mContext must be an Activity, because binding casts it to one to read the display size; any
 * other Context makes that cast throw.
 */
class ItemSeatAdapter(private val mContext: Context, private val mListener: ItemSeatAdapterListener) :
    RecyclerView.Adapter<ItemSeatAdapter.ViewHolder>() {

    /**
     * Index of this row in the caller's list of rows; it is passed back unchanged in every click
     * callback.
     */
    private var mRowPosition = 0
    /**
     * Seats in display order; its size is both the item count and the divisor for the cell width.
     */
    private var mList: MutableList<SeatData> = ArrayList()
    private var mLastPosition = -1
    private var animationView: Animation? =
        AnimationUtils.loadAnimation(mContext.applicationContext, R.anim.blink)
    private var mRowSeatsData: RowSeatsData
    var unknown = "unknown"

    init {
        // Starts as an empty row so that clicks and aisle labels have a row object to read before
        // the first setData.
        mRowSeatsData = RowSeatsData()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_seat, parent, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val displaymetrics = DisplayMetrics()
        (mContext as Activity?)!!.windowManager.defaultDisplay.getMetrics(displaymetrics)
        // Screen width minus 95dp, split evenly over the row's cells. For example, 1080 px at
        // density 2.75 gives 1080 - 261 = 819, and with 7 cells that is 117 px. mList is never
        // empty here, because binding only happens when the item count is above zero.
        val width = (displaymetrics.widthPixels - (95 * (mContext as Activity?)!!.resources.displayMetrics.density).toInt()) / mList.size
        // A fresh params object for each bind, with zero margins; only the toilet branch uses it,
        // so gravity and margins never carry over from one toilet cell to another.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0,0,0,0)
        holder.onBind(mRowSeatsData, mList[position], width, params, position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Copies the row's places into the adapter's own list, so later changes to rowSeatsData.places
     * are not shown until the next load. Null or empty places leave the row with no cells. Every
     * cell is redrawn.
     */
    fun setData(rowSeatsData: RowSeatsData, rowPosition: Int) {
        Log.d("LOGGGGGGGGGGG", "adapter set ketgan keldi")
        mList.clear()
        this.mRowPosition = rowPosition
        this.mRowSeatsData = rowSeatsData
        if (!rowSeatsData.places.isNullOrEmpty()){
            mList.addAll(mRowSeatsData.places!!)
        }
        notifyDataSetChanged()
    }

    fun addData(rowSeatsData: RowSeatsData, rowPosition: Int){
        Log.d("LOGGGGGGGGGGG", "adapter set ketgan keldi")
        mList.clear()
        this.mRowPosition = rowPosition
        this.mRowSeatsData = rowSeatsData
        if (!rowSeatsData.places.isNullOrEmpty()){
            // Unlike setData, this makes mList the same list object as the row's places, so writes
            // made by updateData also land in that list. Null or empty places keep the freshly
            // cleared list.
            mList = mRowSeatsData.places!!
        }
        // Only an insert at rowPosition is signalled, not a full refresh.
        notifyItemInserted(rowPosition)
    }

    /**
     * Swaps in the new row and replaces one seat, then redraws only that cell; position must lie
     * inside the current list or the assignment throws.
     */
    fun updateData(rowSeatsData: RowSeatsData, seatData: SeatData, position: Int){
        this.mRowSeatsData = rowSeatsData
        mList[position] = seatData
        notifyItemChanged(position)
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > mLastPosition) {
            val animation =
                AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right)
            viewToAnimate.startAnimation(animation)
            mLastPosition = position
        }
    }

    /**
     * Gets the row, the tapped seat, this adapter's row position and the seat's index within the
     * row; it is not called for seats whose attributes give code 1.
     */
    interface ItemSeatAdapterListener {
        fun onItemClickListener(rowData: RowSeatsData, seatData: SeatData, rowPosition: Int, seatPosition: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Set once per holder, this listener reads mList at the holder's position when the tap
            // happens, so it always acts on the seat bound at that moment. Null attributes count
            // as a seat that can be chosen.
            itemView.findViewById<AppCompatImageView>(R.id.btnSeat)
                .setOnClickListener {
                    val atributes =  mList[adapterPosition].attributes
                    if (!(atributes !=null && definedSeatType(atributes) == 1)){
                        mListener.onItemClickListener(
                            mRowSeatsData, mList[adapterPosition], mRowPosition, adapterPosition
                        )
                    }
                }
        }

        fun onBind(rowData: RowSeatsData, seatData: SeatData, width: Int, params: FrameLayout.LayoutParams, adapterPosition: Int) {
            Log.d("TTT", "rowData list size ${mList.size}")
            // A type string that matches no branch leaves the recycled view exactly as it was last
            // bound.
            when (seatData.type) {
                "seat" -> {
                    // Rows of more than six cells get square cells of the computed width; rows of
                    // six or fewer keep the sizes from the layout.
                    if (mList.size > 6) {
                        itemView.findViewById<FrameLayout>(R.id.layoutBoard).layoutParams.width = width
                        itemView.findViewById<FrameLayout>(R.id.layoutBoard).layoutParams.height = width
                        itemView.findViewById<AppCompatImageView>(R.id.btnSeat).layoutParams.height = width
                        itemView.findViewById<AppCompatImageView>(R.id.btnSeat).layoutParams.width = width
                    }
                    // A selected seat shows the selected icon whatever its attributes are.
                    if (seatData.selected == true){
                        itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_selected_position)
                    }else{
                        // Null attributes give null, which matches no branch, so no icon is set
                        // here.
                        when (seatData.attributes?.let { definedSeatType(it) }) {
                            0 -> {
                                itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_free_place)
                            }
                            1 -> {
                                itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_ordered_seat)
                            }
                            2 -> {
                                itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_paid_place)
                            }
                            3 -> {
                                itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_emergency_exit)
                            }
                            4 -> {
                                itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_seat_paid)
                            }
                            5 -> {
                                itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_reduced_mobility_paid)
                            }
                            6 -> {
                                itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_reclining_chair_paid)
                            }
                            7 -> {
                                itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_child_place)
                            }
                            8 -> {
                                itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_reduced_mobility)
                            }
                            9 -> {
                                itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_reclining_chair)
                            }
                            10 -> {
                                itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.ic_emergency_exit_paid)
                            }
                        }
                    }
                    // A seat cell shows only its icon: the label, toilet block and exit marker are
                    // hidden.
                    itemView.findViewById<AppCompatTextView>(R.id.tvSeat).text = ""
                    itemView.findViewById<AppCompatTextView>(R.id.tvSeat).visibility = View.GONE
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutToilet).visibility = View.GONE
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutEmergencyExit).visibility = View.GONE
                }

                "toilet" -> {
                    val scale: Float = itemView.context.resources.displayMetrics.density
                    // The first cell in the row sits at the start and any other cell sits at the
                    // end.
                    if (adapterPosition == 0) {
                        params.gravity = Gravity.START
                    }else{
                        params.gravity = Gravity.END
                    }
                    // Margins and size are given in dp and turned into pixels. At density 2.0 this
                    // gives an 8 px margin and a 104 × 40-to-80 px block, that is, 104 px wide and
                    // 80 px high.
                    val margin = (4 * scale).roundToInt()
                    params.leftMargin = margin
                    params.bottomMargin = margin
                    params.topMargin = margin
                    params.rightMargin = margin
                    params.width = (52 * scale).roundToInt()
                    params.height = (40 * scale).roundToInt()
                    itemView.findViewById<AppCompatImageView>(R.id.btnSeat).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(R.id.tvSeat).visibility = View.GONE
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutToilet).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutToilet).layoutParams = params
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutEmergencyExit).visibility = View.GONE
                }

                "emergency_exit" -> {
                    // The exit marker is drawn on the start side for the first cell and on the end
                    // side for any other cell.
                    if (adapterPosition == 0){
                        itemView.findViewById<View>(R.id.viewStart).visibility = View.VISIBLE
                        itemView.findViewById<View>(R.id.viewEnd).visibility = View.GONE
                    }else{
                        itemView.findViewById<View>(R.id.viewStart).visibility = View.GONE
                        itemView.findViewById<View>(R.id.viewEnd).visibility = View.VISIBLE
                    }
                    itemView.findViewById<AppCompatImageView>(R.id.btnSeat).visibility = View.GONE
                    itemView.findViewById<AppCompatTextView>(R.id.tvSeat).visibility = View.GONE
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutToilet).visibility = View.GONE
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutEmergencyExit).visibility = View.VISIBLE
                }

                "aisle" -> {
                    // A non-zero row number shows that number over the not-seat background; row
                    // number 0 collapses the whole board, so the cell takes up no space.
                    if (rowData.row_number != 0) {
                        itemView.findViewById<FrameLayout>(R.id.layoutBoard).visibility = View.VISIBLE
                        itemView.findViewById<AppCompatImageView>(R.id.btnSeat).setImageResource(R.drawable.bacground_not_seat)
                        itemView.findViewById<AppCompatTextView>(R.id.tvSeat).text = rowData.row_number.toString()
                        itemView.findViewById<AppCompatTextView>(R.id.tvSeat).visibility = View.VISIBLE
                        itemView.findViewById<LinearLayoutCompat>(R.id.layoutToilet).visibility = View.GONE
                        itemView.findViewById<LinearLayoutCompat>(R.id.layoutEmergencyExit).visibility = View.GONE
                    } else {
                        itemView.findViewById<FrameLayout>(R.id.layoutBoard).visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Works in two passes over the attributes, in list order. The first string that is ".",
         * "E" or "CH" decides the result: 1, 3, or a paid code. For example, ["E", "."] gives 3,
         * not 1. Only when none of these three is present does the second pass look for B, H or
         * 1D. ["B"] gives 7, and an empty list gives 0.
         */
        private fun definedSeatType(atrs: ArrayList<String>): Int {
            atrs.forEach {
                when (it) {
                    "." -> {
                        return 1//occupied
                    }

                    "E" -> {
                        return 3  //emergency exit
                    }

                    "CH" -> {
                        // Rescans the whole list, so an extra attribute counts whether it comes
                        // before or after "CH". ["H", "CH"] and ["CH", "H"] both give 5, and "CH"
                        // on its own gives 2.
                        atrs.forEach {
                            when (it) {
                                "B" -> {
                                    return 4 //chaqaloq olib kelinadigan paid
                                }

                                "H" -> {
                                    return 5  // reduce paid
                                }

                                "1D" -> {
                                    return 6  //reclining paid
                                }
                            }
                        }
                        return 2  //paid
                    }
                }
            }
            // This pass is reached only when the list holds none of ".", "E" or "CH"; the first B,
            // H or 1D in list order decides the result.
            atrs.forEach {
                when (it) {
                    "B" -> {
                        return 7 //chaqaloq oberish mumkin
                    }

                    "H" -> {
                        return 8  //reduced
                    }

                    "1D" -> {
                        return 9  //reclining
                    }

                    "E" ->  {
                        return 10  //avarya
                    }
                }
            }
            // Returned for an empty list or a list that holds only strings not handled above.
            return 0  //free
        }
    }
}
