/*
 * Keeps a web page's navigation inside its WebView and ties an MKLoader's visibility to loading:
 * the loader is shown as soon as the client is built and hidden whenever a page finishes. Every
 * link request is loaded into the same view and reported as handled. Load errors and HTTP error
 * responses are logged under WEB_VIEW_ERROR before the default handling runs.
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

class OnlineRegWebViewClient(private val context: Context?, private val progressbar: MKLoader) :
    WebViewClient() {

    private var progressBar: ProgressBar? = null
    private var mCode: String = ""

    init {
        progressbar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Only init makes the loader visible, so after the first finished page it stays hidden for
        // later loads.
        progressbar.visibility = View.GONE
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // On a main-frame load error, the view steps back one page if there is history; otherwise
        // it stays where it is.
        if (view != null && request?.isForMainFrame == true) {
            if (view.canGoBack()) {
                view.goBack()
            }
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
        // With a null view nothing loads, yet returning true still cancels the navigation.
        if (view != null) {
            view.loadUrl(request?.url.toString())
        }
        return true
    }

    /**
     * Puts a uS entry holding a locale setting into the page's localStorage, with
     * evaluateJavascript from KitKat on and a javascript: URL before that.
     */
    private fun writeData(webView: WebView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(
                "window.localStorage.setItem(" + "'uS','{\"locale\":\"ru\"}');",
                null
            )
        } else {
            webView.loadUrl("javascript:localStorage.setItem(" + "'uS','{\"locale\":\"ru\"}');")
        }
    }

}
