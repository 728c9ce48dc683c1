package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import uz.airways.R
import uz.airways.ui.common.BaseFragment

/**
 * "Please fill in the fields" notice, laid over the passenger form (FillPassengerDataFragment adds
 * it to the back stack when a required field is empty). Its button or a tap on the dimmed
 * background closes it.
 */
class NotFilledFieldsDialogFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_fragment_not_filled_fields, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener { parentFragmentManager.popBackStack() }
        view.findViewById<AppCompatButton>(R.id.btnNotFilledOk).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }
}
