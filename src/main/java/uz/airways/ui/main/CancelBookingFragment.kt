package uz.airways.ui.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import uz.airways.R
import uz.airways.ui.common.BaseFragment

/**
 * Asks whether to cancel the booking. Every exit reports the choice to mListener, when one is set,
 * and then leaves the screen.
 */
class CancelBookingFragment() : BaseFragment() {
    private lateinit var mListener: CancelBookingInterface

    /**
     * This constructor sets mListener; after recreation onAttach takes it from the screen below that
     * opened it, and the click handlers skip it if it is still not set.
     */
    constructor(listener: CancelBookingInterface) : this() {
        mListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::mListener.isInitialized) {
            parentFragmentManager.fragments.filterIsInstance<CancelBookingInterface>().lastOrNull()?.let { mListener = it }
        }
    }


    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.black_pearl60, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cancel_booking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is called before popBackStack, which runs asynchronously, so the result is
        // delivered while this fragment is still shown.
        view?.findViewById<AppCompatButton>(R.id.btnCancelBooking)?.setOnClickListener {
            if (::mListener.isInitialized) mListener.onSelectTypeCanceling(true)
            parentFragmentManager.popBackStack()
        }

        view?.findViewById<AppCompatButton>(R.id.btnStayHere)?.setOnClickListener {
            if (::mListener.isInitialized) mListener.onSelectTypeCanceling(false)
            parentFragmentManager.popBackStack()
        }

        // Dismissing through tvCancel counts as staying, the same as btnStayHere.
        view?.findViewById<AppCompatTextView>(R.id.tvCancel)?.setOnClickListener {
            if (::mListener.isInitialized) mListener.onSelectTypeCanceling(false)
            parentFragmentManager.popBackStack()
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    interface CancelBookingInterface {
        fun onSelectTypeCanceling(canceling: Boolean)
    }
}
