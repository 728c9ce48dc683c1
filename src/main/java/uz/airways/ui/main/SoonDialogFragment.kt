/*
 * Inflates the coming-soon layout and wires its close button to dismiss the dialog.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import uz.airways.R

/**
 * Tells that a feature is coming soon; BaseActivity.startSoonDialogFragment shows it.
 */
class SoonDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_soon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button is looked up as a plain View, so btnSoonClose may be any view type. dismiss
        // removes the dialog through its fragment manager.
        view.findViewById<View>(R.id.btnSoonClose).setOnClickListener { dismiss() }
    }
}
