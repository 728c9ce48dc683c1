/*
 * Shows one tab of notifications as a paged, filterable list. The tab is either the news tab or
 * another notification tab. onViewCreated reads the tab type, sets up the adapter and asks the
 * presenter for page 1. The presenter answers through getNotificationAllTypes, which replaces or
 * appends rows depending on mPage. Reaching the last item requests the next page. A filter change
 * resets paging and rebuilds the list of type codes sent with each request. selectNotification
 * must store the tapped item before notificationRead runs, because that callback finishes the
 * navigation for unread items using the stored item and position.
 */
package uz.airways.ui.menu

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.menu.GetNewsResponse
import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationReadResponse
import uz.airways.enums.NotificationType
import uz.airways.extensions.SwipeToDeleteCallback
import uz.airways.mvp.menu.NotificationAllTypesPresenter
import uz.airways.mvp.menu.NotificationAllTypesView
import uz.airways.ui.adapters.NotificationAllTypesAdapter
import uz.airways.ui.common.BaseFragment

/**
 * Acts as the presenter's view, the adapter's callback and the filter dialog's listener, so all
 * three drive the same paging and filter fields below.
 */
class NotificationAllTypeFragment : BaseFragment, NotificationAllTypesView,
    NotificationAllTypesAdapter.NotificationAllTypesAdapterInterface,
    NotificationFilterDialog.NotificationFilterInterface {

    /**
     * Assigned by the presenters binder's bind method, so it is unusable until that runs.
     */
    @InjectPresenter
    lateinit var mPresenter: NotificationAllTypesPresenter

    /**
     * Created in onViewCreated, so a presenter callback arriving before the view exists would
     * throw on this lateinit.
     */
    lateinit var mAdapter: NotificationAllTypesAdapter
    /**
     * Only the two-argument constructor sets this and it is not kept in arguments, so every use
     * checks isInitialized first.
     */
    private lateinit var mListener: NotificationOfferTypeSelectListener
    private var mList = ArrayList<NotificationAllTypesResponse>()
    var mSwipedPos = 0 // position of the swiped item
    /**
     * Page 1 makes the next response replace the list, and any higher page makes it append.
     */
    private var mPage = 1
    private var mTotalCount = 0
    /**
     * Taken from the response meta, or 0 when meta is missing, which stops paging because mPage
     * starts at 1.
     */
    private var mLastPage = 1
    /**
     * Overwritten from arguments in onViewCreated, so an instance built by the no-argument
     * constructor still gets the type back.
     */
    private var mNotificationType = NotificationType.news

    /**
     * These flags mirror the last filter dialog choice and are handed back to the dialog as its
     * initial state. The first three apply to the news tab and the rest to the other tab.
     */
    private var isNewsEnabled = false
    private var isPromotionEnabled = false
    private var isSpecialOfferEnabled = false
    private var isTechnicalAlertEnabled = false
    private var isNewVersionEnabled = false
    private var isFlightsEnabled = false
    private var isUzAirPlusEnabled = false
    /**
     * Created empty in onViewCreated, so the first request of each view goes out with no type
     * codes.
     */
    private lateinit var mNotificationTypeList: ArrayList<String>
    private lateinit var mNewsTypeList: ArrayList<String>
    /**
     * Saved by selectNotification so that the asynchronous notificationRead callback acts on the
     * same row.
     */
    private var mSelectedPos = 0
    private lateinit var mSelectedResponse: NotificationAllTypesResponse

    constructor() : super()

    /**
     * The type is also put into arguments so it survives fragment recreation.
     */
    constructor(type: NotificationType) : super(){
        mNotificationType = type
        arguments = Bundle().apply { putSerializable("notificationType", type) }
    }

    constructor(type: NotificationType, listener: NotificationOfferTypeSelectListener) : super(){
        mNotificationType = type
        arguments = Bundle().apply { putSerializable("notificationType", type) }
        mListener = listener
    }

    /**
     * The page and size arguments are not read. Paging uses mPage and mLastPage. With mLastPage =
     * 3 and mPage = 1, successive calls request page 2, then page 3, then nothing.
     */
    override fun onLastItemVisible(page: Int, size: Int) {
        Log.d("TTT", "mLastPage---" + mLastPage + " ==== mPage----" + mPage)
        if (mLastPage > mPage) {
            mPage++
            if (mNotificationType == NotificationType.news) mPresenter.getNotificationNewsTab(
                mPage,
                mNewsTypeList
            )
            else {
                // A null or empty auth token uses the guest request, and otherwise the
                // user-specific one.
                if (App.settings.authToken.isNullOrEmpty())
                    mPresenter.getNotificationTab(mPage, mNotificationTypeList)
                else
                    mPresenter.getUserNotificationTab(mPage, mNotificationTypeList)
            }
        }
    }

    override fun getNotificationAllTypes(notifications: GetNotificationAllTypesResponse) {
        mLastPage = notifications.meta?.last_page ?: 0

        // An empty response clears every row whatever mPage is.
        if (notifications.data.isNullOrEmpty()) {
            mAdapter.clearData()
        } else {
            if (mNotificationType == NotificationType.news) {
                // After a filter change resets mPage to 1, this branch replaces the old rows
                // instead of appending to them.
                if (mPage > 1)
                    mAdapter.addData(mPresenter.getNews(notifications))
                else
                    mAdapter.setData(mPresenter.getNews(notifications))
            } else {
                if (mPage > 1)
                    mAdapter.addData(mPresenter.getNotifications(notifications))
                else
                    mAdapter.setData(mPresenter.getNotifications(notifications) ?: arrayListOf())
            }
        }
        // The not-found label depends on this response alone, not on rows already shown.
        requireView().findViewById<View>(R.id.tvNotifyNotFound).visibility =
            if (notifications.data.isNullOrEmpty()) View.VISIBLE
            else View.GONE
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        Log.d("TTT", "NotificationAllTypeFragment --- onResume")
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.getSerializable("notificationType") as? NotificationType)?.let { mNotificationType = it }
        mNewsTypeList = arrayListOf()
        mNotificationTypeList = arrayListOf()
        mAdapter = NotificationAllTypesAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvNotifications).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvNotifications).adapter = mAdapter
        // On a fresh instance mPage is 1, so this loads the first page with the empty type lists.
        if (mNotificationType == NotificationType.news)
            mPresenter.getNotificationNewsTab(mPage, mNewsTypeList)
        else {
            if (App.settings.authToken.isNullOrEmpty())
                mPresenter.getNotificationTab(mPage, mNotificationTypeList)
            else
                mPresenter.getUserNotificationTab(mPage, mNotificationTypeList)
        }

        // The swipe helper needs the RecyclerView and adapter set above.
        enableSwipeToDeleteAndUndo()

        requireView().findViewById<ImageView>(R.id.btnReadAll).setOnClickListener {
            mPresenter.notificationReadAll()
        }

        requireView().findViewById<ImageView>(R.id.btnDeleteAll).setOnClickListener {
            mPresenter.notificationClearAll()
        }

        requireView().findViewById<AppCompatButton>(R.id.btnFilter).setOnClickListener {
            // The second argument tells the dialog which tab it filters, and the current flags
            // preset its switches.
            if (mNotificationType == NotificationType.news) {
                NotificationFilterDialog(this, true, isNewsEnabled, isPromotionEnabled,
                    isSpecialOfferEnabled, isTechnicalAlertEnabled, isNewVersionEnabled, isFlightsEnabled, isUzAirPlusEnabled)
                    .show(parentFragmentManager, "TAG")
            } else {
                NotificationFilterDialog(this, false, isNewsEnabled, isPromotionEnabled,
                    isSpecialOfferEnabled, isTechnicalAlertEnabled, isNewVersionEnabled, isFlightsEnabled, isUzAirPlusEnabled)
                    .show(parentFragmentManager, "TAG")
            }
        }
    }

    override fun notificationRead(successResponse: NotificationReadResponse?) {
        // Runs once the server confirms the read. Special offers go to the listener and the
        // fragment pops itself. Other types open NewsItemFragment with the whole item, then mark
        // the row read locally and redraw it at mSelectedPos.
        if (mSelectedResponse.type == "special_offers") {
            if (::mListener.isInitialized) mListener.onOfferTypeSelectListener(mSelectedResponse)
            parentFragmentManager.popBackStack()
        } else {
            val newsItemFragment = NewsItemFragment()
            val response = GetNewsResponse()
            val bundle = Bundle()
            response.created = mSelectedResponse.event?.created.toString()
            response.title = mSelectedResponse.title.toString()
            response.image = mSelectedResponse.event?.image.toString()
            response.url = mSelectedResponse.event?.url
            response.description = mSelectedResponse.event?.description.toString()
            bundle.putSerializable("newsData", mSelectedResponse)
            newsItemFragment.arguments = bundle
            addFragment(newsItemFragment, R.id.frameContainerNotification, true)
            mSelectedResponse.unread = false
            mAdapter.updateData(mSelectedResponse, mSelectedPos)
        }
    }

    override fun notificationReadAll(successResponse: NotificationReadResponse) {
        // Reloads through the presenter after everything is marked read.
        mPresenter.getNotifications(mPage)
    }

    override fun notificationClearById(successResponse: NotificationReadResponse?) {

    }

    override fun notificationClearAll(successResponse: NotificationReadResponse?) {
        mPresenter.getNotifications(mPage)
    }

    private fun enableSwipeToDeleteAndUndo() {
        val swipeToDeleteCallback: SwipeToDeleteCallback =
            object : SwipeToDeleteCallback(requireContext()) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                    // The item is fetched before removal so its id is still known, and a null id
                    // is sent as 0.
                    mSwipedPos = viewHolder.adapterPosition
                    val item = mAdapter.getData()[mSwipedPos]
                    // The row is removed at once, without waiting for the server, and the
                    // notificationClearById callback does nothing.
                    mAdapter.removeItem(mSwipedPos)
                    mPresenter.notificationClearById(item.id ?: 0)
                }
            }
        val itemTouchhelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchhelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvNotifications))
    }

    override fun onNotificationFilterChangedListener(
        isNewsTab: Boolean,
        isNewsEnabled: Boolean,
        isPromotionEnabled: Boolean,
        isSpecialOfferEnabled: Boolean,
        isTechnicalAlerts: Boolean,
        isNewVersion: Boolean,
        isFlightsEnabled: Boolean,
        isUzAirPlusEnabled: Boolean
    ) {
        // The news list is rebuilt in a fixed order. For example, news and special offers on gives
        // ["news", "special_offers"]. Page 1 is requested, and the flags are then stored for the
        // next dialog.
        if (isNewsTab) {
            mPage = 1
            mNewsTypeList.clear()
            if (isNewsEnabled) mNewsTypeList.add("news")
            if (isPromotionEnabled) mNewsTypeList.add("promotions")
            if (isSpecialOfferEnabled) mNewsTypeList.add("special_offers")
            mNewsTypeList.joinToString { it }
            mPresenter.getNotificationNewsTab(mPage, mNewsTypeList)
            this.isNewsEnabled = isNewsEnabled
            this.isPromotionEnabled = isPromotionEnabled
            this.isSpecialOfferEnabled = isSpecialOfferEnabled
        } else {
            // Same reset for the other tab. For example, technical alerts and flights on gives
            // ["technical_alerts", "flight_alerts"], and the request branches on the auth token as
            // in paging.
            mPage = 1
            isTechnicalAlertEnabled = isTechnicalAlerts
            this.isFlightsEnabled = isFlightsEnabled
            this.isUzAirPlusEnabled = isUzAirPlusEnabled
            isNewVersionEnabled = isNewVersion
            mNotificationTypeList.clear()
            if (isTechnicalAlerts) mNotificationTypeList.add("technical_alerts")
            if (isNewVersion) mNotificationTypeList.add("app_version")
            if (isFlightsEnabled) mNotificationTypeList.add("flight_alerts")
            if (isUzAirPlusEnabled) mNotificationTypeList.add("uzplus")
            if (App.settings.authToken.isNullOrEmpty())
                mPresenter.getNotificationTab(mPage, mNotificationTypeList)
            else
                mPresenter.getUserNotificationTab(mPage, mNotificationTypeList)
        }
    }

    override fun selectNotification(selectNotification: NotificationAllTypesResponse, position: Int) {
        mSelectedResponse = selectNotification
        mSelectedPos = position
        // An unread item is first marked read on the server, and navigation waits for
        // notificationRead. A null unread counts as read and navigates at once.
        if (selectNotification.unread == true) mPresenter.notificationRead(selectNotification.id ?: 0)
        else if (selectNotification.type == "special_offers") {
            if (::mListener.isInitialized) mListener.onOfferTypeSelectListener(mSelectedResponse)
            parentFragmentManager.popBackStack()
        } else {
            val newsItemFragment = NewsItemFragment()
            val bundle = Bundle()
            bundle.putSerializable("newsData", selectNotification)
            newsItemFragment.arguments = bundle
            addFragment(newsItemFragment, R.id.frameContainerNotification, true)
        }
    }

    /**
     * Receives a special-offer item just before this fragment pops itself off the back stack.
     */
    interface NotificationOfferTypeSelectListener {
        fun onOfferTypeSelectListener(selectNotification: NotificationAllTypesResponse)
    }

}
