/*
 * Shows a booking that is waiting for payment and lets the user pay through one of the payment
 * links in the booking; it also reacts to CheckBookingPresenter callbacks. The booking, flight,
 * search and passenger data arrive as serializable arguments, which onViewCreated reads before it
 * wires the click listeners, fills the fare summary and starts a countdown. Choosing a provider
 * sets mPaymentIsSelected and asks the presenter for a URL; getHtmlCode then opens the web view,
 * whose success callback triggers checkBooking. The status returned by checkBooking picks the
 * not-paid dialog, the cancel dialog or the success screen. Exit taps, back presses and timer
 * expiry read the shared flags mDialogIsOpened, mPaymentIsSelected and mNotPaidDialogIsOpened to
 * decide whether to re-check payment, open a dialog or leave.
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

import java.net.UnknownHostException

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.api.NetworkException
import uz.airways.data.dto.FlightFragmentTransferData
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.PassengerInfoData
import uz.airways.data.dto.findTicket.FareDetailsData
import uz.airways.data.dto.findTicket.GetBookingDataResponse
import uz.airways.data.dto.findTicket.GetBookingResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.findTicket.CheckBookingPresenter
import uz.airways.mvp.findTicket.CheckBookingView
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.NumberFormatHelper

/**
 * Acts as the view for CheckBookingPresenter. It is also the callback target for the web view,
 * cancel-booking and not-paid dialogs, because it passes itself to their constructors.
 */
class PaymentFragment() : BaseFragment(), View.OnClickListener, CheckBookingView,
    PaymentWebViewFragment.PaymentSuccessInterface,
    CancelBookingFragment.CancelBookingInterface, NotPaidDialogFragment.NotPaidDialogFragmentInterface {

    /**
     * Set by PaymentFragment$$PresentersBinder, which creates a CheckBookingPresenter and casts it
     * into this field.
     */
    @InjectPresenter
    lateinit var mPresenter: CheckBookingPresenter

    /**
     * Only the secondary constructor sets this. With the no-argument constructor it stays
     * uninitialized, which is why every use checks isInitialized first.
     */
    private lateinit var mFlightNotFoundListener: FlightNotFoundListener

    private var mMainFragmentTransferData: MainFragmentTransferData? = null
    private var mFlightFragmentTransferData: FlightFragmentTransferData? = null
    private var mBookingResponse: GetBookingResponse? = null
    private var mListPassengers: ArrayList<PassengerInfoData> = arrayListOf()

    /**
     * True while the cancel-booking dialog is open. Exit taps and back presses do nothing while it
     * is set; checkBooking and onSelectTypeCanceling clear it.
     */
    private var mDialogIsOpened: Boolean = false
    /**
     * True while the not-paid dialog is shown, so the next back press pops that dialog and clears
     * the flag instead of opening the cancel dialog.
     */
    private var mNotPaidDialogIsOpened: Boolean = false
    /**
     * Set as soon as a payment provider is tapped. While it is set, exit and back re-check the
     * booking instead of offering cancellation; checkBooking clears it when the booking is still
     * unpaid.
     */
    private var mPaymentIsSelected: Boolean = false

    private var payMeUrl: String = ""
    private var clickUrl: String = ""
    lateinit var countDownTimer: CountDownTimer
    /**
     * Countdown length in milliseconds: 1800000 ms is 30 minutes, shown as 00:30:00.
     */
    private val start = 1800000L
    /**
     * Remaining milliseconds, updated on each tick. startTimer counts down from this field, so if
     * the view is created again after some ticks, the new countdown resumes from the time that was
     * left rather than from start.
     */
    private var timer = start
    private var mFareDetails: FareDetailsData? = null

    /**
     * Supplies the listener that is told when the flight is not found or the booking is cancelled.
     * Android re-creates fragments through the no-argument constructor, which leaves this listener
     * unset.
     */
    constructor(listener: FlightNotFoundListener) : this() {
        this.mFlightNotFoundListener = listener
    }

    /**
     * Dispatches taps from the views registered in initListener; any other id has no effect.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnShowInfo -> {
                // Opens flight details as a dialog and passes the search data, flight data and
                // passenger list under their bundle keys.
                val fragmentStarter = FlightInfoFragment()
                val bundle = Bundle()
                bundle.putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
                bundle.putSerializable("flightFragmentTransferData", mFlightFragmentTransferData)
                bundle.putSerializable("passInfoList", mListPassengers)
                fragmentStarter.arguments = bundle
                fragmentStarter.show(parentFragmentManager, "TAG")
            }

            R.id.ivExit -> {
                // Ignored while the cancel dialog is open, so repeated taps cannot stack a second
                // dialog.
                if (!mDialogIsOpened) {
                    if (mPaymentIsSelected) {
                        showToast(getString(R.string.please_wait_payment_is_checking), requireContext())
                        // With no booking id nothing is checked, but the toast is still shown.
                        mBookingResponse?.id?.let {
                            mPresenter.checkBooking(it)
                        }
                    } else {
                        // Set before the dialog is added, so a second tap or back press cannot add
                        // another one.
                        mDialogIsOpened = true
                        val cancelBookingFragment = CancelBookingFragment(this)
                        addFragment(cancelBookingFragment, R.id.frameContainerAllScreen, true)
                    }
                }
            }

            R.id.layoutPayWithPayMe -> {
                //Open PayMe Web View
                mPaymentIsSelected = true
                // The presenter gets the provider key and the booking's payment links and answers
                // through getHtmlCode. The flag is set first, so exit and back re-check payment
                // from this point on.
                mPresenter.getPaymentUrl("payme", mBookingResponse?.payment_links)
            }

            R.id.layoutPayWithClick -> {
                //Open ClickUz Web View
                mPaymentIsSelected = true
                mPresenter.getPaymentUrl("click", mBookingResponse?.payment_links)
            }

            R.id.layoutPayWithRavnaq -> {
                //Open Ravnaq Web View
                mPaymentIsSelected = true
                mPresenter.getPaymentUrl("ravnaq", mBookingResponse?.payment_links)
            }

            R.id.btnShowMorePayment -> {
                //Open Modal dialog Payment Info Fragment
                val paymentInfoFragment = PaymentInfoFragment(mBookingResponse?.fareDetails, mBookingResponse?.prices)
                paymentInfoFragment.show(parentFragmentManager, "TAG")
            }
        }
    }

    /**
     * Network and unknown-host failures only show their message. Other errors are split at the
     * last comma into a message and a code, and only code 1005 acts: it notifies the listener and
     * pops this screen. Errors without a comma are ignored.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        if (error is NetworkException || error is UnknownHostException) {
            error.message?.let {
                showToast(it, requireContext())
            }
        } else {
            if (!error.message.isNullOrEmpty()) {
                if (error.message.toString().contains(",")) {
                    // Example: "Some text,1005" gives errorCode "1005" and errorMessage "Some
                    // text". With several commas, only the part after the last one becomes the
                    // code.
                    val errorCode =
                        error.message?.substring(
                            ((error.message?.lastIndexOf(
                                ","
                            )) ?: 0) + 1
                        )
                    val errorMessage = error.message?.substring(0, (error.message?.lastIndexOf(",")) ?: 0)
                    Log.d("TTT", "$errorCode $errorMessage")
                    if ("1005" == errorCode) {
                        if (::mFlightNotFoundListener.isInitialized) mFlightNotFoundListener.onFlightNotFound()
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }
    }

    /**
     * Uses the response as the web view URL, with the booking's return_url (or an empty string
     * when it is absent) as the redirect URL.
     */
    override fun getHtmlCode(response: String, requestType: String) {
        openPayFragment(response, requestType, mBookingResponse?.return_url ?: "")
    }

    override fun getBookingData(response: GetBookingDataResponse) {}

    /**
     * Runs after a reported payment success, an exit tap or a back press. Statuses 1, 2 and 3 keep
     * the user on this screen. Any other status resets the stored booking id, stops the countdown
     * and opens the success screen with both the booking and the check response.
     */
    override fun checkBooking(response: GetCheckBookingResponse) {
        mDialogIsOpened = false
        if (response.status == 1 || response.status == 2 || response.status == 3) {
            // If a payment was started, this shows the not-paid dialog and resets the flag, so the
            // next exit offers cancellation; otherwise the cancel dialog opens.
            if (mPaymentIsSelected) {
                mPaymentIsSelected = false
                mNotPaidDialogIsOpened = true
                addFragment(NotPaidDialogFragment(this), R.id.frameContainerAllScreen, true)
            } else {
                mDialogIsOpened = true
                val cancelBookingFragment = CancelBookingFragment(this)
                addFragment(cancelBookingFragment, R.id.frameContainerAllScreen, true)
            }
        } else {
            App.settings.bookingId = 0
            countDownTimer.cancel()
            val paymentSuccessFragment = PaymentSuccessFragment()
            val bundle = Bundle()
            bundle.putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
            bundle.putSerializable("bookingResponse", mBookingResponse)
            bundle.putSerializable("checkBookingResponse", response)
            paymentSuccessFragment.arguments = bundle
            addFragment(paymentSuccessFragment, R.id.frameContainerAllScreen, true)
        }
    }

    /**
     * Called by the presenter to show or hide the loading layout. requireView throws if the view
     * has already been destroyed.
     */
    override fun progressBar(show: Boolean) {
        requireView().findViewById<View>(R.id.loadingLayoutPayment).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The saved booking id is reset in both cases. When isForClearing is true the whole back stack
     * is popped; otherwise the listener is notified and only this screen is popped.
     */
    override fun cancelBooking(response: GetCheckBookingResponse, isForClearing: Boolean) {
        App.settings.bookingId = 0
        if (isForClearing) {
            clearFragments()
        } else {
            if (::mFlightNotFoundListener.isInitialized) mFlightNotFoundListener.onFlightNotFound()
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Pops once for each entry counted before the loop, because popBackStack is asynchronous and
     * only queues each pop. It is skipped when there is no activity or its state is already saved,
     * since popping at that point would throw.
     */
    private fun clearFragments() {
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null && !fragmentManager.isStateSaved) {
            val count = fragmentManager.backStackEntryCount
            if (count > 0) {
                for (i in 0..count - 1) {
                    fragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    /**
     * The back callback is registered with this fragment as its lifecycle owner, so it acts only
     * while the fragment is at least started and is removed when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupOnBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before initView, because initView reads the fields it fills and then
        // starts the countdown.
        initData()
        initListener()
        initView()
    }

    private fun initListener() {
        requireView().apply {
            findViewById<AppCompatButton>(R.id.btnShowInfo).setOnClickListener(this@PaymentFragment)
            findViewById<AppCompatButton>(R.id.btnShowMorePayment).setOnClickListener(this@PaymentFragment)
            findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener(this@PaymentFragment)
            findViewById<LinearLayoutCompat>(R.id.layoutPayWithPayMe).setOnClickListener(this@PaymentFragment)
            findViewById<LinearLayoutCompat>(R.id.layoutPayWithClick).setOnClickListener(this@PaymentFragment)
            findViewById<LinearLayoutCompat>(R.id.layoutPayWithRavnaq).setOnClickListener(this@PaymentFragment)
        }
    }

    /**
     * Each argument is cast to a non-null type, so a missing key makes the cast throw instead of
     * leaving the field null.
     */
    private fun initData() {
        mMainFragmentTransferData =
            arguments?.getSerializable("mainFragmentTransferData") as MainFragmentTransferData
        mFlightFragmentTransferData =
            arguments?.getSerializable("flightFragmentTransferData") as FlightFragmentTransferData
        mBookingResponse = arguments?.getSerializable("bookingResponse") as GetBookingResponse
        mListPassengers =
            arguments?.getSerializable("passInfoList") as ArrayList<PassengerInfoData>
    }

    /**
     * Fills the header, the rows for each passenger type and the total. It shows only the payment
     * rows named in the booking's links, then starts the countdown.
     */
    private fun initView() {
        // Takes the flight of the first outbound segment and shows it after the literal prefix
        // "HY".
        val flight = mFlightFragmentTransferData?.outboundItemData?.outbound?.get(0)?.flight
        requireView().findViewById<AppCompatTextView>(R.id.tvFlightName).apply {
            text = "HY$flight"
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvFirstPlace).apply {
            text = mMainFragmentTransferData?.firstPlaceData?.code
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvSecondPlace).apply {
            text = mMainFragmentTransferData?.secondPlaceData?.code
        }
        // An empty or missing second date selects the one-way arrow; otherwise the round-trip icon
        // is used.
        if (mMainFragmentTransferData?.secondDate.isNullOrEmpty()) {
            requireView().findViewById<AppCompatImageView>(R.id.ivFlightType).apply {
                this.setImageResource(R.drawable.ic_arrow_right)
            }
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ivFlightType).apply {
                this.setImageResource(R.drawable.ic_round_trip2)
            }
        }
        // Passenger counts come from App.settings, not from the arguments. Any passenger type with
        // a count of zero has its row hidden.
        val adultCount = App.settings.adultCount
        val childCount = App.settings.childCount
        val babyCount = App.settings.babyCount

        when {
            adultCount == 0 -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutAdult).apply {
                    visibility = View.GONE
                }
            }

            else -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutAdult).apply {
                    visibility = View.VISIBLE
                }
            }
        }

        when {
            childCount == 0 -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutChild).apply {
                    visibility = View.GONE
                }
            }

            else -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutChild).apply {
                    visibility = View.VISIBLE
                }
            }
        }

        when {
            babyCount == 0 -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutBaby).apply {
                    visibility = View.GONE
                }
            }

            else -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutBaby).apply {
                    visibility = View.VISIBLE
                }
            }
        }

        //Adult
        requireView().findViewById<AppCompatTextView>(R.id.tvAdultsCount).apply {
            this.text = "${adultCount} ${getString(R.string.adult_title)}"
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvAdultsPaymentAmount).apply {
            // A missing price falls back to 0.00. Each price is formatted by
            // formatBalanceFromCents and followed by the search data's paymentType.
            this.text = "${
                NumberFormatHelper.formatBalanceFromCents(mBookingResponse?.prices?.adult ?: 0.00)
            } ${mMainFragmentTransferData?.paymentType}"
        }
        //Child
        requireView().findViewById<AppCompatTextView>(R.id.tvChildCount).apply {
            this.text = "${childCount} ${getString(R.string.baby_)}"
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvChildPaymentAmount).apply {
            this.text = "${
                NumberFormatHelper.formatBalanceFromCents(mBookingResponse?.prices?.child ?: 0.00)
            } ${mMainFragmentTransferData?.paymentType}"
        }
        //Baby
        requireView().findViewById<AppCompatTextView>(R.id.tvBabyCount).apply {
            this.text = "${babyCount} ${getString(R.string.infant)}"
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvBabyPaymentAmount).apply {
            this.text = "${
                NumberFormatHelper.formatBalanceFromCents(mBookingResponse?.prices?.infant ?: 0.00)
            } ${mMainFragmentTransferData?.paymentType}"
        }
        //Total
        requireView().findViewById<AppCompatTextView>(R.id.tvTotalPaymentAmount).apply {
            this.text = "${
                NumberFormatHelper.formatBalanceFromCents(mBookingResponse?.prices?.all ?: 0.00)
            } ${mMainFragmentTransferData?.paymentType}"
        }

        // Null or empty links hide all three rows. Otherwise each link whose name matches one of
        // the three keys makes its row visible, other names are ignored, and rows with no matching
        // link keep the visibility the layout gives them.
        if (mBookingResponse?.payment_links.isNullOrEmpty()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithPayMe).visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithClick).visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithRavnaq).visibility = View.GONE
        } else {
            mBookingResponse?.payment_links?.forEach {
                when (it.name) {
                    "payme" -> {
                        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithPayMe).visibility =
                            View.VISIBLE
                    }

                    "click" -> {
                        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithClick).visibility =
                            View.VISIBLE
                    }

                    "ravnaq" -> {
                        requireView().findViewById<LinearLayoutCompat>(R.id.layoutPayWithRavnaq).visibility =
                            View.VISIBLE
                    }
                }
            }
        }
        // Runs on every view creation and counts down from the time left in timer.
        startTimer()
    }

    private fun openPaymentSuccess() {
        val paymentSuccessFragment = PaymentSuccessFragment()
        val bundle = Bundle()
        bundle.putSerializable("mainFragmentTransferData", mMainFragmentTransferData)
        paymentSuccessFragment.arguments = bundle
        addFragment(paymentSuccessFragment, R.id.frameContainerAllScreen, true)
    }

    private fun openPayFragment(url: String, requestType: String, returnUrl: String) {
        // The web view receives the URL, the booking, the provider key and the redirect URL, and
        // reports back through onPaymentSuccess.
        val paymentWebViewFragment = PaymentWebViewFragment(this)
        val bundle = Bundle()
        Log.d("TTT", "responsee22222 $url")
        bundle.putString("url", url)
        bundle.putSerializable("bookingResponse", mBookingResponse)
        bundle.putString("requestType", requestType)
        bundle.putString("redirectUrl", returnUrl)
        paymentWebViewFragment.arguments = bundle
        addFragment(paymentWebViewFragment, R.id.frameContainerAllScreen, true)
    }

    override fun onPaymentSuccess() {
        showToast(getString(R.string.please_wait_payment_is_checking), requireContext())
        // Without a booking id, the check is sent with id 0.
        mPresenter.checkBooking(mBookingResponse?.id ?: 0)
    }

    /**
     * When canceling is false (the user keeps the booking), only the flag is cleared. When it is
     * true, cancellation runs with isForClearing set to false, so cancelBooking pops only this
     * screen.
     */
    override fun onSelectTypeCanceling(canceling: Boolean) {
        mDialogIsOpened = false
        Log.d("TTT", "mDialogIsOpened = false")
        if (canceling) {
            showToast(getString(R.string.please_wait_booking_is_canecling), requireContext())
            mBookingResponse?.id?.let { mPresenter.cancelBooking(it, false) }
        }
    }

    override fun onNotPaidDialogCancelListener() {
        mNotPaidDialogIsOpened = false
    }

    private fun startTimer() {
        // Ticks once a second, and onTick stores the remaining time for setTextTimer and any later
        // startTimer. When it finishes, a toast is shown and the whole back stack is cleared.
        countDownTimer = object : CountDownTimer(timer, 1000) {
            override fun onTick(millsUntilFinished: Long) {
                timer = millsUntilFinished
                setTextTimer()
            }

            override fun onFinish() {
                showToast(getString(R.string.payment_timer_finish), requireContext())
                clearFragments()
            }

        }.start()
    }

    fun setTextTimer() {
        // Hours are always shown as zero; minutes are the total remaining minutes
        val minutes = timer / 1000 / 60
        val seconds = timer / 1000 % 60
        val text = String.format("%02d:%02d:%02d", 0, minutes, seconds)
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentTimer)?.text = text
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that its tick and finish callbacks do not run after the fragment
        // is destroyed.
        countDownTimer.cancel()
    }

    /**
     * Follows the same logic as the exit icon, with one extra step: when the not-paid dialog is
     * open, back pops it off the back stack and clears its flag.
     */
    private fun setupOnBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!mDialogIsOpened) {
                    if (mPaymentIsSelected) {
                        showToast(getString(R.string.please_wait_payment_is_checking), requireContext())
                        mBookingResponse?.id?.let {
                            mPresenter.checkBooking(it)
                        }
                    } else {
                        if (mNotPaidDialogIsOpened) {
                            mNotPaidDialogIsOpened = false
                            parentFragmentManager.popBackStack()
                        } else {
                            mDialogIsOpened = true
                            val cancelBookingFragment = CancelBookingFragment(this@PaymentFragment)
                            addFragment(cancelBookingFragment, R.id.frameContainerAllScreen, true)
                        }
                    }
                }
            }
        })
    }
}
