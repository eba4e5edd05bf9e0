/*
 * Stand-in for the LocaleChanger library, which no registry here serves. Written from the app's
 * calls: initialize keeps the supported locales and the stored choice, setLocale stores and
 * applies a choice, configureBaseContext gives a context in the chosen locale, and
 * onConfigurationChanged applies it again.
 */
package com.franmontiel.localechanger

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleChanger {
    private const val PREFS = "locale_changer"
    private const val KEY = "locale"

    private lateinit var appContext: Context
    private var supportedLocales: List<Locale> = emptyList()
    private var current: Locale? = null

    /** The stored choice wins; else the first supported locale in the system's language, else the first one. */
    fun initialize(context: Context, supportedLocales: List<Locale>) {
        appContext = context.applicationContext
        this.supportedLocales = supportedLocales
        val stored = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            ?.let { Locale.forLanguageTag(it) }
        val system = appContext.resources.configuration.locales[0]
        current = stored?.takeIf { it in supportedLocales }
            ?: supportedLocales.firstOrNull { it.language == system.language }
            ?: supportedLocales.first()
        apply()
    }

    fun setLocale(locale: Locale) {
        require(locale in supportedLocales) { "$locale is not one of $supportedLocales" }
        current = locale
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY, locale.toLanguageTag()).apply()
        apply()
    }

    fun configureBaseContext(base: Context): Context {
        val locale = current ?: return base
        return base.createConfigurationContext(withLocale(base.resources.configuration, locale))
    }

    fun onConfigurationChanged() {
        apply()
    }

    private fun apply() {
        val locale = current ?: return
        Locale.setDefault(locale)
        val resources = appContext.resources
        @Suppress("DEPRECATION")
        resources.updateConfiguration(withLocale(resources.configuration, locale), resources.displayMetrics)
    }

    private fun withLocale(configuration: Configuration, locale: Locale) =
        Configuration(configuration).apply { setLocale(locale) }
}
