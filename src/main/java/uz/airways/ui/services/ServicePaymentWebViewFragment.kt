/*
 * Loads a payment page into a WebView, either fetching a URL or rendering HTML passed in the
 * arguments. A ServiceWebViewClient reports a code back through onGetCodeListener. The exit
 * button, the back press callback and the received code each notify the optional listener and then
 * pop a back stack. Arguments are read in initView, so they must be set before the view is
 * created.
 */
package uz.airways.ui.services

import android.os.Bundle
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
import com.tuyenmonkey.mkloader.MKLoader

import uz.airways.ui.common.BaseFragment
import uz.airways.R

/**
 * Hosts a payment page in a WebView. Exit, back and a received code all call mListener when it is
 * set, which only the listener constructor does.
 */
class ServicePaymentWebViewFragment : BaseFragment, View.OnClickListener,
    ServiceWebViewClient.GetCodeInterface {

    /**
     * Filled from the arguments in initView; when requestType is POST, url carries HTML markup
     * rather than an address.
     */
    private var url = ""
    private var requestType = ""
    private var redirectUrl = ""
    private val paymeHtml =
        ""

    /**
     * The no-argument constructor leaves this unset, and the framework also uses that constructor
     * when it re-creates the fragment, hence the isInitialized check before each use.
     */
    private lateinit var mListener: PaymentSuccessInterface

    interface PaymentSuccessInterface {
        fun onPaymentSuccess()
    }

    override fun onClick(v: View?) {
        // Checks the id because this fragment is registered as the click listener on btnExit in
        // initListener.
        if (v?.id == uz.uzairways.R.id.btnExit) {
            Log.d("TTT", "override fun onClick -- R.id.btnExit")
            if (::mListener.isInitialized) mListener.onPaymentSuccess()
            parentFragmentManager.popBackStack()
        }
    }

    constructor() : super()

    constructor(listener: PaymentSuccessInterface) {
        mListener = listener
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
        return inflater.inflate(R.layout.fragment_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with this fragment as lifecycle owner, so the callback only
        // intercepts back while the fragment is started and is removed when it is destroyed.
        setupOnBackPressed()
    }

    private fun initView() {
        setupAppbar()
        initListener()
        // The !! makes each of these three arguments required; a missing one throws
        // NullPointerException here.
        url = arguments?.getString("url")!!
        requestType = arguments?.getString("requestType")!!
        redirectUrl = arguments?.getString("redirectUrl")!!
        requireView().findViewById<WebView>(R.id.webViewPayment).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webViewPayment).settings.setSupportZoom(true)
        requireView().findViewById<WebView>(R.id.webViewPayment).settings.domStorageEnabled = true
        // The client receives this fragment as its code callback, along with the progress loader
        // and redirectUrl. It is installed before loading so it sees the first page.
        requireView().findViewById<WebView>(R.id.webViewPayment).webViewClient =
            ServiceWebViewClient(this, requireContext(),
            requireView().findViewById<MKLoader>(R.id.progress),
                redirectUrl)

        // Example: with POST, url is rendered as HTML with no base URL; any other value, including
        // GET, loads it as an address.
        if (requestType == "POST") {
            Log.d("TTTTT", url)
            requireView().findViewById<WebView>(R.id.webViewPayment).loadDataWithBaseURL(null, url, "text/html", "UTF-8", null)
        } else {
            requireView().findViewById<WebView>(R.id.webViewPayment).loadUrl(url)
        }

    }

    private fun setupAppbar() {
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).text =
            getString(R.string.payment)
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener(this)
    }

    private fun setupOnBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Log.d("TTT", "requireActivity().onBackPressedDispatcher.addCallback")
                    if (::mListener.isInitialized) mListener.onPaymentSuccess()
                    parentFragmentManager.popBackStack()
                }
            })
    }

    override fun onGetCodeListener(code: String) {
        if (::mListener.isInitialized) mListener.onPaymentSuccess()
        // Ignores the code value and pops the activity's fragment manager, whereas the exit and
        // back paths pop parentFragmentManager.
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

}
