/*
 * Base dialog fragment for Moxy MVP screens that keeps mIsValid true only between onResume and
 * onPause. Its hideKeyboard closes the soft keyboard only when some view in the given activity has
 * focus.
 */
package uz.airways.basic

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import moxy.MvpAppCompatDialogFragment

abstract class BasicDialogFragment : MvpAppCompatDialogFragment() {
    protected var mIsValid = true

    override fun onPause() {
        super.onPause()
        mIsValid = false
    }

    override fun onResume() {
        super.onResume()
        mIsValid = true
    }

    protected fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
