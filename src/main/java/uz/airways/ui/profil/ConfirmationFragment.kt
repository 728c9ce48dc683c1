/*
 * Runs the screen where the user types the emailed confirmation code, talking to
 * RegisterConfirmationPresenter through the RegisterConfirmationView callbacks. onViewCreated
 * picks the address, starts the countdown and asks the presenter for a code, and sendRequestOtp
 * restarts the countdown once the code is sent. Confirming goes from checkInput to onInputFilled
 * to registerConfirmation, and then onRegisterConfirmationFinish stops the countdown, notifies the
 * listener and leaves the screen. The field timer is shared by startTimer, onTick, onFinish and
 * setTextTimer.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.menu.RegistrationConfirmationResponse
import uz.airways.data.dto.menu.RegistrationRequest
import uz.airways.data.dto.menu.RegistrationResponse
import uz.airways.data.dto.menu.SendOtpResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.menu.RegisterConfirmationPresenter
import uz.airways.mvp.menu.RegisterConfirmationView
import uz.airways.ui.common.BaseFragment

class ConfirmationFragment : BaseFragment, RegisterConfirmationView, View.OnClickListener {

    private lateinit var mInterface: RegisterConfirmationInterface
    private var mRegisterResponse: RegistrationResponse? = null
    private var mRegistrationRequest: RegistrationRequest? = null
    private var mMail: String = ""
    private var countDownTimer: CountDownTimer? = null
    /**
     * This is the full countdown length of 90000 ms, shown as 01:30.
     */
    private val start = 90000L
    /**
     * Holds the milliseconds left. startTimer counts down from this value, so a restart in the
     * middle of a count resumes from what is left rather than from the full 90 s.
     */
    private var timer = start

    constructor()
    constructor(listener: RegisterConfirmationInterface) {
        mInterface = listener
    }

    @InjectPresenter
    lateinit var mPresenter: RegisterConfirmationPresenter

    override fun onRegisterConfirmationFinish(response: RegistrationConfirmationResponse) {
        countDownTimer?.cancel()
        countDownTimer = null
        // mInterface is unset when the no-argument constructor was used, and then the only result
        // is the back-stack pop.
        if (::mInterface.isInitialized) {
            mInterface.onConfirmationSuccess(true)
        }
        parentFragmentManager.popBackStack()
    }

    override fun sendRequestOtp(response: SendOtpResponse) {
        startTimer()
        // The new countdown continues from the time left on the one started in onViewCreated. For
        // example, a reply that arrives after 3 s leaves 87 s on the new countdown.
        requireView().findViewById<View>(R.id.layoutTimeText).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.btnResend).visibility = View.GONE
    }

    override fun onInputFilled(isFilled: Boolean) {
        if (isFilled) {
            mPresenter.registerConfirmation(
                requireView().findViewById<TextInputEditText>(R.id.inputSmsCode).text.toString()
            )
        } else {
            getString(R.string.please_fill_in_the_fields).showToast(requireContext())
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    interface RegisterConfirmationInterface {
        fun onConfirmationSuccess(success: Boolean)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                parentFragmentManager.popBackStack()
            }
            R.id.btnRegistrationConfirm -> {
                Log.d("TTT", "btnRegistrationConfirm onclick")
                mPresenter.checkInput(
                    otp = requireView().findViewById<TextInputEditText>(R.id.inputSmsCode).text.toString()
                )
            }
            R.id.btnResend -> {
                sendOtpRequest()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks and the finish callback from running after the fragment is
        // gone.
        countDownTimer?.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getSerializable("userData")?.let {
            mRegisterResponse = it as RegistrationResponse
        }

        arguments?.getSerializable("userRequestData")?.let {
            mRegistrationRequest = it as RegistrationRequest
        }

        // When user_details is present, its email is used, or an empty string if that email is
        // null. Otherwise the eMail argument is required, and a missing one throws
        // NullPointerException.
        mMail = if (mRegisterResponse?.user_details != null) {
            mRegisterResponse?.user_details?.email ?: ""
        } else {
            arguments?.getString("eMail")!!
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvConfirmationEmail).text = mMail

        initListener()

        // The timer starts before the request is sent, so the resend button stays hidden while the
        // first code is on its way.
        startTimer()
        sendOtpRequest()
    }

    private fun sendOtpRequest() {
        Log.d("TTT", "sendOtpRequest when retry clicked")
        mPresenter.requestOtp(mMail)
    }

    private fun initListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnRegistrationConfirm).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnResend).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
    }

    private fun startTimer() {
        // Cancelling first keeps only one timer ticking when this is called again from
        // sendRequestOtp.
        countDownTimer?.cancel()
        requireView().findViewById<View>(R.id.btnResend).visibility = View.GONE
        // Ticks every 1000 ms, and onTick stores the remaining time and redraws the label.
        countDownTimer = object : CountDownTimer(timer, 1000) {
            override fun onFinish() {
                // next countdown (after resend) starts from the full duration again
                timer = start
                // The timer can finish after the fragment is paused, so the toast is shown only
                // while resumed.
                if (isResumed) {
                    getString(R.string.payment_timer_finish).showToast(requireContext())
                }
                // view?. skips these updates when the fragment's view has already been destroyed.
                view?.findViewById<View>(R.id.layoutTimeText)?.visibility = View.GONE
                view?.findViewById<View>(R.id.btnResend)?.visibility = View.VISIBLE
            }

            override fun onTick(millisUntilFinished: Long) {
                timer = millisUntilFinished
                setTextTimer()
            }
        }.start()
    }

    fun setTextTimer() {
        // Turns milliseconds into minutes and seconds. For example, 65000 ms is 65 s, which shows
        // as 01:05.
        val time = String.format(
            "%02d:%02d",
            timer / 1000 / 60,
            timer / 1000 % 60
        )
        // requireView throws when there is no view, so the label is written only while the
        // fragment is resumed.
        if (isResumed) {
            requireView().findViewById<AppCompatTextView>(R.id.tvReceiveTime).text = time
        }
    }

    private fun refreshUi() {
        startTimer()
        requireView().findViewById<AppCompatButton>(R.id.btnResend).isEnabled = false
    }

}
