/*
 * Shows a bottom sheet with a gallery button and a camera button, tells an optional listener which
 * one was tapped, and then closes itself. The layout is inflated in onCreateView, and the click
 * handlers are attached in onViewCreated once the view exists.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import uz.airways.R
import uz.airways.basic.BasicBottomFragment

class ChangeImageDialogFragment : BasicBottomFragment {

    private lateinit var mListener: ChangeImageDialogInterface
    private var mIsForDelete = false

    constructor(listener: ChangeImageDialogInterface) {
        mListener = listener
    }

    /**
     * Leaves mListener unset, as happens when Android recreates the fragment through this
     * constructor, so a tap then only dismisses the sheet.
     */
    constructor()

    override fun onErrorHandlerListener(error: Throwable) {

    }

    interface ChangeImageDialogInterface {
        fun onItemClickListener(isCameraClicked: Boolean)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_change_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatButton>(R.id.btnGallery).setOnClickListener {
            // Gallery passes false here, and the camera button below passes true.
            if (::mListener.isInitialized) mListener.onItemClickListener(false)
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.btnCamera).setOnClickListener {
            if (::mListener.isInitialized) mListener.onItemClickListener(true)
            dismiss()
        }
    }
}
