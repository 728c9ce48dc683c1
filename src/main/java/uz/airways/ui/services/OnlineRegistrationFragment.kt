/*
 * Shows the online-registration rules and opens the registration link only after the user ticks a
 * checkbox. Once the view is created, the presenter is asked for data. Its reply arrives through
 * getOnlineRegister, which stores the link and renders the rules HTML in a WebView. The continue
 * button starts dimmed and disabled, and the checkbox toggles both. Pressing the button opens
 * OnlineRegisterWebViewFragment with the stored link under "url" in the full-screen container.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient

import kotlinx.android.synthetic.main.fragment_online_reg.*

import moxy.presenter.InjectPresenter

import uz.airways.R
import uz.airways.data.dto.services.GetOnlineRegisterResponse
import uz.airways.mvp.service.OnlineRegisterPresenter
import uz.airways.mvp.service.OnlineRegisterView
import uz.airways.ui.common.BaseFragment

class OnlineRegistrationFragment : BaseFragment(), OnlineRegisterView{

    override fun onErrorHandlerListener(error: Throwable) {
    }

    @InjectPresenter
    lateinit var mPresenter: OnlineRegisterPresenter

    private var mOnlineRegData: GetOnlineRegisterResponse? = null
    /**
     * Stays empty until the presenter replies, and the button handler sends whatever it holds at
     * click time.
     */
    private var mOnlineRegisterLink = ""
    private var mOnlineRegisterRules = ""

    override fun getOnlineRegister(onlineRegister: GetOnlineRegisterResponse) {
        mOnlineRegData = onlineRegister
        // Null fields in the response become empty strings, so a missing rules text loads an empty
        // page instead of failing.
        mOnlineRegisterLink = onlineRegister.online_register_link ?: ""
        mOnlineRegisterRules = onlineRegister.online_register_rules_text ?: ""

        // The rules are HTML; they are passed to the WebView base64-encoded
        val data = mOnlineRegisterRules
        // Kotlin's toByteArray encodes as UTF-8, so non-ASCII rule text keeps its characters.
        // NO_PADDING only drops the trailing '=' characters from the encoded string.
        val base64Encoded: String = Base64.encodeToString(data.toByteArray(),
            Base64.NO_PADDING)
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadData(base64Encoded, "text/html", "base64")
    }


    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_online_reg, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        // The request comes after the views are set up because the reply writes into webView.
        mPresenter.getOnlineRegister()
        // Dimmed and disabled until the checkbox listener below reports a check; the listener
        // keeps alpha and enabled state in step, 1 when checked and 0.5 when not.
        btnGoToOnlineReg.alpha = 0.5F
        btnGoToOnlineReg.isEnabled = false
        checkboxOnlineReg.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                btnGoToOnlineReg.alpha = 1F
            } else {
                btnGoToOnlineReg.alpha = 0.5F
            }
            btnGoToOnlineReg.isEnabled = isChecked
        }

        btnGoToOnlineReg.setOnClickListener{
            val fragment = OnlineRegisterWebViewFragment()
            val bundle = Bundle();
            bundle.putString("url", mOnlineRegisterLink);
            fragment.arguments = bundle;
            addFragment(fragment, R.id.frameContainerAllScreen, true)
        }

    }

    private fun initView() {
        ivClose.setOnClickListener{
            parentFragmentManager.popBackStack()
        }
    }

}
