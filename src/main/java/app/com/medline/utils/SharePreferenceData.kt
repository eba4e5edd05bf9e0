/*
 * Reads and writes booleans and strings in one private preferences file, which is fetched by name
 * from the given context on every call. Writes go through apply, so they return at once and reach
 * disk later, while later reads in the same process already see them.
 */
package app.com.medline.utils

import android.content.Context

/**
 * The app's own settings, kept in one SharedPreferences file.
 */
object SharePreferenceData {
    private const val PREFS_NAME = "app_preferences"

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getBooleanPreference(context: Context, key: String, defaultValue: Boolean): Boolean {
        return preferences(context).getBoolean(key, defaultValue)
    }

    fun setBooleanPreference(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    fun getSharedPrefString(context: Context, key: String, defaultValue: String?): String? {
        return preferences(context).getString(key, defaultValue)
    }

    fun setSharedPrefString(context: Context, key: String, value: String) {
        preferences(context).edit().putString(key, value).apply()
    }
}
