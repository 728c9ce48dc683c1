/*
 * Shows an update prompt with two buttons. Each button reports the click to a listener and then
 * pops the fragment off the back stack. The listener is the constructor argument when one was
 * given. Otherwise it is the last fragment in the parent manager that implements the interface,
 * and if there is none, the click only pops.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import uz.airways.R
import uz.airways.ui.common.BaseFragment

class AdviceUpdateFragment : BaseFragment {
    private lateinit var mListener: AdviceUpdateFragmentInterface
    constructor(listener: AdviceUpdateFragmentInterface) : super() {
        this.mListener = listener
    }

    /**
     * The fragment manager re-creates fragments through this empty constructor, so mListener stays
     * uninitialized in that case.
     */
    constructor() : super()

    /**
     * The isInitialized check avoids an UninitializedPropertyAccessException. lastOrNull picks the
     * most recently added matching fragment, or null when none matches.
     */
    private fun listener(): AdviceUpdateFragmentInterface? =
        if (::mListener.isInitialized) mListener
        else parentFragmentManager.fragments.filterIsInstance<AdviceUpdateFragmentInterface>().lastOrNull()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_update_advise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //btnUpdateApp
        view.findViewById<AppCompatButton>(R.id.btnUpdateApp).setOnClickListener {
            // mListener is used when set by the listener constructor; otherwise the host is
            // asked. The listener is called before the pop, which runs asynchronously.
            listener()?.onUpdateClickListener()
            parentFragmentManager.popBackStack()
        }

        //btnCancelUpdate
        view.findViewById<AppCompatButton>(R.id.btnCancelUpdate).setOnClickListener {
            listener()?.onCancelUpdateClickListener()
            parentFragmentManager.popBackStack()
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    //===================================== CALLBACKS ======================================//

    interface AdviceUpdateFragmentInterface {
        /**
         * Update and cancel each call exactly one of these methods per click.
         */
        fun onUpdateClickListener()
        fun onCancelUpdateClickListener()
    }
}
