/*
 * Keeps browsing inside the WebView and ties the loader to page loading: the loader is shown once
 * when the client is built and hidden after a page finishes. Failed main-frame loads step back in
 * history, and both load errors and HTTP errors are logged.
 */
package uz.airways.ui.main

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.tuyenmonkey.mkloader.MKLoader

class CovidWebViewClient(private val context: Context?, private val progressbar: MKLoader) : WebViewClient() {

    private var progressBar: ProgressBar? = null
    private var mCode: String? = ""

    init {
        progressbar.visibility = View.VISIBLE
    }

    /**
     * Loads every link in the same WebView and returns true, so the system does not open another
     * app for it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        view?.loadUrl(request?.url.toString())
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The loader is made visible only in init, so later navigations run without it.
        progressbar.visibility = View.GONE
    }

    /**
     * After a failed main-frame load it steps back when there is history, then logs the error.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == true && view != null && view.canGoBack()) {
            view.goBack()
        }
        Log.e("WEB_VIEW_ERROR", "$error")
        super.onReceivedError(view, request, error)
    }

    /**
     * HTTP error responses are only logged; the page stays where it is.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        Log.e("WEB_VIEW_ERROR", "$errorResponse")
        super.onReceivedHttpError(view, request, errorResponse)
    }

    private fun writeData(webView: WebView) {
        val data = "{\"locale\":\"ru\"}"
        val key = "uS"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("window.localStorage.setItem('$key','$data');", null)
        } else {
            webView.loadUrl("javascript:localStorage.setItem('$key','$data');")
        }
    }
}
