/*
 * Derives app and device facts from the Android context: package info is read once and fed to the
 * version providers, while the device id and name come straight from system settings and build
 * constants.
 */
package uz.airways.dependency.modules

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class PackageModule {

    @Provides
    @Singleton
    fun providePackageManager(context: Context): PackageManager
            = context.packageManager

    @Provides
    @Singleton
    fun providePackageInfo(context: Context, packageManager: PackageManager): PackageInfo?
            = try {
        // A missing package yields null, which the version providers below turn into null, 0 or a
        // fixed default.
        packageManager.getPackageInfo(context.packageName, 0)
    } catch (ex: PackageManager.NameNotFoundException) {
        ex.printStackTrace()
        null
    }

    @Provides
    @Singleton
    @Named("appVersion")
    fun provideAppVersion(packageInfo: PackageInfo?): String? {
        return packageInfo?.let {
            it.versionName
        }
    }

    @Provides
    @Singleton
    @Named("appVersionCode")
    fun provideVersionCode(packageInfo: PackageInfo?): Int {
        return packageInfo?.let {
            it.versionCode
        } ?: 0
    }

    @Provides
    @Singleton
    @Named("deviceId")
    @SuppressLint("HardwareIds")
    fun provideDeviceId(context: Context): String {
        // Falls back to an empty string if the secure settings lookup throws.
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @Provides
    @Singleton
    @Named("appVersionName")
    fun provideVersionName(packageInfo: PackageInfo?): String {
        // Unlike the appVersion binding, missing package info gives a fixed string here instead of
        // null.
        return if (packageInfo != null) {
            packageInfo.versionName
        } else {
            "1.0.1"
        }
    }

    @SuppressLint("DefaultLocale")
    @Provides
    @Singleton
    @Named("deviceName")
    fun provideDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Avoids repeating the maker: model "Maker M1" with maker "Maker" stays "Maker M1", while
        // model "M1" becomes "Maker M1".
        return if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
    }

}
