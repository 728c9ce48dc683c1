/*
 * Lets the user pick how many adults, children and babies will travel and which seat class to
 * book, inside a bottom sheet. Counts and class are copied from App.settings when the fragment is
 * built, changed only in local fields while the user taps the plus and minus icons, and written
 * back to App.settings only on btnReady. Each tap goes through onClick to changePassengerCount,
 * which clamps the new value, redraws the counter and icons, and stores it through setCount.
 * Cancel closes the sheet without saving anything.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_passengers_count.*
import uz.airways.App
import uz.airways.basic.BasicBottomFragment
import uz.airways.enums.PlaceClass
import uz.uzairways.R

class PassengerCountFragment() : BasicBottomFragment(), View.OnClickListener {

    /**
     * Working copies of the saved counts; App.settings is not touched until btnReady, so
     * dismissing by any other route discards the edits.
     */
    private var mCountAdult = App.settings.adultCount
    private var mCountChild = App.settings.childCount
    private var mCountBaby = App.settings.babyCount
    /**
     * Stored as the enum's string form, falling back to economy when no class has been saved yet.
     */
    private var mPlaceClass =
        App.settings.placeClass ?: PlaceClass.ECONOM.toString()
    /**
     * Set only by the secondary constructor, so it stays uninitialized when the fragment is built
     * with the no-argument constructor.
     */
    private lateinit var mListener: PassengersCountChange

    constructor(listener: PassengersCountChange) : this() {
        mListener = listener
    }

    override fun onErrorHandlerListener(error: Throwable) {}

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvCancel -> {
                dismiss()
            }
            // Adults are kept between 1 and 9 by the bounds passed here.
            R.id.ivDiscountAdult -> {

                changePassengerCount(
                    1,
                    9,
                    -1,
                    mCountAdult,
                    1,
                    ivDiscountAdult,
                    ivAddAdult,
                    tvCountAdult
                )

                // Babies may not outnumber adults
                if (mCountAdult == mCountBaby - 1) {
                    changePassengerCount(
                        0,
                        mCountAdult,
                        -1,
                        mCountBaby,
                        3,
                        ivDiscountBaby,
                        ivAddBaby,
                        tvCountBaby
                    )
                }
            }
            R.id.ivAddAdult -> {
                changePassengerCount(
                    1,
                    9,
                    1,
                    mCountAdult,
                    1,
                    ivDiscountAdult,
                    ivAddAdult,
                    tvCountAdult
                )
            }
            R.id.ivDiscountChild -> {
                changePassengerCount(
                    0,
                    9,
                    -1,
                    mCountChild,
                    2,
                    ivDiscountChild,
                    ivAddChild,
                    tvCountChild
                )
            }
            R.id.ivAddChild -> {
                changePassengerCount(
                    0,
                    9,
                    1,
                    mCountChild,
                    2,
                    ivDiscountChild,
                    ivAddChild,
                    tvCountChild
                )
            }
            // The baby bounds use the current adult count as the maximum, so babies can be added
            // only up to the number of adults.
            R.id.ivDiscountBaby -> {
                changePassengerCount(
                    0,
                    mCountAdult,
                    -1,
                    mCountBaby,
                    3,
                    ivDiscountBaby,
                    ivAddBaby,
                    tvCountBaby
                )
            }
            R.id.ivAddBaby -> {
                changePassengerCount(
                    0,
                    mCountAdult,
                    1,
                    mCountBaby,
                    3,
                    ivDiscountBaby,
                    ivAddBaby,
                    tvCountBaby
                )

            }
            R.id.btnReady -> {
                App.settings.adultCount = mCountAdult
                App.settings.babyCount = mCountBaby
                App.settings.childCount = mCountChild
                App.settings.placeClass = mPlaceClass
                // Checked because a fragment built without a listener would otherwise throw here
                // when the property is read.
                if (::mListener.isInitialized) mListener.passengersCountChangeListener()
                dismiss()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_passengers_count, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initTab runs before initView, so the tab listener is already attached when initView
        // selects the tab for the saved class.
        initTab()
        initView()
        initListener()

    }

    private fun initTab() {
        tabLayoutForStatus.apply {

            addTab(
                newTab().setText(R.string.economic_class)
            )
            addTab(
                newTab().setText(R.string.businesses_class)
            )
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(p0: TabLayout.Tab?) {}

                override fun onTabUnselected(p0: TabLayout.Tab?) {}

                // Any position other than 0 maps to business class.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    mPlaceClass = if (tab?.position == 0) {
                        PlaceClass.ECONOM.toString()
                    } else {
                        PlaceClass.BUSINESS.toString()
                    }
                }
            })
        }
    }

    private fun initView() {

        initListener()
        // initView redraws the counters from the copied settings.
        tvCountAdult.text = "$mCountAdult"
        tvCountChild.text = "$mCountChild"
        tvCountBaby.text = "$mCountBaby"

        setColor(
            ivDiscountAdult, ivAddAdult, mCountAdult, 9, 1
        )

        setColor(
            ivDiscountChild, ivAddChild, mCountChild, 9, 0
        )

        setColor(
            ivDiscountBaby, ivAddBaby, mCountBaby, mCountAdult, 0
        )

        // The saved class string is compared with the enum's string form; any other value selects
        // the business tab.
        if (mPlaceClass == PlaceClass.ECONOM.toString()) {
            tabLayoutForStatus.getTabAt(0)?.select()
        } else {
            tabLayoutForStatus.getTabAt(1)?.select()
        }

    }

    /**
     * Every clickable control shares this fragment's onClick, which routes on the view id.
     */
    private fun initListener() {
        tvCancel.setOnClickListener(this)
        ivDiscountAdult.setOnClickListener(this)
        ivAddAdult.setOnClickListener(this)
        ivDiscountChild.setOnClickListener(this)
        ivAddChild.setOnClickListener(this)
        ivDiscountBaby.setOnClickListener(this)
        ivAddBaby.setOnClickListener(this)
        btnReady.setOnClickListener(this)
    }


    /**
     * Computes totalCount + amount and keeps it only if it lies in minAmount..maxAmount; otherwise
     * the old count stays. Example: 9 adults plus 1 gives 10, outside 1..9, so 9 is shown and
     * stored again. The type code selects the field that setCount updates.
     */
    private fun changePassengerCount(
        minAmount: Int ,
        maxAmount: Int,
        amount : Int,
        totalCount: Int,
        type: Int,
        ivDiscount: AppCompatImageView,
        ivAdd: AppCompatImageView,
        tvCount: AppCompatTextView
    ) {
        val mCount = totalCount + amount
        var count = totalCount
        if (mCount in minAmount..maxAmount) {
            count = mCount
        }
        setColor(
            ivDiscount, ivAdd, count, maxAmount, minAmount
        )
        tvCount.text = "$count"
        // Type codes: 1 adults, 2 children, 3 babies; any other code changes no field.
        setCount(type, count)
    }

    private fun setCount(type: Int, total: Int) {
        when (type) {
            1 -> mCountAdult = total
            2 -> mCountChild = total
            3 -> mCountBaby = total
        }
    }

    /**
     * Shows the disabled minus icon when the count equals its minimum and the normal minus icon
     * otherwise, then sets the plus icon.
     */
    private fun setColor(
        ivDiscount: AppCompatImageView,
        ivAdd: AppCompatImageView,
        total: Int,
        maxAmount: Int,
        minAmount: Int
    ) {
        if (total == minAmount) {
            ivDiscount.setImageResource(R.drawable.ic_discount_disenabled)
        } else {
            ivDiscount.setImageResource(R.drawable.ic_discount)
        }

        if (mCountAdult >= maxAmount) {
            ivAdd.setImageResource(R.drawable.ic_add_count)
        } else {
            ivAdd.setImageResource(R.drawable.ic_add_count)
        }
    }

    /**
     * Implemented by the caller to react after the new counts and class have been saved to
     * App.settings.
     */
    interface PassengersCountChange {
        fun passengersCountChangeListener()
    }

}
