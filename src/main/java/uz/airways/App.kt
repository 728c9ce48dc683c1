/*
 * Sets up process-wide state before any activity runs: attachBaseContext stores the singleton and
 * builds AppSettings, which onCreate then passes to the Dagger AppModule before injecting this
 * instance. The companion exposes the singleton's component, settings and locale to code without a
 * Context. Those accessors work only after attachBaseContext, and the component only after
 * onCreate. The class can also relaunch the app in a cleared task, and it derives a device
 * identifier according to the OS level.
 */
package uz.airways

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log

import androidx.multidex.MultiDex

import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient

import java.security.Security
import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

import org.spongycastle.jce.provider.BouncyCastleProvider

import uz.airways.dependency.components.AppComponent
import uz.airways.dependency.components.DaggerAppComponent
import uz.airways.dependency.modules.AppModule
import uz.airways.utils.ContextLocaleWrapper

class App : Application() {

    lateinit var appSettings: AppSettings

    private lateinit var appComponent: AppComponent

    @Inject
    @Named("deviceName")
    lateinit var deviceName: String

    var mGoogleSignInClient: GoogleSignInClient? = null

    var mLoginManager: LoginManager? = null

    override fun attachBaseContext(baseContext: Context) {
        // Assigned first so the companion's lateinit instance is initialized for any later caller.
        instance = this
        appSettings = AppSettings(baseContext)
        // The app runs under the context returned by ContextLocaleWrapper.setLocale instead of the
        // raw base context.
        super.attachBaseContext(ContextLocaleWrapper.setLocale(baseContext))

        // MultiDex failures are printed and swallowed so startup continues.
        try {
            MultiDex.install(this)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Register SpongyCastle as the highest-priority security provider
        Security.insertProviderAt(BouncyCastleProvider(), 1)

        // AppModule receives the AppSettings created in attachBaseContext, so injected code shares
        // that same object.
        val component = DaggerAppComponent
            .builder()
            .appModule(AppModule(this, appSettings))
            .build()

        appComponent = component

        // Fills deviceName; reading it before this line throws
        // UninitializedPropertyAccessException.
        component.inject(this)
    }


    private fun logoutAndRestartApp() {
        // The token is cleared before the relaunch, so the restarted activity finds no stored
        // token.
        appSettings.authToken = null
        restartApp()
    }

    fun restartApp() {
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // NEW_TASK is required when starting from an application context, and CLEAR_TASK removes
        // existing activities so the launcher activity starts fresh.
        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    companion object {
        lateinit var instance: App

        var mIsConnected = false
        var mIsEngaged = false
        var mIsFingerRegistered = false


        @JvmStatic
        fun getAppComponent() = instance.appComponent

        @JvmStatic
        fun getSettings() = instance.appSettings

        @JvmStatic
        fun getSelectedLocale(): Locale = instance.appSettings.selectedLocale

        val appComponent @JvmName("appComponent") get() = getAppComponent()
        val settings @JvmName("settings") get() = getSettings()
        val selectedLocale @JvmName("selectedLocale") get() = getSelectedLocale()
    }

    val deviceId_2 @JvmName("deviceId_2") get() = getDeviceId_2()

    // ANDROID_ID on Android 10+, otherwise the telephony device id with ANDROID_ID as fallback
    fun getDeviceId_2(): String {
        Log.d("TTT", "device id--------" + Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        Log.d("TTT", "Build.VERSION.SDK_INT--------" + Build.VERSION.SDK_INT)
        val deviceId: String
        // For example, on API 29 or higher the telephony branch is skipped and ANDROID_ID is
        // returned directly.
        deviceId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.d("TTT", " deviceId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)--------")

            Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        } else {
            val mTelephony = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager // Requires READ_PHONE_STATE
            if (mTelephony.deviceId != null) {
                Log.d("TTT", " else----deviceId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)--------")

                mTelephony.deviceId
            } else {
                Log.d("TTT", "else-- else----deviceId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)--------")

                Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            }
        }
        Log.d("TTT", "deviceId id--/////------" + deviceId)
        return deviceId
    }
}
