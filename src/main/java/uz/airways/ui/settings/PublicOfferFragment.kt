/*
 * Inflates the public-offer layout and makes its exit button pop the parent fragment manager's
 * back stack, which goes back to the opening screen. The error handler is left empty, so errors
 * routed to it get no reaction here.
 */
package uz.airways.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uz.airways.R
import uz.airways.ui.common.BaseFragment

/**
 * The public offer (the terms of sale) as a scrollable page; its back button closes it.
 */
class PublicOfferFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_fragment_public_offer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }
}
