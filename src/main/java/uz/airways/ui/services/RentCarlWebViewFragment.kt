/*
 * Shows a web page in a WebView under a toolbar titled with the rent-a-car text, reusing the
 * flight tracking layout and its WebView client. onViewCreated makes the app bar visible, wires
 * the exit button, configures the WebView and then loads the fixed address; the exit button pops
 * this fragment off the back stack.
 */
package uz.airways.ui.services

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.tuyenmonkey.mkloader.MKLoader
import uz.airways.ui.common.BaseFragment
import uz.uzairways.R

class RentCarlWebViewFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in initView just before loading, so any earlier value is overwritten.
     */
    private var url: String = ""
    private var requestType: String = ""
    private var redirectUrl: String = ""
    private val paymeHtml: String = ""

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_flight_tracking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        setupAppbar()
        initListener()
        url = "https://transfer.example/"
        // Settings are applied before loadUrl so they already hold for the first page load, with
        // JavaScript and DOM storage switched on.
        requireView().findViewById<WebView>(R.id.webViewFlightTracking).getSettings()
            .javaScriptEnabled = true

        requireView().findViewById<WebView>(R.id.webViewFlightTracking).getSettings().setSupportZoom(true)
        requireView().findViewById<WebView>(R.id.webViewFlightTracking).getSettings().setDomStorageEnabled(true)
        // The client is given the layout's MKLoader view and redirectUrl as they stand at this
        // point.
        requireView().findViewById<WebView>(R.id.webViewFlightTracking).webViewClient =
            FlightTrackingWebViewClient(requireContext(),
                requireView().findViewById<MKLoader>(R.id.progress),
                redirectUrl
            )
        requireView().findViewById<WebView>(R.id.webViewFlightTracking).loadUrl(url)
    }

    /**
     * The shared layout's app bar, toolbar and title are made visible here, and the title gets the
     * rent-a-car string.
     */
    private fun setupAppbar() {
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
            .visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar)
            .text = getString(R.string.rent_a_car)
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnExit -> {
                // fragmentManager is nullable, so the call is skipped when the fragment has no
                // manager.
                fragmentManager?.popBackStack()
            }
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }
}
