/*
 * Supplies a two-page ViewPager2 of NotificationAllTypeFragment pages and passes their selections
 * on to mListener. Both listener methods forward their argument unchanged to the host's
 * NotificationOfferInterface.
 */
package uz.airways.ui.page_adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import uz.airways.data.dto.menu.GetNotificationResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.enums.NotificationType
import uz.airways.ui.menu.NotificationAllTypeFragment
import uz.airways.ui.menu.NotificationOfferFragment

class NotificationPagerAdapter(
    fragment: Fragment,
    private val mListener: NotificationOfferInterface
) :
    FragmentStateAdapter(fragment), NotificationOfferFragment.NotificationOfferSelectListener,
    NotificationAllTypeFragment.NotificationOfferTypeSelectListener {
    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun createFragment(position: Int): Fragment {
        // Page 0 shows news and gets this adapter as its select listener. Page 1 shows
        // notifications and is built without a listener, so its selections do not reach mListener
        // through this adapter.
        return if (position == 0) {
            NotificationAllTypeFragment(NotificationType.news,this)
        } else if (position == 1) {
            NotificationAllTypeFragment(NotificationType.notification)
        } else {
            NotificationAllTypeFragment(NotificationType.news)
        }
    }

    override fun onOfferSelectListener(selectNotification: GetNotificationResponse) {
        mListener.onOfferSelectListener(selectNotification)
    }

    override fun onOfferTypeSelectListener(selectNotification: NotificationAllTypesResponse) {
        mListener.onOfferTypeSelectListener(selectNotification)
    }

    override fun getItemCount(): Int {
        return 2
    }

    fun setPagerItems(list: ArrayList<Fragment>) {

    }

    /**
     * The host implements this to receive both kinds of selection from the pages.
     */
    interface NotificationOfferInterface {
        fun onOfferSelectListener(selectNotification: GetNotificationResponse)
        fun onOfferTypeSelectListener(selectNotification: NotificationAllTypesResponse)
    }

}
