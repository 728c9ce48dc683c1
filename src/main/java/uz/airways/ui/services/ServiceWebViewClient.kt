/*
 * Watches a WebView's navigations for a URL that contains redirectUrl, and passes that whole URL
 * to mListener. The loader passed in is shown as soon as the client is built and hidden whenever a
 * page finishes loading. The client loads each intercepted navigation into the same view itself,
 * and the match check runs before that load starts. Load errors and HTTP errors are logged, and a
 * failed main-frame load also steps back in the view's history.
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

class ServiceWebViewClient (private val mListener: GetCodeInterface, private val context: Context?, private val progressbar: MKLoader, private val redirectUrl: String): WebViewClient() {
    private var progressBar: ProgressBar? = null

    interface GetCodeInterface {
        fun onGetCodeListener(code: String)
    }

    init {
        progressbar.visibility = View.VISIBLE
    }

    /**
     * Holds the last matched URL. On API 21 and later it is overwritten on every intercepted
     * navigation, so a URL that does not match resets it to empty and the listener is not called.
     */
    private var mCode = ""

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressbar.visibility = View.GONE

    }


    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // On a main-frame load error, step back to the previous page if there is one, so the view does not
        // stay on the failed page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request?.isForMainFrame == true && view?.canGoBack() == true) {
            view?.goBack()
        }
        Log.e("WEB_VIEW_ERROR", error.toString())
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        Log.e("WEB_VIEW_ERROR", errorResponse.toString())
        super.onReceivedHttpError(view, request, errorResponse)
    }


    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.i("WebViewURLLL", request?.url.toString())
        Log.i("WebViewURLLLhdhds", getRedirectUrl(request?.url.toString()))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mCode = getRedirectUrl(request?.url.toString())

        }
        // The listener fires on every matching navigation, so two matching URLs in a row produce
        // two calls.
        if (mCode.isNotEmpty()) {
            mListener.onGetCodeListener(mCode)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
            // The client starts the load itself and returns true, so the WebView does not load the
            // URL a second time. The listener has already run by now, so a matching URL is both
            // reported and loaded.
            view.loadUrl(request?.url.toString())
            return true
        }

        return false
    }

    /**
     * Returns the whole URL, not a part of it, when redirectUrl appears anywhere in it, and
     * returns an empty string otherwise. Callers read the empty result as "no match".
     */
    private fun getRedirectUrl(url: String): String {
        return  if (url.contains(redirectUrl)) {
            url
        } else {
            ""
        }
    }

    /**
     * Writes a fixed localStorage entry into the current page: through evaluateJavascript on API
     * 19 and later, and through a javascript: URL before that.
     */
    private fun writeData(webView: WebView){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val key = "uS"
            val value = "{\"locale\":\"ru\"}"

            webView.evaluateJavascript("window.localStorage.setItem('$key','$value');",null)
        } else {
            webView.loadUrl("javascript:localStorage.setItem('uS','{\"locale\":\"ru\"}');")
        }

    }
}
