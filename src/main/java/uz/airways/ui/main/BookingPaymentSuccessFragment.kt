/*
 * Shows the outcome of a booking payment. onViewCreated first runs initData, which reads the
 * serialized booking and check-booking responses from the arguments and fills in the flight
 * summary, email, amount and order number. Then initView picks the background colour, status text
 * and icon from the check status. The exit button and the back key both pop every back-stack entry
 * and open FindTicketFragment in frameContainerMain. The Moxy-injected presenter is used only for
 * the passenger count text.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetBookingDataResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.mvp.findTicket.PaymentSuccessPresenter
import uz.airways.mvp.findTicket.PaymentSuccessView
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.BalanceUtils
import uz.airways.utils.TimeHelper

class BookingPaymentSuccessFragment : BaseFragment(), PaymentSuccessView {


    /**
     * Assigned through the Moxy binder. setTitleData reads it during onViewCreated, and an
     * unassigned lateinit would throw there.
     */
    @InjectPresenter
    lateinit var mPresenter: PaymentSuccessPresenter
    private var mBookingResponse: GetBookingDataResponse? = null
    /**
     * Stays null when the checkBookingResponse argument is absent; initView then matches no branch
     * and leaves the layout as inflated.
     */
    private var mCheckBookingResponse: GetCheckBookingResponse? = null
    /**
     * Set true by the waiting and success views and by the back key, and false by the failure
     * view.
     */
    private var mIsForClose = false

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, and it is green whatever status the screen shows.
        setStatusBarColor(R.color.jungle_green,true)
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
        // initData must come first, because initView branches on mCheckBookingResponse, which only
        // initData sets.
        initData()
        initView()

        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener {

            clearFragments()
            startFragment(FindTicketFragment(), R.id.frameContainerMain)
        }
        // The root view must be focusable and focused for its OnKeyListener to receive the back
        // key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, event ->

            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // Navigation happens only on ACTION_UP, so one press (DOWN then UP) navigates
                // once. Returning true for both actions consumes the back key, so the default back
                // handling does not also run.
                if (event.action == KeyEvent.ACTION_UP) {
                    mIsForClose=true
                    clearFragments()
                    startFragment(FindTicketFragment(), R.id.frameContainerMain)
                }
                true
            } else false
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    private fun clearFragments() {
        val manager = activity?.supportFragmentManager
        if (manager != null) {
            // The count is read once and that many pops are queued, e.g. 3 entries give 3
            // popBackStack calls; a count of 0 queues none.
            val count = manager.backStackEntryCount
            if (count > 0) {
                for (i in 0 until count) {
                    manager.popBackStack()
                }
            }
        }
    }

    private fun initView() {
        // Status 1, 2, 3 or 6 shows the waiting screen, 4 shows ticket bought, and 5, 9 or 0 shows
        // payment failed; null or any other value changes nothing.
        when (mCheckBookingResponse?.status) {
            1,2,3,6 -> {
                initViewWaitPaySuccess()
            }
            4 -> {
                initViewPaySuccess()
            }
            5,9,0 -> {
                initViewPayUnSuccess()
            }
            else -> {

            }
        }
    }

    private fun initViewWaitPaySuccess() {
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutBackground)
            .setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.dodger_blue))
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatus)
            .text = getString(R.string.wait_payment_success)
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatusTitle)
            .text = mCheckBookingResponse?.message ?: ""
        requireView().findViewById<AppCompatImageView>(R.id.ivPaymentStatus)
            .setImageResource(R.drawable.ic_clock)
        mIsForClose=true

    }

    private fun initViewPaySuccess() {
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutBackground)
            .setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.jungle_green))
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatus)
            .text = getString(R.string.ticket_bought)
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatusTitle)
            .text = mCheckBookingResponse?.message ?: ""
        requireView().findViewById<AppCompatImageView>(R.id.ivPaymentStatus)
            .setImageResource(R.drawable.ic_check)
        mIsForClose=true
    }

    private fun initViewPayUnSuccess() {
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutBackground)
            .setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.lighter))
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatus)
            .text = getString(R.string.payment_failed)
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatusTitle)
            .text = mCheckBookingResponse?.message ?: ""
        requireView().findViewById<AppCompatImageView>(R.id.ivPaymentStatus)
            .setImageResource(R.drawable.ic_failed)
        mIsForClose=false
    }

    private fun initData() {
        // The bookingResponse argument is required: casting to the non-null type throws when it is
        // absent.
        mBookingResponse =
            arguments?.getSerializable("bookingResponse") as GetBookingDataResponse

        // checkBookingResponse is optional, so it is cast only after checking that it is present.
        if (arguments?.getSerializable("checkBookingResponse") != null)
            mCheckBookingResponse =
                arguments?.getSerializable("checkBookingResponse") as GetCheckBookingResponse

        mBookingResponse?.let {
            setTitleData(it)
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvEmail).text =
            App.settings.email

        // Falls back to 0.0 when prices or prices.all is missing, and the formatted value is
        // placed into the uzs_format string.
        requireView().findViewById<AppCompatTextView>(R.id.tvTotalPaymentAmount).text =
            getString(
                R.string.uzs_format,
                BalanceUtils.formatBalanceFromCents(
                    mBookingResponse?.prices?.all ?: 0.0
                )
            )

        // Kotlin's toString on a null uuid yields the text "null" rather than throwing.
        requireView().findViewById<AppCompatTextView>(R.id.tvOrderNumber).text =
            mBookingResponse?.uuid.toString()
    }

    private fun setTitleData(data: GetBookingDataResponse) {
        // A null or empty inbound list means a one-way trip with the arrow icon; otherwise the
        // round-trip icon is shown and both dates are listed.
        if (data?.book?.journey_object?.inbound.isNullOrEmpty()) {
            requireView().findViewById<AppCompatImageView>(R.id.ivIconFlight)
                .setImageResource(R.drawable.ic_arrow_right)
            // Builds "<day> <month>, <passenger text>, <cabin>" from the first outbound segment's
            // departure date and the first offer's outboundCabinSegment1. A missing date or cabin
            // prints as "null".
            requireView().findViewById<AppCompatTextView>(R.id.tvFlightData).text =
                "${data?.book?.journey_object?.outbound?.get(0)?.depdate?.let { depdate -> "${TimeHelper.getDayNumber(depdate)} ${TimeHelper.getMonthName(depdate)}" }}, ${mPresenter.getPassengerCountText(
                    requireContext()
                )}, ${data?.book?.journey_object?.offers?.get(0)?.outboundCabinSegment1}"
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ivIconFlight)
                .setImageResource(R.drawable.ic_round_trip)
            // Builds "<out day month> - <in day month>, <passenger text>, <cabin>". The cabin
            // still comes from the outbound field of the first offer.
            requireView().findViewById<AppCompatTextView>(R.id.tvFlightData).text =
                "${data?.book?.journey_object?.outbound?.get(0)?.depdate?.let { depdate -> "${TimeHelper.getDayNumber(depdate)} ${TimeHelper.getMonthName(depdate)}" }} - " +
                        "${data?.book?.journey_object?.inbound?.get(0)?.depdate?.let { depdate -> "${TimeHelper.getDayNumber(depdate)} ${TimeHelper.getMonthName(depdate)}" }}, " +
                        "${mPresenter.getPassengerCountText(requireContext())}, " +
                        "${data?.book?.journey_object?.offers?.get(0)?.outboundCabinSegment1}"

        }

        // Only the text before the first comma is shown, e.g. "Tashkent, Uzbekistan" becomes
        // "Tashkent"; a name without a comma is shown whole.
        requireView().findViewById<AppCompatTextView>(R.id.tvLeavePlaceName).text =
            data?.book?.journey_object?.outbound?.get(0)?.fromStation?.name?.let { name ->
                name.substringBefore(',')
            }
        // The arrival name comes from the first outbound segment's toStation, so with several
        // outbound segments it is the first leg's destination.
        requireView().findViewById<AppCompatTextView>(R.id.tvArrivedPlaceName).text =
            data?.book?.journey_object?.outbound?.get(0)?.toStation?.name?.let { name ->
                name.substringBefore(',')
            }
    }
}
