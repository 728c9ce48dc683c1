/*
 * Shows the hotel-booking screen: a visible toolbar titled with the book-hotel string, an exit
 * button that pops the back stack, and a WebView that loads url. The view is inflated first, then
 * onViewCreated runs initView, which sets up the toolbar, the listener and the WebView settings,
 * attaches the client, and only then starts the load.
 */
package uz.airways.ui.services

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
import uz.airways.R
import uz.airways.ui.common.BaseFragment

class BookingHotelWebViewFragment : BaseFragment(), View.OnClickListener {

    /**
     * The address is assigned in initView just before it is loaded.
     */
    private var url: String = ""
    private var requestType = ""
    private var redirectUrl = ""
    private val paymeHtml: String = ""

    /**
     * Only btnExit is handled; clicks from any other view are ignored. If fragmentManager is null,
     * the click does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            uz.uzairways.R.id.btnExit -> {
                fragmentManager?.popBackStack()
            }
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onResume() {
        super.onResume()
        // The white status bar is set again each time the fragment returns to the foreground.
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This layout must contain webViewFlightTracking, progress, app_bar_layout, toolbar,
        // tvTitleAppbar and btnExit, because initView looks them up by these ids.
        return inflater.inflate(R.layout.fragment_flight_tracking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here and not in onCreateView because requireView() throws until onCreateView
        // has returned a view.
        initView()
    }

    private fun initView() {
        setupAppbar()
        initListener()

        url = "https://booking-hotels.example/"

        // JavaScript and DOM storage are enabled before loadUrl, so the page's scripts and
        // localStorage work from the first load.
        requireView().findViewById<WebView>(R.id.webViewFlightTracking).settings.javaScriptEnabled =
            true
        requireView().findViewById<WebView>(R.id.webViewFlightTracking).settings.setSupportZoom(
            true
        )
        requireView().findViewById<WebView>(R.id.webViewFlightTracking).settings.domStorageEnabled =
            true

        // The client is attached before loadUrl, so the first load already goes through it. It
        // receives the loader view and redirectUrl.
        requireView().findViewById<WebView>(R.id.webViewFlightTracking).webViewClient =
            FlightTrackingWebViewClient(
                requireContext(),
                requireView().findViewById<MKLoader>(R.id.progress),
                redirectUrl
            )
        requireView().findViewById<WebView>(R.id.webViewFlightTracking).loadUrl(url)
    }

    private fun setupAppbar() {
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).visibility =
            View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).text =
            getString(R.string.book_hotel)
    }

    private fun initListener() {
        // The fragment is the listener itself, and onClick picks the action by view id.
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener(this)
    }

}
