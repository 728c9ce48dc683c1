/*
 * Shows one tab of UzAir Plus transactions, spent or accrued according to the isSpent argument, as
 * a list that grows by pages. onViewCreated requests page 1 of either redemptionDocs or
 * accrualDocs. getTransactions replaces the adapter data on page 1, appends it on later pages, and
 * records the total count from the server. The adapter reports reaching the end through
 * onLastItemVisible, which advances the page and requests more only while that total exceeds the
 * number of items shown.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.profile.UzAirPlusTransactionsResponse
import uz.airways.mvp.profile.AirPlusTransactionsPresenter
import uz.airways.mvp.profile.AirPlusTransactionsView
import uz.airways.ui.adapters.TransactionsAdapter
import uz.airways.ui.common.BaseFragment

class AirPlusTransactionsFragment() : BaseFragment(), AirPlusTransactionsView,
    TransactionsAdapter.TransactionsAdapterInterface {

    /**
     * The flag is kept in the arguments, so a fragment that the system recreates through the
     * no-argument constructor shows the same tab.
     */
    constructor(isSpent: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("isSpent", isSpent) }
    }

    /**
     * Holds the total from the last response, and a missing total becomes 0, which blocks any
     * further page requests.
     */
    private var mSize: Long = 0
    /**
     * Marks the page of the latest request, and getTransactions uses it to choose between
     * replacing and appending.
     */
    private var mPage = 1
    /**
     * requireArguments throws IllegalStateException when a fragment built with the no-argument
     * constructor has no arguments.
     */
    private val mIsTypeSpent get() = requireArguments().getBoolean("isSpent")

    @InjectPresenter
    lateinit var mPresenter: AirPlusTransactionsPresenter
    private lateinit var mAdapter: TransactionsAdapter


    override fun getTransactions(response: UzAirPlusTransactionsResponse) {
        mSize = response.total?.count ?: 0
        // For example, page 1 with 20 items shows those 20, while page 2 with 20 more makes 40
        // rows.
        if (mPage == 1) {
            response.items?.let { mAdapter.setData(it, mIsTypeSpent) }
        } else response.items?.let { mAdapter.addData(it, mIsTypeSpent) }
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    /**
     * Only size, the count the adapter already holds, is compared, and the page argument goes
     * unused.
     */
    override fun onLastItemVisible(page: Int, size: Int) {
        mPage += 1
        Log.d("TTT", "onLastItemVisible")
        Log.d("TTT", "size $size")
        Log.d("TTT", "mSize $mSize")
        // For example, a total of 45 with 20 items shown sends a request for page 2, but once 45
        // items are shown no request is sent.
        if (mSize > size) {
            if (mIsTypeSpent) {
                mPresenter.getTransactions(mPage, "redemptionDocs")
            } else {
                mPresenter.getTransactions(mPage, "accrualDocs")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_transactions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new view starts with an empty list, so it loads from the first page again.
        mPage = 1
        if (mIsTypeSpent) {
            mPresenter.getTransactions(mPage, "redemptionDocs")
        } else {
           mPresenter.getTransactions(mPage, "accrualDocs")
        }
        // The adapter takes this fragment as its listener, which is how onLastItemVisible gets
        // called.
        mAdapter = TransactionsAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvTransactions).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvTransactions).adapter = mAdapter
    }
}
