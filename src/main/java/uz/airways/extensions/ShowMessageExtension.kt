/*
 * Shows a string as a long Toast or logs it under a TTT-prefixed tag, and picks a Locale from the
 * stored app language on every access.
 */
package uz.airways.extensions

import android.content.Context
import android.util.Log
import android.widget.Toast

import java.util.Locale

import uz.airways.App
import uz.airways.enums.AppLanguage

fun String.showToast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_LONG).show()
}

/**
 * Renamed for the JVM, since the extension above compiles to the same showToast(String, Context)
 * signature.
 */
@JvmName("showToastMessage")
fun showToast(message: String, context: Context) = message.showToast(context)

/**
 * Logs at error level, unlike showLog, which logs at info level.
 */
fun String.showInLog(logName: String) = Log.e("TTT $logName", this)

fun String.showLog() = Log.i("TTT", this)

fun String.showLog(logName: String) = Log.i("TTT $logName", this)

val localization: Locale @JvmName("localization") get() = getLocalization()

fun getLocalization(): Locale {
    val language = App.settings.language
    // Matches enum names; uz gives Locale.US, and any unmatched value gives the device default.
    val locale = if (language == AppLanguage.uz.toString())
        Locale.US
    else if (language == AppLanguage.ru.toString())
        Locale("ru")
    else if (language == AppLanguage.en.toString())
        Locale.ENGLISH
    else Locale.getDefault()
    return locale
}
