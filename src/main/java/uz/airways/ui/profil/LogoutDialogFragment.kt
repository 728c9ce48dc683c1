/*
 * Shows a bottom dialog that asks the user to confirm either leaving or deleting, depending on a
 * flag given to the second constructor. The flag is written to the instance state bundle and read
 * back in onViewCreated, so the title and confirm label stay the same after the fragment is
 * recreated. Both buttons report the choice to the listener, true for confirm and false for
 * cancel, and then dismiss the dialog.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import uz.airways.R
import uz.airways.basic.BasicBottomFragment

class LogoutDialogFragment : BasicBottomFragment {
    private lateinit var mListener: LogoutDialogInterface
    /**
     * True selects the delete title and button label; false selects the leave wording.
     */
    private var mIsForDelete = false

    /**
     * This constructor leaves the listener unset and the flag false. The isInitialized checks in
     * the click handlers let the buttons still dismiss without a callback.
     */
    constructor()

    constructor(isForDelete: Boolean, listener: LogoutDialogInterface) {
        mListener = listener
        mIsForDelete = isForDelete
    }

    override fun onErrorHandlerListener(error: Throwable) {}

    interface LogoutDialogInterface {
        fun onLogoutButtonClickListener(isLogoutClicked: Boolean)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_logout, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isForDelete", mIsForDelete)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved value takes priority over the constructor value. When the key is missing, the
        // current flag is kept as the default.
        savedInstanceState?.let { mIsForDelete = it.getBoolean("isForDelete", mIsForDelete) }

        if (mIsForDelete) {
            requireView().apply {
                findViewById<AppCompatTextView>(R.id.tvTitleDelete).text = getString(R.string.do_you_really_want_to_delete)
                findViewById<AppCompatButton>(R.id.btnLogout).text = getString(R.string.delete)
            }
        } else {
            requireView().apply {
                findViewById<AppCompatTextView>(R.id.tvTitleDelete).text = getString(R.string.do_you_really_want_to_leave)
                findViewById<AppCompatButton>(R.id.btnLogout).text = getString(R.string.go_out)
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.btnLogout).setOnClickListener {
            // Only the confirm button passes true.
            if (::mListener.isInitialized) mListener.onLogoutButtonClickListener(true)
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener {
            if (::mListener.isInitialized) mListener.onLogoutButtonClickListener(false)
            dismiss()
        }
    }
}
