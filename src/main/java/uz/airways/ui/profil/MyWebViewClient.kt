package uz.airways.ui.profil

import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class MyWebViewClient(
    private val mListener: GetCodeInterface,
    private val context: Context?,
) :
    WebViewClient() {
    private var mCode = ""

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Goes back to the previous page when the main frame fails and history allows, so a failed
        // load does not stay on screen.
        if (request?.isForMainFrame == true && view != null && view.canGoBack()) {
            view.goBack()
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
        // Runs on every navigation and overwrites mCode each time. The listener fires for each URL
        // that yields a non-empty value, so it can fire more than once across redirects.
        mCode = getRedirectUrl("${request?.url}")

        if (mCode.isNotEmpty()) {
            mListener.onGetCodeListener(mCode)
        }
        view?.loadUrl("${request?.url}")
        return true
    }


    // Extracts the value of the "code" parameter, which is expected to be followed by '&'
    private fun getRedirectUrl(url: String): String {
        // Drops the first 7 characters, then takes the text after "code=" up to the next '&'.
        // Example: remainder "x.io/cb?code=AB12&s=1" has "code" at 8 and the next '&' at 17,
        // giving "AB12". With no '&' after the value, the result is "".
        if (url.contains("code") && url.length >= 7) {
            val remainder = url.substring(7, url.length)
            val codeEnd = remainder.indexOf('&', remainder.indexOf("code") + 5)
            val firstIndexSubs = remainder.indexOf("code")
            Log.d("TTT","indexSubs $firstIndexSubs")
            if (codeEnd < firstIndexSubs + 5) {
                return ""
            }
            return remainder.substring(
                firstIndexSubs + 5,
                codeEnd
            )
        } else {
            return ""
        }
    }


    interface GetCodeInterface {
        fun onGetCodeListener(code: String)
    }

    private fun writeData(webView: WebView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(
                "window.localStorage.setItem" +
                        "('uS','{\"locale\":\"ru\"}');", null
            )
        } else {
            webView.loadUrl("javascript:localStorage.setItem('uS','{\"locale\":\"ru\"}');")
        }

    }
}
