package app.com.medline.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns

object UtilClass {
    /**
     * Preference key: true once the quick guide was finished, so the splash screen skips it.
     */
    const val QUICKGUIDSTATUS = "quickGuideStatus"

    fun emailValidator(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Hands the link to whichever app views it, usually the browser.
     */
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
