package com.ralsazo.driverapp.utils

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringDef
import java.util.Locale

/**
 * Keeps the app language (a code such as "en" or "hi") in its own preferences file, so signing
 * out, which clears the app preferences, keeps the language, and applies it to a context.
 */
object LocaleManager {

    private const val PREFS_NAME = "locale"
    private const val LANGUAGE_KEY = "language"

    @Retention(AnnotationRetention.SOURCE)
    @StringDef("en", "hi", "mr", "bn", "te", "ta", "kn", "or", "gu", "pa", "ml")
    annotation class LANGUAGE

    fun setLocale(context: Context): Context = updateResources(context, getLanguagePref(context))

    fun setNewLocale(context: Context, @LANGUAGE language: String): Context {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(LANGUAGE_KEY, language).commit()
        return updateResources(context, language)
    }

    /** The saved language code; "en" when none is saved or there is no context. */
    fun getLanguagePref(context: Context?): String =
        context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)?.getString(LANGUAGE_KEY, null) ?: "en"

    /**
     * Updates the given context's resources in place (for callers that ignore the result) and
     * returns a context configured for the language.
     */
    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context.createConfigurationContext(config)
    }
}
