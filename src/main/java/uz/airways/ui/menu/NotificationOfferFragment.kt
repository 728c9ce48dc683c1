/*
 * Shows a paged list of notification offers in a RecyclerView, reusing the notifications layout
 * with its menu hidden. onViewCreated builds the adapter and asks the presenter for page 1. The
 * presenter answers through getNotificationOffers, which replaces the adapter's data on page 1 and
 * appends on later pages. onLastItemVisible requests the next page only while mPage is below
 * mLastPage, which comes from the response meta. Tapping an item hands it to the listener given at
 * construction and pops this screen; several other NotificationView callbacks are left empty.
 */
package uz.airways.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.data.dto.menu.GetNotificationResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationNewsResponse
import uz.airways.data.dto.menu.NotificationOfferResponse
import uz.airways.data.dto.menu.NotificationReadResponse
import uz.airways.mvp.menu.NotificationPresenter
import uz.airways.mvp.menu.NotificationView
import uz.airways.ui.adapters.NotificationOffersAdapter
import uz.airways.ui.common.BaseFragment

class NotificationOfferFragment : BaseFragment, NotificationView, NotificationOffersAdapter.NotificationsAdapterInterface {

    /**
     * Assigned by the generated PresentersBinder's bind, which receives a NotificationPresenter
     * built by providePresenter.
     */
    @InjectPresenter
    lateinit var mPresenter: NotificationPresenter

    private lateinit var mAdapter: NotificationOffersAdapter
    /**
     * Each getNotifications call appends to this list, and the whole accumulated list is handed to
     * the adapter.
     */
    private val mList = ArrayList<GetNotificationResponse>()


    private lateinit var mListener: NotificationOfferSelectListener

    /**
     * mPage is the page most recently requested; mLastPage starts at 1, so no further page is
     * requested until a response reports more pages.
     */
    private var mPage = 1
    private var mLastPage = 1
    private var mIsLast = false

    constructor() : super()

    constructor(listener: NotificationOfferSelectListener) : super() {
        mListener = listener
    }


    /**
     * Keeps every entry whose type is not "special_offers"; an entry with a null type is kept too.
     */
    override fun getNotifications(notifications: ArrayList<GetNotificationResponse>) {
        notifications.forEach {
            if (it.type != "special_offers") {
                mList.add(it)
            }
        }
        mAdapter.setData(mList)
    }

    override fun getNotificationNewsTab(response: GetNotificationAllTypesResponse) {

    }

    override fun getNotificationOffers(notifications: NotificationOfferResponse) {
        // A missing meta or last_page counts as one page, so onLastItemVisible requests nothing
        // more.
        mLastPage = notifications.meta?.last_page ?: 1
        // On page 1 the not-found text is shown when data is null or empty; if data is null the
        // adapter keeps its old contents. Later pages are appended through addData.
        if (mPage == 1) {
            requireView().findViewById<View>(R.id.tvNotifyNotFound).visibility =
                if (!notifications.data.isNullOrEmpty()) View.GONE else View.VISIBLE
            notifications.data?.let { mAdapter.setData(it) }
        } else
            mAdapter.addData(notifications.data)

    }


    override fun getNotificationTab(response: GetNotificationAllTypesResponse) {

    }


    override fun notificationRead(successResponse: NotificationReadResponse) {

    }

    override fun notificationReadAll(successResponse: NotificationReadResponse) {

    }

    override fun notificationClearAll(successResponse: NotificationReadResponse) {

    }


    override fun getNotificationById(response: NotificationAllTypesResponse) {

    }


    /**
     * Hands the tapped item to the listener, then closes this screen by popping the parent
     * fragment manager's back stack.
     */
    override fun selectNotification(selectNotification: GetNotificationResponse) {
        mListener.onOfferSelectListener(selectNotification)
        parentFragmentManager.popBackStack()
    }

    /**
     * page and size are ignored. With mLastPage 3, successive calls request pages 2 and 3 and then
     * stop. mPage rises before the response arrives, so a repeated call cannot request the same
     * page twice.
     */
    override fun onLastItemVisible(page: Int, size: Int) {
        if (mLastPage > mPage) {
            mPage++
            mPresenter.getNotificationOffers(mPage)
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }


    override fun getNotificationNews(notifications: NotificationNewsResponse) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared layout's menu bar is hidden on this screen.
        view.findViewById<View>(R.id.layoutMenu).visibility = View.GONE
        mAdapter = NotificationOffersAdapter(requireContext(), this)
        view.findViewById<RecyclerView>(R.id.rvNotifications).layoutManager =
            LinearLayoutManager(requireContext())

        view.findViewById<RecyclerView>(R.id.rvNotifications).adapter = mAdapter
        // First load; the result returns through getNotificationOffers while mPage is still 1.
        mPresenter.getNotificationOffers(mPage)
    }

    /**
     * Reads the count once and pops that many entries, because popBackStack only queues the pop
     * and the count would not drop inside the loop.
     */
    private fun clearFragments() {
        activity?.supportFragmentManager?.let { fm ->
            val count = fm.backStackEntryCount
            if (count > 0)
                for (i in 0 until count) {
                    fm.popBackStack()
                }
        }
    }

    /**
     * Implemented by the screen that opens this one, to receive the chosen offer.
     */
    interface NotificationOfferSelectListener {
        fun onOfferSelectListener(selectNotification: GetNotificationResponse)
    }

}
