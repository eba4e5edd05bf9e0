/*
 * Drives the home screen's language panel under Robolectric and checks that each choice restarts
 * the app in that language. switchTo opens the panel, taps a language, sees home finish, and hands
 * over to restart. restart follows the started splash screen through its delay to a new
 * MainActivity, so every switch returns a new activity that the caller must use from then on. The
 * init block marks the quick guide as done, so the splash screen leads home rather than into the
 * guide. The second test reruns App.onCreate to show that the stored choice is read back on a new
 * start.
 */
package app.com.medline

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import app.com.medline.Screens.home
import app.com.medline.Screens.idle
import app.com.medline.Screens.tap
import app.com.medline.Screens.text
import app.com.medline.utils.SharePreferenceData
import app.com.medline.utils.UtilClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J4: the language panel on home switches the app's language and restarts it. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * JUnit makes a new instance for each test method, so this runs ahead of each test.
     */
    init {
        // Home is reached once the quick guide was finished, so a restart leads home again.
        SharePreferenceData.setBooleanPreference(RuntimeEnvironment.getApplication(), UtilClass.QUICKGUIDSTATUS, true)
    }

    /** Follows the restart to the splash screen and on to home, as the app does. */
    private fun restart(from: MainActivity): MainActivity {
        val splashIntent = shadowOf(from).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, splashIntent.component!!.className)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, splashIntent).setup().get()
        // Five seconds covers the splash screen's delayed start, which StartTest finds lands after
        // four seconds and by five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { idle() }
    }

    private fun switchTo(activity: MainActivity, buttonId: Int): MainActivity {
        // Drops intents started earlier, so the intent that restart reads is the one this language
        // tap starts.
        shadowOf(activity).clearNextStartedActivities()
        tap(activity.window.decorView, R.id.languageIconIv)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.languageLl).visibility)
        tap(activity.window.decorView, buttonId)
        // The tap finishes home, and the new MainActivity comes from the splash screen that
        // restart follows.
        assertEquals(true, activity.isFinishing)
        return restart(activity)
    }

    /**
     * Background colors of the English, Spanish and French buttons, in that order. A background
     * that is not a plain ColorDrawable fails the cast.
     */
    private fun highlight(activity: MainActivity) = listOf(R.id.englishTv, R.id.spanishTv, R.id.frenchTv)
        .map { (activity.findViewById<View>(it).background as ColorDrawable).color }

    @Test
    fun eachLanguageButtonRestartsTheAppInThatLanguageAndIsHighlighted() {
        // The chosen language shows white and the other two darker gray, as the three lists below
        // check.
        val white = RuntimeEnvironment.getApplication().getColor(android.R.color.white)
        val gray = RuntimeEnvironment.getApplication().getColor(android.R.color.darker_gray)
        var activity = home()
        assertEquals("Start assessment", text(activity.window.decorView, R.id.contactUSTv))
        // Two taps open the panel and close it again, so it is hidden before the first switch.
        tap(activity.window.decorView, R.id.languageIconIv)
        tap(activity.window.decorView, R.id.languageIconIv)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.languageLl).visibility)

        // activity is reassigned because the old MainActivity is finishing after the switch.
        activity = switchTo(activity, R.id.spanishTv)
        assertEquals("Comenzar evaluación", text(activity.window.decorView, R.id.contactUSTv))
        assertEquals(listOf(gray, white, gray), highlight(activity))

        activity = switchTo(activity, R.id.frenchTv)
        assertEquals("Commencer l'évaluation", text(activity.window.decorView, R.id.contactUSTv))
        assertEquals(listOf(gray, gray, white), highlight(activity))

        activity = switchTo(activity, R.id.englishTv)
        assertEquals("Start assessment", text(activity.window.decorView, R.id.contactUSTv))
        assertEquals(listOf(white, gray, gray), highlight(activity))
    }

    @Test
    fun theChoiceSurvivesANewStartOfTheApp() {
        // The returned activity is not needed; what counts is the choice the switch stored.
        switchTo(home(), R.id.spanishTv)
        // A new start runs App.onCreate again, which reads the stored choice back.
        (RuntimeEnvironment.getApplication() as App).onCreate()
        // An empty Intent launches the splash screen afresh, and its own strings show that its
        // context resolves in Spanish.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent()).setup().get()
        assertEquals("Guía de productos", splash.getString(R.string.app_name))
        // Reading through the application rather than an activity shows that the rerun onCreate
        // set the chosen locale on the app's resources as well.
        assertEquals("Sí", RuntimeEnvironment.getApplication().getString(R.string.yes))
    }
}
