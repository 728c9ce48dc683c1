/*
 * Hosts the notifications screen: a TabLayout with news and notification tabs drives a ViewPager2
 * fed by NotificationPagerAdapter, beside a RecyclerView with NotificationsAdapter. On view
 * creation it wires adapters, tabs and buttons. If app settings hold a pending notification id, it
 * asks the presenter for that notification once and clears the pending state. getNotificationById
 * then either returns a special offer to the listener and closes, or opens NewsItemFragment. The
 * exit button and back key notify the optional listener and pop the back stack, and read-all
 * reloads the screen through addFragment.
 */
package uz.airways.ui.menu

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.data.dto.menu.GetNotificationResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationNewsResponse
import uz.airways.data.dto.menu.NotificationOfferResponse
import uz.airways.data.dto.menu.NotificationReadResponse
import uz.airways.mvp.menu.NotificationPresenter
import uz.airways.mvp.menu.NotificationView
import uz.airways.ui.adapters.NotificationsAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.page_adapter.NotificationPagerAdapter

class NotificationPagerFragment :
    BaseFragment, NotificationView, NotificationPagerAdapter.NotificationOfferInterface,
    TabLayout.OnTabSelectedListener, NotificationsAdapter.NotificationsAdapterInterface {
    @InjectPresenter
    lateinit var mPresenter: NotificationPresenter

    private lateinit var mPagerAdapter: NotificationPagerAdapter
    private lateinit var mAdapter: NotificationsAdapter

    /**
     * Nullable, so with the no-argument constructor every listener call is skipped while the
     * back-stack pops still happen.
     */
    private var mListener: NotificationOfferSelectListener? = null

    constructor() : super()

    constructor(listener: NotificationOfferSelectListener) : super() {
        mListener = listener
    }

    override fun getNotifications(notifications: ArrayList<GetNotificationResponse>) {

    }

    override fun getNotificationTab(response: GetNotificationAllTypesResponse) {

    }

    override fun getNotificationNewsTab(response: GetNotificationAllTypesResponse) {

    }

    override fun getNotificationOffers(notifications: NotificationOfferResponse) {

    }

    override fun getNotificationNews(notifications: NotificationNewsResponse) {

    }

    override fun notificationRead(successResponse: NotificationReadResponse) {

    }

    override fun notificationReadAll(successResponse: NotificationReadResponse) {
        // Reloads by adding a new instance that keeps this screen's listener, if any.
        addFragment(
            mListener?.let { NotificationPagerFragment(it) } ?: NotificationPagerFragment(),
            R.id.frameContainerNotification,
            false
        )
    }

    override fun notificationClearAll(successResponse: NotificationReadResponse) {

    }

    override fun getNotificationById(response: NotificationAllTypesResponse) {
        // Only "special_offers" goes back to the listener; every other type value, null included,
        // opens the news detail screen.
        if (response.type == "special_offers") {
            mListener?.onOfferTypeSelectListener(response)
            parentFragmentManager.popBackStack()
        } else {
            val fragment = NewsItemFragment()
            val bundle = Bundle()
            // putSerializable compiles here only because NotificationAllTypesResponse is
            // Serializable.
            bundle.putSerializable("newsData", response)
            fragment.arguments = bundle
            addFragment(fragment, R.id.frameContainerNotification, true)
        }
    }

    override fun selectNotification(notification: GetNotificationResponse, position: Int) {

    }

    override fun onLastItemVisible(page: Int, size: Int) {

    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    /**
     * Forwards an offer chosen on a pager page and closes this screen, whether or not a listener
     * is set.
     */
    override fun onOfferSelectListener(selectNotification: GetNotificationResponse) {
        mListener?.onOfferSelectListener(selectNotification)
        parentFragmentManager.popBackStack()
    }

    override fun onOfferTypeSelectListener(selectNotification: NotificationAllTypesResponse) {
        mListener?.onOfferTypeSelectListener(selectNotification)
        parentFragmentManager.popBackStack()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Tab positions map directly to pager pages; a null tab selects page 0.
        requireView().findViewById<ViewPager2>(R.id.viewPagerNotification).currentItem = tab?.position ?: 0

    }

    override fun onResume() {
        Log.d("TTT", "NotificationPagerFragment -- onResume")
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_pager2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView works here because the view returned by onCreateView is already attached to
        // the fragment when onViewCreated runs.
        initAdapter()
        // Comparing with true treats a null flag as false. The flag and id are cleared right after
        // the request, so recreating this screen does not fetch the same notification again.
        if (App.settings.hasNotification == true) {
            if (!App.settings.notificationId.isNullOrEmpty()) {
                // The empty fallback is never used, because the id was just checked to be
                // non-empty.
                mPresenter.getNotificationById(App.settings.notificationId ?: "")
                App.settings.hasNotification = false
                App.settings.notificationId = ""
            }
        }
        view.findViewById<AppCompatTextView>(R.id.tvTitleAppbar).text =
            getString(R.string.notification)
        view.findViewById<ImageView>(R.id.btnExit).setOnClickListener {
            mListener?.onNotificationExitListener()
            parentFragmentManager.popBackStack()
        }
        view.findViewById<ImageView>(R.id.btnReadAll).setOnClickListener {
            // The response arrives in notificationReadAll, which rebuilds the screen.
            mPresenter.notificationReadAll()
        }
        view.findViewById<AppCompatButton>(R.id.btnFilter).setOnClickListener {
            NotificationFilterDialog().show(parentFragmentManager, "TAG")
        }

        // The key listener only receives events while this view is focusable in touch mode and
        // holds focus.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, event ->

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Acting only on ACTION_UP makes one press pop once. Returning true for both down
                // and up consumes the back key entirely. Other keys return false and pass on.
                if (event.action == KeyEvent.ACTION_UP) {
                    Log.d("TTT", "Pager back pressed")
                    mListener?.onNotificationExitListener()
                    parentFragmentManager.popBackStack()
                }
                true
            } else
                false
        }

    }

    private fun initAdapter() {

        mAdapter = NotificationsAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvNotifications).layoutManager =
            LinearLayoutManager(
                requireContext()
            )
        requireView().findViewById<RecyclerView>(R.id.rvNotifications).adapter = mAdapter
        mPagerAdapter = NotificationPagerAdapter(this, this)
        requireView().findViewById<ViewPager2>(R.id.viewPagerNotification).adapter = mPagerAdapter
        initTab()
    }

    /**
     * Tabs are added in order news then notification, giving positions 0 and 1 for onTabSelected.
     * The listener is registered last, so the automatic selection of the first added tab does not
     * trigger onTabSelected.
     */
    private fun initTab() {

        requireView().findViewById<TabLayout>(R.id.tabLayoutNotification)
            .addTab(
                requireView().findViewById<TabLayout>(R.id.tabLayoutNotification).newTab()
                    .setText(R.string.news)
            )
        requireView().findViewById<TabLayout>(R.id.tabLayoutNotification)
            .addTab(
                requireView().findViewById<TabLayout>(R.id.tabLayoutNotification)
                    .newTab().setText(R.string.notification)
            )

        requireView().findViewById<TabLayout>(R.id.tabLayoutNotification)
            .addOnTabSelectedListener(this)
    }

    /**
     * Implemented by the screen that opens this one. It receives a chosen offer, an offer opened
     * from a pending notification, or notice that the user left.
     */
    interface NotificationOfferSelectListener {
        fun onOfferSelectListener(selectNotification: GetNotificationResponse)
        fun onOfferTypeSelectListener(selectNotification: NotificationAllTypesResponse)
        fun onNotificationExitListener()
    }

}
