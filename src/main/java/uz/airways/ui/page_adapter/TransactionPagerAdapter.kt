/*
 * Supplies a ViewPager2 with two AirPlusTransactionsFragment pages that differ only by their
 * boolean constructor flag: false for page 0 and true for page 1.
 */
package uz.airways.ui.page_adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import uz.airways.ui.profil.AirPlusTransactionsFragment

class TransactionPagerAdapter(
    fragment: Fragment,
) :
    FragmentStateAdapter(fragment) {


    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                AirPlusTransactionsFragment(false)
            }
            1 -> {
                AirPlusTransactionsFragment(true)

            }
            else -> {
                AirPlusTransactionsFragment(false)

            }
        }
    }

    /**
     * The pager asks createFragment only for positions below this count, so pages are built for 0
     * and 1.
     */
    override fun getItemCount(): Int {
        return 2
    }

    fun setPagerItems(list: ArrayList<Fragment>) {

    }
}
