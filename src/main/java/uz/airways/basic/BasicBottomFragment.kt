/*
 * Base bottom sheet for MVP screens that implements BaseView by passing loading and error display
 * to the host activity. If the host is not a BaseActivity, those calls do nothing beyond the
 * subclass's onErrorHandlerListener hook. mIsValid is true only between onResume and onPause.
 */
package uz.airways.basic

import android.app.Activity
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import moxy.MvpBottomSheetDialogFragment
import uz.airways.R
import uz.airways.mvp.common.BaseView
import uz.airways.ui.common.BaseActivity

abstract class BasicBottomFragment : MvpBottomSheetDialogFragment(), BaseView {
    protected var mIsValid = true

    override fun onPause() {
        super.onPause()
        mIsValid = false
    }

    override fun onResume() {
        super.onResume()
        mIsValid = true
    }

    override fun showLoading(show: Boolean) {
        (requireActivity() as? BaseActivity)?.showLoading(show)
    }

    override fun showError(error: Throwable) {
        // The subclass hook runs first, then the host activity shows the error.
        onErrorHandlerListener(error)
        (requireActivity() as? BaseActivity)?.showError(error)
    }

    abstract fun onErrorHandlerListener(error: Throwable)

    protected fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Adds the fragment, with no tag, into a container of the host activity's layout rather than
     * this sheet's. When addToBackStack is false, the back key cannot undo the addition.
     */
    protected fun addFragment(
        fragment: Fragment,
        layoutResId: Int,
        addToBackStack: Boolean = false
    ) {
        val tag = fragment::class.java.simpleName
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(layoutResId, fragment, null)
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )

        if (addToBackStack) {
            transaction.addToBackStack(null)
            Log.d("TTT", "addToBackStack $addToBackStack")
        }

        transaction.commit()
    }
}
