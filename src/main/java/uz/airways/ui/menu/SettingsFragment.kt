/*
 * Shows the settings screen: navigation rows, a three-way language switch and a Google Calendar
 * toggle. Row clicks open child fragments in container frames, and picking another language
 * restarts MainActivity under the new locale. Turning the calendar switch on loads a Google OAuth
 * page in an embedded WebView; the authorization code comes back through onGetCodeListener and
 * goes to the presenter's setCalendar. A result for request code 444 also reaches setCalendar,
 * using the account's server auth code. Turning the switch off calls the presenter's
 * disableCalendar.
 */
package uz.airways.ui.menu

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.suke.widget.SwitchButton

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.MainActivity
import uz.airways.data.dto.menu.SetCalendarResponse
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.enums.AppLanguage
import uz.airways.mvp.menu.SettingsPresenter
import uz.airways.mvp.menu.SettingsView
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.settings.PrivacyPolicyFragment
import uz.airways.ui.settings.PublicOfferFragment
import uz.airways.utils.ContextLocaleWrapper
import uz.uzairways.R

/**
 * Serves three roles: it is the presenter's SettingsView, the WebView client's code callback, and
 * the single click listener for every row wired in initListener.
 */
class SettingsFragment : BaseFragment(), SettingsView, MyWebViewClient.GetCodeInterface,
    View.OnClickListener {
    /**
     * Falls back to "ru" when no language is stored, so the Russian tab is preselected on a first
     * run.
     */
    private var mLangKey = App.settings.language ?: "ru"
    /**
     * Holds the last authorization code delivered by the WebView client. It stays empty until
     * onGetCodeListener runs.
     */
    private var mCode = ""
    /**
     * The signed-in user that the menu hands on under "userData"; null for a guest, who has no
     * password to change and so no row for it.
     */
    private val mUserMeResponse get() = arguments?.getSerializable("userData") as UserMeResponse?

    @InjectPresenter
    lateinit var mPresenter: SettingsPresenter
    /**
     * Both Google fields are assigned only in onViewCreated. Any sign-in result handled before
     * that point would hit an uninitialized lateinit.
     */
    private lateinit var mGoogleSignInOptions: GoogleSignInOptions
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Parses the returned intent into a sign-in task. Success and failure are both resolved in
        // handleSignInResult.
        if (requestCode == 444) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            val lastAccount = GoogleSignIn.getLastSignedInAccount(requireContext())
            Log.d("TTT", "onActivityResult id token present-> ${lastAccount?.idToken != null}")
            handleSignInResult(task)
        }
        if (requestCode == 1123) {
            data?.data
        }
    }

    /**
     * Dispatches on view id. Ids that are not wired in initListener fall through and do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnExit -> parentFragmentManager.popBackStack()
            R.id.tvAboutApp -> addFragment(AboutAppFragment(), R.id.frameContainerMain, true)
            // Unlike the other rows, notification settings opens in the full-screen container
            // rather than the main one.
            R.id.tvNotificationSettings -> addFragment(
                NotificationSettingsFragment(),
                R.id.frameContainerAllScreen,
                true
            )
            // Passes the possibly null user on. For a guest the row is hidden, so this branch is
            // only reachable for a signed-in user.
            R.id.tvEditPassword -> addFragment(EditPasswordFragment(mUserMeResponse), R.id.frameContainerMain, true)
            R.id.tvPublicOffer -> addFragment(PublicOfferFragment(), R.id.frameContainerMain, true)
            R.id.tvPrivacyPolicy -> addFragment(PrivacyPolicyFragment(), R.id.frameContainerMain, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the white status bar every time this fragment resumes.
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initTab()
        // The version number is a literal appended to the localized label. It is not read from
        // package info.
        requireView().findViewById<AppCompatTextView>(R.id.tvAppVersion).text = "${getString(R.string.app_version)} 1.0.10"

        // Asks for the calendar scope and a server auth code. The server code is what
        // handleSignInResult passes to the presenter.
        mGoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope("https://www.googleapis.com/auth/calendar"))
                .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), mGoogleSignInOptions)

    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvEditPassword).setOnClickListener(this)
        // Checks the row after attaching its listener. A guest therefore keeps a click handler on
        // a view that is gone.
        if (mUserMeResponse == null) requireView().findViewById<View>(R.id.tvEditPassword).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tvNotificationSettings)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvAboutApp).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvPrivacyPolicy).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvPublicOffer).setOnClickListener(this)

        // Checking the switch starts the OAuth flow inside the WebView. Unchecking it asks the
        // presenter to disable the calendar link.
        requireView().findViewById<SwitchButton>(R.id.switchGoogleCalendar)
            .setOnCheckedChangeListener { view, isChecked ->
                if (isChecked) {
                    // Builds a consent-prompt, offline-access authorization URL whose response
                    // type is "code". The code is what later arrives in onGetCodeListener.
                    val authUrl = Uri.parse("https://accounts.google.com/o/oauth2/auth?")
                        .buildUpon()
                        .appendQueryParameter(
                            "scope",
                            "https://www.googleapis.com/auth/calendar"
                        )
                        .appendQueryParameter("redirect_uri", "https://cabinet.example")
                        .appendQueryParameter("response_type", "code")
                        .appendQueryParameter(
                            "client_id",
                            "YOUR_OAUTH_CLIENT_ID.apps.googleusercontent.com"
                        )
                        .appendQueryParameter("access_type", "offline")
                        .appendQueryParameter("token_access_type", "offline")
                        .appendQueryParameter("prompt", "consent")
                        .build().toString()
                    requireView().findViewById<WebView>(R.id.webViewCalendar).visibility =
                        View.VISIBLE
                    // Enables JavaScript and DOM storage and uses the system HTTP agent string for
                    // the login page.
                    requireView().findViewById<WebView>(R.id.webViewCalendar).settings.apply {
                        javaScriptEnabled = true
                        userAgentString = System.getProperty("http.agent")
                        javaScriptCanOpenWindowsAutomatically = true
                        setSupportZoom(true)
                        domStorageEnabled = true
                    }
                    // Passes this fragment to MyWebViewClient as its GetCodeInterface, which is
                    // how onGetCodeListener is reached.
                    requireView().findViewById<WebView>(R.id.webViewCalendar).webViewClient =
                        MyWebViewClient(this, requireContext())
                    requireView().findViewById<WebView>(R.id.webViewCalendar).loadUrl(authUrl)

                } else {
                    mPresenter.disableCalendar()
                }
            }
    }

    private fun initTab() {
        // Tabs are added in the order ru, en, uz. Positions 0, 1 and 2 in both when blocks below
        // depend on this order.
        requireView().findViewById<TabLayout>(R.id.tabLayoutForLanguage)
            .addTab(
                requireView().findViewById<TabLayout>(R.id.tabLayoutForLanguage).newTab()
                    .setText(R.string.russian_)
            )
        requireView().findViewById<TabLayout>(R.id.tabLayoutForLanguage)
            .addTab(
                requireView().findViewById<TabLayout>(R.id.tabLayoutForLanguage).newTab()
                    .setText(R.string.english_)
            )
        requireView().findViewById<TabLayout>(R.id.tabLayoutForLanguage)
            .addTab(
                requireView().findViewById<TabLayout>(R.id.tabLayoutForLanguage).newTab()
                    .setText(R.string.uzbek_)
            )

        // Selects the stored language before the listener is attached. For example, "en" selects
        // tab 1 without triggering a restart. An unknown key matches no branch and leaves the
        // first tab, ru, selected by TabLayout's default.
        when (mLangKey) {
            "en" -> {
                requireView().findViewById<TabLayout>(R.id.tabLayoutForLanguage).getTabAt(1)
                    ?.select()
            }
            "ru" -> {
                requireView().findViewById<TabLayout>(R.id.tabLayoutForLanguage).getTabAt(0)
                    ?.select()
            }
            "uz" -> {
                requireView().findViewById<TabLayout>(R.id.tabLayoutForLanguage).getTabAt(2)
                    ?.select()
            }
        }

        // Any selection after setup stores the new key, applies the locale and relaunches the app.
        requireView().findViewById<TabLayout>(R.id.tabLayoutForLanguage)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when (tab?.position) {
                        0 -> {
                            mLangKey = AppLanguage.ru.toString()
                            setLanguage(mLangKey)
                            openMainActivity()
                        }
                        1 -> {
                            mLangKey = AppLanguage.en.toString()
                            setLanguage(mLangKey)
                            openMainActivity()
                        }
                        else -> {
                            mLangKey = AppLanguage.uz.toString()
                            setLanguage(mLangKey)
                            openMainActivity()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
    }

    private fun openMainActivity() {
        // Clears the first-time flag so the relaunched MainActivity does not treat this as a first
        // start.
        App.settings.isFirstTime = false
        val intent = Intent(requireContext(), MainActivity::class.java)
        startActivity(intent)
        // finishAffinity needs API 16. Finishing the whole task makes every screen rebuild under
        // the new locale instead of resuming with old strings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            requireActivity().finishAffinity()
        }
    }

    private fun setLanguage(contextLang: String) {
        ContextLocaleWrapper.setNewLocale(requireContext(), contextLang)
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // Throws ApiException when sign-in failed, which skips straight to the catch block.
            // Reaching the next line means the task holds an account.
            val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)
            val idToken = completedTask.result!!.idToken
            Log.d("TTT", "App.instance.mGoogleSignInClient")
            Log.d("TTT", "account.serverAuthCode present ${account.serverAuthCode != null}")
            Log.d("TTT", "account.idToken present ${account.idToken != null}")
            Log.d("TTT", "account.serverAuthCode $account")

            // Publishes this screen's client on the app instance so other code can reach the
            // signed-in client.
            App.instance.mGoogleSignInClient = mGoogleSignInClient
            account.idToken
            // Sends the calendar request only when a server auth code was issued. Without one,
            // nothing is sent and only logging follows.
            account.serverAuthCode?.let {
                mPresenter.setCalendar(it)
            }
            val successful = completedTask.isSuccessful
            // The task is already complete here, so this listener only logs the token check.
            completedTask.addOnCompleteListener { task ->
                val result = task.result as GoogleSignInAccount
                Log.d("TTT", "completedTask.addOnCompleteListener id token present ${result.idToken != null}")

            }
            Log.d("TTT", "id token isSuccessful $successful")
            Log.d("TTT", "id token present ${idToken != null}")
            Log.d("TTT", "account id token present ${account.idToken != null}")
            Log.d("TTT", "account id ${account.id}")
            Log.d("TTT", "account  ${account.email}")
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("TTT", "signInResult:failed code=" + e.statusCode)
        }
    }

    override fun onGetCodeListener(code: String) {
        // Looks the view up null-safely because the code may arrive after the fragment's view is
        // gone. In that case hiding the WebView is skipped but the code is still forwarded.
        if (view?.findViewById<WebView>(R.id.webViewCalendar) != null) {
            view?.findViewById<WebView>(R.id.webViewCalendar)?.visibility = View.GONE
        }
        mCode = code
        // This is the same presenter call the sign-in path makes, but here it carries the
        // WebView's authorization code instead of the server auth code.
        mPresenter.setCalendar(mCode)
    }

    /**
     * Presenter errors and both calendar responses leave the screen unchanged, including the
     * switch state.
     */
    override fun onErrorHandlerListener(error: Throwable) {}
    override fun setCalendar(response: SetCalendarResponse) {}
    override fun disableCalendar(response: SuccessResponse) {}
}
