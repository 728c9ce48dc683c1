/*
 * Shows the meals of one special-meal category as selectable rows and reports taps to a listener.
 * setData takes a category response and that category's index, and adopts its service_meals list
 * as the rows. updateData replaces a single meal and redraws only that row. A tap flips the meal's
 * selected flag and updates the row's views directly. It then passes the meal, its position, the
 * previously tapped position and the category index to the listener.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.layout_item_special_meals.view.*

import uz.airways.R
import uz.airways.data.dto.services.CategoryMealsData
import uz.airways.data.dto.services.SpecialMealsListResponse

class SpecialMealsItemAdapter(
    private val mContext: Context, private val mListener: SpecialMealsItemAdapterListener
) : RecyclerView.Adapter<SpecialMealsItemAdapter.ViewHolder>() {
    /**
     * Position of the most recent tap; it starts at 0, so the first tap reports 0 as the previous
     * position.
     */
    private var mCurrentPosition: Int = 0
    /**
     * Category index from setData, passed back as the last listener argument.
     */
    private var mMealsPosition: Int = 0
    private var mList: MutableList<CategoryMealsData> = mutableListOf()
    /**
     * Overwritten from mCurrentPosition on every tap, so its initial -1 is never reported.
     */
    private var mLastPosition: Int = -1
    private var animationView =
        AnimationUtils.loadAnimation(mContext.applicationContext, R.anim.blink)
    private var mSpecialMealsData: SpecialMealsListResponse = SpecialMealsListResponse()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_special_meals, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int = mList.size

    fun setData(data: SpecialMealsListResponse, mealsPosition: Int) {
        mList.clear()
        mMealsPosition = mealsPosition
        mSpecialMealsData = data
        // A null or empty meal list leaves the rows empty; otherwise the response's own list
        // becomes the rows, so selection changes land on the response's meal objects.
        if (!mSpecialMealsData.service_meals.isNullOrEmpty()) {
            mList = mSpecialMealsData.service_meals!!
        }
        notifyDataSetChanged()
    }

    fun updateData(categoryMealData: CategoryMealsData, mealsPos: Int) {
        mList[mealsPos] = categoryMealData
        // Only the replaced row is redrawn; mealsPos must be a valid index.
        notifyItemChanged(mealsPos)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.run {
                // Toggles the tapped meal and reports it together with the previously tapped position
                linearSpecialMealsList.setOnClickListener {
                    // Example: taps on rows 2 then 4 report previous positions 0 and then 2.
                    mLastPosition = mCurrentPosition
                    mCurrentPosition = adapterPosition
                    // adapterPosition is read at click time, so a recycled holder acts on the row
                    // it currently shows.
                    mList[adapterPosition].selected = !mList[adapterPosition].selected
                    // The views are updated directly, so the tap shows without waiting for a
                    // rebind.
                    linearSpecialMealsList.isSelected = mList[adapterPosition].selected
                    tvMealsSelect.isSelected = mList[adapterPosition].selected
                    mListener.onItemClickListener(
                        mList[adapterPosition], adapterPosition, mLastPosition, mMealsPosition
                    )
                }
            }
        }

        fun onBind(categoryMealData: CategoryMealsData) {
            itemView.run {
                // Selection state comes from the meal's flag, so rebinding keeps the effect of
                // earlier taps.
                linearSpecialMealsList.isSelected = categoryMealData.selected
                tvMealsSelect.isSelected = categoryMealData.selected
                // A missing name, description or code falls back to the unknown string resource.
                tvNameSpecialMeals.text = categoryMealData.name ?: mContext.getString(R.string.unknown)
                tvDescriptionSpecialMeals.text = categoryMealData.description ?: mContext.getString(R.string.unknown)
                tvCodeSpecialMeals.text = categoryMealData.code ?: mContext.getString(R.string.unknown)
            }
        }
    }

    interface SpecialMealsItemAdapterListener {
        /**
         * Arguments in order: the tapped meal, its row position, the previously tapped row and the
         * category index given to setData.
         */
        fun onItemClickListener(
            categoryMealData: CategoryMealsData,
            mealsPosition: Int,
            lastSelectedPos: Int,
            categoryPosition: Int
        )
    }
}
