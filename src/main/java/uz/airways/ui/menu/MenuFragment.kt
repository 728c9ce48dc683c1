/*
 * Runs the app's main menu screen, showing either a signed-in user card or the sign-in and
 * register buttons, and routing taps to other screens, the dialer or the store. MenuPresenter
 * drives the screen through the MenuView callbacks: getUserInfo caches the user and picks which
 * layout is visible, logout clears that cache, and getSettings shows or hides the chat row. Child
 * screens get this fragment as their callback, so a finished registration or sign-in asks the
 * presenter for user info again. A confirmed logout dialog triggers the presenter's logout. The
 * cached user and the verification flag are what the edit-profile, settings and registration
 * screens receive.
 */
package uz.airways.ui.menu

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_menu.*

import moxy.presenter.InjectPresenter

import uz.airways.R
import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.menu.MenuPresenter
import uz.airways.mvp.menu.MenuView
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.profil.EditProfileFragment
import uz.airways.ui.profil.LogoutDialogFragment
import uz.airways.ui.profil.RegistrationFragment
import uz.airways.ui.profil.SignInFragment
import uz.airways.ui.settings.PrivacyPolicyFragment
import uz.airways.ui.settings.PublicOfferFragment

/**
 * The fragment passes itself into RegistrationFragment, SignInFragment, EditProfileFragment and
 * LogoutDialogFragment, so their results come back through the interface methods below.
 */
class MenuFragment : BaseFragment(), View.OnClickListener, MenuView,
    RegistrationFragment.RegistrationFinishInterface, SignInFragment.LoginInterface, EditProfileFragment.EditProfileFinishInterface, LogoutDialogFragment.LogoutDialogInterface {

    /**
     * MenuFragment$$PresentersBinder assigns this field, and it is read in onViewCreated and in
     * several callbacks.
     */
    @InjectPresenter
    lateinit var mPresenter: MenuPresenter

    /**
     * Starts true before any user info arrives and is handed to the registration screen, so that
     * screen sees true until a non-verified state or a logout is reported.
     */
    private var mIsVerified : Boolean = true
    /**
     * Null before the first user info and after logout; edit profile and settings get this value
     * under "userData", so they can receive null.
     */
    private var mUserMeResponse: UserMeResponse? = null

    /**
     * Any presenter error falls back to the signed-out layout, whatever the previous state was.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        layoutUserInfo.visibility = View.GONE
        layoutAuthorization.visibility = View.VISIBLE
    }

    /**
     * Only the exact state "verified" shows the user card. Any other state, null included, shows
     * the sign-in buttons but still keeps the response cached. A null uzairplus_number is shown as
     * "0".
     */
    override fun getUserInfo(response: UserMeResponse) {
        mUserMeResponse = response
        if (response.state == "verified") {
            mIsVerified = true
            layoutUserInfo.visibility = View.VISIBLE
            layoutAuthorization.visibility = View.GONE

            tvUserName.text = response.name
            tvUserEmail.text = response.email
            tvUzAirPlusNumber.text = (response.uzairplus_number ?: 0).toString()
        } else {
            mIsVerified = false
            layoutUserInfo.visibility = View.GONE
            layoutAuthorization.visibility = View.VISIBLE
        }
    }

    /**
     * The response body is not read; any successful logout resets both fields and the layout.
     */
    override fun logout(response: SuccessResponse) {
        mIsVerified = false
        mUserMeResponse = null
        layoutUserInfo.visibility = View.GONE
        layoutAuthorization.visibility = View.VISIBLE
    }

    /**
     * A chatIsValid of null or false hides the chat row, so its click branch can only fire when
     * the flag is true.
     */
    override fun getSettings(response: GetSettingsResponse) {
        layoutChat.visibility = if (response.chatIsValid == true) View.VISIBLE else View.GONE
    }

    /**
     * The user info is re-fetched so the result arrives through getUserInfo and updates the card.
     */
    override fun onRegistrationSuccess() {
        mPresenter.getUserInfo()
    }

    override fun onAuthorizationFinish() {
        mPresenter.getUserInfo()
    }

    /**
     * The dialog reports false when logout was not chosen, and nothing happens then.
     */
    override fun onLogoutButtonClickListener(isLogoutClicked: Boolean) {
        if (isLogoutClicked)
            mPresenter.logout()
    }

    override fun onDeleteProfile() {

    }

    override fun onUpdateSuccess() {

    }

    /**
     * The white status bar is set on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    /**
     * Listeners are wired before the settings request, and the settings result only changes the
     * chat row's visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initView()
        mPresenter.getSettings()
    }

    private fun initView() {

    }

    private fun initListener() {
        layoutNews.setOnClickListener(this)
        btnEditProfile.setOnClickListener(this)
        btnLogout.setOnClickListener(this)
        layoutCallCentre.setOnClickListener(this)
        layoutSpecialOffers.setOnClickListener(this)
        layoutSettings.setOnClickListener(this)
        layoutSilkavia.setOnClickListener(this)
        layoutReturnTicket.setOnClickListener(this)
        layoutNotification.setOnClickListener(this)
        layoutChat.setOnClickListener(this)
        btnRegister.setOnClickListener(this)
        layoutSuggestionAndWishes.setOnClickListener(this)
        btnComeIn.setOnClickListener(this)
        layoutPrivacyPolicy.setOnClickListener(this)
        layoutPublicOffer.setOnClickListener(this)
    }

    /**
     * News, suggestions and special offers go into frameContainerAllScreen, and the other screens
     * go into frameContainerMain. A null view or an unlisted id falls through the when and does
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutNews -> {
                addFragment(NewsFragment(), R.id.frameContainerAllScreen, true)
            }
            R.id.layoutSuggestionAndWishes -> {
                addFragment(SuggestionFragment(), R.id.frameContainerAllScreen, true)
            }
            R.id.layoutCallCentre -> {
                call()
            }
            // The dialog's answer comes back through onLogoutButtonClickListener.
            R.id.btnLogout -> {
                LogoutDialogFragment(false, this@MenuFragment)
                    .show(parentFragmentManager, "TAG")
            }
            // EditProfileFragment gets the cached user, which may be null, and reports back to
            // this fragment.
            R.id.btnEditProfile -> {
                addFragment(
                    EditProfileFragment(this@MenuFragment).apply { arguments = bundleOf("userData" to mUserMeResponse) },
                    R.id.frameContainerMain,
                    true
                )
            }
            R.id.layoutSilkavia -> {
                openAtGooglePlay()
            }
            R.id.layoutSettings -> {
                addFragment(
                    SettingsFragment().apply { arguments = bundleOf("userData" to mUserMeResponse) },
                    R.id.frameContainerMain, true
                )
            }
            R.id.layoutSpecialOffers -> {
                addFragment(
                    SpecialOffersFragment(),
                    R.id.frameContainerAllScreen, true
                )
            }
            R.id.layoutPublicOffer -> {
                addFragment(
                    PublicOfferFragment(),
                    R.id.frameContainerMain, true
                )
            }
            R.id.layoutPrivacyPolicy -> {
                addFragment(
                    PrivacyPolicyFragment(),
                    R.id.frameContainerMain, true
                )
            }
            // The registration screen gets the current verification flag, which is still true if
            // no user info has arrived yet.
            R.id.btnRegister -> {
                val fragment = RegistrationFragment(this@MenuFragment)
                val bundle = Bundle()
                Log.d("TTT", "USER_VERIFIED_DATA $mIsVerified")
                bundle.putBoolean("userVerifiedData", mIsVerified)
                fragment.arguments = bundle

                addFragment(
                    fragment,
                    R.id.frameContainerMain, true
                )
            }
            R.id.btnComeIn -> {
                addFragment(
                    SignInFragment(
                        this@MenuFragment
                    ),
                    R.id.frameContainerMain, true
                )
            }
            // Both rows share the same toast built from R.string.soon.
            R.id.layoutReturnTicket, R.id.layoutNotification -> {
                showMessage()
            }
            R.id.layoutChat -> {
                addFragment(
                    OnlineChatFragment(),
                    R.id.frameContainerMain, true
                )
            }


        }
    }

    private fun showMessage() {
        getString(R.string.soon).showToast(requireContext())
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call-phone permission is
     * needed. On a device with no dialer the failure is only logged.
     */
    private fun call() {
        val call = Intent(Intent.ACTION_DIAL)
        call.data = Uri.parse("tel:+998781400200")
        try {
            startActivity(call)
        } catch (ex: ActivityNotFoundException) {
            Log.d("TTT", "No dialer available")
        }
    }

    /**
     * The market: scheme is tried first. The flags keep the store out of this app's history and
     * let it open as a separate task. When no app handles that URI, the same listing is opened as
     * a web page instead.
     */
    private fun openAtGooglePlay() {
        val uri = "market://details?id=com.hititcs.silkavia"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        var flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        flags = flags or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        flags = flags or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        intent.addFlags(flags)
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            val link = "https://play.google.com/store/apps/details?id=com.hititcs.silkavia&hl=ru&gl=US"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }
}
