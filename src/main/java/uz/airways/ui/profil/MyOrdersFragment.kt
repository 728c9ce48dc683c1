/*
 * Shows the user's orders as a paged list. onViewCreated runs initView, which sets the error texts
 * and the adapter, and then requests page 1. The presenter answers through getMyOrders, which
 * either hands the orders to the adapter or shows the error layout. When the adapter reaches the
 * last item, onLastItemVisible requests the next page while fewer items than the server total are
 * loaded. mPage and mSize are the shared paging state.
 */
package uz.airways.ui.profil

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.profile.GetMyOrdersResponse
import uz.airways.data.dto.profile.OrderData
import uz.airways.mvp.profile.MyOrdersPresenter
import uz.airways.mvp.profile.MyOrdersView
import uz.airways.ui.adapters.MyOrdersAdapter
import uz.airways.ui.common.BaseFragment

class MyOrdersFragment : BaseFragment(), MyOrdersView, View.OnClickListener,
    MyOrdersAdapter.MyTicketsAdapterInterface {
    @InjectPresenter
    lateinit var mPresenter: MyOrdersPresenter
    private var mList: ArrayList<OrderData>? = null
    private lateinit var mAdapter: MyOrdersAdapter
    /**
     * This is the total order count reported by the server, used to decide whether another page
     * exists. It stays 0 until a non-empty response arrives.
     */
    private var mSize = 0
    /**
     * This is the 1-based number of the last requested page. It goes up before each next-page
     * request and down after an error.
     */
    private var mPage = 1

    override fun onErrorHandlerListener(error: Throwable) {
        // A failed next-page request rolls the counter back, so the same page is requested again
        // next time. The counter never drops below 1.
        if (mPage > 1) mPage--
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getMyOrders(response: GetMyOrdersResponse) {
        // A first-page response with null or empty orders hides the list and shows the error layout,
        // whose texts initView set from login state.
        if (response.orders.isNullOrEmpty()) {
            // An empty later page leaves the list already on screen untouched.
            if (mPage > 1) return
            requireView().findViewById<View>(R.id.rvMyOrders).visibility = View.GONE
            requireView().findViewById<View>(R.id.layoutError).visibility = View.VISIBLE
        } else {
            // A null total_count becomes 0, and onLastItemVisible then never requests more pages.
            mSize = response.total_count ?: 0
            requireView().findViewById<View>(R.id.rvMyOrders).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutError).visibility = View.GONE
            response.orders?.let { mAdapter.setData(it) }
        }
    }

    /**
     * Opens OrderFullInfoFragment as a dialog, passing the tapped order as a Serializable under
     * the key "orderData".
     */
    override fun selectTicket(selectedData: OrderData) {
        val dialogFragment = OrderFullInfoFragment()
        val bundle = Bundle()
        bundle.putSerializable("orderData", selectedData)

        dialogFragment.arguments = bundle
        dialogFragment.show(parentFragmentManager, "OrderFullInfoFragment")
    }

    /**
     * size is compared with the server total. For example, size 20 with mSize 45 requests page
     * mPage+1, while size 45 requests nothing.
     */
    override fun onLastItemVisible(page: Int, size: Int) {
        if (size < mSize) {
            mPage++
            mPresenter.getMyOrders(mPage)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the white status bar comes back after a screen on top of
        // this one closes.
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView must run first so that mAdapter is initialised before a response reaches
        // getMyOrders and calls setData.
        mPresenter.getMyOrders(mPage)
    }

    override fun onClick(view: View?) {
        // Only a click on ivClose is handled; any other view, or null, does nothing.
        when (view?.id) {
            uz.uzairways.R.id.ivClose -> {
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun initView() {
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)

        // The error icon and texts are chosen once here, based on whether an auth token exists.
        // getMyOrders only switches the layout's visibility.
        if (App.settings.authToken.isNullOrEmpty()) {
            requireView().findViewById<AppCompatImageView>(R.id.ivLogoError)
                .setImageResource(R.drawable.ic_profile)
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorTitle).text =
                getString(R.string.you_are_not_authorized)
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorDescription).text =
                getString(R.string.login_or_register_to_see_list_of_your_tickets)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorDescription).text =
                getString(R.string.start_ordering_tickets_and_all_your_orders_will_be_displayed_here)
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorTitle).text =
                getString(R.string.orders_not_found)
            requireView().findViewById<AppCompatImageView>(R.id.ivLogoError)
                .setImageResource(R.drawable.ic_my_order)
        }
        // The fragment is passed as the adapter's callback for selectTicket and onLastItemVisible.
        mAdapter = MyOrdersAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvMyOrders).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvMyOrders)
            .adapter = mAdapter

    }

}
