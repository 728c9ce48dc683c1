/*
 * Collects an email address for password recovery and hands it to ForgotPasswordPresenter. Tapping
 * restore stores the text in mMail and calls checkInput, then onInputFilled(true) calls
 * forgotPassword, and sentEmail opens RestorePasswordFragment with that address and this fragment
 * as its listener. When that screen reports success, onPasswordRestored passes it on to this
 * fragment's own listener and pops the back stack.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.profile.ForgotPasswordResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.profile.ForgotPasswordPresenter
import uz.airways.mvp.profile.ForgotPasswordView
import uz.airways.ui.common.BaseFragment

class ForgotPasswordFragment : BaseFragment,
    ForgotPasswordView,
    View.OnClickListener,
    RestorePasswordFragment.RestorePasswordInterface {

    /**
     * Holds the last submitted address, which is kept across recreation through
     * onSaveInstanceState under the key mMail.
     */
    private var mMail = ""

    private lateinit var mListener: ForgotPasswordInterface

    constructor()

    constructor(listener: ForgotPasswordInterface) {
        mListener = listener
    }

    @InjectPresenter
    lateinit var mPresenter: ForgotPasswordPresenter

    override fun sentEmail(forgotPasswordResponse: ForgotPasswordResponse) {
        // The address is passed under the key eMail, and the new fragment is built with this
        // instance as its RestorePasswordInterface.
        addFragment(RestorePasswordFragment(this).also {
            it.arguments = Bundle().also { b ->
                b.putString("eMail", mMail)
            }
        }, R.id.frameContainerAllScreen, true)
    }

    override fun onInputFilled(isFilled: Boolean) {
        if (isFilled) {
            // Uses mMail as stored by the restore click, not a fresh read of the input field.
            mPresenter.forgotPassword(mMail)
        } else {
            getString(R.string.please_fill_in_the_fields).showToast(requireContext())
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnExit -> {
                parentFragmentManager.popBackStack()
            }

            R.id.btnRestore -> {
                mMail = requireView().findViewById<TextInputEditText>(R.id.inputMail).text.toString()
                mPresenter.checkInput(mMail)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mMail is restored only when the fragment is recreated with saved state. Otherwise it
        // stays empty until restore is tapped.
        savedInstanceState?.getString("mMail")?.let { mMail = it }
        initListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mMail", mMail)
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnRestore).setOnClickListener(this)
    }

    interface ForgotPasswordInterface {
        fun onPasswordRestored()
    }

    override fun onPasswordRestored() {
        // Forwards the result only when a listener was given through the constructor, but the pop
        // happens either way.
        if (::mListener.isInitialized) mListener.onPasswordRestored()
        parentFragmentManager.popBackStack()
    }

}
