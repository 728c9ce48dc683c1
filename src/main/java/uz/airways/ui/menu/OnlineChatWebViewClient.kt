/*
 * Drives the loading indicator and navigation for the chat WebView. The loader is made visible
 * when the client is built and hidden when a page finishes or an HTTP error is reported. Every
 * link the page follows is loaded again into the same WebView instead of being handed on.
 */
package uz.airways.ui.menu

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

class OnlineChatWebViewClient(
    private val context: Context?,
    private val progressbar: MKLoader,
) : WebViewClient() {

    init {
        progressbar.visibility = View.VISIBLE
    }

    private var progressBar: ProgressBar? = null
    private var mCode: String = ""

    /**
     * No onPageStarted override exists, so after the first finish the loader is not shown again
     * for later navigations.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressbar.visibility = View.GONE
    }

    /**
     * On a main-frame load error the WebView steps back one page when it has history. The loader is
     * not hidden here, so it stays visible if no later page finishes.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (view != null && request?.isForMainFrame == true) {
            if(view.canGoBack()){
                view.goBack()
            }
        }
        Log.e("WEB_VIEW_ERROR","$error")
        super.onReceivedError(view, request, error)
    }

    /**
     * WebView reports HTTP errors for subresources too, so an error on one asset can hide the
     * loader before the page has finished.
     */
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        Log.e("WEB_VIEW_ERROR","$errorResponse")
        progressbar.visibility = View.GONE
        super.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * Returning true tells the WebView not to handle the navigation itself. The URL is then loaded
     * explicitly into the same view, which keeps links inside the chat screen.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        view?.loadUrl("${request?.url}"
        )
        return true
    }

    /**
     * Stores the JSON in string under the key str in the page's localStorage. It uses
     * evaluateJavascript on KitKat and later, and a javascript: URL before that.
     */
    private fun writeData(webView: WebView) {
        val string = "{\"locale\":\"ru\"}"
        val str = "uS"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("window.localStorage.setItem('" + str + "','" + string + "');", null)
        } else {
            webView.loadUrl("javascript:localStorage.setItem('" + str + "','" + string + "');")
        }
    }
}
