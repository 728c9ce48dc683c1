/*
 * Collects an email address, sends it off, then opens a confirmation screen for it. Tapping
 * btnAddEmail stores the typed text in mMail and asks the presenter to check it. The presenter
 * answers through onInputFilled, and a true result sends mMail through addEmail. The presenter
 * reports success through sentEmail, which opens ConfirmationFragment with this fragment as its
 * listener. onConfirmationSuccess then notifies mListener, if one was given, and closes this
 * screen.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_add_mail.*

import moxy.presenter.InjectPresenter

import uz.airways.R
import uz.airways.data.dto.menu.RegistrationConfirmationResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.profile.AddEmailPresenter
import uz.airways.mvp.profile.AddEmailView
import uz.airways.ui.common.BaseFragment

class AddEmailFragment : BaseFragment, AddEmailView, View.OnClickListener,
    ConfirmationFragment.RegisterConfirmationInterface {

    @InjectPresenter
    lateinit var mPresenter: AddEmailPresenter
    /**
     * Holds the text captured at the last btnAddEmail tap. The same value is sent to addEmail and
     * passed as the "eMail" argument of the confirmation screen.
     */
    private var mMail = ""
    /**
     * This is set only by the listener constructor. With the no-argument constructor,
     * onConfirmationSuccess skips the call.
     */
    private lateinit var mListener: AddEmailInterface

    constructor() : super()

    constructor(listener: AddEmailInterface) : super() {
        mListener = listener
    }

    /**
     * The response is not read. Only the stored mMail is passed on, under the "eMail" key.
     */
    override fun sentEmail(registrationConfirmationResponse: RegistrationConfirmationResponse) {
        val confirmationFragment = ConfirmationFragment(this)
        val bundle = Bundle()
        bundle.putString("eMail", mMail)
        confirmationFragment.arguments = bundle
        addFragment(confirmationFragment, R.id.frameContainerAllScreen, true)
    }

    /**
     * A false isFilled only shows a toast, and nothing is sent.
     */
    override fun onInputFilled(isFilled: Boolean) {
        if (isFilled) {
            Log.d("TTT", "onInputFilled ${inputMail.text}")
            mPresenter.addEmail(mMail)
        } else {
            showToast(getString(R.string.please_fill_in_the_fields), requireContext())
        }
    }

    /**
     * The isSuccess value is not read. The listener is notified, if set, and this screen is popped
     * in either case.
     */
    override fun onConfirmationSuccess(isSuccess: Boolean) {
        if (::mListener.isInitialized) mListener.onAddEmailRestored()
        parentFragmentManager.popBackStack()
    }

    override fun onErrorHandlerListener(error: Throwable) {
        //not implemented
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }


    /**
     * These ids come from uz.uzairways.R, not from the R class the layout and strings use.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            uz.uzairways.R.id.btnExit -> {
                parentFragmentManager.popBackStack()
            }

            uz.uzairways.R.id.btnAddEmail -> {
                mMail = inputMail.text.toString()
                Log.d("TTT", "mMail $mMail")
                Log.d("TTT", "inputMail.text.toString() ${inputMail.text}")
                mPresenter.checkInput(mMail)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_mail, container, false)
    }

    /**
     * Click listeners are attached here because the synthetic view references exist only once the
     * view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    private fun initListener() {
        btnExit.setOnClickListener(this)
        btnAddEmail.setOnClickListener(this)
    }

    interface AddEmailInterface {
        fun onAddEmailRestored()
    }
}
