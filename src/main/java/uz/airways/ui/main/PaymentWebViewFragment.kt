/*
 * Shows a payment page in a WebView. initView reads the "url", "requestType" and "redirectUrl"
 * arguments, then either renders the "url" string as inline HTML (for "POST") or loads it as an
 * address. A MyWebViewClient gets this fragment as its GetCodeInterface, along with the progress
 * view and the redirect URL. When the client calls onGetCodeListener, the fragment tells its
 * PaymentSuccessInterface listener and pops itself from the back stack. The exit button and the
 * system back button take the same path: they notify the listener first and then pop the
 * activity's back stack.
 */
package uz.airways.ui.main

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout

import moxy.presenter.InjectPresenter

import uz.airways.R
import uz.airways.data.dto.findTicket.GetBookingResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.mvp.findTicket.PaymentWebView
import uz.airways.mvp.findTicket.PaymentWebViewPresenter
import uz.airways.ui.common.BaseFragment

class PaymentWebViewFragment : BaseFragment, View.OnClickListener, PaymentWebView, MyWebViewClient.GetCodeInterface {
    @InjectPresenter
    lateinit var mPresenter: PaymentWebViewPresenter
    private var mContext: Context? = null
    /**
     * Stays null when the no-argument constructor is used, as when the system recreates the
     * fragment. The success callbacks then notify no one.
     */
    private var mListener: PaymentSuccessInterface? = null
    constructor() : super()

    private val paymeHtml =
        ""

    /**
     * These three start empty and are filled from the fragment arguments in initView.
     */
    private var url = ""
    private var requestType = ""
    private var redirectUrl = ""
    val encodedHtml: String = Base64.encodeToString(paymeHtml.toByteArray(), Base64.NO_PADDING)

    private var mBookingResponse: GetBookingResponse? = null
    constructor(listener: PaymentSuccessInterface) : super() {
        mListener = listener
    }

    override fun checkBooking(response: GetCheckBookingResponse) {
        val bookStatus = response.status
    }

    override fun cancelBooking(response: GetCheckBookingResponse) {

    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            uz.uzairways.R.id.btnExit -> {
                // The listener is told before the pop, so it hears of the close while this
                // fragment is still on the stack.
                mListener?.onPaymentSuccess()
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    override fun progressBar(isShow: Boolean) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation.
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupOnBackPressed()
    }
    
    private fun setupOnBackPressed() {
        // The fragment is registered as lifecycle owner, so this callback is active only while the
        // fragment is started. It is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                mListener?.onPaymentSuccess()
                requireActivity().supportFragmentManager.popBackStack()
            }
        })
    }

    private fun initView() {
        setupAppbar()
        initListener()
        // Each "as String" cast throws if its key is missing or null, so the caller must supply
        // all three arguments.
        url = arguments?.getString("url") as String
        requestType = arguments?.getString("requestType") as String
        redirectUrl = arguments?.getString("redirectUrl") as String
        // JavaScript and DOM storage are enabled before any load, so the page's scripts can run
        // from the first request.
        requireView().findViewById<WebView>(R.id.webViewPayment).settings.javaScriptEnabled = true
        Log.d("TTTTT", "url $url")
        Log.d("TTTTT", "requestType $requestType")
        Log.d("TTTTT", "redirectUrl $redirectUrl")
        requireView().findViewById<WebView>(R.id.webViewPayment).settings.setSupportZoom(true)
        requireView().findViewById<WebView>(R.id.webViewPayment).settings.domStorageEnabled = true
        // The client is set before loading so it sees the first navigation. It receives
        // redirectUrl and reports back through this fragment's onGetCodeListener.
        requireView().findViewById<WebView>(R.id.webViewPayment).webViewClient = MyWebViewClient(
            this,
            requireContext(),
            requireView().findViewById(R.id.progress),
            redirectUrl
        )
        // For POST requests the "url" argument carries the HTML page itself
        if (requestType == "POST") {
            Log.d("TTTTT", url)
            // With a null base URL, relative links in the inline HTML have nothing to resolve
            // against. The data is read as text/html in UTF-8.
            requireView().findViewById<WebView>(R.id.webViewPayment).loadDataWithBaseURL(null, url, "text/html", "UTF-8", null)
        } else {
            // Any other requestType, including an empty one, is treated as a plain load of url as
            // an address.
            requireView().findViewById<WebView>(R.id.webViewPayment).loadUrl(url)
        }


    }

    private fun setupAppbar() {
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
            .visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar)
            .visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar)
            .text = getString(R.string.payment)
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener(this)
    }

    /**
     * Called by MyWebViewClient. The code is only logged, then the same notify-and-pop as the exit
     * button runs, but through parentFragmentManager.
     */
    override fun onGetCodeListener(code: String) {
        Log.d("TTT", "{onGetCodeListener(code:--$code: String)}")
        mListener?.onPaymentSuccess()
        parentFragmentManager.popBackStack()
    }

    /**
     * Implemented by whoever creates this fragment, to learn that the payment screen closed,
     * whether by code, exit button or back press.
     */
    interface PaymentSuccessInterface {
        fun onPaymentSuccess()
    }
}
