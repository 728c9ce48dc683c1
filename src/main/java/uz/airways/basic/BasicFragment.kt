/*
 * Base Moxy MVP fragment that hides the keyboard on both resume and pause and tracks whether it is
 * in the foreground through mIsValid. It also lets subclasses show or hide a shared app bar and
 * read the screen width.
 */
package uz.airways.basic

import android.app.Activity
import android.graphics.Point
import android.view.Display
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import moxy.MvpAppCompatFragment
import uz.airways.R

open class BasicFragment : MvpAppCompatFragment() {
    protected var mIsValid = true

    override fun onResume() {
        super.onResume()
        hideKeyboard(requireActivity())
        mIsValid = true
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(requireActivity())
        mIsValid = false
    }

    protected fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Requires the fragment's view to exist and to contain app_bar_layout, toolbar, btnExit and
     * tvTitleAppbar; a missing view or id throws a NullPointerException from the !! checks.
     */
    protected fun setupAppbarVisible(screenName: String) {
        view?.findViewById<AppBarLayout>(R.id.app_bar_layout)!!.visibility = View.VISIBLE
        view?.findViewById<Toolbar>(R.id.toolbar)!!.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.btnExit)!!.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.tvTitleAppbar)!!.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.tvTitleAppbar)!!.text = screenName
    }

    protected fun setupAppbarInVisible() {
        view?.findViewById<AppBarLayout>(R.id.app_bar_layout)!!.visibility = View.GONE
        view?.findViewById<Toolbar>(R.id.toolbar)!!.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.btnExit)!!.visibility = View.GONE
        view?.findViewById<AppCompatTextView>(R.id.tvTitleAppbar)!!.visibility = View.GONE
    }

    /**
     * Returns 0 when the fragment has no activity, since the Point then keeps its default of zero;
     * otherwise it returns the display's width in pixels.
     */
    protected fun getDisplayWidth(): Int {
        val display: Display? = activity?.windowManager?.defaultDisplay
        val outPoint = Point()
        display?.getSize(outPoint)
        return outPoint.x
    }
}
