/*
 * Watches WebView navigation for a redirect address and reports matching URLs to a listener. A
 * loader is shown as soon as the client is built and hidden when a page finishes, while load and
 * HTTP errors are logged. Every navigation is kept inside the same WebView:
 * shouldOverrideUrlLoading tests the requested URL against redirectUrl, passes the whole URL on
 * when it matches, and then loads it anyway. mCode holds the result of the latest check.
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

class MyWebViewClient(
    private val mListener: GetCodeInterface?,
    private val context: Context?,
    private val progressbar: MKLoader,
    private val redirectUrl: String
) : WebViewClient() {
    private var progressBar: ProgressBar? = null


    /**
     * Overwritten on each navigation; it holds the full matching URL, or an empty string when the
     * last URL didn't match.
     */
    private var mCode = ""

    init {
        // The loader becomes visible before any page is requested, so it covers the first load.
        progressbar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Hidden after every finished page. Nothing here makes it visible again, so later
        // navigations run without the loader.
        progressbar.visibility = View.GONE
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // On a main-frame load error, steps back when history allows, leaving the failed page.
        if (request?.isForMainFrame == true && view?.canGoBack() == true) {
            view.goBack()
        }

        Log.e("WEB_VIEW_ERROR", error.toString())
        super.onReceivedError(view, request, error)
    }

    /**
     * Only logged: unlike onReceivedError, an HTTP error response never moves back in history.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        Log.e("WEB_VIEW_ERROR", errorResponse.toString())
        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * Returning true after loadUrl keeps every link inside this WebView, including the redirect
     * target. The listener is called before that load starts. For example, with redirectUrl
     * "/callback", a request for "/callback?code=7" is passed on whole.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.i("WebViewURLLL", request?.url.toString())
        Log.i("WebViewURLLLhdhds", getRedirectUrl(request?.url.toString()))

        mCode = getRedirectUrl(request?.url.toString())

        if (mCode.isNotEmpty()) {
            mListener?.onGetCodeListener(mCode)
        }
        view?.loadUrl(request?.url.toString())
        return true
    }

    // Returns the url itself when it contains the redirect address, otherwise an empty string
    private fun getRedirectUrl(url: String): String {
        return if (url.contains(redirectUrl)) {
            url
        } else ""

    }

    private fun writeData(webView: WebView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(
                "window.localStorage.setItem('" + "uS" + "','" + "{\"locale\":\"ru\"}" + "');",
                null
            )
        } else {
            webView.loadUrl(
                "javascript:localStorage.setItem('" + "uS" + "','" + "{\"locale\":\"ru\"}" + "');"
            )
        }
    }

    /**
     * Receives the entire matching URL, not a value parsed out of it, so pulling a code out of it
     * is left to the implementer.
     */
    interface GetCodeInterface {
        fun onGetCodeListener(code: String)
    }
}
