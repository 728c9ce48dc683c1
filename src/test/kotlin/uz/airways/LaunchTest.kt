/*
 * Tests the startup path: SplashActivity goes to LauncherActivity on a first run, where a language
 * is chosen and MainActivity follows, and goes straight to MainActivity once
 * App.settings.isFirstTime is false.
 */
package uz.airways

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import uz.airways.Screens.grantRequestedPermissions
import uz.airways.Screens.idle
import uz.airways.Screens.next
import uz.airways.ui.launch.LauncherActivity
import uz.airways.ui.launch.SplashActivity

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun firstRunPicksALanguageThenOpensMain() {
        // setup() moves the activity through create, start and resume before the test idles it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(3)
        val launcher = next(splash, LauncherActivity::class.java)
        idle(5)
        // Requested permissions are granted first, so the language choice runs with no permission
        // prompt open.
        grantRequestedPermissions(launcher)
        launcher.findViewById<View>(R.id.layoutEn).performClick()
        next(launcher, MainActivity::class.java)
        // The !! makes the test fail if the flag was never written.
        assertFalse(App.settings.isFirstTime!!)
        assertEquals("en", App.settings.language)
    }

    @Test
    fun laterRunOpensMain() {
        // The flag is set before the splash screen is built, so its startup code reads false.
        App.settings.isFirstTime = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(3)
        next(splash, MainActivity::class.java)
    }
}
