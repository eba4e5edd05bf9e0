/*
 * Shows a splash layout in forced light mode, then routes the user after five seconds. If the
 * quick-guide flag is stored, it opens MainActivity with "OLD" set to true; otherwise it opens
 * QuickActivity. It then finishes itself so Back does not return to it.
 */
package app.com.medline

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import app.com.medline.utils.SharePreferenceData
import app.com.medline.utils.UtilClass

class SplashScreenActivity : BaseActivity() {
    /**
     * Created on the main thread, so the posted start runs on the UI thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before inflating, so the splash layout is drawn in day mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.splash_screen_activity_)
        handler.postDelayed({

            // The default is false, so a first launch, with no flag stored, goes to the guide.
            if (SharePreferenceData.getBooleanPreference(this, UtilClass.QUICKGUIDSTATUS, false)){
                startActivity(Intent(this, MainActivity::class.java).apply {
                    putExtra("OLD", true)
                })
            }
            else
                startActivity(Intent(this, QuickActivity::class.java))
            // Runs after either start.
            finish()

        }, 5000)
    }

    // Leaving the splash within the five seconds drops the pending start.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }



    /**
     * Replaces whatever is in containerStart; a failed commit is printed rather than thrown.
     */
    fun replaceFragment(fragment: Fragment, fragmentName: String) {
        try {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.activity_start,
                    R.anim.activity_stop
                )
                .replace(
                    R.id.containerStart,
                    fragment
                )
                .addToBackStack(fragmentName)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike replaceFragment, this leaves the current fragment underneath and lets commit
     * exceptions propagate.
     */
    fun addFragment(fragment: Fragment, fragmentName: String) {
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.activity_start,
            R.anim.activity_stop
        )
            .add(R.id.containerStart, fragment).addToBackStack(fragmentName).commit()
    }
}
