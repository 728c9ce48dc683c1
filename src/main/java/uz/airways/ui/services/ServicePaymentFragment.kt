/*
 * Shows the service payment screen: the seat, baggage, meal and total amounts, one button for each
 * payment provider listed in the links response, and a 30-minute countdown. Tapping a provider
 * asks the presenter for a payment page, and getHtmlCode opens it in a web view fragment. When
 * that fragment reports success, a booking sync runs, and serviceSyncBooking pushes either a
 * success screen or a not-paid dialog. The Boolean flags are shared by the back handler and the
 * dialog callbacks to decide what a back press does. The countdown pauses in onStop and resumes in
 * onStart, using SystemClock.elapsedRealtime to subtract the time spent in the background.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.services.GetServicePaymentLinksResponse
import uz.airways.data.dto.services.ServiceSyncBookingRequest
import uz.airways.data.dto.services.ServiceSyncBookingResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.service.ServicePaymentPresenter
import uz.airways.mvp.service.ServicePaymentView
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.main.CancelBookingFragment
import uz.airways.ui.main.NotPaidDialogFragment
import uz.airways.utils.NumberFormatHelper

class ServicePaymentFragment : BaseFragment(), ServicePaymentView,
    ServicePaymentWebViewFragment.PaymentSuccessInterface,
    CancelBookingFragment.CancelBookingInterface, NotPaidDialogFragment.NotPaidDialogFragmentInterface {

    @InjectPresenter
    lateinit var mPresenter: ServicePaymentPresenter

    private lateinit var mCheckoutTicketInfoData: GetTicketResponse
    private lateinit var mPaymentLinksData: GetServicePaymentLinksResponse
    /**
     * True while the cancel-booking dialog is shown; back presses do nothing until
     * onSelectTypeCanceling resets it.
     */
    private var mDialogIsOpened: Boolean = false
    /**
     * Set when a provider is tapped, so that a later back press checks the payment through a sync
     * instead of offering cancellation.
     */
    private var mPaymentIsSelected: Boolean = false
    private var mNotPaidDialogIsOpened: Boolean = false
    /**
     * Recomputed from scratch at the start of every sync result.
     */
    private var mIsPaymentSuccess: Boolean = true

    /**
     * Countdown length in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private val start: Long = 30 * 60 * 1000
    /**
     * Remaining milliseconds, refreshed on every tick; a new timer is always built from this
     * value.
     */
    private var timer: Long = start
    lateinit var countDownTimer: CountDownTimer
    /**
     * Zero means the timer has not been paused; onStop sets it and onStart only resumes when it is
     * nonzero.
     */
    private var mTimerStoppedAt: Long = 0L
    /**
     * Once true, onStart no longer restarts the countdown.
     */
    private var mPaymentIsConfirmed: Boolean = false

    /**
     * Callback contract with a single method reporting whether canceling happened.
     */
    interface ServicePaymentFragmentInterface {
        fun onCanceled(isCanceled: Boolean)
    }

    override fun serviceSyncBooking(response: ServiceSyncBookingResponse) {
        // Every sync result is evaluated on its own; an earlier "open" result must not stick
        mIsPaymentSuccess = true
        // A null or empty services list leaves mIsPaymentSuccess true, so it counts as paid.
        if (response.services != null && response.services!!.isNotEmpty()) {
            // One "open" entry among any number of services is enough to treat the payment as
            // unfinished.
            for (index in 0 until response.services?.size!!) {
                if (response.services?.get(index)?.status == "open") {
                    mIsPaymentSuccess = false
                    break
                }
            }
        }

        if (mIsPaymentSuccess) {
            // The payment is done, so the timer stops for good and onStart does not restart it.
            countDownTimer.cancel()
            mPaymentIsConfirmed = true
            val nextFragment = ServicePaymentSuccessFragment()
            val nextBundle = Bundle()
            nextBundle.putSerializable("checkoutTicketDataFull", mCheckoutTicketInfoData)
            nextFragment.arguments = nextBundle
            this.addFragment(nextFragment, R.id.frameContainerAllScreen, true)
        } else {
            // Clearing this flag makes the next back press pop the not-paid dialog rather than
            // start another sync.
            mPaymentIsSelected = false
            mNotPaidDialogIsOpened = true
            this.addFragment(NotPaidDialogFragment(this), R.id.frameContainerAllScreen, true)
        }
    }

    override fun getHtmlCode(htmlCode: String, requestType: String) {
        // A null return_url is passed to the web view as an empty redirect string.
        openPayFragment(htmlCode, requestType, mPaymentLinksData.return_url ?: "")
    }

    override fun onErrorHandlerListener(t: Throwable) {

    }

    /**
     * Reads the back stack count once, then issues that many pops on the activity's fragment
     * manager, which returns to the screen under the whole stack.
     */
    private fun clearFragments() {
        val manager = activity?.supportFragmentManager
        val count = manager?.backStackEntryCount
        if (count != null && count > 0) {
            for (i in 0 until count) {
                manager.popBackStack()
            }
        }
    }

    /**
     * Called by the web view fragment; the sync uses the ticket uuid, or an empty string when the
     * ticket or its uuid is null.
     */
    override fun onPaymentSuccess() {
        getString(R.string.please_wait_payment_is_checking).showToast(requireContext())
        val response = mCheckoutTicketInfoData
        val uuid = response.ticket?.uuid ?: ""
        mPresenter.serviceSyncBooking(ServiceSyncBookingRequest(uuid))
    }

    /**
     * Callback from the cancel dialog; the flag is reset on either answer, and only a confirmed
     * cancel clears the whole stack.
     */
    override fun onSelectTypeCanceling(isCanceling: Boolean) {
        mDialogIsOpened = false
        Log.d("TTT", "mDialogIsOpened = false")
        if (isCanceling) {
            getString(R.string.please_wait_booking_is_canecling).showToast(requireContext())
            clearFragments()
        }
    }

    override fun onNotPaidDialogCancelListener() {
        mNotPaidDialogIsOpened = false
    }

    override fun progressBar(isShow: Boolean) {}

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onStart() {
        super.onStart()
        // On the first start mTimerStoppedAt is still 0, so only initView starts the timer. For
        // example, pausing with 1,200,000 ms left and returning 100,000 ms later resumes with
        // 1,100,000 ms.
        if (mTimerStoppedAt != 0L && !mPaymentIsConfirmed) {
            timer -= SystemClock.elapsedRealtime() - mTimerStoppedAt
            startTimer()
        }
    }

    override fun onStop() {
        super.onStop()
        // The guard covers a stop that happens before initView has created the timer.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
            mTimerStoppedAt = SystemClock.elapsedRealtime()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupOnBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_payment_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // Both arguments are required; a missing one makes the cast throw.
        mCheckoutTicketInfoData = arguments?.getSerializable("checkoutTicketDataFull") as GetTicketResponse
        mPaymentLinksData = arguments?.getSerializable("url") as GetServicePaymentLinksResponse

        // The same rule applies to the seat, baggage and meals rows: hide the row when there is no
        // amount, otherwise fill in its price.
        setPaymentAmount(requireView().findViewById(R.id.layoutAmountSeats), requireView().findViewById(R.id.tvSelectPlacePrice), mCheckoutTicketInfoData.servicePaymentAmounts?.seat)
        setPaymentAmount(requireView().findViewById(R.id.layoutAmountBaggage), requireView().findViewById(R.id.tvExcessBaggagePrice), mCheckoutTicketInfoData.servicePaymentAmounts?.baggageAmount)
        setPaymentAmount(requireView().findViewById(R.id.layoutAmountMeals), requireView().findViewById(R.id.tvSpecialMealsPrice), mCheckoutTicketInfoData.servicePaymentAmounts?.mealsAmount)

        // Without a total, the whole total row is hidden instead of showing zero.
        if (mCheckoutTicketInfoData.total_amount != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tvTotalPaymentAmount).text =
                "${NumberFormatHelper.formatBalanceFromCents(mCheckoutTicketInfoData.total_amount ?: 0.0)} ${App.settings.paymentType}"
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutAmountTotally).visibility = View.GONE
        }

        // Leaving this screen also stops the countdown, so onFinish cannot clear the stack later.
        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener {
            parentFragmentManager.popBackStack()
            countDownTimer.cancel()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvServicePaymentDetail).setOnClickListener {
            val nextFragment = ServicePaymentDetailFragment()
            val nextBundle = Bundle()
            nextBundle.putSerializable("servicePaymentDetail", mPresenter.getServicePaymentDetailList(mCheckoutTicketInfoData))
            nextFragment.arguments = nextBundle
            this.addFragment(nextFragment, R.id.frameContainerAllScreen, true)
        }
        // Each provider button passes its own key string to the presenter together with the same
        // links data.
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithPayMe).setOnClickListener {
            mPaymentIsSelected = true
            mPresenter.getPaymentUrl("payme", mPaymentLinksData)
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithClick).setOnClickListener {
            mPaymentIsSelected = true
            mPresenter.getPaymentUrl("click", mPaymentLinksData)
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithRavnaq).setOnClickListener {
            mPaymentIsSelected = true
            mPresenter.getPaymentUrl("ravnaq", mPaymentLinksData)
        }

        // With no links, all three buttons are hidden. Otherwise only the buttons whose name
        // appears are set visible, names other than the three keys are ignored, and an unlisted
        // button keeps its layout visibility.
        if (mPaymentLinksData.paymentLinks == null || mPaymentLinksData.paymentLinks!!.isEmpty()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithPayMe).visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithClick).visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithRavnaq).visibility = View.GONE
        } else {
            for (index in 0 until mPaymentLinksData.paymentLinks!!.size) {
                when (mPaymentLinksData.paymentLinks!![index].name) {
                    "payme" -> {
                        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithPayMe).visibility = View.VISIBLE
                    }
                    "click" -> {
                        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithClick).visibility = View.VISIBLE
                    }
                    "ravnaq" -> {
                        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithRavnaq).visibility = View.VISIBLE
                    }
                }
            }
        }

        // The timer starts last, after the views it updates exist.
        startTimer()
    }

    /**
     * A null amount hides the row. A zero amount also hides the row, though its text is set to the
     * free label. Any other amount is shown formatted with the payment type after it.
     */
    private fun setPaymentAmount(gone: LinearLayoutCompat, sum: AppCompatTextView, amount: Double?) {
        if (amount != null) {
            if (amount == 0.0) {
                gone.visibility = View.GONE
                sum.text = getString(R.string.free)
            } else {
                sum.text = "${NumberFormatHelper.formatBalanceFromCents(amount)} ${App.settings.paymentType}"
            }
        } else {
            gone.visibility = View.GONE
        }
    }


    /**
     * Passes the page body, request type and redirect URL to the web view, with this fragment as
     * its success callback.
     */
    private fun openPayFragment(htmlBody: String, requestType: String, redirectUrl: String) {
        val nextFragment = ServicePaymentWebViewFragment(this)
        val nextBundle = Bundle()
        nextBundle.putString("url", htmlBody)
        nextBundle.putString("requestType", requestType)
        nextBundle.putString("redirectUrl", redirectUrl)
        nextFragment.arguments = nextBundle
        this.addFragment(nextFragment, R.id.frameContainerAllScreen, true)
    }

    /**
     * Resetting mTimerStoppedAt marks the timer as running. A new CountDownTimer is built from the
     * remaining time and ticks every 1000 ms; when it finishes, it shows a toast and clears the
     * back stack.
     */
    private fun startTimer() {
        mTimerStoppedAt = 0L
        countDownTimer = object : CountDownTimer(timer, 1000) {
            override fun onFinish() {
                getString(R.string.payment_timer_finish).showToast(requireContext())
                clearFragments()
            }

            override fun onTick(millisUntilFinished: Long) {
                timer = millisUntilFinished
                setTextTimer()
            }
        }.start()
    }

    fun setTextTimer() {
        // The hours field is always 0. For example, 1,234,000 ms is 1234 s, which gives 20 minutes
        // and 34 seconds, shown as "00:20:34".
        val time = String.format("%02d:%02d:%02d", 0, timer / 1000 / 60, timer / 1000 % 60)
        requireView().findViewById<AppCompatTextView>(R.id.tvServicePaymentTimer).text = time
    }

    /**
     * The callback is bound to this fragment's lifecycle. Checks run in order: an open detail
     * screen is popped; nothing happens while the cancel dialog is up; a selected payment triggers
     * a sync; an open not-paid dialog is popped; otherwise the cancel dialog opens.
     */
    private fun setupOnBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (parentFragmentManager.findFragmentById(R.id.frameContainerAllScreen) is ServicePaymentDetailFragment) {
                    parentFragmentManager.popBackStack()
                    return
                }
                if (!mDialogIsOpened) {
                    if (mPaymentIsSelected) {
                        getString(R.string.please_wait_payment_is_checking).showToast(requireContext())
                        val response = mCheckoutTicketInfoData
                        val uuid = response.ticket?.uuid ?: ""
                        mPresenter.serviceSyncBooking(ServiceSyncBookingRequest(uuid))
                    } else if (mNotPaidDialogIsOpened) {
                        mNotPaidDialogIsOpened = false
                        parentFragmentManager.popBackStack()
                    } else {
                        mDialogIsOpened = true
                        addFragment(CancelBookingFragment(this@ServicePaymentFragment), R.id.frameContainerAllScreen, true)
                    }
                }
            }
        })
    }

}
