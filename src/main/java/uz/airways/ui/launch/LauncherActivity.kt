/*
 * Runs the app's entry screen. On a first run it plays a chained splash animation, asks for
 * runtime permissions and then shows SelectLanguageFragment. On later runs it goes straight to
 * MainActivity. The first-run flag in App.settings decides the path, and SelectLanguageFragment
 * clears that flag once a language is picked. Each step waits on an animation listener: the logo
 * zoom's end starts the first text slide, each slide's end starts the next, and the last slide's
 * end triggers the permission request.
 */
package uz.airways.ui.launch

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

import com.permissionx.guolindev.PermissionX

import uz.airways.App
import uz.airways.MainActivity
import uz.airways.R
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.ui.common.BaseActivity

class LauncherActivity : BaseActivity(), View.OnClickListener {

    /**
     * These animations are loaded only on the first-run path of onCreate. initListener and the
     * startAnimation calls read them, so they must be loaded before either of those runs.
     */
    private lateinit var mSlideDownAnimation1: Animation
    private lateinit var mSlideDownAnimation2: Animation
    private lateinit var mSlideDownAnimation3: Animation
    private lateinit var mImageScale: Animation
    private lateinit var mScaleLogoAnimation: Animation

    override fun setupAppbar() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkForAppUpdates()
        setContentView(R.layout.activity_launcher)
        // A missing event_id extra is replaced by an empty string, so the value put into
        // MainActivity's intent is never null.
        val eventId = intent.getStringExtra("event_id") ?: ""
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen edges, so the splash
        // background can extend behind the system bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        setStatusBarColor(R.color.dodger_blue2, true)
        with(App.settings) {
            // The flag is compared with == true, so a null flag takes the else path just like
            // false and skips the splash.
            if (isFirstTime == true) {
                mImageScale = AnimationUtils.loadAnimation(applicationContext, R.anim.image_scale)
                mScaleLogoAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.logo_zoom_out)
                mSlideDownAnimation1 = AnimationUtils.loadAnimation(applicationContext, R.anim.text_slide_down)
                mSlideDownAnimation2 = AnimationUtils.loadAnimation(applicationContext, R.anim.text_slide_down)
                mSlideDownAnimation3 = AnimationUtils.loadAnimation(applicationContext, R.anim.text_slide_down)
                // Listeners are attached here, before the logo and background animations start, so
                // the logo zoom's end is what starts the text chain.
                initListener()
                // The background scale runs alongside the logo zoom and has no listener, so it
                // does not drive the chain.
                findViewById<AppCompatImageView>(R.id.ivBackImage).startAnimation(this@LauncherActivity.mImageScale)
                findViewById<AppCompatImageView>(R.id.ivLogo).startAnimation(this@LauncherActivity.mScaleLogoAnimation)
            } else {
                // Returning users go straight to MainActivity with the event id passed on.
                // finishAffinity then closes this activity and those below it in the task, so Back
                // does not return to the splash.
                startActivity(Intent(this@LauncherActivity, MainActivity::class.java).apply { putExtra("event_id", eventId) })
                finishAffinity()
            }
        }

    }

    private fun initListener() {
        findViewById<AppCompatImageView>(R.id.ivLogo).setOnClickListener(this)

        mScaleLogoAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            // Each title view is made visible only when its own slide starts, so the three texts
            // appear one after another rather than together.
            override fun onAnimationEnd(animation: Animation?) {
                with(findViewById<AppCompatTextView>(R.id.tvWings)) {
                    this.isVisible = true
                    startAnimation(mSlideDownAnimation1)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })

        mSlideDownAnimation1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                with(findViewById<AppCompatTextView>(R.id.tvCentralAsia)) {
                    this.isVisible = true
                    startAnimation(mSlideDownAnimation2)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })


        mSlideDownAnimation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                with(findViewById<AppCompatTextView>(R.id.tvDescription)) {
                    this.isVisible = true
                    startAnimation(mSlideDownAnimation3)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })

        mSlideDownAnimation3.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            // The last slide ends the splash and asks for permissions. The language picker is
            // placed in frameContainerLaunch only if every requested permission is granted.
            // Otherwise a toast lists the denied ones and the screen stays on the splash.
            override fun onAnimationEnd(animation: Animation?) {
                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
                // versions request READ_PHONE_STATE alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionX.init(this@LauncherActivity)
                        .permissions(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                startFragmentVer(SelectLanguageFragment(), R.id.frameContainerLaunch)
                            } else {
                                Toast.makeText(
                                    this@LauncherActivity,
                                    "These permissions are denied: $deniedList",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                } else {
                    PermissionX.init(this@LauncherActivity)
                        .permissions(
                            Manifest.permission.READ_PHONE_STATE,
                        )
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                startFragmentVer(SelectLanguageFragment(), R.id.frameContainerLaunch)
                            } else {
                                Toast.makeText(
                                    this@LauncherActivity,
                                    "These permissions are denied: $deniedList",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                }


            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })


    }

    /**
     * Only request code 123 is checked. A result other than RESULT_OK just prints a message, and
     * nothing else reacts to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123) {
            if (resultCode != Activity.RESULT_OK) {
                println("Something went wrong")
            }
        }
    }

    override fun onOfferClickListener(selectNotification: NotificationAllTypesResponse) {

    }

    override fun clearAndOpenMainFragment() {

    }

    override fun clearAndOpenServiceFragment() {

    }

    private fun checkForAppUpdates() {
    }

}
