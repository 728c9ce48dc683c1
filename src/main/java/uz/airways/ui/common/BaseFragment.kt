/*
 * Base for the app's fragments, sharing the BaseView contract with BaseActivity and forwarding
 * loading, error, status-bar and navigation calls to the host activity. Each fragment must supply
 * onErrorHandlerListener, which runs before the activity shows the error. Its three transaction
 * helpers differ in the fragment manager they use, add versus replace, tagging and animations, and
 * all commit allowing state loss.
 */
package uz.airways.ui.common

import android.app.Activity
import android.util.Log

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import moxy.MvpAppCompatFragment

import uz.airways.R
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.mvp.common.BaseView

abstract class BaseFragment : MvpAppCompatFragment(), BaseView {

    /**
     * True only between onResume and onPause, mirroring the activity's flag.
     */
    protected var isValid = true
    /**
     * Two distinct request codes, 1 and 2, one per payment card type.
     */
    protected val uzcardPaymentRequestCode = 1
    protected val humoPaymentRequestCode =2


    override fun onPause() {
        super.onPause()
        isValid = false
    }

    override fun onResume() {
        super.onResume()
        isValid = true
    }

    /**
     * requireActivity throws when the fragment is detached; the safe cast makes the call do
     * nothing when the host is not a BaseActivity.
     */
    override fun showLoading(show: Boolean) {
        (requireActivity() as? BaseActivity)?.showLoading(show)
    }

    override fun showError(error: Throwable) {
        // The fragment's own handler runs first, then the activity shows the toast or Snackbar.
        onErrorHandlerListener(error)
        (requireActivity() as? BaseActivity)?.showError(error)
    }


    abstract fun onErrorHandlerListener(error: Throwable)

    /**
     * Unlike the loading and error calls, these use a hard cast, so a host that is not a
     * BaseActivity throws ClassCastException.
     */
    fun setStatusBarColor(@ColorRes color: Int, isLightIcon: Boolean) {
        (requireActivity() as BaseActivity).setStatusBarColor(color, isLightIcon)
    }
    /**
     * The given activity's window is the one styled, not necessarily the host's.
     */
    fun setStatusBarMain(activity: Activity) {
        (requireActivity() as BaseActivity).setStatusBarGradiant(activity)
    }

    protected fun startFragment(fragment: Fragment, layoutResId: Int, addToBackStack:Boolean = false) {

        val tagName = fragment.javaClass.simpleName

        // With no fragment manager the null-safe chain yields null and nothing is committed.
        val fragmentTransaction = fragmentManager?.beginTransaction()
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            ?.replace(layoutResId, fragment, tagName)
            ?.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )

        //track this fragment
        if (addToBackStack) {
            fragmentTransaction?.addToBackStack(tagName)
        }
        // Commits even after state is saved; such a change may be lost if the activity is later
        // restored.
        fragmentTransaction?.commitAllowingStateLoss()
    }

    fun clearAllFragmentAndOpenService(){
        (requireActivity() as BaseActivity).clearAllAndOpenServiceFragment()
    }
    fun clearAllFragmentAndOpenMain(){
        (requireActivity() as BaseActivity).clearAllAndOpenMainFragment()
    }
    fun onOfferSelectListener(selectNotification: NotificationAllTypesResponse){
        (requireActivity() as BaseActivity).onOfferSelectListener(selectNotification)
    }

    protected fun addFragment(fragment: Fragment, layoutResId: Int, addToBackStack:Boolean = false) {

        val tagName = fragment.javaClass.simpleName

        // Uses the activity's manager with a null tag and an unnamed back-stack entry, so this
        // fragment cannot be found by tag later.
        val fragmentTransaction = requireActivity().supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(layoutResId, fragment, null)
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )

        //track this fragment
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
            Log.d("TTT", "addToBackStack $addToBackStack")
        }
        fragmentTransaction.commitAllowingStateLoss()
    }
    protected fun addFragmentBottomToTop(fragment: Fragment, layoutResId: Int, addToBackStack:Boolean = false) {

        val tagName = fragment.javaClass.simpleName

        // Uses the parent manager and tags the fragment and back-stack entry with its simple class
        // name.
        val fragmentTransaction = parentFragmentManager
            .beginTransaction()
            .add(layoutResId, fragment, tagName)
            .setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.slide_out_top,
                R.anim.slide_in_top,
                R.anim.slide_out_bottom
            )

        //track this fragment
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tagName)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }


}
