/*
 * Small extensions on Android types cover permission checks, the support action bar, status-bar
 * visibility across API levels, typed Cursor column reads and a double-to-cents string conversion,
 * none of them keeping state.
 */
package uz.airways.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.text.DecimalFormat

fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * This is null for activities that are not AppCompatActivity, or when no support action bar is
 * set.
 */
val Activity.toolbar: ActionBar?
    get() = if (this is AppCompatActivity)
        this.supportActionBar
    else
        null

/* extension functions for status bar*/
fun Activity.hideStatusBar() {
    val decorView = this.window.decorView
    // API 30 and up use the insets controller, while older versions set the fullscreen flag and
    // keep the other visibility bits.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        decorView.windowInsetsController?.hide(WindowInsets.Type.statusBars())
    } else {
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}

fun Activity.showStatusBar() {
    val decorView = this.window.decorView
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        decorView.windowInsetsController?.show(WindowInsets.Type.statusBars())
    } else {
        decorView.systemUiVisibility =
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
    }
}

/**
 * Reads the named column of the cursor's current row, so the cursor must already be positioned,
 * and the reified T picks which getter is used.
 */
inline fun <reified T> Cursor.get(columnName: String): T? {

    val columnIndex = getColumnIndex(columnName)

    // A nullable T may read SQL NULL, a non-null T must not
    if (null is T) {
        if (isNull(columnIndex)) return null
    } else {
        require(!isNull(columnIndex)) { "The value of column $columnName must not be null" }
    }

    @Suppress("UNCHECKED_CAST")
    return when (T::class) {
        // Any stored integer other than 1 reads as false.
        Boolean::class -> getInt(columnIndex) == 1
        Int::class -> getInt(columnIndex)
        Long::class -> getLong(columnIndex)
        Float::class -> getFloat(columnIndex)
        Double::class -> getDouble(columnIndex)
        String::class -> getString(columnIndex)
        ByteArray::class -> getBlob(columnIndex)
        else -> throw IllegalArgumentException("Type ${T::class.qualifiedName} is not supported")
    } as T?
}


fun Double.toCentsFormat(): String {
    // Formats to two decimals and drops the separators: 12.5 gives "12.50", then "1250"; 0.05
    // gives "005", which the regex strips to "5" because it keeps the last character, and 0.0
    // gives "0".
    var s = DecimalFormat("#0.00").format(this).replace(".", "").replace(",", "")
    if (s.startsWith("0"))
        s = s.replaceFirst(Regex("^0+(?!$)"), "")

    Log.i("Extensions", "Double amount: $this, String amount:$s")

    return s
}
