/*
 * Bottom sheet with three buttons, each of which reports to an optional
 * NotePaymentWithPointsInterface and then closes the sheet. tvCancel maps to onDismissDialog,
 * btnOrderCancel to onCancelSelected and btnIssue to onIssueSelected.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_note_pay_with_points.*
import uz.airways.R
import uz.airways.basic.BasicBottomFragment

class NotePaymentWithPointsFragment : BasicBottomFragment {

    /**
     * onDismissDialog is raised only by tvCancel, not by the other two buttons or any other way
     * the sheet closes.
     */
    interface NotePaymentWithPointsInterface {
        fun onIssueSelected()
        fun onDismissDialog()
        fun onCancelSelected()
    }

    private lateinit var mListener: NotePaymentWithPointsInterface

    /**
     * With the no-arg constructor mListener stays unset, so tapping any button only dismisses.
     */
    constructor(listener: NotePaymentWithPointsInterface) : super() {
        mListener = listener
    }

    /**
     * Used on system recreation; the sheet then works but reports nothing.
     */
    constructor() : super()

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_note_pay_with_points,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each handler calls the listener before dismiss(), so the listener runs while the sheet
        // is still showing.
        tvCancel.setOnClickListener {
            if (::mListener.isInitialized) mListener.onDismissDialog()
            dismiss()
        }
        btnOrderCancel.setOnClickListener {
            if (::mListener.isInitialized) mListener.onCancelSelected()
            dismiss()
            Log.d("TTT", "tnHasVisa.setOnClickListener")

        }
        btnIssue.setOnClickListener {
            if (::mListener.isInitialized) mListener.onIssueSelected()
            dismiss()
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }
}
