/*
 * Shows a paged list of news notifications and keeps it in step with the presenter's callbacks.
 * onViewCreated builds the adapter, requests page 1, attaches swipe-to-delete and wires the
 * read-all and delete-all buttons. getNotificationNews records the last page and either fills or
 * extends the adapter. onLastItemVisible then asks for the next page while one remains. A tap
 * stores the item and its position and asks the presenter to mark it read; notificationRead then
 * opens the detail screen and refreshes that row.
 */
package uz.airways.ui.menu

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.menu.GetNewsResponse
import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.data.dto.menu.GetNotificationResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationNewsResponse
import uz.airways.data.dto.menu.NotificationOfferResponse
import uz.airways.data.dto.menu.NotificationReadResponse
import uz.airways.extensions.SwipeToDeleteCallback
import uz.airways.mvp.menu.NotificationPresenter
import uz.airways.mvp.menu.NotificationView
import uz.airways.ui.adapters.NotificationsAdapter
import uz.airways.ui.common.BaseFragment

/**
 * Serves as the presenter's view and as the adapter's listener, so taps and scroll-to-end events
 * come back into this class.
 */
class NotificationFragment : BaseFragment(), NotificationView, NotificationsAdapter.NotificationsAdapterInterface {
    lateinit var mAdapter: NotificationsAdapter
    @InjectPresenter
    lateinit var mPresenter: NotificationPresenter

    private var mIsLast = false
    /**
     * Set by selectNotification before the read request, and read in notificationRead, so that
     * order must hold or the lateinit access throws.
     */
    private lateinit var mSelectedResponse: GetNotificationResponse
    private var mSelectedPos: Int = 0
    /**
     * Collects the notifications loaded so far, across pages, alongside what the adapter holds.
     */
    private var mList: ArrayList<GetNotificationResponse> = ArrayList()
    /**
     * Page most recently requested; it starts at 1 and goes back to 1 after read-all or clear-all.
     */
    private var mPage: Int = 1
    private var mLastPage: Int = 1

    override fun onErrorHandlerListener(error: Throwable) {
    }

    /**
     * Keeps only items whose type is exactly "news", appends them to mList and hands the whole
     * accumulated list to the adapter.
     */
    override fun getNotifications(notifications: ArrayList<GetNotificationResponse>) {
        Log.d("TTT", "notifications $notifications")
        for (notification in notifications) {
            if (notification.type == "news") {
                mList.add(notification)
            }
        }
        mAdapter.setData(mList)
        // view!! requires the fragment's view to exist when this callback arrives.
        view!!.findViewById<View>(R.id.tvNotifyNotFound).visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun getNotificationById(response: NotificationAllTypesResponse) {
    }

    override fun getNotificationTab(response: GetNotificationAllTypesResponse) {
    }

    override fun getNotificationNewsTab(response: GetNotificationAllTypesResponse) {
    }

    override fun getNotificationOffers(notifications: NotificationOfferResponse) {
    }

    override fun getNotificationNews(notifications: NotificationNewsResponse) {
        // With meta or last_page absent this becomes 1, which stops onLastItemVisible from asking
        // for more pages.
        mLastPage = notifications.meta?.last_page ?: 1
        // Page 1 replaces the adapter contents and sets the empty-state label; later pages only
        // append.
        if (mPage == 1) {
            view!!.findViewById<View>(R.id.tvNotifyNotFound).visibility =
                if (notifications.data.isNullOrEmpty()) View.VISIBLE else View.GONE
            notifications.data?.let {
                mAdapter.setData(it)
                mList.addAll(it)
            }
        } else {
            notifications.data?.let { mList.addAll(it) }
            mAdapter.addData(notifications.data)
        }
    }

    override fun notificationRead(successResponse: NotificationReadResponse) {
        val newsItemFragment = NewsItemFragment()
        val getNewsResponse = GetNewsResponse()
        val bundle = Bundle()
        // toString() on a missing value gives the text "null", while url keeps its null.
        getNewsResponse.created = mSelectedResponse.event?.created.toString()
        getNewsResponse.title = mSelectedResponse.title.toString()
        getNewsResponse.image = mSelectedResponse.event?.image.toString()
        getNewsResponse.url = mSelectedResponse.event?.url
        getNewsResponse.description = mSelectedResponse.event?.description.toString()
        bundle.putSerializable("newsData", getNewsResponse)
        newsItemFragment.arguments = bundle
        addFragment(newsItemFragment, R.id.frameContainerNotification, true)
        // Marks the item read locally and redraws its row at the position stored by
        // selectNotification.
        mSelectedResponse.unread = false
        mAdapter.updateData(mSelectedResponse, mSelectedPos)
    }

    override fun notificationReadAll(successResponse: NotificationReadResponse) {
        // Restarts from page 1 so the list is reloaded after the bulk operation.
        mPage = 1
        mPresenter.getNotificationNews(mPage)
    }

    override fun notificationClearAll(successResponse: NotificationReadResponse) {
        mPage = 1
        mPresenter.getNotificationNews(mPage)
    }

    override fun selectNotification(selectNotification: GetNotificationResponse, position: Int) {
        mSelectedResponse = selectNotification
        mSelectedPos = position
        // A missing id is sent as 0.
        mPresenter.notificationRead(selectNotification.id ?: 0)
    }

    override fun onLastItemVisible(page: Int, size: Int) {
        Log.d("TTT", "mLastPage---$mLastPage ==== mPage----$mPage")
        // Paging uses the fragment's own counter, not the page and size arguments; e.g. with
        // mLastPage 3 and mPage 1 it requests page 2, then page 3, then stops.
        if (mLastPage > mPage) {
            mPage += 1
            mPresenter.getNotificationNews(mPage)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = NotificationsAdapter(requireContext(), this)
        view.findViewById<RecyclerView>(R.id.rvNotifications).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.rvNotifications).adapter = mAdapter

        // Requested only after the adapter is attached, because the news callback writes into
        // mAdapter.
        mPresenter.getNotificationNews(mPage)
        enableSwipeToDeleteAndUndo()

        view.findViewById<ImageView>(R.id.btnReadAll).setOnClickListener {
            mPresenter.notificationReadAll()
        }

        view.findViewById<ImageView>(R.id.btnDeleteAll).setOnClickListener {
            mPresenter.notificationClearAll()
        }
    }

    /**
     * Swiping removes the row from the adapter only, with no presenter call, and offers an undo
     * through a Snackbar.
     */
    private fun enableSwipeToDeleteAndUndo() {
        val swipeToDeleteCallback: SwipeToDeleteCallback = object : SwipeToDeleteCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                // The position and item are captured before removal so undo can put the same item
                // back at the same index and scroll to it.
                val position = viewHolder.adapterPosition
                val item = mAdapter.getData()[position]
                mAdapter.removeItem(position)
                val snackbar: Snackbar = Snackbar
                        .make(view!!.findViewById(R.id.coordinatorLayout),
                                getString(R.string.remove_item_from_the_list), Snackbar.LENGTH_LONG)
                snackbar.setAction(getString(R.string.undo)) {
                    mAdapter.restoreItem(item, position)
                    view!!.findViewById<RecyclerView>(R.id.rvNotifications).scrollToPosition(position)
                }

                snackbar.setActionTextColor(Color.YELLOW)
                snackbar.show()
            }
        }

        val itemTouchhelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchhelper.attachToRecyclerView(view?.findViewById(R.id.rvNotifications))
    }

}
