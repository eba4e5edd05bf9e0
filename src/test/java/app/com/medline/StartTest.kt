/*
 * Starts the app as the launcher would and follows it through the splash screen. startFromLauncher
 * checks that the launch intent names the splash screen, pins its delayed start to between four
 * and five seconds, and returns the intent it started. On a first run that intent opens the quick
 * guide. Finishing the guide starts MainActivity with OLD set, and a second launch in the same
 * test goes straight home, so the guide's completion is kept between starts.
 */
package app.com.medline

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J1 and J2: the launcher's splash screen, the quick guide, and the start after it. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication() as App

    /** Starts the launcher activity as the home screen would and waits out the splash. */
    private fun startFromLauncher(): Intent {
        // Fails the test at once if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        println("Started ${launch.component!!.className}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // peek leaves the queue untouched, so this shows that nothing started in the first four
        // seconds. The next second yields the start read below.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next = shadowOf(splash).nextStartedActivity
        // The splash screen finishes itself once it starts the next screen.
        assertTrue(splash.isFinishing)
        println("After 5 s: ${next.component!!.className}, OLD=${next.getBooleanExtra("OLD", false)}")
        return next
    }

    @Test
    fun firstRunShowsTheGuideAndFinishingItLeadsHomeFromThenOn() {
        val guideIntent = startFromLauncher()
        assertEquals(QuickActivity::class.java.name, guideIntent.component!!.className)

        val guide = Robolectric.buildActivity(QuickActivity::class.java, guideIntent).setup().get()
        val pager = guide.findViewById<ViewPager>(R.id.vpPager)
        val next = guide.findViewById<TextView>(R.id.nextBtn)
        assertEquals("Next", next.text.toString())
        next.performClick()
        Screens.idle()
        // One Next moves to page index 1, which is the last page, so the label turns to Finish.
        assertEquals(1, pager.currentItem)
        assertEquals("Finish", next.text.toString())
        // createdFromResId is the drawable resource the dot was set from. On page 1 the first dot
        // uses the white variant and the second dot the plain one.
        fun dot(id: Int) = shadowOf(guide.findViewById<ImageView>(id).drawable).createdFromResId
        assertEquals(R.drawable.ic_brightness_indigator_white_24dp, dot(R.id.firstIv))
        assertEquals(R.drawable.ic_brightness_indigator_24dp, dot(R.id.secondIv))

        next.performClick()
        // Read without idling, so the Finish click starts MainActivity straight from its click
        // handler.
        val home = shadowOf(guide).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("OLD", false))

        // No preference is reset between the two launches, so this launch sees the guide marked as
        // done.
        val secondStart = startFromLauncher()
        assertEquals(MainActivity::class.java.name, secondStart.component!!.className)
        assertTrue(secondStart.getBooleanExtra("OLD", false))
    }
}
