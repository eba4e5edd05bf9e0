package app.com.medline

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** How the tests reach the app's screens: as the splash screen opens home, then by taps. */
object Screens {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** MainActivity as SplashScreenActivity starts it once the guide was seen. */
    fun home(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).putExtra("OLD", true)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    fun tap(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    /** Opens the toolbar menu and taps one of its items. */
    fun menu(activity: MainActivity, itemId: Int) {
        tap(activity.window.decorView, R.id.menuIconIv)
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<View>(itemId).performClick()
        idle()
    }

    fun top(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.containerMainActivity)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()
}
