/*
 * Runs the excess-baggage-by-weight screen: the user picks a weight on a seek bar, and the
 * fragment either books it directly or, when points are selected, books it for points, shows the
 * points price and then issues it. Button clicks and the confirm dialog's callbacks call the Moxy
 * presenter, and the presenter reports back through the view callbacks, which swap buttons, open
 * the success screen or pop the back stack. `mAddBaggageResponse` and `mSelectedBaggageNumber`
 * carry the points booking from the add step to the issue or cancel step. Leaving while a points
 * service is still open goes through a confirm dialog instead of closing at once.
 */
package uz.airways.ui.services

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.services.AddBaggageByWeightWithPointsRequest
import uz.airways.data.dto.services.BaggageServiceByCountResponse
import uz.airways.data.dto.services.BaggageServiceByWeightRequest
import uz.airways.data.dto.services.DeleteBaggageServiceRequest
import uz.airways.data.dto.services.PaymentBaggageWithPointsSuccess
import uz.airways.data.dto.services.ServiceIssueResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.enums.SelectedServiceType
import uz.airways.mvp.service.BaggageByWeightPresenter
import uz.airways.mvp.service.BaggageServiceByWeightView
import uz.airways.ui.common.BaseFragment

/**
 * Fragment that runs both the cash and the points flow for baggage by weight; which buttons and
 * price rows show depends on `App.settings.isPointSelected` and on the service type passed in the
 * arguments.
 */
@SuppressLint("SetTextI18n")
class BaggageServiceByWeightFragment : BaseFragment, BaggageServiceByWeightView, View.OnClickListener,
    PaymentBaggageWithPointsSuccess.PaymentBaggageWithPointsSuccessInterface,
    NotePaymentWithPointsFragment.NotePaymentWithPointsInterface {

    /**
     * Set only by the two-argument constructor. With the no-argument constructor it stays unset,
     * and the callbacks to it are skipped.
     */
    private lateinit var mListener: BaggageByWeightInterface

    /**
     * Callbacks to the owner: a finished booking reports the pager position, and a finished
     * payment or deletion reports completion.
     */
    interface BaggageByWeightInterface {
        fun onBaggageByWeightBooking(position: Int)
        fun onPaymentFinishSuccess()
    }

    @InjectPresenter
    lateinit var mPresenter: BaggageByWeightPresenter

    /**
     * Compared with `SelectedServiceType.EXCESS_BAGGAGE_BY_WEIGHT.toString()`; it stays empty
     * unless the arguments supply a type.
     */
    private var mSelectedServiceType = ""
    /**
     * Passed back in `onBaggageByWeightBooking`; it stays -1 when the no-argument constructor is
     * used.
     */
    private var mPagerPosition = -1
    /**
     * Starts at 1 to match the "1" label set in `onViewCreated`, and is overwritten on every seek
     * bar change.
     */
    private var mWeight = 1
    /**
     * Holds the last points booking response; `checkHasStatusOpened` scans it to decide whether
     * closing needs confirmation.
     */
    private var mAddBaggageResponse: BaggageServiceByCountResponse? = null
    /**
     * Guards the back key handler so a single press acts once; only `onDismissDialog` sets it back
     * to true.
     */
    private var mIsFirstTime = true
    /**
     * Baggage number of the open points service, used for both issuing and deleting; it stays 0
     * until a points booking returns.
     */
    private var mSelectedBaggageNumber: Int = 0
    private var mCheckoutResponse: GetTicketResponse? = null

    override fun onErrorHandlerListener(error: Throwable) {}

    /**
     * Stores the pager position and the listener for the booking and payment callbacks.
     */
    constructor(position: Int, listener: BaggageByWeightInterface) : super() {
        mPagerPosition = position
        mListener = listener
    }

    constructor() : super()

    /**
     * In the excess-baggage flow this also swaps to the booking button. Either way the listener
     * (the ticket screen or the pager owner) is told which page finished.
     */
    override fun baggageByWeightBooking(response: BaggageServiceByCountResponse) {
        if (mSelectedServiceType == SelectedServiceType.EXCESS_BAGGAGE_BY_WEIGHT.toString()) {
            requireView().findViewById<View>(R.id.btnAddBaggageWeight).visibility = View.GONE
            requireView().findViewById<View>(R.id.btnBaggageWeightBooking).visibility = View.VISIBLE
        }
        if (::mListener.isInitialized) mListener.onBaggageByWeightBooking(mPagerPosition)
    }

    /**
     * Takes the price and baggage number from the open service of type
     * `uzairplus_baggage_by_points`. If several match, the last one in the list wins: with open
     * services numbered 1 and 2, `mSelectedBaggageNumber` ends as 2. If none match, the price text
     * stays empty and the number keeps its previous value.
     */
    override fun baggageByWeightBookingWithPoints(response: BaggageServiceByCountResponse) {
        mAddBaggageResponse = response
        var price = ""
        val services = mAddBaggageResponse?.book?.services
        if (!services.isNullOrEmpty()) {
            for (i in services.indices) {
                if (services[i].status == "open" && services[i].type == "uzairplus_baggage_by_points") {
                    mSelectedBaggageNumber = services[i].baggage_number ?: 0
                    price = services[i].price.toString()
                }
            }
        }

        // Shows the points price and then switches to the booking button, whose text `initView`
        // set to the write-off label.
        requireView().findViewById<View>(R.id.layoutCurrentPrice).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvCurrentPriceInPoints).text = price

        showBookingBaggage()
    }

    /**
     * Opens the success screen full-screen with the issue result and the checkout ticket; that
     * screen calls `onSuccessFinished` on this fragment.
     */
    override fun baggageIssueWithPoints(response: ServiceIssueResponse?) {
        addFragment(PaymentBaggageWithPointsSuccess(this).apply {
            arguments = Bundle().apply {
                putSerializable("issueData", response)
                putSerializable("checkoutTicketData", mCheckoutResponse)
            }
        }, R.id.frameContainerAllScreen, true)
    }

    /**
     * Reached after a cancel in the confirm dialog; it leaves the screen and reports completion to
     * the listener.
     */
    override fun deleteBaggage(response: SuccessResponse?) {
        parentFragmentManager.popBackStack()
        if (::mListener.isInitialized) mListener.onPaymentFinishSuccess()
    }

    override fun onSuccessFinished() {
        if (::mListener.isInitialized) mListener.onPaymentFinishSuccess()
        parentFragmentManager.popBackStack()
    }

    /**
     * Issues the held points booking from the confirm dialog, using the same call as the booking
     * button in points mode.
     */
    override fun onIssueSelected() {
        mPresenter.baggageIssueWithPoints(App.settings.uuid.toString(), mSelectedBaggageNumber)
    }

    /**
     * Deletes the held points booking; a null `segmentId` is sent as segment 0.
     */
    override fun onCancelSelected() {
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

    /**
     * Close asks for confirmation only while a points service is open; otherwise it simply pops
     * the back stack.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> {
                if (checkHasStatusOpened()) {
                    NotePaymentWithPointsFragment(this).show(parentFragmentManager, "TAG")
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
            R.id.btnAddBaggageWeight -> {
                // First step of the points flow; an absent loyalty id is sent as an empty string.
                mPresenter.baggageByWeightBookingWithPoints(
                    AddBaggageByWeightWithPointsRequest(
                        App.settings.uuid.toString(),
                        App.settings.segmentId?.toInt() ?: 0,
                        mWeight,
                        mCheckoutResponse?.ticket?.uzplus?.uzairplus ?: ""
                    )
                )
            }
            R.id.btnBaggageWeightBooking -> {
                // Comparing with true treats a null setting as the cash path.
                if (App.settings.isPointSelected == true) {
                    mPresenter.baggageIssueWithPoints(App.settings.uuid.toString(), mSelectedBaggageNumber)
                } else {
                    mPresenter.baggageByWeightBooking(
                        BaggageServiceByWeightRequest(
                            App.settings.uuid.toString(),
                            App.settings.segmentId?.toInt() ?: 0,
                            mWeight
                        )
                    )
                }
            }
        }
    }

    /**
     * The root view is made focusable and given focus so that its key listener receives the back
     * key.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        // The listener does not check the key action, so one press sends both down and up events;
        // `mIsFirstTime` lets only the first one act. Returning true consumes the event so the
        // activity does not also handle back.
        view?.setOnKeyListener { _, i, _ ->
            if (i == KeyEvent.KEYCODE_BACK && mIsFirstTime) {
                mIsFirstTime = false
                Log.d("TTT", "i == KeyEvent.KEYCODE_BACK11111111111111111111111")

                if (checkHasStatusOpened()) {
                    Log.d("TTT", "i == KeyEvent.KEYCODE_BACK")
                    NotePaymentWithPointsFragment(this).show(parentFragmentManager, "TAG")
                } else {
                    parentFragmentManager.popBackStack()
                }
                true
            } else false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_baggage_other, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the checkout ticket that supplies the loyalty id, the points balance and the data
        // for the success screen.
        mCheckoutResponse = arguments?.getSerializable("checkoutTicketData") as GetTicketResponse
        arguments?.getString("selectedServiceType")?.let {
            mSelectedServiceType = it
        }

        // The app bar with the close button is shown only in the excess-baggage mode.
        if (mSelectedServiceType == SelectedServiceType.EXCESS_BAGGAGE_BY_WEIGHT.toString()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutAppBar).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutAppBar).visibility = View.GONE
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvProgressValue).text = "1" + getString(R.string.kg)
        requireView().findViewById<AppCompatTextView>(R.id.tvMinValue).text = "1" + getString(R.string.kg)
        requireView().findViewById<AppCompatTextView>(R.id.tvMaxValue).text = "45" + getString(R.string.kg)

        requireView().findViewById<AppCompatSeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The weight follows every progress change, including ones not made by the user,
            // because `b` is ignored. At 1 or 45 the edge label on that side is hidden, so the
            // floating value is not shown twice.
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                mWeight = i
                when (i) {
                    1 -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvMinValue).visibility =
                            View.GONE
                        requireView().findViewById<AppCompatTextView>(R.id.tvMaxValue).visibility =
                            View.VISIBLE
                    }
                    45 -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvMinValue).visibility =
                            View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.tvMaxValue).visibility =
                            View.GONE
                    }
                    else -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvMinValue).visibility =
                            View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.tvMaxValue).visibility =
                            View.VISIBLE
                    }
                }

                // Places the value label over the thumb. Example: width 500, thumbOffset 20, i 9,
                // max 45 gives seekWidth 460 and thumb 460*9/45 = 92, so x = seekBar.x + 92 - 10 -
                // 36. The division is integer division, so fractions of a pixel are dropped.
                val offSet = seekBar.thumbOffset
                val seekWidth = seekBar.width - offSet * 2
                val thumb: Int = seekWidth * i / seekBar.max

                requireView().findViewById<AppCompatTextView>(R.id.tvProgressValue).text = i.toString() + getString(R.string.kg)
                val textWidth = 36
                val x = seekBar.x + thumb - offSet / 2 - textWidth
                requireView().findViewById<AppCompatTextView>(R.id.tvProgressValue).x = x
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        initView()
        initListener()
    }

    /**
     * In points mode the flow starts with the add button and shows the points balance; otherwise
     * the booking button is shown at once.
     */
    private fun initView() {
        if (App.settings.isPointSelected == true) {
            showAddBaggage()
            requireView().findViewById<View>(R.id.layoutWithPointsPrice).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvPointsBalance).text =
                mCheckoutResponse?.ticket?.uzplus?.balance
            requireView().findViewById<AppCompatButton>(R.id.btnBaggageWeightBooking).text =
                getString(R.string.write_of)
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btnBaggageWeightBooking).text =
                getString(R.string.continue_)
            showBookingBaggage()
        }
    }

    /**
     * True once a points booking response holds a service that is still open; before any such
     * response it returns false.
     */
    private fun checkHasStatusOpened(): Boolean {
        var isOpened = false
        val services = mAddBaggageResponse?.book?.services
        if (!services.isNullOrEmpty()) {
            for (data in services) {
                if (data.type == "uzairplus_baggage_by_points" && data.status == "open") {
                    Log.d("TTT", "checkHasStatusOpened()")
                    isOpened = true
                    break
                }
            }
        }
        return isOpened
    }

    private fun showBookingBaggage() {
        requireView().findViewById<View>(R.id.btnBaggageWeightBooking).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.btnAddBaggageWeight).visibility = View.GONE
    }

    private fun showAddBaggage() {
        requireView().findViewById<View>(R.id.btnBaggageWeightBooking).visibility = View.GONE
        requireView().findViewById<View>(R.id.btnAddBaggageWeight).visibility = View.VISIBLE
    }

    /**
     * All three clickable views go to `onClick`, which tells them apart by id.
     */
    private fun initListener() {
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnAddBaggageWeight)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnBaggageWeightBooking)
            .setOnClickListener(this)
    }
}
