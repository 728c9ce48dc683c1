/*
 * Applies a language to a Context by building a configuration context, reading the saved language
 * from the "myPrefs" SharedPreferences under "appLanguage" and falling back to AppLanguage.ru's
 * string. setNewLocale stores the choice through App.settings before applying it.
 */
package uz.airways.utils

import android.content.Context
import android.content.res.Configuration
import uz.airways.App
import uz.airways.enums.AppLanguage
import java.util.Locale

class LocaleManager {

    companion object {
        fun setLocale(context: Context): Context {
            return updateResources(context, getLanguageKey(context))
        }

        fun setNewLocale(context: Context, language: String): Context {
            App.settings.language = language
            return updateResources(context, language)
        }

        private fun getLanguageKey(context: Context): String {

            val prefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE)
            // The stored string is used only when the key exists and holds a non-null value;
            // otherwise the ru string is returned.
            return if (prefs.contains("appLanguage") && prefs.getString("appLanguage", AppLanguage.ru.toString()) != null) {
                prefs.getString("appLanguage", AppLanguage.ru.toString())!!
            } else {
                AppLanguage.ru.toString()
            }
        }

        private fun updateResources(context: Context, language: String): Context {
            val locale = Locale(language)

            Locale.setDefault(locale)

            val resources = context.resources

            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)

            // The default Locale changes process-wide, and only the returned Context carries the
            // new resources.
            return context.createConfigurationContext(configuration)
        }
    }


}
