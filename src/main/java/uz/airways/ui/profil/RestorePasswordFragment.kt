/*
 * Drives a password-restore screen for the email passed in the "eMail" argument. It starts a
 * 90-second resend countdown when the view is created, collects the new password, confirmation and
 * code on save, and hands them to the presenter to check and then restore. A successful restore is
 * stored in App.settings, the optional listener is notified and the screen pops itself. The
 * countdown lives in timer and countDownTimer: it is cancelled on pause and restarted on resume,
 * so it continues from the time it had left.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_restore_password.*
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.menu.RegistrationResponse
import uz.airways.data.dto.menu.SendOtpResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.profile.RestorePasswordPresenter
import uz.airways.mvp.profile.RestorePasswordView
import uz.airways.ui.common.BaseFragment

class RestorePasswordFragment() : BaseFragment(), RestorePasswordView, View.OnClickListener {

    @InjectPresenter
    lateinit var mPresenter: RestorePasswordPresenter

    /**
     * Set only by the listener constructor. A fragment built with the no-argument constructor, as
     * Android does when it recreates one, has no listener, which is why resetPassword checks it.
     */
    private lateinit var mListener: RestorePasswordInterface
    private var mMail = ""
    private var mNewPassword = ""
    private var mConfirmPassword = ""
    private var mOtp = ""

    constructor(listener: RestorePasswordInterface) : this() {
        mListener = listener
    }

    /**
     * Stores the returned token, plus the email and name, which become empty strings when
     * user_details is null, before it notifies the listener and closes the screen.
     */
    override fun resetPassword(response: RegistrationResponse) {
        App.settings.authToken = response.access_token
        App.settings.email = response.user_details?.email ?: ""
        App.settings.fullName = response.user_details?.name ?: ""
        if (::mListener.isInitialized) mListener.onPasswordRestored()
        parentFragmentManager.popBackStack()
    }

    override fun onInputFilled(isFilled: Boolean) {
        // Uses the values captured by the most recent save click.
        if (isFilled)
            mPresenter.restorePassword(mMail, mNewPassword, mConfirmPassword, mOtp)
        else
            getString(R.string.please_fill_in_the_fields).showToast(requireContext())
    }

    /**
     * Hides the resend button and shows the countdown again for the new code.
     */
    override fun sendRequestOtp(response: SendOtpResponse) {
        startTimer()
        layoutTimeText.visibility = View.VISIBLE
        btnResend.visibility = View.GONE
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onPause() {
        super.onPause()
        // Cancelling only stops the ticks; timer keeps the remaining milliseconds for onResume.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
        // Restarts only a countdown that was cancelled while its text was still shown. After
        // onFinish the text is hidden, so nothing restarts.
        if (countDownTimer == null && layoutTimeText.visibility == View.VISIBLE) startTimer()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            uz.uzairways.R.id.ivClose -> {
                parentFragmentManager.popBackStack()
            }
            uz.uzairways.R.id.btnSaveNewPassword -> {
                mNewPassword = inputPassword.text.toString()
                mConfirmPassword = inputConfirmPassword.text.toString()
                mOtp = inputSmsCode.text.toString()
                mPresenter.checkInput(mMail, mNewPassword, mConfirmPassword, mOtp)
            }
            uz.uzairways.R.id.btnResend -> {
                sendOtpRequest()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_restore_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the "eMail" argument; without it the non-null assertion throws.
        mMail = arguments?.getString("eMail")!!
        tvConfirmationEmail.text = mMail
        startTimer()
        initListener()
    }

    private fun initListener() {
        ivClose.setOnClickListener(this)
        btnSaveNewPassword.setOnClickListener(this)
        btnResend.setOnClickListener(this)
    }

    private fun sendOtpRequest() {
        mPresenter.requestOtp(mMail)
    }

    /**
     * Countdown length in milliseconds; 90000 is shown as 01:30.
     */
    private val start: Long = 90000
    private var timer: Long = start
    private var countDownTimer: CountDownTimer? = null

    private fun startTimer() {
        btnResend.visibility = View.GONE
        // Counts down from timer rather than start, so a resumed countdown picks up where it
        // paused, ticking once a second.
        countDownTimer = object : CountDownTimer(timer, 1000) {
            override fun onFinish() {
                getString(R.string.payment_timer_finish).showToast(requireContext())
                layoutTimeText.visibility = View.GONE
                btnResend.visibility = View.VISIBLE
                // the next countdown starts from the full duration again
                timer = start
            }

            override fun onTick(millisUntilFinished: Long) {
                timer = millisUntilFinished
                setTextTimer()
            }
        }.start()
    }

    fun setTextTimer() {
        // Splits timer into minutes and seconds: 65000 ms is 65 s, shown as 01:05.
        val sec: String = String.format(
                "%02d:%02d",
                timer / 1000 / 60,
                timer / 1000 % 60
        )
        tvReceiveTime.text = sec
    }

    interface RestorePasswordInterface {
        fun onPasswordRestored()
    }
}
