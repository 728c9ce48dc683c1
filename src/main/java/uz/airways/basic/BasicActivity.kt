/*
 * Base activity for the app's Moxy MVP screens. It wraps the base context through LocaleManager so
 * resources use the chosen locale. Once a subclass calls setContentView, it wires the exit button
 * and toolbar, then calls the subclass's setupAppbar, so any layout passed in must contain
 * R.id.btnExit and R.id.toolbar. mIsValid is true from onResume until onPause, which tells
 * subclasses whether the screen is in the foreground.
 */
package uz.airways.basic

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import moxy.MvpAppCompatActivity
import uz.airways.R
import uz.airways.utils.LocaleManager

abstract class BasicActivity : MvpAppCompatActivity() {
    /**
     * Read in onCreate before super.onCreate, so a subclass must set it during construction for it
     * to take effect.
     */
    protected var isFullScreen = false
    protected var mIsValid = true

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        init()
        initAppbar()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        setFullScreenMode()
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setFullScreenMode()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mIsValid = true
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(this)
        mIsValid = false
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onBackPressed() {
        // Checked before super.onBackPressed, which pops the top back stack entry if there is one.
        // With one entry, the fragment is popped and the activity stays; with none, the activity
        // is finished.
        val hadBackStack = supportFragmentManager.backStackEntryCount > 0
        super.onBackPressed()
        activityOnBackPressed()
        if (!hadBackStack) {
            finish()
        }
    }

    private fun init() {
        findViewById<ImageView>(R.id.btnExit).setOnClickListener {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    private fun activityOnBackPressed() {
    }

    private fun initAppbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setupAppbar()
    }

    abstract fun setupAppbar()

    private fun setFullScreenMode() {
        if (isFullScreen) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            supportActionBar?.hide()
        }
    }

    protected fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
