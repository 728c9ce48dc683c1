/*
 * Confirms a seat booking that awaits payment by showing the email and ticket number from the
 * seatData argument. The exit icon and the back key, which is caught on the parent fragment's
 * view, both empty the activity back stack and open ServiceFragment in the main container.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_waiting_seat_order.*

import uz.airways.R
import uz.airways.data.dto.services.SelectSeatBookingResponse
import uz.airways.ui.common.BaseFragment

class WaitingPaySeatsOrderFragment : BaseFragment(), View.OnClickListener {
    private lateinit var mResponse: SelectSeatBookingResponse

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {

            }
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_waiting_seat_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    private fun initView() {
        // The argument must be present and of this type, or the cast throws.
        mResponse = arguments?.getSerializable("seatData") as SelectSeatBookingResponse
        tvEMail.text = mResponse.book.email
        tvOrderNumber.text = mResponse.book.ticket_number
    }

    private fun initListener() {
        ivExit.setOnClickListener {
            clearFragments()
            startFragment(ServiceFragment(), R.id.frameContainerMain)
        }

        // The back key returns to the services screen
        parentFragment?.view?.isFocusableInTouchMode = true
        // The parent view must be focusable and focused to receive key events.
        parentFragment?.view?.requestFocus()
        parentFragment?.view?.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                clearFragments()
                addFragment(ServiceFragment(), R.id.frameContainerMain)
                true
            } else {
                // Other keys are left unhandled so they get normal processing.
                false
            }
        }
    }

    private fun clearFragments() {
        activity?.supportFragmentManager?.apply {
            if (backStackEntryCount > 0) {
                // The count is read once when the range is built, so one pop is queued for each
                // entry present at the start.
                for (i in 0 until backStackEntryCount) {
                    popBackStack()
                }
            }
        }
    }
}
