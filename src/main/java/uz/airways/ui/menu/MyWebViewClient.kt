/*
 * Watches WebView navigations for a "code" value in the URL and hands any value it finds to a
 * GetCodeInterface listener. Load errors and HTTP errors are logged along the way.
 */
package uz.airways.ui.menu

import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class MyWebViewClient(private val mListener: GetCodeInterface, private val context: Context?) : WebViewClient() {

    /**
     * Holds the code taken from the most recent request-based navigation; it is empty when that
     * URL has no code and is overwritten on every such navigation.
     */
    private var mCode: String = ""

    /**
     * The listener is called once for each navigation whose URL yields a non-empty code, so a
     * repeated redirect reports its code again.
     */
    interface GetCodeInterface {
        fun onGetCodeListener(code: String)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // On a main-frame load error the page steps back when history allows, before logging.
        if (request?.isForMainFrame == true && view?.canGoBack() == true) {
            view.goBack()
        }
        Log.e("WEB_VIEW_ERROR", error.toString())
        super.onReceivedError(view, request, error)
    }

    /**
     * HTTP error responses are only logged; unlike onReceivedError, they never step back in
     * history.
     */
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        Log.e("WEB_VIEW_ERROR", errorResponse.toString())
        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * The string overload only logs and keeps the default behaviour; code extraction happens only
     * in the request-based overload.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Log.d("TTT", "shouldOverrideUrlLoading(view: WebView?, url: String? $url")
        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * The listener is notified before the URL is loaded, so it receives the code while the WebView
     * is still navigating.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.i("WebViewURLLL", request?.url.toString())
        Log.i("WebViewURLLLhdhds", getRedirectUrl(request?.url.toString()))

        mCode = getRedirectUrl(request?.url.toString())

        if (mCode.isNotEmpty()) {
            mListener.onGetCodeListener(mCode)
        }

        // The URL is loaded explicitly, and returning true keeps the WebView from loading it a
        // second time.
        view?.loadUrl(request?.url.toString())
        return true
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


    private fun getRedirectUrl(url: String): String {
        Log.d("TTT", "getRedirectUrl $url")
        if (url.contains("code")) {
            val redirectUrl = url.substring(7, url.length)

            val indexNextSubs = redirectUrl.indexOf('&', redirectUrl.indexOf("code") + 5)
            val indexCodeText = redirectUrl.lastIndexOf('/')
            val indexSubs = redirectUrl.indexOf("code")

            Log.d("TTT", "indexSubs " + indexSubs)
            // Skips "code=" (5 characters) and ends at the next '&', giving "XYZ", or at the end
            // of the URL when no '&' follows the code.
            val indexEnd = if (indexNextSubs > indexSubs) indexNextSubs else redirectUrl.length
            return redirectUrl.substring(indexSubs + 5, indexEnd)
        }
        return ""
    }
}
