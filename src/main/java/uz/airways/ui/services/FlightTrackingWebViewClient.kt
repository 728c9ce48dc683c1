/*
 * WebViewClient that shows an MKLoader while a page loads, logs load and HTTP errors, and keeps
 * every navigation inside the same WebView. Each URL the page navigates to is checked against
 * redirectUrl and is remembered when it contains it.
 */
package uz.airways.ui.services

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

class FlightTrackingWebViewClient(private val context: Context?, private val progressbar: MKLoader, private val redirectUrl: String) : WebViewClient() {
    private var progressBar: ProgressBar? = null
    private var mCode = ""

    init {
        // The loader is shown as soon as the client is built. onPageFinished hides it, and nothing
        // here shows it again for later loads.
        progressbar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressbar.visibility = View.GONE
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // On a main-frame load error, steps back to the previous page if there is one.
        if (request?.isForMainFrame == true && view != null && view.canGoBack()) {
            view.goBack()
        }
        // This logs every error, including errors on subresources that do not trigger goBack.
        Log.e("WEB_VIEW_ERROR", error.toString())
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        Log.e("WEB_VIEW_ERROR", errorResponse.toString())
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.i("WebViewURLLL", request?.url.toString())
        Log.i("WebViewURLLLhdhds", getRedirectUrl(request?.url.toString()))
        mCode = getRedirectUrl(request?.url.toString())

        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // handing it to another app.
        view?.loadUrl(request?.url.toString())
        return true
    }

    // Stores the locale setting in the page's local storage
    private fun writeData(webView: WebView) {
        val key = "uS"
        val value = "{\"locale\":\"ru\"}"
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("window.localStorage.setItem('$key','$value');", null)
        } else {
            webView.loadUrl("javascript:localStorage.setItem('$key','$value');")
        }
    }

    private fun getRedirectUrl(url: String): String {
        // This is a substring match: with redirectUrl "done", "page/done?x=1" comes back whole,
        // while "page/other" gives an empty string.
        return if (url.contains(redirectUrl)) {
            url
        } else {
            ""
        }
    }
}
