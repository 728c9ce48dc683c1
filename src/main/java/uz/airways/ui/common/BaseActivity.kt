/*
 * Base for the app's activities: it installs the activity_main layout and toolbar, wraps the
 * context for locale, paints the window with a gradient behind transparent system bars, and gives
 * subclasses one loading dialog, error display and fragment-navigation helpers. During onCreate,
 * setContentView sets the toolbar as action bar and then calls the subclass's setupAppbar, so that
 * hook runs inside super.onCreate. showLoading and showError serve the BaseView contract, and
 * fragments built on BaseFragment forward to them. The clearAll and offer wrappers hand fragment
 * requests to abstract hooks each subclass supplies.
 */
package uz.airways.ui.common

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.snackbar.Snackbar

import moxy.MvpAppCompatActivity

import uz.airways.R
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.mvp.common.BaseView
import uz.airways.ui.main.LoaderDialog
import uz.airways.ui.main.SoonDialogFragment
import uz.airways.utils.ContextLocaleWrapper

abstract class BaseActivity : MvpAppCompatActivity(), BaseView {
    companion object {
        /**
         * Runs once when the class is first loaded, before any activity instance exists, so vector
         * drawables from resources work in every subclass.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    /**
     * True only between onResume and onPause; subclasses can read it before touching the UI.
     */
    protected var isValid = true

    /**
     * At most one loader exists at a time; null means none is shown.
     */
    private var loadingDialog: LoaderDialog? = null
    abstract fun setupAppbar()
    private var view: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This goes through the overridden setContentView below, so setupAppbar runs here, before
        // a subclass's own onCreate code after its super call.
        setContentView(R.layout.activity_main)
        // Content root kept as the anchor for error Snackbars; it stays null until onCreate
        // reaches this line.
        view = findViewById(android.R.id.content)

        setStatusBarGradiant(this)
    }


    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        // The layout is expected to contain a view with id toolbar, which becomes the action bar.
        setSupportActionBar(findViewById(R.id.toolbar))

        setupAppbar()

    }
    override fun onResume() {
        super.onResume()
        isValid = true
    }

    override fun onPause() {
        super.onPause()
        isValid = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow reports itself as android.R.id.home and is treated as a back
        // press.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
    override fun attachBaseContext(newBase: Context) {
        // Wrapping happens before any resource lookup, so strings such as the error texts resolve
        // in the wrapped locale.
        super.attachBaseContext(ContextLocaleWrapper.setLocale(newBase))
    }
    override fun showLoading(show: Boolean) {

        if (show) {
            // A repeated show(true) while a loader is up does nothing, so nested calls do not
            // stack dialogs.
            if (loadingDialog == null) {
                loadingDialog = LoaderDialog()
                loadingDialog?.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Overscan)
                // The user cannot dismiss the loader; only showLoading(false) removes it.
                loadingDialog?.isCancelable = false
                loadingDialog?.show(supportFragmentManager, javaClass.name)
            }
        } else {
            // Dismissing and clearing the reference lets the next show(true) build a fresh dialog.
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }
    abstract fun clearAndOpenServiceFragment()
    abstract fun clearAndOpenMainFragment()
    abstract fun onOfferClickListener(selectNotification: NotificationAllTypesResponse)
    override fun showError(error: Throwable) {
        // Checks run in order and the first match wins, matching by substring of the message, so
        // "java.net.ConnectException: failed" gives the connection-error toast.
        if(error.message.isNullOrEmpty()){
            Toast.makeText(this, getString(R.string.server_error), Toast.LENGTH_LONG).show()
        }else{
            if (error.message.toString().contains("ConnectException")) {
                Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_LONG).show()
            } else if (error.message.toString().contains("UnknownHostException")) {
                Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_LONG).show()
            } else if (error.message.toString().contains("SocketTimeoutException")) {
                Toast.makeText(this, getString(R.string.server_error), Toast.LENGTH_LONG).show()
            }else if(error.message.isNullOrEmpty()){
                Toast.makeText(this, getString(R.string.server_error), Toast.LENGTH_LONG).show()
            } else if(error.message.toString().contains(",")){
                // Message holds two texts separated by the last comma; the first one is shown
                val lastIndexOf = error.message?.lastIndexOf(",") ?: 0
                // For "a,b,c" lastIndexOf is 3, so the toast shows "a,b".
                val errorText = error.message?.substring(0, lastIndexOf)
                Toast.makeText(this, errorText.toString(), Toast.LENGTH_LONG).show()
            }else {
                // Messages with no known marker and no comma go to a Snackbar on the content root;
                // if that root is still null nothing is shown.
                val snackbar = view?.let { Snackbar.make(this, it, error.message.toString(), Snackbar.LENGTH_LONG) }
                // Change Background Color and Text Color of Snackbar
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    snackbar?.setActionTextColor(getColor(R.color.lighter))
                    snackbar?.setTextColor(getColor(R.color.white))
                    snackbar?.setBackgroundTint(getColor(R.color.nero))
                }
                snackbar?.show()
            }
        }
    }

    fun setStatusBarGradiant(activity: Activity) {
        val window: Window = activity.window
        // The drawable becomes the window background and shows through the transparent status and
        // navigation bars set below.
        val background: Drawable = activity.resources.getDrawable(R.drawable.background_main_blue2)
        // Without this flag the window does not draw the bar backgrounds, and the colours set next
        // would have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = activity.resources.getColor(android.R.color.transparent)
        window.navigationBarColor = activity.resources.getColor(android.R.color.transparent)
        window.setBackgroundDrawable(background)
    }
    /**
     * Fragments reach the subclass hooks through these wrappers.
     */
    fun clearAllAndOpenServiceFragment() {
        clearAndOpenServiceFragment()
    }
    fun clearAllAndOpenMainFragment() {
        clearAndOpenMainFragment()
    }
    fun onOfferSelectListener(selectNotification: NotificationAllTypesResponse) {
        onOfferClickListener(selectNotification)
    }
    // OpenFragment Methods
    protected fun addFragment(fragment: Fragment, layoutResId: Int, addToBackStack:Boolean = false) {

        // The simple class name serves as both the fragment tag and the back-stack entry name, so
        // two fragments of one class share a tag.
        val tagName = fragment.javaClass.simpleName

        // add keeps the fragments already in the container underneath; the four animations are
        // enter, exit, pop enter and pop exit.
        val fragmentTransaction = supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            .add(layoutResId, fragment, tagName)

        //track this fragment
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tagName)
        }
        fragmentTransaction.commit()
    }
    fun startFragment(fragment: Fragment, layoutResID: Int, addToBackStack:Boolean = false) {
        val tagName = fragment.javaClass.simpleName
        // replace removes whatever sits in the container before adding the new fragment.
        val fragmentTransaction = supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            .replace(layoutResID, fragment, tagName)
        //track this fragment
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tagName)
        }
        fragmentTransaction.commit()
    }

    fun startFragmentVer(fragment: Fragment, layoutResID: Int, addToBackStack:Boolean = false) {
        val tagName = fragment.javaClass.simpleName
        // Only enter and exit animations are given, so popping this entry runs no custom
        // animation.
        val fragmentTransaction = supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_up,
                R.anim.slide_down
            )
            .replace(layoutResID, fragment, tagName)

        //track this fragment
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tagName)
        }

        fragmentTransaction.commit()
    }

    fun startSoonDialogFragment(fragmentManager:FragmentManager) {

        // Failures from building or showing the dialog are printed and swallowed, so the caller
        // carries on with no dialog.
        try {
            val soonDialogFragment = SoonDialogFragment()
            soonDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Overscan)
            soonDialogFragment.isCancelable = true
            soonDialogFragment.show(fragmentManager, javaClass.name)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun setStatusBarColor(color: Int, isIconLight: Boolean) {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // In either branch systemUiVisibility is set to a single flag, replacing any flags already
        // on the decor view; below API 26 it is left unchanged.
        if (isIconLight) {
            if (Build.VERSION.SDK_INT >= 26) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        } else {
            if (Build.VERSION.SDK_INT >= 26) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        window.statusBarColor = ContextCompat.getColor(this, color)
    }
    fun clearFragmentBackstack() {

        val supportFragmentManager = supportFragmentManager
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        // The count is read once and popBackStack is queued that many times; each queued pop
        // removes the top entry, so all entries present now are cleared once the manager runs
        // them.
        for (i in 0 until backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
    }

}
