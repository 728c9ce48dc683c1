/*
 * Shows a not-found screen with two ways out. btnTryAgain pops one entry from the parent fragment
 * manager, returning to the screen that opened this one. ivClose empties the activity's back stack
 * through clearFragments and then adds ServiceFragment into frameContainerMain.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragmnet_tickect_not_found.*

import uz.airways.R
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.services.ServiceFragment

class FragmentTicketNotFound : BaseFragment(), View.OnClickListener {
    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragmnet_tickect_not_found, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnTryAgain.setOnClickListener(this)
        ivClose.setOnClickListener(this)

    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            uz.uzairways.R.id.ivClose -> {
                // The back stack is emptied first, so ServiceFragment is added on top of a cleared
                // history.
                clearFragments()
                addFragment(ServiceFragment(), R.id.frameContainerMain)
            }
            uz.uzairways.R.id.btnTryAgain -> {
                // This uses the parent manager, while clearFragments works on the activity's
                // manager.
                parentFragmentManager.popBackStack()
            }

        }
    }

    private fun clearFragments() {
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.let { manager ->
            val backStackCount = manager.backStackEntryCount
            if (backStackCount > 0) {
                repeat(backStackCount) {
                    manager.popBackStack()
                }
            }
        }
    }
}
