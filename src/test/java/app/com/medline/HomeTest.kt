/*
 * Checks the home screen, its menu, and the screens and links it opens, each on a fresh
 * MainActivity. Storage permission is asked at start unless it is already granted or a rationale
 * is due, and a refusal brings a Snackbar whose action asks again. Menu entries either start an
 * activity, checked through the next started intent, or put a fragment on top, checked through the
 * screen shown. A Snackbar manager held statically by Material is reset before each test. The PDF
 * and recreation cases build extra activities with Robolectric.
 */
package app.com.medline

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.com.medline.Screens.home
import app.com.medline.Screens.idle
import app.com.medline.Screens.menu
import app.com.medline.Screens.tap
import app.com.medline.Screens.top
import app.com.medline.utils.Urls
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** J3 home, J7 menu, J8 video links, J9 PDF guides, J11 terms. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Both storage permissions are asked together in this order, and the results below are given
     * in the same order.
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Material keeps the showing Snackbar and a main-looper handler in a static manager, which outlives a test: start each with a new one. */
    @Before
    fun forgetEarlierSnackbars() {
        Class.forName("com.google.android.material.snackbar.SnackbarManager")
            .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Null while no Snackbar is attached to this activity's views.
     */
    private fun snackbar(activity: MainActivity): TextView? =
        activity.findViewById(com.google.android.material.R.id.snackbar_text)

    @Test
    fun homeShowsTheImageTitleAndTheStartTextOpensUserDetailsThenBackPopsThenLeaves() {
        val activity = home()
        assertTrue(top(activity) is WelcomeHomeFragment)
        // On home the toolbar shows the image title instead of the text title, which is kept
        // invisible, and the menu icon is the sort drawable.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imageTitle).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.titleTv).visibility)
        assertEquals(R.drawable.ic_sort_black_24dp,
            shadowOf(activity.findViewById<ImageView>(R.id.menuIconIv).drawable).createdFromResId)

        tap(activity.window.decorView, R.id.contactUSTv)
        assertTrue(top(activity) is UserDetailsFragment)
        activity.onBackPressed()
        idle()
        assertTrue(top(activity) is WelcomeHomeFragment)
        // Back on home does not finish the activity: the task moves to the back and home stays on
        // top.
        activity.onBackPressed()
        idle()
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertTrue(top(activity) is WelcomeHomeFragment)
    }

    @Test
    fun storagePermissionIsAskedAndAskedAgainAfterADenial() {
        val activity = home()
        assertEquals(storage.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        activity.onRequestPermissionsResult(100, storage, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        idle()
        // With both permissions granted, no Snackbar appears.
        assertNull(snackbar(activity))

        // Either one refused brings the message; its action asks again.
        activity.onRequestPermissionsResult(100, storage, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(activity.getString(R.string.permission_mgs), snackbar(activity)!!.text.toString())
        val again = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertEquals(activity.getString(R.string.enable_str), again.text.toString())
        val before = shadowOf(activity).lastRequestedPermission
        again.performClick()
        // Tapping the action sends a new request, seen as a different last-request object.
        assertTrue(before !== shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun withARationaleDueTheRequestWaitsForTheMessagesAction() {
        // With a rationale due for the read permission, home shows the message first and asks
        // nothing until its action is tapped.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true)
        val activity = home()
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertEquals(activity.getString(R.string.permission_mgs), snackbar(activity)!!.text.toString())
        tap(activity.window.decorView, com.google.android.material.R.id.snackbar_action)
        assertEquals(storage.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun grantedStorageIsNotAskedFor() {
        // When both permissions are granted before start, there is neither a request nor a
        // message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        val activity = home()
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertNull(snackbar(activity))
    }

    @Test
    fun menuItemsOpenTheirScreensAndLinks() {
        val activity = home()
        shadowOf(activity).clearNextStartedActivities()
        // This entry starts nothing and leaves home on top.
        menu(activity, R.id.educationalResLl)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(top(activity) is WelcomeHomeFragment)

        // The two video entries each open their own link through ACTION_VIEW.
        for ((item, url) in listOf(R.id.applicationVideoLl to Urls.video, R.id.troubleShootLl to Urls.videoT)) {
            menu(activity, item)
            val link = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals(url, link.dataString)
        }

        // On home the menu is not active: a new assessment opens the details form at once.
        menu(activity, R.id.newWoundLl)
        assertTrue(top(activity) is UserDetailsFragment)
        activity.onBackPressed()
        idle()

        menu(activity, R.id.contactUsLl)
        assertTrue(top(activity) is ContactUsFragment)
        // The contact form's own back arrow returns home before the login entry is tried.
        tap(top(activity)!!.requireView(), R.id.menuIconIv)
        // Login starts LoginActivity and finishes this activity.
        menu(activity, R.id.loginLl)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newAssessmentWhileActiveAsksFirstAndYesOpensTheAssessment() {
        val activity = home()
        // Marks the menu as active, which makes a new assessment ask before leaving the current
        // screen.
        activity.setMenuClick(true)
        menu(activity, R.id.newWoundLl)
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(ask.isShowing)
        assertTrue(top(activity) is WelcomeHomeFragment)
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(ask.isShowing)
        // Confirming puts the question screen on top.
        assertTrue(top(activity) is WoundDescriptionFragment)
    }

    @Test
    fun eachPdfGuideOpensItsOwnAssetAndUpFinishes() {
        val activity = home()
        // Each of the three guide entries names its own bundled file.
        for ((item, file) in listOf(R.id.protectiveUnderwearLl to "protective.pdf",
                R.id.briefsSizingLl to "briefs.pdf", R.id.fitRightBriefGuide to "fitright_troubleshooting_poster.pdf")) {
            menu(activity, item)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(OpenPdfActivity::class.java.name, intent.component!!.className)
            // The viewer is built from the intent the menu started, so the file name travels in
            // that intent.
            val pdf = Robolectric.buildActivity(OpenPdfActivity::class.java, intent).setup().get()
            assertEquals(file, pdf.pdfFileName)
            assertTrue(pdf.pdfView is PDFView)
            // Each asset must begin with the PDF header bytes, so a missing or wrong file fails
            // here.
            pdf.assets.open(file).use { assertEquals("%PDF", String(it.readBytes().copyOf(4))) }
            // The viewer reports pages through this listener; the native renderer can't run here.
            pdf.onPageChanged(0, 1)
            // The title is the file name, then the shown page counted from 1, then the page count:
            // page 0 of 1 reads 1 / 1.
            assertEquals("$file 1 / 1", pdf.title.toString())
            // Up in the action bar finishes the viewer.
            pdf.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
            assertTrue(pdf.isFinishing)
        }
    }

    @Test
    fun termsHideTheToolbarScrollAndTheBackArrowReturns() {
        val activity = home()
        val toolbar = activity.findViewById<View>(R.id.layoutIncluded)
        // Terms hides the shared toolbar and its own terms view, while its text scrolls.
        menu(activity, R.id.privacyLl)
        val terms = top(activity) as TermsFragment
        assertEquals(View.GONE, toolbar.visibility)
        assertEquals(View.GONE, terms.requireView().findViewById<View>(R.id.terms).visibility)
        assertTrue(terms.requireView().findViewById<TextView>(R.id.textView14).movementMethod
            is android.text.method.ScrollingMovementMethod)
        // The back arrow restores the toolbar and returns home.
        tap(terms.requireView(), R.id.backIv)
        assertEquals(View.VISIBLE, toolbar.visibility)
        assertTrue(top(activity) is WelcomeHomeFragment)
    }

    /** A rotation rebuilds the back stack's screens through their no-argument constructors; each keeps its mode. */
    @Test
    fun screensOnTheBackStackComeBackInTheirModeWhenTheActivityIsRecreated() {
        // Two screens are tried in turn: the details form from the start text and the terms from
        // the menu.
        for (open in listOf<(MainActivity) -> Unit>({ tap(it.window.decorView, R.id.contactUSTv) }, { menu(it, R.id.privacyLl) })) {
            // Starts with OLD set true, the same extra the assessment's restart passes.
            val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).putExtra("OLD", true)).setup()
            idle()
            open(controller.get())
            // recreate() rebuilds the activity as a rotation would, so the back stack's fragments
            // come back from saved state.
            controller.recreate()
            idle()
            val activity = controller.get()
            activity.onBackPressed() // past the home screen that onCreate puts on top again
            idle()
            val shown = top(activity)!!
            // A restored terms screen keeps its terms view and the toolbar hidden; a restored
            // details form keeps its logo hidden.
            if (shown is TermsFragment) {
                assertEquals(View.GONE, shown.requireView().findViewById<View>(R.id.terms).visibility)
                assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutIncluded).visibility)
            } else {
                assertTrue(shown is UserDetailsFragment)
                assertEquals(View.GONE, shown.requireView().findViewById<View>(R.id.logo).visibility)
            }
            // One more back press pops the restored screen and leaves home on top.
            activity.onBackPressed()
            idle()
            assertTrue(top(activity) is WelcomeHomeFragment)
        }
    }
}
