/*
 * Shows a COVID-19 information web page in a WebView under an app bar titled from about_covid.
 * When the view is created, initView shows the bar and wires the exit button. It then turns on
 * JavaScript, zoom and DOM storage, attaches CovidWebViewClient with the loader view, and loads
 * the fixed address. The exit button, handled in onClick, pops this screen off the back stack.
 */
package uz.airways.ui.main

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

class CovidFragment : BaseFragment(), View.OnClickListener {
    private var url = "https://www.flightline.example/ru/covid-19-0#"

    /**
     * Only the exit button is handled; clicks from any other view do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnExit -> {
                fragmentManager?.popBackStack()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(uz.airways.R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(uz.airways.R.layout.fragment_covid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        setupAppbar()
        initListener()
        url = "https://www.flightline.example/ru/covid-19-0#"
        // Scripts and DOM storage are switched on before the first load, so the page can use them
        // from the start.
        view?.findViewById<WebView>(uz.airways.R.id.webViewCovid)?.settings?.javaScriptEnabled = true
        view?.findViewById<WebView>(uz.airways.R.id.webViewCovid)?.settings?.setSupportZoom(true)
        view?.findViewById<WebView>(uz.airways.R.id.webViewCovid)?.settings?.domStorageEnabled = true

        // The client shows the loader as soon as it is created; the !! makes this throw if the
        // layout has no progress view.
        view?.findViewById<WebView>(uz.airways.R.id.webViewCovid)?.webViewClient = CovidWebViewClient(
            requireContext(),
            view?.findViewById<MKLoader>(uz.airways.R.id.progress)!!
        )
        view?.findViewById<WebView>(uz.airways.R.id.webViewCovid)?.loadUrl(url)
    }



    private fun setupAppbar() {
        view?.findViewById<AppBarLayout>(uz.airways.R.id.app_bar_layout)?.visibility = View.VISIBLE
        view?.findViewById<Toolbar>(uz.airways.R.id.toolbar)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(uz.airways.R.id.tvTitleAppbar)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(uz.airways.R.id.tvTitleAppbar)?.text = getString(uz.airways.R.string.about_covid)
    }

    private fun initListener() {
        view?.findViewById<ImageView>(uz.airways.R.id.btnExit)?.setOnClickListener(this)
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }


}
