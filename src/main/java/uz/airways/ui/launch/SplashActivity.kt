/*
 * Runs the splash screen. The logo animation starts a chain of three text slide-down animations,
 * and a separate 3000 ms timer then opens the next screen. That screen is LauncherActivity when
 * the first-time setting is true, or MainActivity otherwise, and the task is cleared either way.
 * The animation chain and the timer run independently, so whichever part of the chain is still
 * running at 3000 ms is cut off by the screen switch. onDestroy clears the handler so the timer
 * cannot fire after the activity is gone.
 */
package uz.airways.ui.launch

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import kotlinx.android.synthetic.main.activity_splash.*
import uz.airways.App
import uz.airways.MainActivity
import uz.airways.R
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.ui.common.BaseActivity

class SplashActivity : BaseActivity(), View.OnClickListener {
    private lateinit var slideAnimation: Animation
    private lateinit var mImageScale: Animation
    private lateinit var mSlideDownAnimation1: Animation
    private lateinit var mSlideDownAnimation2: Animation
    private lateinit var mSlideDownAnimation3: Animation
    private lateinit var mScaleLogoAnimation: Animation
    /**
     * Handler() uses the looper of the thread that builds the activity. It carries the delayed
     * navigation posted in onCreate.
     */
    private val mHandler = Handler()

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun setupAppbar() {
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message. If the user leaves after 1 s,
        // the navigation posted for 3000 ms is dropped and starts no activity.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_splash_screen)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so the splash
        // layout draws behind the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        setStatusBarColor(R.color.dodger_blue2, true)
        mImageScale = AnimationUtils.loadAnimation(applicationContext, R.anim.image_scale)
        // Each text gets its own Animation instance from the same resource, because each instance
        // carries a different listener that starts a different next step.
        mSlideDownAnimation1 = AnimationUtils.loadAnimation(applicationContext, R.anim.text_slide_down)
        mSlideDownAnimation2 = AnimationUtils.loadAnimation(applicationContext, R.anim.text_slide_down)
        mSlideDownAnimation3 = AnimationUtils.loadAnimation(applicationContext, R.anim.text_slide_down)
        // The listeners must be attached before startAnimation on the next line, or the logo's
        // onAnimationStart could be missed and the text chain would never begin.
        initListener()
        ivLogoSplash.startAnimation(slideAnimation)
        mHandler.postDelayed({
            // The check uses == true, so a null setting counts as not first time and leads to
            // MainActivity.
            if (App.settings.isFirstTime == true) {
                val mIntent = Intent(this@SplashActivity, LauncherActivity::class.java)
                startActivity(mIntent)
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity, so Back cannot return to the splash.
                finishAffinity()
            } else {
                // A push's event_id (the extras of the launcher intent) goes on to MainActivity.
                val mIntent = Intent(this@SplashActivity, MainActivity::class.java)
                    .putExtra("event_id", intent.getStringExtra("event_id"))
                startActivity(mIntent)
                finishAffinity()
            }

        }, 3000)
    }

    private fun initListener() {
        ivLogoSplash.setOnClickListener(this)
        slideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {

            }

            // The chain starts when the logo animation starts, not when it ends, so the first text
            // slides in while the logo is still moving.
            override fun onAnimationStart(animation: Animation?) {
                tvSecurity.visibility = View.VISIBLE
                tvSecurity.startAnimation(mSlideDownAnimation1)
            }
        })

        mSlideDownAnimation1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            // Each text's end shows and animates the next text: security, then stability, then
            // comfort.
            override fun onAnimationEnd(animation: Animation?) {
                tvStability.visibility = View.VISIBLE
                tvStability.startAnimation(mSlideDownAnimation2)
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })

        mSlideDownAnimation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                tvComfort.visibility = View.VISIBLE
                tvComfort.startAnimation(mSlideDownAnimation3)
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })

        mSlideDownAnimation3.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            // The last animation's end does nothing; leaving this screen depends only on the
            // timer.
            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })


    }

    override fun onOfferClickListener(selectNotification: NotificationAllTypesResponse) {
    }

    override fun clearAndOpenMainFragment() {

    }

    override fun clearAndOpenServiceFragment() {

    }
}
