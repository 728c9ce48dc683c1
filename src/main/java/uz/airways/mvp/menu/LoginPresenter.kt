/*
 * Drives the login screen. checkInput reports to the view at once, while each login variant and
 * the settings fetch wrap a single repository call in BasePresenter's runAsync and pass the
 * response to the view state. Password, social, Facebook and Google login all end in
 * onLoginFinish, so the view handles every variant the same way. The repositories are injected
 * from App.appComponent in the constructor, before any method can reach them.
 */
package uz.airways.mvp.menu

import javax.inject.Inject

import uz.airways.App
import uz.airways.data.dto.menu.LoginRequest
import uz.airways.data.dto.profile.LoginFacebookRequest
import uz.airways.data.dto.profile.LoginGoogleRequest
import uz.airways.data.dto.profile.LoginSocialRequest
import uz.airways.data.repository.FindTicketRepo
import uz.airways.data.repository.MenuRepo
import uz.airways.mvp.common.BasePresenter

class LoginPresenter : BasePresenter<LoginView>() {

    @Inject
    lateinit var mMenuRepo: MenuRepo

    @Inject
    lateinit var mFindTicketRepo: FindTicketRepo

    init {
        App.appComponent.inject(this)
    }

    fun checkInput(email: String, password: String) {
        // Only emptiness is checked, so a field of spaces counts as filled.
        viewState.onInputFilled(email.isNotEmpty() && password.isNotEmpty())
    }

    fun login(email: String, password: String) {
        runAsync {
            val response = mMenuRepo.login(LoginRequest(email, password))
            viewState.onLoginFinish(response)
        }
    }

    fun loginSocial(code: String, loginType: String) {
        runAsync {
            // The social, Facebook and Google variants all send their value in the code field and
            // differ only in request type and repository method.
            val response = mMenuRepo.loginSocial(LoginSocialRequest(code = code, login_type = loginType))
            viewState.onLoginFinish(response)
        }
    }

    fun loginFacebook(token: String, loginType: String) {
        runAsync {
            val response = mMenuRepo.loginFacebook(LoginFacebookRequest(code = token, login_type = loginType))
            viewState.onLoginFinish(response)
        }
    }

    fun loginGoogle(idToken: String, loginType: String) {
        runAsync {
            val response = mMenuRepo.loginGoogle(LoginGoogleRequest(code = idToken, login_type = loginType))
            viewState.onLoginFinish(response)
        }
    }

    fun getSettings() {
        runAsync {
            val response = mFindTicketRepo.getSettings()
            viewState.getSettingsResponse(response)
        }
    }
}
