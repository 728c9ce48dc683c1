/*
 * Hosts a local HTML chat page in a WebView, chosen by app language, under a titled app bar with a
 * back button. onViewCreated calls initView once. initView sets up the app bar and exit listener,
 * enables JavaScript, zoom and DOM storage, and attaches OnlineChatWebViewClient before it loads
 * the page, so the client's loader shows during the first load.
 */
package uz.airways.ui.menu

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import uz.airways.App
import uz.airways.enums.AppLanguage
import uz.airways.ui.common.BaseFragment
import uz.uzairways.R

class OnlineChatFragment : BaseFragment(), View.OnClickListener {

    private var url = ""

    /**
     * Only btnExit is registered with this listener, in initListener; any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnExit -> {
                parentFragmentManager?.popBackStack()
            }
        }
    }

    /**
     * Runs on every resume, not only on first creation, so the status bar colour is applied again
     * each time the fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_online_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        setupAppbar()
        initListener()
        // JavaScript and DOM storage are enabled before loadUrl, so the page's scripts can run and
        // use localStorage from the first load.
        requireView().findViewById<WebView>(R.id.webViewOnlineChat)
            .settings
            .javaScriptEnabled= true

        requireView().findViewById<WebView>(R.id.webViewOnlineChat)
            .settings
            .setSupportZoom(true)

        requireView().findViewById<WebView>(R.id.webViewOnlineChat)
            .settings.domStorageEnabled = true
        // Building the client makes the progress loader visible at once. The client hides it again
        // when a page finishes or an HTTP error arrives.
        requireView().findViewById<WebView>(R.id.webViewOnlineChat)
            .setWebViewClient(OnlineChatWebViewClient(requireContext(),
                requireView().findViewById(R.id.progress)))

        // App.settings.language is compared with the enum names. A value matching none of ru, en
        // or uz loads nothing, and the loader shown by the client stays visible.
        when {
            App.settings.language == AppLanguage.ru.toString() -> {
                requireView().findViewById<WebView>(R.id.webViewOnlineChat)
                    .loadUrl("file:///android_asset/chatra_ru.html")
            }
            App.settings.language == AppLanguage.en.toString() -> {
                requireView().findViewById<WebView>(R.id.webViewOnlineChat)
                    .loadUrl("file:///android_asset/chatra_en.html")
            }
            App.settings.language == AppLanguage.uz.toString() -> {
                requireView().findViewById<WebView>(R.id.webViewOnlineChat)
                    .loadUrl("file:///android_asset/chatra_uz.html")
            }
        }
    }

    private fun setupAppbar() {
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar).text = getString(R.string.online_chat)

    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener(this)
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

}
