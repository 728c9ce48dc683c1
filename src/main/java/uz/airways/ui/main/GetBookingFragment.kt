/*
 * Shows the payment screen for an existing booking: passenger counts and fares, the payment
 * methods the booking offers, and a countdown to the payment deadline. Data comes first from the
 * fragment arguments and later from CheckBookingPresenter through the CheckBookingView callbacks.
 * Choosing a payment method asks the presenter for a payment page, which opens in
 * PaymentWebViewFragment. Its success callback, the exit icon and the back button lead to a
 * booking status check, whose result opens a success screen, a not-paid dialog or the cancel
 * dialog. The flags mDialogIsOpened, mPaymentIsSelected and mNotPaidDialogIsOpened decide which of
 * these the exit and back actions do.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.api.NetworkException
import uz.airways.data.dto.FlightFragmentTransferData
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.PassengerInfoData
import uz.airways.data.dto.findTicket.GetBookingDataResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.data.dto.findTicket.PassengersCountData
import uz.airways.data.dto.findTicket.PaymentLinksData
import uz.airways.data.dto.findTicket.PriceData
import uz.airways.extensions.showToast
import uz.airways.mvp.findTicket.CheckBookingPresenter
import uz.airways.mvp.findTicket.CheckBookingView
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.NumberFormatHelper
import uz.airways.utils.TimeHelper
import java.net.UnknownHostException

/**
 * Serves as the presenter's view and as the callback target for the payment web view, the cancel
 * dialog and the not-paid dialog, each of which receives this fragment as a constructor argument.
 */
class GetBookingFragment() : BaseFragment(), View.OnClickListener,
    CheckBookingView,
    PaymentWebViewFragment.PaymentSuccessInterface, CancelBookingFragment.CancelBookingInterface,
    NotPaidDialogFragment.NotPaidDialogFragmentInterface {

    private var mBookingResponse: GetBookingDataResponse? = null
    private var mMainFragmentTransferData: MainFragmentTransferData? = null
    private var mFlightFragmentTransferData: FlightFragmentTransferData? = null
    /**
     * True from opening CancelBookingFragment until onSelectTypeCanceling or the next checkBooking
     * result; while it is true, the exit icon and the back button do nothing.
     */
    private var mDialogIsOpened = false
    /**
     * Set when NotPaidDialogFragment is added. While it is set, back pops that dialog instead of
     * opening the cancel dialog; onNotPaidDialogCancelListener clears it.
     */
    private var mNotPaidDialogIsOpened = false
    /**
     * Set by any payment option click and cleared by the first unpaid status result. While it is
     * set, exit and back re-check the booking instead of offering cancellation.
     */
    private var mPaymentIsSelected = false
    private lateinit var mBookingCancelListener: BookingCancelListener

    /**
     * Assigned in startTimer during onViewCreated. onDestroy cancels it so ticks stop touching a
     * destroyed fragment.
     */
    lateinit var countDownTimer: CountDownTimer
    private val start = 1800000L//30 min
    /**
     * Remaining milliseconds. initData replaces the 30-minute start with the time left since the
     * booking was created, and each tick overwrites it for setTextTimer.
     */
    private var timer = start

    @InjectPresenter
    lateinit var mPresenter: CheckBookingPresenter

    /**
     * Guards checkBooking so the success screen is added at most once, even if several paid
     * results arrive.
     */
    private var mIsPaymentSuccess = false
    /**
     * Set when the timer ends after state was saved; onResume then replays onFinish, because
     * fragment transactions are not allowed after the state is saved.
     */
    private var mTimerFinishedPending = false
    private var mListPassengers = arrayListOf<PassengerInfoData>()
    private var payMeUrl = ""
    private var clickUrl = ""

    /**
     * Only this constructor sets mBookingCancelListener. cancelBooking and the timer's onFinish
     * notify it only when it has been set this way.
     */
    constructor(listener: BookingCancelListener) : this() {
        mBookingCancelListener = listener
    }


    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
        if (mTimerFinishedPending) {
            mTimerFinishedPending = false
            countDownTimer.onFinish()
        }
    }

    /**
     * Receives the result of a status check. Statuses 1, 2 and 3 are handled as unpaid: after a
     * payment attempt the not-paid dialog opens, otherwise the cancel dialog opens. Any other
     * status is handled as paid, and BookingPaymentSuccessFragment receives both responses.
     */
    override fun checkBooking(response: GetCheckBookingResponse) {
        // Reset first so that a finished check never leaves exit and back blocked; the unpaid
        // branch may set it again.
        mDialogIsOpened = false
        if (response.status == 1 || response.status == 2 || response.status == 3) {
            if (mPaymentIsSelected) {
                // Cleared so that a later exit or back no longer triggers another status check.
                mPaymentIsSelected = false
                mNotPaidDialogIsOpened = true
                addFragment(
                    NotPaidDialogFragment(this),
                    R.id.frameContainerAllScreen, true
                )
            } else {
                mDialogIsOpened = true
                addFragment(
                    CancelBookingFragment(this),
                    R.id.frameContainerAllScreen, true
                )
            }
        } else {
            // Reset once paid. The timer is cancelled so that its finish cannot clear the back
            // stack over the success screen.
            App.settings.bookingId = 0
            countDownTimer.cancel()
            val paymentSuccess = BookingPaymentSuccessFragment()
            val bundle = Bundle().apply {
                putSerializable("bookingResponse", mBookingResponse)
                putSerializable("checkBookingResponse", response)
            }
            paymentSuccess.arguments = bundle
            if (!mIsPaymentSuccess) {
                addFragment(
                    paymentSuccess,
                    R.id.frameContainerAllScreen, true
                )
                mIsPaymentSuccess = true
            }
        }
    }

    /**
     * Receives the payment page for the chosen method from getPaymentUrl and opens it, passing the
     * booking's return_url as the redirect target.
     */
    override fun getHtmlCode(response: String, requestType: String) {
        openPayFragment(response, requestType, mBookingResponse?.return_url ?: "")
    }

    /**
     * Shows or hides the loading overlay when the presenter asks.
     */
    override fun progressBar(show: Boolean) {
        requireView().findViewById<View>(R.id.loadingLayoutPayment).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * Re-renders the fare rows and payment options from a fresh response. Counts and currency are
     * read from book here, unlike in initData. mBookingResponse is not replaced, so ids and data
     * handed to other screens still come from the fragment arguments.
     */
    override fun getBookingData(response: GetBookingDataResponse) {
        initPassengerCount(
            response.book?.passengers_count,
            response.prices,
            response.book?.offer_object?.currency
        )
        initPaymentView(response.payment_links)
    }

    /**
     * Both branches reset the saved booking id and notify the listener. isForClearing empties the
     * whole back stack; otherwise only one entry is popped. onSelectTypeCanceling passes false to
     * the presenter.
     */
    override fun cancelBooking(response: GetCheckBookingResponse, isForClearing: Boolean) {
        App.settings.bookingId = 0
        if (isForClearing) {
            if (::mBookingCancelListener.isInitialized) mBookingCancelListener.onBookingCancel()
            clearFragments()
        } else {
            if (::mBookingCancelListener.isInitialized) mBookingCancelListener.onBookingCancel()
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Pops parentFragmentManager once per entry counted in the activity's support fragment
     * manager, and popBackStack only queues each pop. Example: a count of 3 queues three pops.
     * Nothing happens when the activity is gone or the count is 0.
     */
    private fun clearFragments() {
        val backStackCount = activity?.supportFragmentManager?.backStackEntryCount
        backStackCount?.let {
            for (index in 0 until it) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Called by PaymentWebViewFragment after a payment; the result of the status check arrives in
     * checkBooking.
     */
    override fun onPaymentSuccess() {
        getString(R.string.please_wait_payment_is_checking).showToast(requireContext())
        mPresenter.checkBooking(mBookingResponse?.id ?: 0)
    }

    /**
     * Receives the result of the cancel dialog. The flag is reset even when the user keeps the
     * booking, and a missing booking id returns without any request.
     */
    override fun onSelectTypeCanceling(canceling: Boolean) {
        mDialogIsOpened = false
        Log.d("TTT","mDialogIsOpened = false")
        if (canceling) {
            getString(R.string.please_wait_booking_is_canecling).showToast(requireContext())
            mPresenter.cancelBooking(mBookingResponse?.id ?: return,false)
        }
    }

    override fun onNotPaidDialogCancelListener() {
        mNotPaidDialogIsOpened = false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnShowInfo -> {
                val bookingFlightInfoFragment = BookingFlightInfoFragment()
                val bundle = Bundle().apply {
                    putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
                    putSerializable("bookingResponse", mBookingResponse)
                    putSerializable("flightFragmentTransferData", mFlightFragmentTransferData)
                    putSerializable("passInfoList", mListPassengers)
                }
                bookingFlightInfoFragment.arguments = bundle
                bookingFlightInfoFragment.show(parentFragmentManager, "TAG")
            }
            R.id.ivExit -> {
                // Ignored while the cancel dialog is up, so a second one cannot be stacked on it.
                if (!mDialogIsOpened) {
                    // After a payment attempt, exit checks the status first, and checkBooking then
                    // decides which screen to show.
                    if (mPaymentIsSelected) {
                        getString(R.string.please_wait_payment_is_checking).showToast(requireContext())
                        mPresenter.checkBooking(mBookingResponse?.id ?: return)
                    } else {
                        mDialogIsOpened = true
                        addFragment(
                            CancelBookingFragment(this),
                            R.id.frameContainerAllScreen, true
                        )
                    }
                }
            }
            R.id.btnShowMorePayment -> {
                val paymentInfoFragment = PaymentInfoFragment(
                    mBookingResponse?.fareDetails,
                    mBookingResponse?.prices
                )
                paymentInfoFragment.show(parentFragmentManager, "TAG")
            }
            R.id.layoutPayWithPayMe -> {
                // Marks a payment attempt before requesting the page, so that exit and back check
                // the status instead of offering cancellation; the page arrives in getHtmlCode.
                mPaymentIsSelected = true
                mPresenter.getPaymentUrl("payme", mBookingResponse?.payment_links)
            }
            R.id.layoutPayWithClick -> {
                mPaymentIsSelected = true
                mPresenter.getPaymentUrl("click", mBookingResponse?.payment_links)
            }
            R.id.layoutPayWithRavnaq -> {
                mPaymentIsSelected = true
                mPresenter.getPaymentUrl("ravnaq", mBookingResponse?.payment_links)
            }
        }
    }

    /**
     * Network errors show their message. Other messages are split at the last comma into text and
     * a code: code 1005 pops this screen, 1030 resets the saved booking id, and any other code is
     * ignored. Example: "x,y,1030" gives ss = "x,y" and s = "1030", so only the booking id is
     * reset.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        if (error is NetworkException || error is UnknownHostException) {
            error.message?.let { it.showToast(requireContext()) }
        } else if (error.message.isNullOrEmpty()) {
            return
        } else if (error.message.toString().contains(",")) {
            val errorText = error.message
            val commaIndex = errorText?.lastIndexOf(",")
            val ss = error.message?.substring(0, commaIndex!!)
            val s = error.message?.substring(commaIndex!!+1)
            Log.d("TTT", "$s $ss")
            if ("1005" == s) {
                parentFragmentManager.popBackStack()
            } else if ("1030" == s) {
                App.settings.bookingId = 0
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, before the view exists, with this fragment as the lifecycle owner, so
        // the callback is removed when the fragment is destroyed.
        setupOnBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps look up views, so they run here and not in onCreate.
        initData()
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnShowInfo)
            .setOnClickListener(this@GetBookingFragment)
        requireView().findViewById<AppCompatImageView>(R.id.ivExit)
            .setOnClickListener(this@GetBookingFragment)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithPayMe)
            .setOnClickListener(this@GetBookingFragment)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithClick)
            .setOnClickListener(this@GetBookingFragment)
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithRavnaq)
            .setOnClickListener(this@GetBookingFragment)
        requireView().findViewById<AppCompatButton>(R.id.btnShowMorePayment)
            .setOnClickListener(this@GetBookingFragment)
    }

    /**
     * Requires a GetBookingDataResponse under "bookingResponse" and at least one outbound segment;
     * the non-null cast and the !! fail otherwise.
     */
    private fun initData() {
        mBookingResponse =
            arguments?.getSerializable("bookingResponse") as GetBookingDataResponse

        initPassengerCount(
            mBookingResponse?.passengers_count, mBookingResponse?.prices,
            mBookingResponse?.book?.offer?.currency
        )
        initPaymentView(mBookingResponse?.payment_links)

        val create = mBookingResponse?.created ?: ""
        val createTime = TimeHelper.getTimeWithZone3(create)
        Log.d("TTT", "create:$createTime")
        // The countdown length comes from the creation time and the current time, and the
        // TimeHelper result is used directly as milliseconds for the timer.
        timer = TimeHelper.getTimeDifferenceWithFormatted2(
            createTime,
            TimeHelper.getCurrentDateTimeFormat()
        )
        startTimer()

        val outboundInfo = mBookingResponse?.book?.journey_object?.outbound?.get(0)!!
        // The flight number is shown with the fixed prefix HY.
        requireView().findViewById<AppCompatTextView>(R.id.tvFlightName)
            .text = "HY${outboundInfo.flight}"
        requireView().findViewById<AppCompatTextView>(R.id.tvFirstPlace).text =
            outboundInfo.fromStation?.code
        requireView().findViewById<AppCompatTextView>(R.id.tvSecondPlace).text =
            outboundInfo.toStation?.code
    }

    /**
     * Fills the adult, child and infant rows and the total, hiding a row only when its count is
     * exactly 0. A missing price falls back to 0.00 before formatBalanceFromCents, and the
     * currency code is appended.
     */
    private fun initPassengerCount(
        passengerData: PassengersCountData?,
        priceData: PriceData?,
        currency: String?
    ) {

        val adultCount = passengerData?.adult
        val childCount = passengerData?.child
        val infantCount = passengerData?.infant

        requireView().findViewById<LinearLayoutCompat>(R.id.layoutAdult)
            .isVisible = adultCount != 0
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutChild)
            .isVisible = childCount != 0
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutBaby)
            .isVisible = infantCount != 0

        requireView().findViewById<AppCompatTextView>(R.id.tvAdultsCount).text =
            "$adultCount ${getString(R.string.adult_title)}"


        requireView().findViewById<AppCompatTextView>(R.id.tvAdultsPaymentAmount).text =
            "${
                NumberFormatHelper.formatBalanceFromCents(
                    priceData?.adult ?: 0.00
                )
            } $currency"


        requireView().findViewById<AppCompatTextView>(R.id.tvChildCount).text =
            "$childCount ${getString(R.string.baby_)}"

        requireView().findViewById<AppCompatTextView>(R.id.tvChildPaymentAmount).text =
            "${
                NumberFormatHelper.formatBalanceFromCents(
                    priceData?.child ?: 0.00
                )
            } $currency"

        requireView().findViewById<AppCompatTextView>(R.id.tvBabyCount).text =
            "$infantCount ${getString(R.string.infant)}"

        requireView().findViewById<AppCompatTextView>(R.id.tvBabyPaymentAmount).text =
            "${
                NumberFormatHelper.formatBalanceFromCents(
                    priceData?.infant ?: 0.00
                )
            } $currency"

        requireView().findViewById<AppCompatTextView>(R.id.tvTotalPaymentAmount).text =
            "${
                NumberFormatHelper.formatBalanceFromCents(
                    priceData?.all ?: 0.00
                )
            } $currency"
    }

    /**
     * A null or empty list hides all three options. Otherwise only the named options are made
     * visible: unknown names are skipped, and options missing from the list keep their current
     * visibility.
     */
    private fun initPaymentView(paymentLinks: ArrayList<PaymentLinksData>?) {
        if (paymentLinks.isNullOrEmpty()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithPayMe).isVisible =
                false
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithClick).isVisible =
                false
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithRavnaq).isVisible =
                false
        } else {
            paymentLinks.forEach {
                when (it.name) {
                    "payme" -> requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithPayMe).isVisible =
                        true
                    "click" -> requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithClick).isVisible =
                        true
                    "ravnaq" -> requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithRavnaq).isVisible =
                        true
                }
            }
        }
    }

    private fun openPaymentSuccess() {
        val paymentSuccessFragment = PaymentSuccessFragment()
        val bundle = Bundle().apply {
            putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
        }
        paymentSuccessFragment.arguments = bundle
        addFragment(paymentSuccessFragment, R.id.frameContainerAllScreen, true)
    }

    private fun openPayFragment(url: String, requestType: String, redirectUrl: String) {
        // Passing this fragment as PaymentSuccessInterface makes a completed payment call
        // onPaymentSuccess; the booking, request type and redirect url travel in the arguments.
        val paymentFragment = PaymentWebViewFragment(this)
        val bundle = Bundle().apply {
            Log.d("TTT", "responsee22222 $url")
            putString("url", url)
            putSerializable("bookingResponse", mBookingResponse)
            putString("requestType", requestType)
            putString("redirectUrl", redirectUrl)
        }
        paymentFragment.arguments = bundle
        addFragment(paymentFragment, R.id.frameContainerAllScreen, true)
    }


    private fun startTimer() {
        // Counts down from timer with one tick per second; each tick stores the remainder and
        // redraws the label.
        countDownTimer = object : CountDownTimer(timer, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timer = (millisUntilFinished)
                setTextTimer()
            }

            override fun onFinish() {
                // If the deadline passes after state was saved, finishing is deferred to onResume,
                // because popping the back stack at that point would throw.
                if (isStateSaved) {
                    mTimerFinishedPending = true
                    return
                }
                getString(R.string.payment_timer_finish).showToast(requireContext())
                // On a live deadline the user sees a toast, the listener is notified, and the
                // whole back stack is popped.
                if (::mBookingCancelListener.isInitialized) mBookingCancelListener.onBookingCancel()
                clearFragments()
            }
        }.start()
    }

    /**
     * Hours are always printed as 0. Example: timer = 125000 gives 125 s, so minutes = 2, seconds
     * = 5 and the label reads "00:02:05".
     */
    fun setTextTimer() {
        val minutes = (timer / 1000) / 60
        val seconds = (timer / 1000) % 60
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentTimer).text =
            java.lang.String.format(
                "%02d:%02d:%02d",
                0,
                minutes,
                seconds
            )
    }

    private fun setupOnBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The callback is enabled from the start, so back never reaches the default
                // handler. Back is ignored while the cancel dialog is open, checks the status
                // after a payment attempt, closes the not-paid dialog if it is showing, and
                // otherwise opens the cancel dialog.
                override fun handleOnBackPressed() {
                    if (!mDialogIsOpened) {
                        if (mPaymentIsSelected) {
                            getString(R.string.please_wait_payment_is_checking).showToast(requireContext())
                            mPresenter.checkBooking(mBookingResponse?.id ?: return)
                        } else {
                            if (mNotPaidDialogIsOpened) {
                                mNotPaidDialogIsOpened = false
                                parentFragmentManager.popBackStack()
                            } else {
                                mDialogIsOpened = true
                                addFragment(
                                    CancelBookingFragment(this@GetBookingFragment),
                                    R.id.frameContainerAllScreen, true
                                )
                            }
                        }
                    }
                }
            }
        )
    }
}
