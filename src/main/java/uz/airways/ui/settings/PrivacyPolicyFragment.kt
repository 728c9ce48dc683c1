/*
 * Shows the privacy policy from a fixed layout. onCreateView inflates the page. onViewCreated
 * writes the app-bar title and makes the exit icon leave the page. onResume resets the status bar
 * each time the page comes back to the front.
 */
package uz.airways.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import uz.airways.R
import uz.airways.ui.common.BaseFragment

/**
 * Static privacy-policy page: a title, the policy text and a back button. MenuFragment and
 * SettingsFragment open it.
 */
class PrivacyPolicyFragment : BaseFragment() {

    /**
     * Left empty, so errors passed to this handler get no reaction on this page.
     */
    override fun onErrorHandlerListener(error: Throwable) {}

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the white bar returns even if another screen changed it
        // while this page was covered.
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.tvTitleAppbar).text =
            getString(R.string.menu_privacy_policy)
        view.findViewById<ImageView>(R.id.btnExit).setOnClickListener {
            // Popping the parent manager's back stack goes back to the screen that added this
            // page.
            parentFragmentManager.popBackStack()
        }
    }
}
