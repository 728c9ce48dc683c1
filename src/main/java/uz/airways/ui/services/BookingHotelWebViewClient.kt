/*
 * Hosts a booking page in a WebView, showing a loader until each page finishes, logging load and
 * HTTP errors, stepping back in history when a main-frame load fails, and loading every navigated
 * URL itself.
 */
package uz.airways.ui.services

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.tuyenmonkey.mkloader.MKLoader

class BookingHotelWebViewClient(
    private val context: Context?,
    private val progressbar: MKLoader,
    private val redirectUrl: String
) : WebViewClient() {
    private var mCode = ""
    private var progressBar: ProgressBar? = null

    init {
        // The loader is shown as soon as the client is built, so it covers the first load started
        // after the client is attached.
        progressbar.visibility = ProgressBar.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // The loader is hidden after every finished page, including later navigations, and is
        // never shown again by this client.
        progressbar.visibility = ProgressBar.GONE
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Only main-frame failures step back, and only when there is history. Errors for images or
        // scripts are just logged.
        if (request?.isForMainFrame == true && view?.canGoBack() == true) {
            view.goBack()
        }
        Log.e("WEB_VIEW_ERROR", error.toString())
        super.onReceivedError(view, request, error)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        Log.e("WEB_VIEW_ERROR", errorResponse.toString())
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        Log.i("WebViewURLLL", request?.url.toString())
        Log.i("WebViewURLLLhdhds", getRedirectUrl(request?.url.toString()))
        mCode = getRedirectUrl(request?.url.toString())
        // The same URL is loaded in this WebView instead of being handed to another app.
        view?.loadUrl(request?.url.toString())
        // Returning true tells the WebView the client has started the load itself.
        return true
    }

    /**
     * This is a substring check, not a prefix check: any URL containing redirectUrl anywhere is
     * returned whole, and every other URL gives an empty string.
     */
    private fun getRedirectUrl(url: String): String {
        return if (url.contains(redirectUrl)) url else ""
    }

    private fun writeData(webView: WebView) {
        val key = "uS"
        val data = "{\"locale\":\"ru\"}"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.evaluateJavascript("window.localStorage.setItem('$key','$data');", null)
        else
            webView.loadUrl("javascript:localStorage.setItem('$key','$data');")
    }
}
