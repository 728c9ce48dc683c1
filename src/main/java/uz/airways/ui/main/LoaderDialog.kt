/*
 * Shows dialog_loader as the dialog's content, with no state or logic of its own.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import uz.airways.R

/**
 * Full-screen progress shown by BaseActivity.showLoading while a request runs.
 */
class LoaderDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_loader, container, false)
    }
}
