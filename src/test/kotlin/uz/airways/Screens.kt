package uz.airways

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import apiserver.ApiServer
import com.bumptech.glide.Glide
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.Job
import moxy.MvpFacade
import moxy.MvpPresenter
import moxy.PresenterStore
import moxy.presenterScope

/** Drives the app under Robolectric as Android and a user would: time, started activities, permissions, the screen. */
object Screens {
    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Lets the main thread and the app's requests run until the condition holds. */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** Starts the activity that [from] asked for, as Android does. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Answers the last permission request as a user who allows everything. */
    fun grantRequestedPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
    }

    fun visibleTexts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The labels the main screen's bottom navigation shows. */
    fun MainActivity.navigationLabels(): List<String> = texts(top<View>(R.id.bottomNavigation))

    /** The last opened MainActivity's controller, to recreate it as a rotation does. */
    lateinit var main: ActivityController<MainActivity>

    /** MainActivity as the app opens it after a first run in which English was picked. */
    fun openMain(): MainActivity {
        App.settings.isFirstTime = false
        App.settings.language = "en"
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        return main.get()
    }

    /** The view with this id that is on top of the screen (screens are stacked in the containers). */
    fun <T : View> Activity.top(id: Int): T = shownViews(window.decorView).lastOrNull { it.id == id } as T?
        ?: throw AssertionError("no view ${resources.getResourceEntryName(id)} on screen: ${visibleTexts(this)}")

    private fun shownViews(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shownViews(g.getChildAt(it)) } } ?: emptyList())

    fun Activity.click(id: Int) { top<View>(id).performClick(); idle() }

    fun Activity.type(id: Int, text: String) { top<TextView>(id).text = text; idle() }

    /** Clicks the shown text (or the clickable row that holds it). */
    fun Activity.clickText(text: String) {
        var view: View? = shownViews(window.decorView).lastOrNull { it is TextView && it.text.toString() == text }
            ?: throw AssertionError("no '$text' on screen: ${visibleTexts(this)}")
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    /** Waits until the screen shows a text that contains [text]. */
    fun Activity.waitForText(text: String, timeoutMs: Long = 10000) = try {
        waitUntil(timeoutMs) { visibleTexts(this).any { it.contains(text) } }
    } catch (e: IllegalStateException) {
        throw AssertionError("'$text' not shown: ${visibleTexts(this)}")
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The API stand-in of stubs/apiserver, started for each test with its seed, and the app pointed at it. */
    class StandIn : ExternalResource() {
        lateinit var server: ApiServer

        override fun before() {
            server = ApiServer.load(File("stubs/apiserver/seed.json")).start(0)
            App.settings.baseUrl = server.url
            App.settings.paymentUrl = server.url
            // What a device has and the JVM lacks: an ANDROID_ID, and a trust store that the app's SpongyCastle (put
            // first by App) can read, for the HTTP clients the presenters build themselves.
            Settings.Secure.putString(App.instance.contentResolver, Settings.Secure.ANDROID_ID, "5f1c0a9e")
            System.setProperty("javax.net.ssl.trustStoreProvider", "SUN")
            presenters = Presenters()
            MvpFacade.getInstance().presenterStore = presenters
            startProviders()
        }

        /** Ends the test as the app's process would end: the stand-in stops once the app's requests are [settle]d. */
        override fun after() {
            settle()
            server.stop()
        }
    }

    /**
     * Lets the main thread run until the requests the app has in flight have been answered and the answers have run
     * there, so that none of them lands in a later step or the next test.
     */
    fun settle() = waitUntil { presenters.idle() && imageLoadsIdle() }

    /**
     * The app's presenters (a new process starts with none); each runs its requests as coroutines in its own scope, kept
     * from the start: a closed screen's presenter cancels its scope, and the coroutines still end on the main thread.
     */
    private lateinit var presenters: Presenters

    private class Presenters : PresenterStore() {
        private val scopes = mutableListOf<Job>()

        override fun <T : MvpPresenter<*>> add(tag: String, instance: T) {
            scopes += instance.presenterScope.coroutineContext[Job]!!
            super.add(tag, instance)
        }

        fun idle() = scopes.none { it.children.any() }
    }

    /** Glide's image loads: each posts its answer to the main thread from its pool's task, before the task ends. */
    private fun imageLoadsIdle(): Boolean {
        val glide = Glide::class.java.getDeclaredField("glide").apply { isAccessible = true }.get(null) ?: return true
        val jobs = glide.field("engine").field("engineJobFactory")
        return listOf("diskCacheExecutor", "sourceExecutor", "sourceUnlimitedExecutor", "animationExecutor")
            .map { jobs.field(it).field("delegate") as ThreadPoolExecutor }.all { it.activeCount == 0 && it.queue.isEmpty() }
    }

    private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /**
     * What Android does when the app's process starts and Robolectric leaves out: it creates the content providers that
     * the app's manifest declares (among them the Facebook SDK's, which starts the SDK). A new process has FileProvider's
     * static cache of paths empty (each test runs a new app in a new data folder). The Facebook SDK's own background
     * requests and event uploads, to servers this machine can't reach, are not run.
     */
    @Suppress("UNCHECKED_CAST")
    private fun startProviders() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        FacebookSdk.setExecutor { }
        FacebookSdk.setAutoLogAppEventsEnabled(false)
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.orEmpty().sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
