/*
 * Applies the saved app language to a Context by building a configuration context, falling back to
 * "uz" when none is saved; setNewLocale stores the new choice before applying it.
 */
package uz.airways.utils

import android.content.Context
import android.content.res.Configuration
import uz.airways.App
import java.util.Locale

object ContextLocaleWrapper {

    fun wrap(context: Context): Context {
        App.selectedLocale
        val config = Configuration(context.resources.configuration)
        val language = App.settings.language ?: "uz"
        return updateResources(context, language)

    }

    fun setLocale(context: Context): Context {
        val language = App.settings.language ?: "uz"
        return updateResources(context, language)
    }

    fun setNewLocale(context: Context, language: String): Context {
        App.settings.language = language
        return updateResources(context, language)
    }

    fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)

        // This also changes the process-wide default Locale, which any later Locale-dependent
        // formatting picks up.
        Locale.setDefault(locale)

        val resources = context.resources

        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)

        // This returns a new Context and the passed context keeps its old resources, so callers
        // must use the result.
        val localizedContext = context.createConfigurationContext(configuration)

        return localizedContext
    }

}
