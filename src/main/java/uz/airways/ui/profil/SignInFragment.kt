/*
 * Signs a user in by email and password, Google, Facebook or a one_id web page, and sends every
 * path to LoginPresenter. onViewCreated wires the clicks, which onClick dispatches. Email login
 * goes checkInput, then onInputFilled, then login. Each social path first gets a token or code and
 * then calls the presenter's social login. The presenter answers through LoginView, and
 * onLoginFinish stores the session, tells the optional listener, then either opens ProfileFragment
 * or pops back depending on mIsForUnAuthorized.
 */
package uz.airways.ui.profil

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.menu.LoginResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.menu.LoginPresenter
import uz.airways.mvp.menu.LoginView
import uz.airways.ui.common.BaseFragment

/**
 * Deprecation warnings are suppressed because the class uses startActivityForResult,
 * onActivityResult and FacebookSdk.sdkInitialize.
 */
@Suppress("DEPRECATION")
class SignInFragment() : BaseFragment(), LoginView,
    View.OnClickListener, RegistrationFragment.RegistrationFinishInterface,
    ForgotPasswordFragment.ForgotPasswordInterface, MyWebViewClient.GetCodeInterface,
    GoogleApiClient.OnConnectionFailedListener {

    private var auth: FirebaseAuth? = null
    /**
     * Created in onViewCreated, and onActivityResult reads it, so no activity result may arrive
     * before the view has been created.
     */
    private lateinit var callbackManager: CallbackManager
    private var loginManager: LoginManager? = null
    private var mGoogleApiClient: GoogleApiClient? = null

    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var mGoogleSignInOptions: GoogleSignInOptions

    @InjectPresenter
    lateinit var mPresenter: LoginPresenter

    /**
     * Set only by the secondary constructors; the no-arg constructor used when the system
     * recreates the fragment leaves it unset, which is why every use checks isInitialized first.
     */
    private lateinit var mListener: LoginInterface
    /**
     * When true, a successful sign-in replaces this screen with ProfileFragment instead of popping
     * back; it survives recreation through onSaveInstanceState and onCreate.
     */
    private var mIsForUnAuthorized = false

    constructor(listener: LoginInterface, isForUnAuthorized: Boolean) : this() {
        mListener = listener
        mIsForUnAuthorized = isForUnAuthorized
    }

    constructor(listener: LoginInterface) : this() {
        mListener = listener
    }

    /**
     * Presenter callback for every successful login path; a null user_details yields an empty name
     * and a null email.
     */
    override fun onLoginFinish(response: LoginResponse) {
        App.settings.authToken = response.access_token
        App.settings.fullName = response.user_details?.name ?: ""
        App.settings.email = response.user_details?.email
        if (::mListener.isInitialized) mListener.onAuthorizationFinish()
        if (mIsForUnAuthorized)
            // The host activity must implement ProfileLogoutInterface or this cast throws
            // ClassCastException.
            startFragment(ProfileFragment(requireActivity() as ProfileFragment.ProfileLogoutInterface), R.id.frameContainerMain, false)
        else
            parentFragmentManager.popBackStack()
    }

    /**
     * Same navigation as onLoginFinish, but no token is stored here, and the listener is notified
     * before navigating in both branches.
     */
    override fun onRegistrationSuccess() {
        if (mIsForUnAuthorized) {
            if (::mListener.isInitialized) mListener.onAuthorizationFinish()
            startFragment(ProfileFragment(requireActivity() as ProfileFragment.ProfileLogoutInterface), R.id.frameContainerMain, false)
        } else {
            if (::mListener.isInitialized) mListener.onAuthorizationFinish()
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Answer to the presenter's checkInput; on true both fields are read again from the view and
     * sent to login, otherwise a toast asks to fill them in.
     */
    override fun onInputFilled(isFilled: Boolean) {
        if (isFilled) {
            mPresenter.login(
                requireView().findViewById<TextInputEditText>(R.id.inputLoginEmail).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.inputLoginPassword).text.toString()
            )
        } else {
            showToast(getString(R.string.please_fill_in_the_fields), requireContext())
        }
    }

    /**
     * A null flag counts as enabled, so only an explicit false hides a row; for example
     * enableGoogleSignIn = false hides the Google row while null keeps it.
     */
    override fun getSettingsResponse(response: GetSettingsResponse) {
        requireView().findViewById<View>(R.id.layoutSignOneId).isVisible = response.enableOneIdeSignIn ?: true
        requireView().findViewById<View>(R.id.layoutSignGoogle).isVisible = response.enableGoogleSignIn ?: true
        requireView().findViewById<View>(R.id.layoutSignFacebook).isVisible = response.enableFbSignIn ?: true
    }

    /**
     * Last code received from the one_id page, kept so it can be passed to loginSocial.
     */
    private var mCode = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded first so a Facebook login result reaches the FacebookCallback registered in
        // onViewCreated.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
        // 444 is the request code of the Google sign-in intent
        if (requestCode == 444) {
            val task =
                GoogleSignIn.getSignedInAccountFromIntent(data)

            // Read only for the log line below; the account used for login comes from the intent
            // task.
            val acc = GoogleSignIn.getLastSignedInAccount(requireContext())

            Log.d("TTT", "onActivityResult id token received-> ${acc?.idToken != null}")
            handleSignInResult(task)
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    /**
     * Unlike the other success paths, this always pops back regardless of mIsForUnAuthorized.
     */
    override fun onPasswordRestored() {
        if (::mListener.isInitialized) mListener.onAuthorizationFinish()
        parentFragmentManager.popBackStack()
    }

    interface LoginInterface {
        fun onAuthorizationFinish()
    }

    /**
     * Called by MyWebViewClient with the code from the one_id page; the page is hidden and the
     * code is sent with provider "one_id".
     */
    override fun onGetCodeListener(code: String) {
        view?.findViewById<WebView>(R.id.webViewOneId)?.isVisible = false
        mCode = code
        mPresenter.loginSocial(mCode, "one_id")
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    private fun updateUI(currentUser: FirebaseUser?) {
        Log.d("TTT", "$currentUser")
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * Single click handler for every view registered in initListener.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnExit -> {
                parentFragmentManager.popBackStack()
            }
            R.id.btnSignIn -> {
                // Validation is done by the presenter, which replies through onInputFilled rather
                // than returning a value.
                mPresenter.checkInput(
                    requireView().findViewById<TextInputEditText>(R.id.inputLoginEmail).text.toString(),
                    requireView().findViewById<TextInputEditText>(R.id.inputLoginPassword).text.toString()
                )
            }
            R.id.btnRegistration -> {
                // Passing this lets RegistrationFragment call back onRegistrationSuccess.
                addFragment(RegistrationFragment(this), R.id.frameContainerAllScreen, true)
            }
            R.id.tvForgotPassword -> {
                // Passing this lets ForgotPasswordFragment call back onPasswordRestored.
                addFragment(ForgotPasswordFragment(this), R.id.frameContainerAllScreen, true)
            }
            R.id.layoutSignGoogle -> {
                val signInIntent = mGoogleSignInClient.signInIntent
                // The result comes back in onActivityResult under this same request code.
                startActivityForResult(signInIntent, 444)

            }

            R.id.layoutSignFacebook -> {

                // Only the email permission is requested; the outcome arrives through
                // callbackManager in the registered callback.
                loginManager?.logInWithReadPermissions(this, callbackManager, listOf("email"))

            }
            R.id.layoutSignOneId -> {
                // The Uri builder encodes each query parameter; the values match those in
                // ONE_ID_URL.
                val url = Uri.parse("https://sso.egov.uz/sso/oauth/Authorization.do").buildUpon().appendQueryParameter("response_type","one_code")
                    .appendQueryParameter("client_id","YOUR_ONE_ID_CLIENT_ID")
                    .appendQueryParameter("redirect_uri","https://sales-portal.example/#/auth/login")
                    .appendQueryParameter("scope","myportal")
                    .appendQueryParameter("state","IDPW").build().toString()

                // JavaScript and DOM storage are enabled for the authorization page, and
                // MyWebViewClient reports the code back through onGetCodeListener.
                requireView().findViewById<WebView>(R.id.webViewOneId).apply {
                    isVisible = true
                    settings.javaScriptEnabled = true
                    settings.setSupportZoom(true)
                    settings.domStorageEnabled = true
                    webViewClient = MyWebViewClient(this@SignInFragment, requireContext())
                    loadUrl(url)
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_auth_sign_in, container, false)
    }

    companion object {
        /**
         * The same authorization request as the one built in onClick, kept as one ready string.
         */
        const val ONE_ID_URL =
            "https://sso.egov.uz/sso/oauth/Authorization.do?response_type=one_code&client_id=YOUR_ONE_ID_CLIENT_ID&redirect_uri=https://sales-portal.example/#/auth/login&scope=myportal&state=IDPW"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the flag that the no-arg constructor cannot receive after recreation.
        savedInstanceState?.let { mIsForUnAuthorized = it.getBoolean("isForUnAuthorized") }
        // Initialized here, before onViewCreated asks LoginManager for its instance.
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext())

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isForUnAuthorized", mIsForUnAuthorized)
    }

    private val REQ_ONE_TAP = 2
    private var showOneTapUI = true
    private var oneTapClient: SignInClient? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reply lands in getSettingsResponse, which needs requireView, so this must run once
        // the view exists.
        mPresenter.getSettings()
        initListener()
        // Created before the Facebook callback is registered, and before any Facebook click can be
        // handled.
        callbackManager = CallbackManager.Factory.create()
        loginManager = LoginManager.getInstance()
        loginManager?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                Log.d("TTT", "onCanceled")
            }

            override fun onError(error: FacebookException) {
                Log.d("TTT", "error ${error.message}")
            }

            override fun onSuccess(result: LoginResult) {
                // The Facebook access token is sent with provider "facebook", and the LoginManager
                // is kept in App.instance.
                mPresenter.loginFacebook(result.accessToken.token, "facebook")
                App.instance.mLoginManager = loginManager

            }

        })

        // Requesting an ID token for this web client id is what makes account.idToken non-null for
        // handleSignInResult.
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail().build()

        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), mGoogleSignInOptions)
    }

    /**
     * getResult throws ApiException when Google sign-in failed or was cancelled; the catch only
     * logs the status code. The presenter is called only when the account carries an ID token.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)
            val idToken = completedTask.result.idToken

            Log.d("TTT", "App.instance.mGoogleSignInClient")

            // Keeps the client on App.instance so it is available outside this fragment.
            App.instance.mGoogleSignInClient = mGoogleSignInClient
            account.idToken?.let { mPresenter.loginGoogle(it,"google") }

            val successful = completedTask.isSuccessful
            completedTask.addOnCompleteListener { task -> Log.d("TTT", "completedTask.addOnCompleteListener id token received ${task.result.idToken != null}") }
            Log.d("TTT", "id token isSuccessful $successful")
            Log.d("TTT", "id token received ${idToken != null}")
            Log.d("TTT", "account id token received ${account.idToken != null}")
            Log.d("TTT", "account id ${account.id}")
            Log.d("TTT", "account  ${account.email}")
        } catch (e: ApiException) {
            Log.w("TTT", "signInResult:failed code=" + e.statusCode)
            updateUI(null)
        }
    }

    /**
     * Registers this fragment as click listener for seven views; requireView means it must run
     * after the view is created.
     */
    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvForgotPassword).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnSignIn).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.btnRegistration).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutSignGoogle).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutSignOneId).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutSignFacebook).setOnClickListener(this)
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

}
