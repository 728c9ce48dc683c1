/*
 * Drives a ViewPager2 with one page per entry of list whose isSelected is true, in list order.
 * getItemCount and createFragment both filter list, so page count and the page at each position
 * agree only while the selection stays unchanged. Each page fragment gets its position, and most
 * get this adapter as its callback. The adapter forwards each completion callback to mListener as
 * onPagerFilled with that position, so the host learns which page is done.
 */
package uz.airways.ui.pager_adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import uz.airways.data.dto.MainServiceData
import uz.airways.enums.SelectedServiceType
import uz.airways.ui.services.BaggageServiceByCountFragment
import uz.airways.ui.services.BaggageServiceByWeightFragment
import uz.airways.ui.services.ChooseSeatsFragment
import uz.airways.ui.services.InternetOnBoardFragment
import uz.airways.ui.services.SpecialMealsListFragment

class ServicesPagerAdapter(

    private val fragment: Fragment,
    private val list: ArrayList<MainServiceData>,
    private var mListener: ServicePagerInterface

) :
    FragmentStateAdapter(fragment),
    ChooseSeatsFragment.OnSeatBookingInterface,
    SpecialMealsListFragment.SpecialMealsServiceInterface,
    BaggageServiceByCountFragment.BaggageByCountInterface,
    BaggageServiceByWeightFragment.BaggageByWeightInterface {

    /**
     * The count is recomputed on every call, so it follows list's current selection flags.
     */
    override fun getItemCount(): Int {
        return getPagerSize()
    }

    override fun createFragment(position: Int): Fragment {
        // position indexes the filtered selected list, not list itself. If isSelected changes
        // while pages exist, count and order shift.
        // Each page gets the ticket the pager was opened with, as the single-service screens do.
        return getServiceFragment(getSelectedServices()[position].serviceType, position)
            .apply { arguments = bundleOf("checkoutTicketData" to fragment.arguments?.getSerializable("checkoutTicketData")) }
    }

    /**
     * Counts entries with isSelected set. For example, five services with the first and fourth
     * selected give two pages.
     */
    fun getPagerSize(): Int {
        var pagerSize = 0
        list.forEach {
            if (it.isSelected) pagerSize++
        }
        return pagerSize
    }

    /**
     * Builds a new list on each call, keeping list's order. createFragment calls it once per page,
     * so each page creation walks the whole list.
     */
    fun getSelectedServices(): ArrayList<MainServiceData> {
        val selectedArray = ArrayList<MainServiceData>()
        list.forEach {
            if (it.isSelected) selectedArray.add(it)
        }
        return selectedArray
    }

    /**
     * The position given to each fragment comes back through the booking callbacks below, which
     * tells the host which page reported. Types not listed here get a ChooseSeatsFragment built
     * with no position or callback.
     */
    fun getServiceFragment(type: SelectedServiceType, position: Int): Fragment {
        return when (type) {
            SelectedServiceType.CHOOSE_SEAT -> ChooseSeatsFragment(position, this)
            SelectedServiceType.INTERNET_ON_BOARD -> InternetOnBoardFragment(position)
            SelectedServiceType.SPECIAL_MEALS -> SpecialMealsListFragment(position, this)
            SelectedServiceType.EXCESS_BAGGAGE -> BaggageServiceByCountFragment(position, this)
            SelectedServiceType.EXCESS_BAGGAGE_BY_WEIGHT -> BaggageServiceByWeightFragment(
                position,
                this
            )
            else -> ChooseSeatsFragment()
        }
    }

    override fun onSeatBooking(position: Int) {
        mListener.onPagerFilled(position)
    }

    override fun onSelectedSpecialMeals(position: Int) {
        mListener.onPagerFilled(position)
    }

    override fun onBaggageByCountBooking(position: Int) {
        mListener.onPagerFilled(position)
    }

    /**
     * This callback carries no position, so it always reports page 0.
     */
    override fun onPaymentFinishSuccess() {
        mListener.onPagerFilled(0)
    }

    override fun onBaggageByWeightBooking(position: Int) {
        mListener.onPagerFilled(position)
    }

    /**
     * Implemented by the pager's host. It receives the position of each page that finishes its
     * booking.
     */
    interface ServicePagerInterface {
        fun onPagerFilled(position: Int)
    }
}
