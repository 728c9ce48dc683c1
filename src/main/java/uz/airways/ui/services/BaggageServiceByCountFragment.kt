/*
 * A baggage-by-count screen that books extra baggage either for points or by a chosen count, with
 * clicks sent to the presenter and presenter callbacks updating the layout. onViewCreated reads
 * the ticket and the service type from the arguments, then initView chooses the points layout (add
 * button) or the count layout (booking button). In the excess-baggage points flow, a booking
 * result records the open points service's baggage number and price, then swaps in the booking
 * button, which issues that baggage. Leaving while such a service is open shows a note dialog
 * whose issue or cancel choice goes back to the presenter. Final results go to the listener, and
 * the fragment pops itself.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.services.BaggageServiceByCountRequest
import uz.airways.data.dto.services.BaggageServiceByCountResponse
import uz.airways.data.dto.services.BaggageServiceByCountWithPointsRequest
import uz.airways.data.dto.services.DeleteBaggageServiceRequest
import uz.airways.data.dto.services.PaymentBaggageWithPointsSuccess
import uz.airways.data.dto.services.ServiceIssueResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.enums.SelectedServiceType
import uz.airways.mvp.service.BaggageByCountPresenter
import uz.airways.mvp.service.BaggageServiceByCountView
import uz.airways.ui.common.BaseFragment

class BaggageServiceByCountFragment() : BaseFragment(), BaggageServiceByCountView,
    View.OnClickListener,
    PaymentBaggageWithPointsSuccess.PaymentBaggageWithPointsSuccessInterface,
    NotePaymentWithPointsFragment.NotePaymentWithPointsInterface {

    @InjectPresenter
    lateinit var mPresenter: BaggageByCountPresenter
    private lateinit var mListener: BaggageByCountInterface
    private var mCheckoutResponse: GetTicketResponse? = null
    /**
     * Holds the last booking result. checkHasStatusOpened reads it, and while it is null, leaving
     * pops the screen without the dialog.
     */
    private var mAddBaggageResponse: BaggageServiceByCountResponse? = null
    /**
     * Passed back unchanged to onBaggageByCountBooking. It stays -1 when the no-argument
     * constructor is used.
     */
    private var mPagerPosition = -1
    /**
     * Starts at 1, and changeBaggageCount keeps it within 1..5.
     */
    private var mBaggageCount = 1
    /**
     * Holds the baggage number of the open points service. It stays 0 when none was found, and 0
     * is then sent as-is to issue and delete.
     */
    private var mSelectedBaggageNumber = 0
    /**
     * Lets only one back-key event act. onDismissDialog resets it so the next back press is
     * handled again.
     */
    private var mIsFirstTime = true
    /**
     * Stays empty when the argument is absent, which sends every comparison with EXCESS_BAGGAGE to
     * the non-excess branch.
     */
    private var mSelectedServiceType: String = ""

    /**
     * mListener is assigned only here, so an instance built through the no-argument constructor
     * has no listener and the callbacks to it are skipped.
     */
    constructor(position: Int, listener: BaggageByCountInterface) : this() {
        mPagerPosition = position
        mListener = listener
    }

    override fun baggageByCountBooking(response: BaggageServiceByCountResponse) {
        mAddBaggageResponse = response
        // Only the excess-baggage points flow keeps the screen open so the user can confirm the
        // write-off. Every other result closes the screen or just notifies the listener.
        if (mSelectedServiceType == SelectedServiceType.EXCESS_BAGGAGE.toString()) {
            if (App.settings.isPointSelected == true) {
                var amount = ""
                val services = response.book?.services
                if (services.isNullOrEmpty().not()) {
                    // If several services are open points baggage, the last match sets both number
                    // and price. With no match, the price text stays empty.
                    for (item in services!!) {
                        if (item.status == "open" && item.type == "uzairplus_baggage_by_points") {
                            mSelectedBaggageNumber = item.baggage_number ?: 0
                            amount = item.price.toString()
                        }
                    }
                }
                requireView().findViewById<View>(R.id.layoutCurrentPrice).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.tvCurrentPriceInPoints).text =
                    amount
                showBookingBaggage()
            } else {
                parentFragmentManager.popBackStack()
                if (::mListener.isInitialized) mListener.onBaggageByCountBooking(mPagerPosition)
            }
        } else {
            if (::mListener.isInitialized) mListener.onBaggageByCountBooking(mPagerPosition)
        }
    }

    override fun baggageIssueWithPoints(response: ServiceIssueResponse?) {
        // Opens the success screen with the issue response and the ticket, passing this fragment
        // as its callback interface.
        PaymentBaggageWithPointsSuccess(this).also { fragment ->
            Bundle().also {
                it.putSerializable("issueData", response)
                it.putSerializable("checkoutTicketData", mCheckoutResponse)
                fragment.arguments = it
            }
        }.let {
            addFragment(it, R.id.frameContainerAllScreen, true)
        }
    }

    /**
     * After a cancellation is deleted, the screen closes and reports the same success as a
     * finished payment.
     */
    override fun deleteBaggage(response: SuccessResponse?) {
        parentFragmentManager.popBackStack()
        if (::mListener.isInitialized) mListener.onPaymentFinishSuccess()
    }

    override fun onSuccessFinished() {
        if (::mListener.isInitialized) mListener.onPaymentFinishSuccess()
        parentFragmentManager.popBackStack()
    }

    override fun onIssueSelected() {
        // Issues the same recorded baggage number as the booking button does in points mode.
        mPresenter.baggageIssueWithPoints(App.settings.uuid.toString(), mSelectedBaggageNumber)
    }

    override fun onCancelSelected() {
        // A missing segmentId becomes 0 here, as in the other requests.
        mPresenter.deleteBaggage(
            DeleteBaggageServiceRequest(
                App.settings.uuid.toString(),
                App.settings.segmentId?.toInt() ?: 0,
                mSelectedBaggageNumber
            )
        )
    }

    override fun onDismissDialog() {
        mIsFirstTime = true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivDiscountBaggage -> changeBaggageCount(-1)
            R.id.ivClose -> {
                // Makes the same choice as the back key, but without the mIsFirstTime guard.
                if (checkHasStatusOpened()) NotePaymentWithPointsFragment(this).show(
                    parentFragmentManager,
                    "TAG"
                ) else parentFragmentManager.popBackStack()
            }
            R.id.ivAddBaggage -> changeBaggageCount(1)
            // Sends mBaggageCount with the points account id, which falls back to an empty string
            // when the ticket has none.
            R.id.btnAddBaggageCount -> mPresenter.baggageByCountBookingWithPoints(
                BaggageServiceByCountWithPointsRequest(
                    App.settings.uuid.toString(),
                    App.settings.segmentId?.toInt() ?: 0,
                    mBaggageCount,
                    mCheckoutResponse?.ticket?.uzplus?.uzairplus ?: ""
                )
            )
            R.id.btnBaggageCountBooking -> {
                // In points mode this issues the already booked baggage, and otherwise it books
                // mBaggageCount pieces of regular baggage.
                if (App.settings.isPointSelected == true) {
                    mPresenter.baggageIssueWithPoints(
                        App.settings.uuid.toString(),
                        mSelectedBaggageNumber
                    )
                } else {
                    mPresenter.baggageByCountBooking(
                        BaggageServiceByCountRequest(
                            App.settings.uuid.toString(),
                            App.settings.segmentId?.toInt() ?: 0,
                            mBaggageCount
                        )
                    )
                }
            }
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {}

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
        // The view must hold focus, or its key listener never receives the back key.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        // Back arrives as separate key events. The first one consumes it by returning true, and
        // later ones return false so the host handles them until onDismissDialog resets the flag.
        view?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mIsFirstTime) {
                    mIsFirstTime = false
                    Log.d("TTT", "i == KeyEvent.KEYCODE_BACK11111111111111111111111")
                    if (checkHasStatusOpened()) {
                        Log.d("TTT", "i == KeyEvent.KEYCODE_BACK")
                        NotePaymentWithPointsFragment(this).show(parentFragmentManager, "TAG")
                    } else parentFragmentManager.popBackStack()
                    true
                } else false
            } else false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_baggage_service_by_count, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws when the checkoutTicketData argument is missing.
        mCheckoutResponse =
            requireArguments().getSerializable("checkoutTicketData") as GetTicketResponse
        if (arguments?.getString("selectedServiceType") != null) mSelectedServiceType =
            requireArguments().getString("selectedServiceType") as String
        // The app bar is shown only in the excess-baggage flow.
        if (mSelectedServiceType == SelectedServiceType.EXCESS_BAGGAGE.toString()) requireView().findViewById<LinearLayoutCompat>(
            R.id.layoutAppBar
        ).visibility = View.VISIBLE else requireView().findViewById<LinearLayoutCompat>(R.id.layoutAppBar).visibility =
            View.GONE
        initListener()
        initView()
    }

    private fun initView() {
        // Points mode hides the count picker and shows the balance, and the add button starts the
        // booking.
        if (App.settings.isPointSelected == true) {
            showAddBaggage()
            requireView().findViewById<View>(R.id.layoutBaggageCount).visibility = View.GONE
            requireView().findViewById<View>(R.id.layoutWithPointsPrice).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvPointsBalance).text =
                mCheckoutResponse?.ticket?.uzplus?.balance
            requireView().findViewById<AppCompatButton>(R.id.btnBaggageCountBooking).text =
                getString(R.string.write_of)
        } else {
            requireView().findViewById<View>(R.id.layoutBaggageCount).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.btnBaggageCountBooking).text =
                getString(R.string.continue_)
            showBookingBaggage()
        }
    }

    /**
     * Uses the same open points-baggage test as baggageByCountBooking and returns on the first
     * match. Before any booking result, it returns false.
     */
    private fun checkHasStatusOpened(): Boolean {
        mAddBaggageResponse?.book?.services?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach { item ->
                    if (item.type == "uzairplus_baggage_by_points" && item.status == "open") {
                        Log.d("TTT", "checkHasStatusOpened()")
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun showBookingBaggage() {
        requireView().findViewById<View>(R.id.btnBaggageCountBooking).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.btnAddBaggageCount).visibility = View.GONE
    }

    private fun showAddBaggage() {
        requireView().findViewById<View>(R.id.btnBaggageCountBooking).visibility = View.GONE
        requireView().findViewById<View>(R.id.btnAddBaggageCount).visibility = View.VISIBLE
    }

    private fun initListener() {
        requireView().findViewById<AppCompatImageView>(R.id.ivDiscountBaggage).setOnClickListener(
            this
        )
        requireView().findViewById<AppCompatButton>(R.id.btnAddBaggageCount).setOnClickListener(
            this
        )
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivAddBaggage).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnBaggageCountBooking)
            .setOnClickListener(this)
    }

    private fun changeBaggageCount(count: Int) {
        // For example, at 5 a step of +1 would give 6 and is ignored, and at 1 a step of -1 would
        // give 0 and is ignored. The text is rewritten either way.
        if (mBaggageCount + count >= 1 && mBaggageCount + count <= 5) mBaggageCount += count
        requireView().findViewById<AppCompatTextView>(R.id.tvCountBaggage).text =
            mBaggageCount.toString()
    }

    /**
     * Implemented by the host, which gets the pager position back after a booking and a call when
     * payment or cancellation ends.
     */
    interface BaggageByCountInterface {
        fun onBaggageByCountBooking(position: Int)
        fun onPaymentFinishSuccess()
    }

}
