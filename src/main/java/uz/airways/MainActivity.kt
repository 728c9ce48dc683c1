/*
 * Hosts the four bottom-navigation sections and swaps them in one container. A tab selection, the
 * first launch and the fragments' callbacks all end in openSection, which empties the back stack
 * and the container before placing the new fragment. selectTab only changes the selected item and
 * leaves the switch to the selection listener. onOfferClickListener opens its fragment directly
 * and then just marks the find-ticket item checked.
 */
package uz.airways

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.core.os.bundleOf
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.ui.common.BaseActivity
import uz.airways.ui.main.FindTicketFragment
import uz.airways.ui.menu.MenuFragment
import uz.airways.ui.profil.ProfileFragment
import uz.airways.ui.services.ServiceFragment

/**
 * The app's hub after the splash: the four sections under a bottom navigation, and the containers
 * the fragments open their screens in (BaseActivity sets R.layout.activity_main).
 */
class MainActivity : BaseActivity(), ProfileFragment.ProfileLogoutInterface {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // openSection always returns true, and that result lets the navigation view show the
        // tapped item as selected.
        navigation.setOnItemSelectedListener { openSection(sectionOf(it.itemId)) }
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // shown section itself, and opening it again would replace that restored fragment.
        if (savedInstanceState == null) {
            openSection(sectionOf(R.id.navFindTicket))
        }
    }

    /**
     * The fragment of a tab. The push extra event_id goes to the first find-ticket screen only.
     */
    private fun sectionOf(itemId: Int): Fragment = when (itemId) {
        R.id.navFindTicket -> FindTicketFragment().apply {
            arguments = bundleOf("event_id" to intent.getStringExtra("event_id"))
            // Removing the extra means a later find-ticket tab builds its fragment with a null
            // event_id, so the push event is handled once.
            intent.removeExtra("event_id")
        }
        R.id.navServices -> ServiceFragment()
        // Passes this activity, which implements ProfileFragment.ProfileLogoutInterface.
        R.id.navProfile -> ProfileFragment(this)
        else -> MenuFragment()
    }

    /**
     * Clears every screen the sections opened, then shows the section in frameContainerMain.
     */
    private fun openSection(fragment: Fragment): Boolean {
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = supportFragmentManager.beginTransaction()
        // DialogFragments are skipped so an open dialog survives the switch. Every other fragment,
        // including those added outside the back stack, is removed in the same transaction as the
        // replace.
        supportFragmentManager.fragments.filter { it !is DialogFragment }.forEach { transaction.remove(it) }
        transaction.replace(R.id.frameContainerMain, fragment, fragment.javaClass.simpleName).commit()
        return true
    }

    private fun selectTab(itemId: Int) {
        // Setting selectedItemId runs the selection listener, so the section opens through
        // openSection just as on a tap.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = itemId
    }

    override fun setupAppbar() {
    }

    override fun clearAndOpenMainFragment() {
        selectTab(R.id.navFindTicket)
    }

    override fun clearAndOpenServiceFragment() {
        selectTab(R.id.navServices)
    }

    override fun onOfferClickListener(selectNotification: NotificationAllTypesResponse) {
        openSection(FindTicketFragment(selectNotification))
        findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.navFindTicket).isChecked = true
    }

    /**
     * After logout the profile section is rebuilt from a new fragment, and every screen opened
     * from it is dropped.
     */
    override fun onProfileLogoutListener() {
        openSection(sectionOf(R.id.navProfile))
    }
}
