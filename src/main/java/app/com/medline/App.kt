/*
 * Application subclass that sets up locale switching at startup. LocaleChanger is given the three
 * supported locales once in onCreate and is told of every configuration change, so the chosen
 * locale is reapplied. A companion helper shows long toasts from any context.
 */
package app.com.medline

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import com.franmontiel.localechanger.LocaleChanger
import com.google.firebase.FirebaseApp
import java.util.Locale

class App : Application() {
    val SUPPORTED_LOCALES = listOf(
        Locale("en", "US"),
        Locale("es", "ES"),
        Locale("fr", "FR")
    )

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.getApps(this)
        LocaleChanger.initialize(
            applicationContext, SUPPORTED_LOCALES
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleChanger.onConfigurationChanged()
    }

    companion object {
        fun toast(message: String, context: Context) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}
