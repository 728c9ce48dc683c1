/*
 * Renders extra flight services such as seat choice, onboard internet, baggage and meals as cards,
 * and passes taps on open services to a listener. Each card's look comes from flags on
 * MainServiceData. isVisible marks availability, isSelected drives the check mark and switches to
 * the inactive icon variant, isBuying marks a purchased service and overrides the status line, and
 * isFree picks the subtitle. After a tap, a changed item can be written back with updateData,
 * which rebinds only that row.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.layout_item_service.view.*

import uz.airways.R
import uz.airways.data.dto.MainServiceData
import uz.airways.enums.SelectedServiceType

class MainServicesAdapter(
    private val mContext: Context,
    private val listener: MainServicesAdapterInterface
) : RecyclerView.Adapter<MainServicesAdapter.ViewHolder>() {

    /**
     * Always the adapter's own mutable list; setData replaces it with a copy.
     */
    private var mList = mutableListOf<MainServiceData>()

    interface MainServicesAdapterInterface {
        fun onItemClickListener(data: MainServiceData,position:Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_service,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(data: MainServiceData) {
            itemView.apply {

                // Unavailable services get a dimmed title and a "not available" status; available
                // ones hide the status line.
                if (data.isVisible) {
                    tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_pearl))
                    tvStatus.visibility = View.GONE
                } else {
                    tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_pearl40))
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.isSelected = true
                    tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.lighter))
                    tvStatus.text = mContext.getString(R.string.not_available)
                }

                ivCheck.isSelected = data.isSelected
                ivServiceIcon.isSelected = data.isSelected

                // This block runs after the availability block, so a purchased service always
                // shows the purchased status, even when it is also marked unavailable. Its check
                // is cleared whatever isSelected says.
                if (data.isBuying) {
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.isSelected = true
                    tvStatus.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.jungle_green
                        )
                    )
                    tvStatus.text = mContext.getString(R.string.purchased)
                    ivCheck.isSelected = false
                    // SRC_IN keeps the icon's shape and turns all of its colours into this grey.
                    ivServiceIcon.setColorFilter(
                        ContextCompat.getColor(
                            mContext,
                            R.color.light_slate_grey
                        ), PorterDuff.Mode.SRC_IN
                    )
                }

                // For SPECIAL_MEALS, the branch below overwrites this subtitle with its own text.
                if (data.isFree) {
                    tvSubTitle.text = mContext.getString(R.string.free)
                } else {
                    tvSubTitle.text = mContext.getString(R.string.payable_service)
                }

                var imageParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Each listed type sets the title and uses the inactive icon variant when
                // selected. EXCESS_BAGGAGE_BY_WEIGHT reuses the EXCESS_BAGGAGE title and icons,
                // and any other type leaves the title and icon as they are.
                when (data.serviceType) {
                    SelectedServiceType.CHOOSE_SEAT -> {
                        tvTitle.text = mContext.getString(R.string.choose_seat)

                        if (data.isSelected) {
                            ivServiceIcon.setImageResource(R.drawable.ic_select_place_inactive)
                        } else {
                            ivServiceIcon.setImageResource(R.drawable.ic_select_place)
                        }
                    }
                    SelectedServiceType.INTERNET_ON_BOARD -> {
                        tvTitle.text = mContext.getString(R.string.internet_on_board)

                        if (data.isSelected) {
                            ivServiceIcon.setImageResource(R.drawable.ic_internet_on_board_inactive)
                        } else {
                            ivServiceIcon.setImageResource(R.drawable.ic_internet_on_board)
                        }
                    }
                    SelectedServiceType.EXCESS_BAGGAGE -> {
                        tvTitle.text = mContext.getString(R.string.excess_baggage)

                        if (data.isSelected) {
                            ivServiceIcon.setImageResource(R.drawable.ic_excess_baggage_inactive)
                        } else {
                            ivServiceIcon.setImageResource(R.drawable.ic_excess_baggage)
                        }
                    }
                    SelectedServiceType.EXCESS_BAGGAGE_BY_WEIGHT -> {
                        tvTitle.text = mContext.getString(R.string.excess_baggage)

                        if (data.isSelected) {
                            ivServiceIcon.setImageResource(R.drawable.ic_excess_baggage_inactive)
                        } else {
                            ivServiceIcon.setImageResource(R.drawable.ic_excess_baggage)
                        }
                    }
                    SelectedServiceType.PREMIUM_BAGGAGE -> {
                        tvTitle.text = mContext.getString(R.string.premium_baggage)

                        if (data.isSelected) {
                            ivServiceIcon.setImageResource(R.drawable.ic_premium_baggage_inactive)
                        } else {
                            ivServiceIcon.setImageResource(R.drawable.ic_premium_baggage)
                        }
                    }
                    SelectedServiceType.SPECIAL_MEALS -> {
                        tvSubTitle.text = mContext.getString(R.string.free_service)
                        tvTitle.text = mContext.getString(R.string.special_meals)

                        if (data.isSelected) {
                            ivServiceIcon.setImageResource(R.drawable.ic_special_meals_inactive)
                        } else {
                            ivServiceIcon.setImageResource(R.drawable.ic_special_meals)
                        }

                    }
                    else -> {}
                }

                // The padding values are raw pixels and shrink the selected icon inside its view.
                if (data.isSelected) {
                    ivServiceIcon.setPadding(20, 20, 20, 20)
                } else {
                    ivServiceIcon.setPadding(0, 0, 0, 0)
                }
            }
        }

        init {
            itemView.apply {
                // The position is read when the tap happens, so the item checked is whatever mList
                // holds at that row now.
                layoutItemService.setOnClickListener {
                    // Only services that are available and not yet purchased can be opened
                    if (!mList[adapterPosition].isBuying) {
                        if (mList[adapterPosition].isVisible) {
                            listener.onItemClickListener(mList[adapterPosition],adapterPosition)
                        }
                    }
                }
            }
        }
    }

    /**
     * The given list is copied into a new mutable list, so later adds and updates leave the
     * caller's list unchanged. The clear empties only the adapter's previous copy.
     */
    fun setData(list: List<MainServiceData>) {
        mList.clear()
        mList = list.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * The inserted range starts at the old size, and a null list notifies a range of zero.
     */
    fun addData(list: List<MainServiceData>?) {
        val size = mList.size
        if (list != null) {
            mList.addAll(list)
        }
        notifyItemRangeInserted(size, mList.size - size)
    }

    /**
     * selectedPosition must be an index inside the list, or set throws IndexOutOfBoundsException.
     */
    fun updateData(selectedData: MainServiceData, selectedPosition: Int) {
        mList.set(selectedPosition, selectedData)
        notifyItemChanged(selectedPosition)
    }

    /**
     * Returns the live internal list typed as read-only, so callers see later changes made through
     * this adapter.
     */
    fun getList(): List<MainServiceData> {
        return mList
    }

    fun clearData() {
        mList.clear()
        notifyDataSetChanged()
    }
}
