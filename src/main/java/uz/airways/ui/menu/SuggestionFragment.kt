/*
 * Shows a feedback form and sends its text through SuggestionPresenter. On creation it checks for
 * a stored email. If one exists, it asks the presenter for the current user and, on the answer,
 * fills the email field and hides the name field; otherwise the name field stays visible.
 * Presenter replies return through sendSuggestions, which clears the text and shows the success
 * layout, and onErrorHandlerListener. Both the return button and the exit button pop the parent
 * back stack.
 */
package uz.airways.ui.menu

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.textfield.TextInputEditText

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.api.UnauthorisedException
import uz.airways.data.dto.menu.SendSuggestionResponse
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.menu.SuggestionPresenter
import uz.airways.mvp.menu.SuggestionView
import uz.airways.ui.common.BaseFragment

class SuggestionFragment : BaseFragment(), SuggestionView {

    @InjectPresenter
    lateinit var mPresenter: SuggestionPresenter

    /**
     * On an UnauthorisedException the stored token and email are wiped and the name field is shown
     * again, so the user can fill in the anonymous form. Any other error is ignored here.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        if (error is UnauthorisedException) {
            App.settings.authToken = null
            App.settings.email = null
            checkForAuthorization(false)
        }
    }

    override fun sendSuggestions(response: SendSuggestionResponse) {
        requireView().findViewById<TextInputEditText>(R.id.inputFeedback).text?.clear()
        requireView().findViewById<View>(R.id.layoutSendSuccess).visibility = View.VISIBLE
    }

    /**
     * The email shown comes from the stored settings, not from the response. Receiving the
     * response is what switches the form to the signed-in layout.
     */
    override fun getUSerResponse(response: UserMeResponse) {
        requireView().findViewById<TextInputEditText>(R.id.inputEmail).setText(App.settings.email)
        checkForAuthorization(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_suggestion_and_wishes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("TTT", "App.getSettings().email ---- ${App.settings.email}")
        // A null or empty stored email skips the user request and leaves the form in its guest
        // state.
        if (! App.settings.email.isNullOrEmpty()) {
            mPresenter.getUserResponse()
        } else {
            checkForAuthorization(false)
        }

        // Sends the feedback on behalf of the stored account
        requireView().findViewById<AppCompatImageView>(R.id.btnSendFeedback)
            .setOnClickListener {
                val feedback =
                    requireView().findViewById<TextInputEditText>(R.id.inputFeedback).text
                // Empty feedback is ignored without a message, and so is feedback when no email is
                // stored.
                if (! feedback.isNullOrEmpty() && ! App.settings.email.isNullOrEmpty()) {
                    mPresenter.sendSuggestion(
                        feedback.toString(),
                        App.settings.username.toString(),
                        App.settings.email.toString(),
                        ""
                    )
                }
            }

        // This button reads everything from the form. Only the feedback and email fields must be
        // non-empty. The name field's text is sent even while it is hidden. If either required
        // field is empty, a toast asks the user to fill them in and nothing is sent.
        requireView().findViewById<AppCompatButton>(R.id.btnSend).setOnClickListener {
            val feedback = requireView().findViewById<TextInputEditText>(R.id.inputFeedback).text
            if (! feedback.isNullOrEmpty()
                && ! requireView().findViewById<TextInputEditText>(R.id.inputEmail).text.isNullOrEmpty()
            ) {
                mPresenter.sendSuggestion(
                    requireView().findViewById<TextInputEditText>(R.id.inputFeedback).text.toString(),
                    requireView().findViewById<TextInputEditText>(R.id.inputName).text.toString(),
                    requireView().findViewById<TextInputEditText>(R.id.inputEmail).text.toString(),
                    ""
                )
            } else {
                showToast(getString(R.string.please_fill_in_the_fields), requireContext())
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.btnReturnToMenu).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * True hides the name field and false shows it. This is the only view this method changes.
     */
    private fun checkForAuthorization(isAuthorize: Boolean) {
        requireView().findViewById<View>(R.id.inputLayoutName).visibility =
            if (! isAuthorize) View.VISIBLE else View.GONE
    }

}
