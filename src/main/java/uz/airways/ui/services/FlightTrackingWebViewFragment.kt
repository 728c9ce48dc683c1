/*
 * Shows the flight-tracking web page in a WebView under an app bar whose exit button pops the back
 * stack. Once the view exists, initView sets up the app bar and exit listener, reads the address
 * from App.settings, enables JavaScript, zoom and DOM storage, attaches a
 * FlightTrackingWebViewClient with the progress loader and redirectUrl, and loads the page. As a
 * ServiceWebViewClient.GetCodeInterface, it reacts to onGetCodeListener by telling its
 * PaymentSuccessInterface listener and removing itself from the parent back stack.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_flight_tracking.*
import uz.airways.App
import uz.airways.R
import uz.airways.ui.common.BaseFragment

class FlightTrackingWebViewFragment : BaseFragment, View.OnClickListener,
    ServiceWebViewClient.GetCodeInterface {

    interface PaymentSuccessInterface {
        fun onPaymentSuccess()
    }

    private var url = ""
    private var requestType = ""
    private var redirectUrl = ""
    private val paymeHtml = ""

    private lateinit var mListener: PaymentSuccessInterface

    constructor(listener: PaymentSuccessInterface) : super() {
        mListener = listener
    }

    /**
     * Used when the system recreates the fragment; mListener then stays unset, so
     * onGetCodeListener needs an instance built with the one-argument constructor.
     */
    constructor() : super()

    override fun onClick(v: View?) {
        if (v?.id == uz.uzairways.R.id.btnExit) {
            fragmentManager?.popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_flight_tracking,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        setupAppbar()
        initListener()
        url = App.settings.flightTrackingUrl.toString()
        webViewFlightTracking.settings.javaScriptEnabled = true
        webViewFlightTracking.settings.setSupportZoom(true)
        webViewFlightTracking.settings.domStorageEnabled = true
        // The client is attached before loadUrl so it already receives the loading callbacks of
        // the first page.
        webViewFlightTracking.webViewClient =
            FlightTrackingWebViewClient(requireContext(), progress, redirectUrl)
        webViewFlightTracking.loadUrl(url)

    }

    private fun setupAppbar() {
        app_bar_layout.visibility = View.VISIBLE
        toolbar.visibility = View.VISIBLE
        tvTitleAppbar.visibility = View.VISIBLE
        tvTitleAppbar.text = getString(R.string.flight_tracking)
    }

    private fun initListener() {
        btnExit.setOnClickListener(this)
    }

    override fun onGetCodeListener(code: String) {
        // The code itself is not read; its arrival alone counts as success.
        mListener.onPaymentSuccess()
        parentFragmentManager.popBackStack()
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }
}
