/*
 * Shows a bottom sheet with two answer buttons and a cancel view. The first button reports true
 * and the second false through HasVisaInterface, then the sheet closes, while cancel closes it
 * without reporting anything. Because the listener exists only when the secondary constructor was
 * used, every report is guarded by an isInitialized check.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_has_visa.*
import uz.airways.R
import uz.airways.basic.BasicBottomFragment

class HasVisaFragment() : BasicBottomFragment() {

    private lateinit var mListener: HasVisaInterface

    /**
     * The listener is set only here. An instance made through the no-arg constructor has no
     * listener, so a tapped button only dismisses the sheet.
     */
    constructor(listener: HasVisaInterface) : this() {
        mListener = listener
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_has_visa, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnHasVisa.setOnClickListener {
            // Without this check, reading an unset lateinit listener would throw
            // UninitializedPropertyAccessException. The listener is told before dismiss() runs, so
            // it gets the answer while the sheet is still attached.
            if (::mListener.isInitialized) mListener.onSelectTypeVisa(true)
            dismiss()
            Log.d("TTT", "tnHasVisa.setOnClickListener")
        }

        btnHasNotVisa.setOnClickListener {
            if (::mListener.isInitialized) mListener.onSelectTypeVisa(false)
            dismiss()
        }

        // Cancel closes the sheet without any callback, so the listener can't tell it apart from a
        // swipe-away.
        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    /**
     * Callers get the answer as a Boolean: true from btnHasVisa, false from btnHasNotVisa.
     */
    interface HasVisaInterface {
        fun onSelectTypeVisa(hasVisa: Boolean)
    }
}
