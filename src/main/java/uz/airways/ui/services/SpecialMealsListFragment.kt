/*
 * Shows the special meals offered for one flight segment and books the one the user picks. On view
 * creation it reads the service type and ticket from the arguments and asks the presenter for the
 * meal list by route. When the presenter calls specialMealsList back, the list fills the adapter.
 * Item clicks from the adapter record the chosen meal, and the booking button sends it through the
 * presenter. The presenter then calls mealsBooking, which tells the listener which pager position
 * was filled.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_special_meals_list.*

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.services.CategoryMealsData
import uz.airways.data.dto.services.GetSpecialMealsListRequest
import uz.airways.data.dto.services.SpecialMealsBookingRequest
import uz.airways.data.dto.services.SpecialMealsBookingResponse
import uz.airways.data.dto.services.SpecialMealsListResponse
import uz.airways.enums.SelectedServiceType
import uz.airways.extensions.showToast
import uz.airways.mvp.service.SpecialMealsListPresenter
import uz.airways.mvp.service.SpecialMealsListView
import uz.airways.ui.adapters.SpecialMealsListAdapter
import uz.airways.ui.common.BaseFragment

class SpecialMealsListFragment() : BaseFragment(), SpecialMealsListView, View.OnClickListener, SpecialMealsListAdapter.SpecialMealsListAdapterInterface {

    @InjectPresenter
    lateinit var mPresenter: SpecialMealsListPresenter

    private lateinit var mAdapter: SpecialMealsListAdapter
    private var mCheckoutResponse = ArrayList<SpecialMealsListResponse>()
    private var mSelectedServiceType: String = ""
    /**
     * Set only in onItemClickListener, so it may be read only after mIsSelectable turns true.
     */
    private lateinit var mSelectedMealData: CategoryMealsData
    private var mIsSelectable: Boolean = false
    private var mSegmentId: Int = 0
    private var mUUID: String = ""
    private var mMeal: String = ""
    /**
     * Stays -1 when the no-argument constructor is used; the two-argument constructor sets it
     * along with mListener.
     */
    private var mPagerPosition: Int = -1
    private lateinit var mListener: SpecialMealsServiceInterface

    constructor(position: Int, listener: SpecialMealsServiceInterface) : this() {
        mPagerPosition = position
        mListener = listener
    }

    override fun specialMealsList(response: ArrayList<SpecialMealsListResponse>) {
        mCheckoutResponse = response
        mAdapter.setData(mCheckoutResponse)
    }

    /**
     * In the standalone special meals mode the screen closes itself before notifying; in any other
     * mode it stays open and only notifies. The listener is checked because a fragment built
     * without the two-argument constructor has none.
     */
    override fun mealsBooking(response: SpecialMealsBookingResponse) {
        if (mSelectedServiceType == SelectedServiceType.SPECIAL_MEALS.toString()) {
            parentFragmentManager.popBackStack()
            if (::mListener.isInitialized) mListener.onSelectedSpecialMeals(mPagerPosition)
        } else {
            if (::mListener.isInitialized) mListener.onSelectedSpecialMeals(mPagerPosition)
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_special_meals_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this argument the type stays empty, which selects the layout without the app
        // bar.
        if (arguments?.getString("selectedServiceType") != null) {
            mSelectedServiceType = arguments?.getString("selectedServiceType") as String
        }

        if (mSelectedServiceType == SelectedServiceType.SPECIAL_MEALS.toString()) {
            layoutAppBar.visibility = View.VISIBLE
        } else {
            layoutAppBar.visibility = View.GONE
        }

        // The route codes are those of the segment the meal is booked for.
        val segment = (arguments?.getSerializable("checkoutTicketData") as? GetTicketResponse)?.ticket
            ?.flight_segments?.firstOrNull { it.segment_id.toString() == App.settings.segmentId }
        // If no segment's id matches the stored segmentId, both route codes are sent as empty
        // strings.
        mPresenter.specialMealsList(GetSpecialMealsListRequest(segment?.from.orEmpty(), segment?.to.orEmpty()))
        mAdapter = SpecialMealsListAdapter(requireContext(), this)
        rvSpecialMealsList.layoutManager = LinearLayoutManager(requireContext())
        rvSpecialMealsList.adapter = mAdapter
        initView()
        initListener()
    }

    override fun onItemClickListener(
        mealsData: SpecialMealsListResponse,
        categoryMealData: CategoryMealsData,
        mealsPosition: Int,
        lastSelectedPos: Int,
        categoryPosition: Int
    ) {
        // Clicking the meal that is already selected keeps it as it is. Clicking another, say
        // position 2 after 0, clears the flag on item 0 and redraws that category.
        if (lastSelectedPos != mealsPosition) {
            mealsData.service_meals?.get(lastSelectedPos)?.selected = false
            mAdapter.updateData(mealsData, categoryPosition)
        }

        // Any click, even a repeat one, counts as a choice and enables booking.
        mIsSelectable = true
        mSelectedMealData = categoryMealData
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun initView() {

    }

    private fun initListener() {
        ivClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        btnMealsBooking.setOnClickListener {
            if (mIsSelectable) {
                // The request takes the stored uuid and segment id; a missing segment id is sent
                // as 0 and a missing meal code as an empty string.
                mPresenter.mealsBooking(
                    SpecialMealsBookingRequest(
                        "${App.settings.uuid}",
                        (App.settings.segmentId ?: "0").toInt(),
                        mSelectedMealData.code ?: ""
                    )
                )
            } else {
                showToast(getString(R.string.please_fill_in_the_fields), requireContext())
            }
        }
    }

    /**
     * Implemented by whoever builds this fragment with the two-argument constructor; after a
     * booking it receives the position passed to that constructor.
     */
    interface SpecialMealsServiceInterface {
        fun onSelectedSpecialMeals(position: Int)
    }
}
