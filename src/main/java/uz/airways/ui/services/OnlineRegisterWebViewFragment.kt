/*
 * Shows a web page inside the app: the URL comes from the fragment's arguments under the key
 * "url", and once the view exists the page loads with JavaScript, zoom and DOM storage turned on.
 * A toolbar with a title and an exit button sits above the page, and the exit button pops the back
 * stack.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_online_register.*

import uz.airways.R
import uz.airways.ui.common.BaseFragment

class OnlineRegisterWebViewFragment : BaseFragment(), View.OnClickListener {

    /**
     * Empty until initView reads it from the arguments, and only used for the single loadUrl call.
     */
    private var url: String = ""

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            uz.uzairways.R.id.btnExit -> fragmentManager?.popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume rather than once, so the white status bar is applied again each time
        // this fragment comes back to the front.
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_online_register, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here because initView touches the inflated views, which exist only after
        // onCreateView.
        initView()

    }

    private fun initView() {
        setupAppbar()
        initListener()
        // The cast throws when the arguments hold no "url" string, so a caller must always put one
        // in the bundle before adding this fragment.
        url = arguments?.getString("url") as String
        webViewOnlineReg.settings.javaScriptEnabled = true
        webViewOnlineReg.settings.setSupportZoom(true)
        webViewOnlineReg.settings.domStorageEnabled = true
        webViewOnlineReg.webViewClient = OnlineRegWebViewClient(requireContext(), progress)
        webViewOnlineReg.loadUrl(url)
    }

    private fun setupAppbar() {
        app_bar_layout.visibility = View.VISIBLE

        toolbar.visibility = View.VISIBLE

        tvTitleAppbar.visibility = View.VISIBLE
        tvTitleAppbar.text = getString(R.string.online_registratsion)
    }

    private fun initListener() {
        btnExit.setOnClickListener(this)
    }

}
