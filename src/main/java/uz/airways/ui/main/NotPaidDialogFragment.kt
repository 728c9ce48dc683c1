/*
 * Shows a dismissable overlay fragment. A tap on the background layout or on the inner view tells
 * the optional listener the user cancelled, then removes this fragment by popping the parent
 * fragment manager's back stack. The listener exists only when the secondary constructor was used,
 * so each call first checks that the lateinit field was set. Both views share identical handling.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.dialog_not_paid.*
import uz.airways.R
import uz.airways.ui.common.BaseFragment

class NotPaidDialogFragment() : BaseFragment() {

    private lateinit var mListener: NotPaidDialogFragmentInterface

    /**
     * The listener is set only here. An instance made through the no-arg constructor has no
     * listener, so a tap on either view only pops the fragment.
     */
    constructor(listener: NotPaidDialogFragmentInterface) : this() {
        mListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_not_paid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is notified before popBackStack. The pop is asynchronous, so the fragment
        // is still attached while the callback runs.
        layoutBackgroundDialog.setOnClickListener {
            if (::mListener.isInitialized) mListener.onNotPaidDialogCancelListener()
            parentFragmentManager.popBackStack()
        }
        // Taps on the inner view behave the same as on the background, so any tap on the overlay
        // cancels it.
        viewLayout.setOnClickListener {
            if (::mListener.isInitialized) mListener.onNotPaidDialogCancelListener()
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Errors are ignored here; the overlay has no error state.
     */
    override fun onErrorHandlerListener(error: Throwable) {
    }

    /**
     * A single callback covers cancel from both views.
     */
    interface NotPaidDialogFragmentInterface {
        fun onNotPaidDialogCancelListener()
    }
}
