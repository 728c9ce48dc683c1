/*
 * Lets the user change their password through a ChangePasswordPresenter that Moxy injects. The
 * save button reads the three fields and asks the presenter to check them. The view callback
 * onInputFilled then either sends the change request with the stored user data or shows a toast.
 * onPasswordChanged shows a success toast and closes the screen. The current-password field is
 * shown only for classic logins.
 */
package uz.airways.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.TextInputEditText

import moxy.presenter.InjectPresenter

import uz.airways.R
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.profile.ChangePasswordResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.profile.ChangePasswordPresenter
import uz.airways.mvp.profile.ChangePasswordView
import uz.airways.ui.common.BaseFragment

class EditPasswordFragment() : BaseFragment(), ChangePasswordView {

    /**
     * Only this constructor, given a non-null response, sets mUserMeResponse; onViewCreated reads
     * it, so a fragment built with the empty constructor must have it set before its view is
     * created. After a recreation onViewCreated takes it back from the saved state.
     */
    constructor(userMeResponse: UserMeResponse?) : this() {
        if (userMeResponse != null) {
            mUserMeResponse = userMeResponse
        }
    }

    /**
     * Filled by the generated presenter binder, not by this class.
     */
    @InjectPresenter
    lateinit var mPresenter: ChangePasswordPresenter
    /**
     * Reading this while unset throws UninitializedPropertyAccessException, which both
     * onViewCreated and onSaveInstanceState would hit.
     */
    lateinit var mUserMeResponse: UserMeResponse
    /**
     * These three keep the text read at the last save click, so onInputFilled sends exactly what
     * checkInput was given.
     */
    private var mCurrentPassword = ""
    private var mNewPassword = ""
    private var mConfirmPassword = ""
    /**
     * Set in onViewCreated and passed to checkInput on each save.
     */
    private var isClassicLogin = false

    override fun onPasswordChanged(response: ChangePasswordResponse) {
        getString(R.string.password_successfully_changed).showToast(requireContext())
        parentFragmentManager.popBackStack()
    }

    override fun onInputFilled(isFilled: Boolean) {
        if (isFilled) {
            mPresenter.changePassword(
                mUserMeResponse, mCurrentPassword, mNewPassword, mConfirmPassword
            )
        } else {
            getString(R.string.please_fill_in_the_fields).showToast(requireContext())
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one onViewCreated reads back.
        outState.putSerializable("userData", mUserMeResponse)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // On a first creation savedInstanceState is null, so the constructor's value stays; after
        // recreation the saved copy replaces it.
        savedInstanceState?.getSerializable("userData")?.let { mUserMeResponse = it as UserMeResponse }
        // Only an exact "classic" gives true and shows the current-password field; any other
        // value, null included, gives false and GONE removes the field from the layout.
        isClassicLogin = mUserMeResponse.login_type == "classic"
        requireView().findViewById<View>(R.id.textInputLayoutCurrentPass).visibility =
            if (isClassicLogin) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnSavePassword).setOnClickListener {
            // The current field is read even when hidden, so its text is passed along with
            // isClassicLogin.
            mCurrentPassword = requireView().findViewById<TextInputEditText>(R.id.inputCurrentPassword).text.toString()
            mNewPassword = requireView().findViewById<TextInputEditText>(R.id.inputNewPassword).text.toString()
            mConfirmPassword = requireView().findViewById<TextInputEditText>(R.id.inputConfirmNewPassword).text.toString()
            mPresenter.checkInput(mCurrentPassword, mNewPassword, mConfirmPassword, isClassicLogin)
        }
    }
}
