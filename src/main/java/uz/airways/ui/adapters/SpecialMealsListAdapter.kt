/*
 * Shows special-meal categories, and each row holds a nested grid of that category's meals. Meal
 * taps are relayed upward with the category attached. setData copies the given categories, where
 * null means none, and updateData replaces one category and redraws that row. Each bind creates a
 * fresh SpecialMealsItemAdapter with this adapter as its listener and gives it the row position as
 * its category index. That index comes back in onItemClickListener, which uses it to pick the
 * category from mList before forwarding.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.layout_item_special_meals_list.view.*

import uz.airways.R
import uz.airways.data.dto.services.CategoryMealsData
import uz.airways.data.dto.services.SpecialMealsListResponse

class SpecialMealsListAdapter(
    private val mContext: Context, private val mListener: SpecialMealsListAdapterInterface
) : RecyclerView.Adapter<SpecialMealsListAdapter.ViewHolder>(),
    SpecialMealsItemAdapter.SpecialMealsItemAdapterListener {
    /**
     * Holds only the nested adapter created by the latest bind.
     */
    private var mAdapter: SpecialMealsItemAdapter? = null
    private var mListPosition: Int = 0
    private var needUpdate: Boolean = false
    private var mList: MutableList<SpecialMealsListResponse> = mutableListOf()
    var unknown = "unknown"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_special_meals_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position], position)
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Elements are copied into this adapter's own list, so later changes to the caller's list do
     * not reach the rows.
     */
    fun setData(list: ArrayList<SpecialMealsListResponse>?) {
        mList.clear()
        if (list != null) {
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun updateData(data: SpecialMealsListResponse, position: Int) {
        mList[position] = data
        notifyItemChanged(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(data: SpecialMealsListResponse, position: Int) {
            itemView.run {
                tvTitleNameSpecialMeals.text = data.name ?: mContext.getString(R.string.unknown)

                // A new nested adapter is built on every bind, so the selection it shows comes
                // only from the meals' selected flags.
                mAdapter = SpecialMealsItemAdapter(mContext, this@SpecialMealsListAdapter)
                // Span equals the meal count (at least one), so all meals of the category sit in one grid row.
                rvSpecialMealsList.layoutManager =
                    GridLayoutManager(mContext, (data.service_meals?.size ?: 0).coerceAtLeast(1))
                rvSpecialMealsList.adapter = mAdapter
                // position becomes the nested adapter's category index and returns as
                // categoryPosition on a tap.
                mAdapter?.setData(data, position)
            }
        }
    }

    /**
     * Same arguments as the nested listener, with the tapped meal's category data added first.
     */
    interface SpecialMealsListAdapterInterface {
        fun onItemClickListener(
            mealsData: SpecialMealsListResponse,
            categoryMealData: CategoryMealsData,
            mealsPosition: Int,
            lastSelectedPos: Int,
            categoryPosition: Int
        )
    }

    override fun onItemClickListener(
        categoryMealData: CategoryMealsData,
        mealsPosition: Int,
        lastSelectedPos: Int,
        categoryPosition: Int
    ) {
        // categoryPosition must still be a valid index in mList; the category forwarded is
        // whatever entry currently sits at that index.
        mListener.onItemClickListener(mList[categoryPosition], categoryMealData, mealsPosition, lastSelectedPos, categoryPosition)
    }
}
