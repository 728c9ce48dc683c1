/*
 * Shows an about screen that turns clicks on its five controls into view intents for social pages,
 * the app store, or going back. onViewCreated fills in the version label and then registers the
 * fragment as the one click listener for every control. onClick picks an action by view id. The
 * Instagram and store actions first try a specific app or scheme. If no activity handles that
 * intent, they fall back to a plain web intent.
 */
package uz.airways.ui.menu

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import uz.airways.R
import uz.airways.extensions.showToast
import uz.airways.ui.common.BaseFragment

class AboutAppFragment : BaseFragment(), View.OnClickListener {

    override fun onErrorHandlerListener(error: Throwable) {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar is set again whenever this screen returns to the
        // front, for example after the user comes back from an opened link.
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about_app, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The label is the string resource followed by a space and a fixed literal, so it does not
        // follow the installed package's version.
        requireView().findViewById<AppCompatTextView>(R.id.tvAppVersion).text = getString(R.string.app_version) + " 1.0.10"
        initListener()
    }

    /**
     * Must run only after onCreateView has produced the view, because requireView throws if there
     * is none; onViewCreated guarantees that order.
     */
    private fun initListener() {
        requireView().findViewById<AppCompatImageView>(R.id.btnInstagram).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.btnTelegram).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.btnFacebook).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnRateApp).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
    }

    /**
     * A null view or an id not listed matches no branch, so the click is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnInstagram -> openInstagram()
            R.id.btnFacebook -> openFacebook()
            R.id.btnTelegram -> openTelegram()
            R.id.btnRateApp -> openRateApp()
            R.id.ivClose -> parentFragmentManager.popBackStack()
        }
    }

    private fun showMessage() {
        getString(R.string.soon).showToast(requireContext())
    }

    private fun openInstagram() {
        val uri = Uri.parse("https://www.instagram.com/example_carrier/")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        // setPackage limits the intent to that one app; if it is not installed, startActivity
        // throws ActivityNotFoundException and the catch retries with no package so any browser
        // can take it.
        likeIng.setPackage("com.instagram.android")
        try {
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            // This fallback is not guarded, so an ActivityNotFoundException here propagates.
            startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/example_carrier/")))
        }
    }

    private fun openFacebook() {
        val intent: Intent
        intent = try {
            // check whether the Facebook app is installed
            requireContext().packageManager.getPackageInfo("com.facebook.katana", 0)
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example_carrier"))
        } catch (e: Exception) {
            // no Facebook app, revert to browser
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example_carrier"))
        }
        // Whichever branch ran, the intent has no package set, so the system chooses which app
        // handles the link.
        startActivity(intent)
    }

    private fun openTelegram() {
        // No package and no catch: the system resolves the handler, and a missing one raises
        // ActivityNotFoundException.
        startActivity(Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://t.me/example_carrier")
        ))
    }

    private fun openRateApp() {
        val uri = Uri.parse("market://details?id=com.example.carrier")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY drops the store screen from history once the user leaves it; NEW_DOCUMENT
        // with MULTIPLE_TASK opens it as its own task in recents instead of inside this app's
        // task.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // Reached when nothing handles the market scheme; the same app id is then opened as a
            // web page.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.carrier")
                )
            )
        }
    }
}
