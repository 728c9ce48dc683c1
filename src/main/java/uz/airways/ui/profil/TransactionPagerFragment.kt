/*
 * Sets up the points history screen. onViewCreated wires the exit button to pop the back stack,
 * gives the pager a TransactionPagerAdapter, and lets TabLayoutMediator create one titled tab per
 * page. The fragment keeps no data of its own; the pages come from the adapter.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import uz.airways.R
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.page_adapter.TransactionPagerAdapter

/**
 * History of the loyalty points: two pages of AirPlusTransactionsFragment, earned points first and
 * spent points second, in the order TransactionPagerAdapter creates them.
 */
class TransactionPagerFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPagerAdapter: TransactionPagerAdapter

    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_transaction_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        mPagerAdapter = TransactionPagerAdapter(this)
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPagerTransactions)
        // The adapter must be set before attach, which reads it to build the tabs and throws if
        // the pager has none.
        viewPager.adapter = mPagerAdapter
        // Tab 0 is the accrual page (isSpent = false), tab 1 the redemption page.
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tabLayoutTransactions),
            viewPager
        ) { tab, position ->
            tab.text = if (position == 0) getString(R.string.profile_points_earned)
            else getString(R.string.profile_points_spent)
        }.attach()
    }
}
