package uz.airways

import android.app.Activity
import android.view.View
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import uz.airways.Screens.grantRequestedPermissions
import uz.airways.Screens.idle
import uz.airways.Screens.next
import uz.airways.ui.launch.LauncherActivity
import uz.airways.ui.launch.SplashActivity
import java.io.File

/**
 * The start command (README): starts the API stand-in (stubs/apiserver) and points the app at it, then starts the
 * app as Android does, from the launcher SplashActivity, on a first run
 * (the language given by -Dlanguage, as a user picks it) and on the run after; prints each screen's texts and saves
 * it as a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val api = Screens.StandIn()

    private var count = 0

    private fun show(activity: Activity, name: String) {
        repeat(40) { idle(); Thread.sleep(50) } // the screen's requests to the stand-in
        val file = File("target/screens/${++count}-$name.png")
        Screens.screenshot(activity, file)
        println("== $name ($file)")
        Screens.visibleTexts(activity).forEach { println("   $it") }
    }

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(1)
        show(splash, "splash")
        idle(2)
        val launcher = next(splash, LauncherActivity::class.java)
        idle(5)
        grantRequestedPermissions(launcher)
        show(launcher, "language")
        val language = System.getProperty("language") ?: "en"
        launcher.findViewById<View>(mapOf("en" to R.id.layoutEn, "ru" to R.id.layoutRu, "uz" to R.id.layoutUzb)[language]!!).performClick()
        show(next(launcher, MainActivity::class.java), "main")

        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(3)
        show(next(again, MainActivity::class.java), "main-later-run")
    }
}
