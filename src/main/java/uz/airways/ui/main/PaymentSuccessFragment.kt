/*
 * Shows the result screen after a booking payment. It reads the flight summary, the booking and an
 * optional payment-check object from the fragment arguments, and fills in the route, dates, email,
 * amount and order number. It then colours and labels the screen by the check status.
 * onViewCreated runs initData before initView, because initView branches on the check response
 * that initData loads. The exit icon and the back key both empty the back stack and open
 * FindTicketFragment; the other taps copy the order id or open the dialer.
 */
package uz.airways.ui.main

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import java.util.Locale

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.findTicket.GetBookingResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.findTicket.PaymentSuccessPresenter
import uz.airways.mvp.findTicket.PaymentSuccessView
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.BalanceUtils
import uz.airways.utils.TimeHelper

/**
 * Moxy creates and injects mPresenter through the binder class for this fragment. Here it is used
 * only for the passenger count text in the title line.
 */
class PaymentSuccessFragment : BaseFragment(), PaymentSuccessView {
    @InjectPresenter
    lateinit var mPresenter: PaymentSuccessPresenter

    private var mMainFragmentTransferData: MainFragmentTransferData? = null
    /**
     * Its uuid is both shown as the order number and copied to the clipboard by the copy icon.
     */
    private var mBookingResponse: GetBookingResponse? = null
    /**
     * Stays null when the arguments carry no check response; initView then matches no branch and
     * leaves the status area as inflated.
     */
    private var mCheckBookingResponse: GetCheckBookingResponse? = null
    private var mIsForClose: Boolean = false

    override fun onResume() {
        super.onResume()
        // Re-applied on each resume, so the status bar colour holds after returning from another
        // screen such as the dialer.
        setStatusBarColor(R.color.jungle_green, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_payment_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener {
            // Pops every back-stack entry before opening the search screen, so back cannot return
            // into the payment flow.
            clearFragments()
            startFragment(FindTicketFragment(), R.id.frameContainerMain)
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivCopyId).setOnClickListener {

            val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java) as ClipboardManager
            // Copies the booking uuid, the same value shown in tvOrderNumber; the "text" label is
            // only the clip's description.
            val clip = ClipData.newPlainText("text", mBookingResponse?.uuid)
            clipboard.setPrimaryClip(clip)
            showToast(getString(R.string.copy_text), requireContext())

        }
        requireView().findViewById<AppCompatTextView>(R.id.tvPhoneNumber).setOnClickListener {
            call()

        }

        // The root view must be focusable and hold focus to receive key events, otherwise the
        // back-key listener below is never called.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The key-up event is consumed without action, so the reset runs once per press on
                // key-down and the system back handling does not also run.
                if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener true
                mIsForClose = true
                clearFragments()
                startFragment(FindTicketFragment(), R.id.frameContainerMain)
                true
            } else
                false
        }
    }

    private fun clearFragments() {
        val fragmentManager: FragmentManager? = activity?.supportFragmentManager
        if (fragmentManager != null
        ) {
            // The count is read once before the loop. popBackStack only queues a pop, so one call
            // per counted entry empties the stack when the queue runs.
            val count = fragmentManager.backStackEntryCount
            if (count > 0) {
                for (i in 0 until count) {
                    fragmentManager.popBackStack()
                }
            }

        }
    }

    /**
     * Status 1, 2, 3 and 6 show the waiting state, 4 the bought-ticket state, and 0, 5 and 9 the
     * failure state.
     */
    private fun initView() {
        // Any other status code leaves the screen as inflated
        when (mCheckBookingResponse?.status) {
            1 -> {
                initViewWaitPaySuccess()
            }
            2 -> {
                initViewWaitPaySuccess()
            }
            3 -> {
                initViewWaitPaySuccess()
            }

            4 -> {
                initViewPaySuccess()
            }
            5 -> {
                initViewPayUnSuccess()
            }
            6 -> {
                initViewWaitPaySuccess()
            }

            9 -> {
                initViewPayUnSuccess()
            }

            0 -> {
                initViewPayUnSuccess()
            }
        }
    }

    private fun initViewWaitPaySuccess() {
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutBackground)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dodger_blue))
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatus)
            .text = getString(R.string.wait_payment_success)
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatusTitle)
            .text = mCheckBookingResponse?.message ?: ""
        requireView().findViewById<AppCompatImageView>(R.id.ivPaymentStatus)
            .setImageResource(R.drawable.ic_clock)
        mIsForClose = true
    }

    private fun initViewPaySuccess() {
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutBackground)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.jungle_green))
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatus)
            .text = getString(R.string.ticket_bought)
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatusTitle)
            .text = mCheckBookingResponse?.message ?: ""
        requireView().findViewById<AppCompatImageView>(R.id.ivPaymentStatus)
            .setImageResource(R.drawable.ic_check)
        mIsForClose = true

    }

    private fun initViewPayUnSuccess() {
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutBackground)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lighter))
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatus)
            .text = getString(R.string.payment_failed)
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatusTitle)
            .text = mCheckBookingResponse?.message ?: ""
        requireView().findViewById<AppCompatImageView>(R.id.ivPaymentStatus)
            .setImageResource(R.drawable.ic_failed)
        mIsForClose = false
    }


    /**
     * Must run from onViewCreated or later because it writes into views through requireView.
     */
    private fun initData() {
        mMainFragmentTransferData =
            arguments?.getSerializable("mainFragmentTransferData") as MainFragmentTransferData
        mBookingResponse =
            arguments?.getSerializable("bookingResponse") as GetBookingResponse
        if (arguments?.getSerializable("checkBookingResponse") != null)
            mCheckBookingResponse = arguments?.getSerializable("checkBookingResponse") as GetCheckBookingResponse
        mMainFragmentTransferData?.let { setTitleData(it) }
        // The email comes from the app-wide settings, not from the booking arguments.
        requireView().findViewById<AppCompatTextView>(R.id.tvEmail).text = App.settings.email
        // The total is prices.all, which BalanceUtils treats as cents. It falls back to 0.0 when
        // the booking or its prices are missing, and the result is placed into the uzs_format
        // string.
        requireView().findViewById<AppCompatTextView>(R.id.tvTotalPaymentAmount)
            .text = getString(
            R.string.uzs_format,
            BalanceUtils.formatBalanceFromCents(mBookingResponse?.prices?.all ?: 0.0)
        )
        requireView().findViewById<AppCompatTextView>(R.id.tvOrderNumber).text =
            mBookingResponse?.uuid

    }

    private fun setTitleData(mainFragmentTransferData: MainFragmentTransferData) {
        // The field and the parameter are the same object here. A missing or empty second date
        // means a one-way trip, with one date and a right-arrow icon; otherwise a round trip shows
        // both dates.
        if (mMainFragmentTransferData?.secondDate.isNullOrEmpty()) {
            requireView().findViewById<AppCompatImageView>(R.id.ivIconFlight)
                .setImageResource(R.drawable.ic_arrow_right)
            // The line is the day and month, then the passenger count from the presenter, then the
            // seat class from settings lower-cased with the device locale.
            requireView().findViewById<AppCompatTextView>(R.id.tvFlightData).text =
                "${mainFragmentTransferData.firstDate?.let { TimeHelper.getDayNumber(it) }} ${mainFragmentTransferData.firstDate?.let { TimeHelper.getMonthName(it) }}, ${mPresenter.getPassengerCountText(
                    requireContext()
                )}, ${App.settings.placeClass?.toLowerCase(
                    Locale.getDefault()
                )}"

        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ivIconFlight)
                .setImageResource(R.drawable.ic_round_trip)

            requireView().findViewById<AppCompatTextView>(R.id.tvFlightData).text =
                "${mainFragmentTransferData.firstDate?.let { TimeHelper.getDayNumber(it) }} ${mainFragmentTransferData.firstDate?.let { TimeHelper.getMonthName(it) }} - ${mainFragmentTransferData.secondDate?.let { TimeHelper.getDayNumber(it) }} ${mainFragmentTransferData.secondDate?.let { TimeHelper.getMonthName(it) }}, ${mPresenter.getPassengerCountText(
                    requireContext()
                )}, ${App.settings.placeClass?.toLowerCase(
                    Locale.getDefault()
                )}"

        }
        requireView().findViewById<AppCompatTextView>(R.id.tvLeavePlaceName)
            .text = mainFragmentTransferData.firstPlaceData.name?.let {
            // Keeps only the text before the first comma, so "City, Country" becomes "City"; a
            // name without a comma is kept whole.
            it.substringBefore(',')
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvArrivedPlaceName)
            .text = mainFragmentTransferData.secondPlaceData?.name?.let {
            it.substringBefore(',')
        }

    }
    private fun call() {
        val dialIntent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission; the user still has to press call.
        dialIntent.data = Uri.parse("tel:+998700000000")
        try {
            startActivity(dialIntent)
        } catch (ex: ActivityNotFoundException) {
            Log.d("TTT", "No dialer available")
        }
    }
    /**
     * Errors reported to this view are ignored.
     */
    override fun onErrorHandlerListener(error: Throwable) {
    }
}
