/*
 * Success screen shown after a baggage purchase with points. It reads a ServiceIssueResponse and a
 * GetTicketResponse from its arguments, shows the check number and the ticket email, and copies
 * the check number to the clipboard on tap. Both the back key and the exit icon call the
 * listener's onSuccessFinished before popping the parent back stack. The listener is passed only
 * through the second constructor.
 */
package uz.airways.data.dto.services

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import uz.airways.R
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.extensions.showToast
import uz.airways.ui.common.BaseFragment

class PaymentBaggageWithPointsSuccess : BaseFragment {

    /**
     * The system uses this constructor when it recreates the fragment. mListener then stays null,
     * and the finish callbacks are skipped.
     */
    constructor() {}

    constructor(
        listener: PaymentBaggageWithPointsSuccessInterface,
    ) : super() {
        mListener = listener
    }

    private var mIssueResponse: ServiceIssueResponse? = null
    private var mCheckoutResponse: GetTicketResponse? = null

    private var mListener: PaymentBaggageWithPointsSuccessInterface? = null

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.jungle_green, true)
        // The root view must be focusable and focused to receive the back key in the listener
        // below.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener { _, i, event ->
            when (i) {
                KeyEvent.KEYCODE_BACK -> {
                    // Back fires on both press and release. The press is consumed without action,
                    // so finishing runs once, on ACTION_UP.
                    if (event.action != KeyEvent.ACTION_UP) return@setOnKeyListener true
                    mListener?.onSuccessFinished()
                    parentFragmentManager.popBackStack()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_buy_baggage_with_points_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both arguments must be present, because the non-null casts throw if the keys or the
        // whole arguments Bundle are missing.
        mIssueResponse =
            arguments?.getSerializable("issueData") as ServiceIssueResponse
        mCheckoutResponse =
            arguments?.getSerializable("checkoutTicketData") as GetTicketResponse

        view.findViewById<AppCompatTextView>(R.id.tvCheckNumber).apply {
            text = mIssueResponse?.checkNumber
        }

        view.findViewById<AppCompatTextView>(R.id.tvEMail).apply {
            text = mCheckoutResponse?.ticket?.email
        }

        view.findViewById<AppCompatTextView>(R.id.tvCopyOrderNumber).apply {
            setOnClickListener {
                val cmb =
                    ContextCompat.getSystemService(
                        requireContext(),
                        ClipboardManager::class.java
                    ) as ClipboardManager
                // Copies the check number shown above under the label "text", then confirms with a
                // toast.
                val clip = ClipData.newPlainText("text", mIssueResponse?.checkNumber)
                cmb.setPrimaryClip(clip)
                showToast(
                    getString(
                        R.string.copy_text
                    ), requireContext()
                )
            }
        }

        view.findViewById<AppCompatImageView>(R.id.ivExit).apply {
            setOnClickListener {
                mListener?.onSuccessFinished()
                parentFragmentManager.popBackStack()
            }
        }

    }

    interface PaymentBaggageWithPointsSuccessInterface {
        fun onSuccessFinished()
    }

}
