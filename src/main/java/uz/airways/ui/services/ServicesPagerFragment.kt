/*
 * Runs a paged flow over a set of services: the entries marked selected in the incoming argument
 * list become ViewPager2 pages, with a grid of tabs above them. The tab adapter, the pager
 * callbacks and onPagerFilled all change the same MainServiceData objects, flipping isTabSelected
 * and isFilled. They also share mCurrentPosition as the one record of which page is active. Tab
 * clicks move the pager, pager scrolling moves the tab highlight, and each filled page advances to
 * the next unfilled one. Once nothing is left unfilled the screen pops itself, while getTicketInfo
 * replaces it with a ticket info screen.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.MainServiceData
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.enums.PaymentType
import uz.airways.enums.SelectedServiceType
import uz.airways.mvp.service.ServicePagerPresenter
import uz.airways.mvp.service.ServicesPagerView
import uz.airways.ui.adapters.MainServicesTabAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.pager_adapter.ServicesPagerAdapter

/**
 * Shows one pager page and one tab per selected service. Once every selected page is
 * filled, it pops itself and calls mListener.
 */
class ServicesPagerFragment() : BaseFragment(), ServicesPagerView, MainServicesTabAdapter.MainServicesTabAdapterInterface, ServicesPagerAdapter.ServicePagerInterface {

    /**
     * mListener is set only through this constructor. When it is unset, onPagerFilled skips the
     * call after the last page is filled.
     */
    constructor(listener: ServicesBookingInterface) : this() {
        mListener = listener
    }

    /**
     * Assigned by the generated presenter binder, not by this class.
     */
    @InjectPresenter
    lateinit var mPresenter: ServicePagerPresenter

    /**
     * Hands both the ticket and the full response to PassengerTicketInfoFragment as serializable
     * arguments, flagged as selectable and for payment. It pops this screen from the parent
     * manager and then adds the new fragment to the full-screen container.
     */
    override fun getTicketInfo(response: GetTicketResponse) {
        val fragment = PassengerTicketInfoFragment()
        val bundle = Bundle()
        bundle.putSerializable("checkoutTicketData", response.ticket)
        bundle.putSerializable("checkoutTicketDataFull", response)
        bundle.putBoolean("isSelectable", true)
        bundle.putBoolean("isForPayment", true)
        bundle.putString("selectedServiceType", SelectedServiceType.ALL_SERVICES.toString())
        fragment.arguments = bundle
        parentFragmentManager.popBackStack()

        addFragment(fragment, R.id.frameContainerAllScreen, true)
    }

    private lateinit var mListener: ServicesBookingInterface

    interface ServicesBookingInterface {
        fun onServicesBookingListener()
    }

    /**
     * Runs on every resume, so the white status bar comes back after the user returns from another
     * screen.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    private lateinit var mPagerAdapter: ServicesPagerAdapter
    private lateinit var mTabAdapter: MainServicesTabAdapter
    private lateinit var mList: ArrayList<MainServiceData>
    private lateinit var mSelectedList: ArrayList<MainServiceData>
    /**
     * Filled by setStepsList with one label for each selected page.
     */
    private var mStepsList = arrayListOf<String>()
    /**
     * These three are assigned only from App.settings, when the last page is filled.
     */
    private var mTicketNumber = ""
    private var mSurname = ""
    private var mPaymentType = PaymentType.UZS.toString()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_services_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Requires a serializable list under "selectedServiceType". If it is missing, the null
        // reaches a non-null cast and throws.
        mList = arguments?.getSerializable("selectedServiceType") as ArrayList<MainServiceData>
        // The order matters: mSelectedList must exist before the step labels, the adapters and the
        // tab grid are built from it.
        mSelectedList = getSelectedServices()
        setStepsList()

        mPagerAdapter = ServicesPagerAdapter(this, mSelectedList, this)
        mTabAdapter = MainServicesTabAdapter(requireContext(), this)
        // With a single page the tab strip is hidden. The grid has one column per page so every
        // tab gets equal width. The span count and the index-0 access below both need at least one
        // selected service.
        if (mSelectedList.size < 2) {
            requireView().findViewById<RecyclerView>(R.id.rvTabTitle).visibility = View.GONE
        }
        requireView().findViewById<RecyclerView>(R.id.rvTabTitle).layoutManager =
            GridLayoutManager(requireContext(), mSelectedList.size)
        requireView().findViewById<RecyclerView>(R.id.rvTabTitle).adapter = mTabAdapter
        mSelectedList[0].isTabSelected = true
        mTabAdapter.setData(mSelectedList, 0)

        requireView().findViewById<ViewPager2>(R.id.pagerServices).adapter = mPagerAdapter
        requireView().findViewById<ViewPager2>(R.id.pagerServices)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Page positions index mSelectedList here and in onPagerFilled.
                    when (mSelectedList[position].serviceType) {
                        SelectedServiceType.CHOOSE_SEAT -> requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).text = getString(
                            R.string.choose_seat)
                        SelectedServiceType.INTERNET_ON_BOARD -> requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).text = getString(
                            R.string.internet_on_board)
                        SelectedServiceType.SPECIAL_MEALS -> requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).text = getString(
                            R.string.special_meals)
                        SelectedServiceType.PREMIUM_BAGGAGE -> requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).text = getString(
                            R.string.baggage_title)
                        SelectedServiceType.EXCESS_BAGGAGE -> requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).text = getString(
                            R.string.baggage_title)
                        else -> {}
                    }

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // During a drag the reported position can change before the page settles. When
                    // it differs from mCurrentPosition, the flags swap and only those two tab rows
                    // refresh. For example, going back from page 1 selects tab 0, clears tab 1 and
                    // sets mCurrentPosition to 0.
                    if (position != mCurrentPosition){
                        mSelectedList[position].isTabSelected = true
                        mSelectedList[mCurrentPosition].isTabSelected = false
                        mTabAdapter.updateData(mSelectedList[mCurrentPosition], mCurrentPosition, mSelectedList[position], position)
                        mCurrentPosition = position
                    }


                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                }
            })

    }

    /**
     * Shared by the scroll callback, tab clicks and onPagerFilled. It starts at 0 because page 0
     * is shown first.
     */
    private var mCurrentPosition = 0


    /**
     * Appends without clearing. With three pages it adds "1 ", "2 " and "3 ", each followed by the
     * text of R.string.step.
     */
    fun setStepsList() {
        val size = mSelectedList.size
        if (size > 0) {
            for (i in 0 until size)
            mStepsList.add("${i+1} ${getString(R.string.step)}")
        }
    }

    /**
     * Keeps the order of mList, and page and tab positions follow that order.
     */
    fun getSelectedServices() : ArrayList<MainServiceData> {
        val selectedList = arrayListOf<MainServiceData>()
        mList.forEach {
            if (it.isSelected){
                selectedList.add(it)
            }
        }
        return selectedList
    }

    override fun onItemClickListener(
        lastData: MainServiceData,
        lastPosition: Int,
        currentData: MainServiceData,
        currentPosition: Int
    ) {
        // Both flags are toggled rather than set. If the current tab is tapped again, lastData and
        // currentData are the same object, so the two toggles cancel and it stays selected.
        lastData.isTabSelected = lastData.isTabSelected.not()
        currentData.isTabSelected = currentData.isTabSelected.not()
            mTabAdapter.updateData(
                lastData,
                lastPosition,
                currentData,
                currentPosition
            )
        // mCurrentPosition is set before the pager moves, so once the pager settles on
        // currentPosition the scroll callback finds no change to apply.
        mCurrentPosition = currentPosition

        requireView().findViewById<ViewPager2>(R.id.pagerServices).setCurrentItem(currentPosition, true)

    }


    /**
     * Marks the page filled (both lists share the items), then moves to the next unfilled selected page. When
     * none is left, it pops this screen and notifies mListener.
     */
    override fun onPagerFilled(position: Int) {
        mSelectedList[position].isFilled = true
        mCurrentPosition = position

        // Example with three pages: page 1 has just been filled and pages 0 and 2 are not. The
        // forward search skips index 1 and returns (2, true). If page 2 is already filled, the
        // search wraps and returns (0, true). When all pages are filled, the result is (0, false).
        val nextPagerPosition = getNextPagerItemPosition(position)
        if (nextPagerPosition.second) {
            requireView().findViewById<ViewPager2>(R.id.pagerServices).setCurrentItem(nextPagerPosition.first, true)
        }
        else {
            // The settings values are read before the pop, while this fragment is still attached.
            mTicketNumber = App.settings.ticketNumber.toString()
            mSurname = App.settings.lastName.toString()
            mPaymentType = App.settings.currency.toString()

            parentFragmentManager.popBackStack()
            if (::mListener.isInitialized) mListener.onServicesBookingListener()
        }
    }

    /** Finds the next selected but unfilled page, searching forward from [position] and then from the start. */
    private fun getNextPagerItemPosition(position: Int): Pair<Int, Boolean> {

        // isSelected is always true here because mSelectedList was filtered by it, so in practice
        // only isFilled decides the result.
        val size = mSelectedList.size
        var isNextPosition = false
        var nextPosition = 0
        // The forward search starts at position itself, which the caller has just marked filled,
        // so that page is never returned.
        if (position < size){
            run breaking@{
                for (index in position until size){
                    if (mSelectedList[index].isSelected && mSelectedList[index].isFilled.not()) {
                        isNextPosition = true
                        nextPosition = index
                        return@breaking
                    }
                }

            }

        }

        // The wrap-around search runs only when nothing was found forward and there is at least
        // one page before position.
        if (isNextPosition.not() && position > 0) {
            run breaking@{
                for (index in 0 until position) {
                    if (mSelectedList[index].isSelected && mSelectedList[index].isFilled.not()) {
                        isNextPosition = true
                        nextPosition = index
                        return@breaking
                    }
                }
            }
        }
        return Pair(nextPosition, isNextPosition)

    }


    /**
     * Presenter errors arrive here and produce no visible effect.
     */
    override fun onErrorHandlerListener(error: Throwable) {


    }



}
