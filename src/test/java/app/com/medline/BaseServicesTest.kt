/*
 * Checks the shared activity and fragment helpers and the dialog helpers inside live screens built
 * by Robolectric. These cover the progress dialog, the OK alert, the activity list kept by
 * BaseActivity, the date picker, both question dialogs and the toast. Dialogs are read back
 * through ShadowDialog as the one shown last. Buttons are clicked directly, and idle() is called
 * before the outcome is checked.
 */
package app.com.medline

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.com.medline.Screens.home
import app.com.medline.Screens.idle
import app.com.medline.Screens.toast
import app.com.medline.Screens.top
import app.com.medline.dialog.CustomDialog
import app.com.medline.dialog.DateDialog
import app.com.medline.dialog.OkCancelDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** J14 base services and J15 dialog helpers, each called in a running screen of the app. */
@RunWith(RobolectricTestRunner::class)
class BaseServicesTest {
    /**
     * Every check reads the dialog shown most recently, so each must be read right after the call
     * that shows it.
     */
    private fun latest(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun oneProgressDialogIsShownUpdatedDismissedAndCancelledWithTheActivity() {
        // setup() runs the activity through create, start and resume, so its first screen is
        // attached before any fragment helper is used.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.showProgressDialog("Loading")
        val progress = latest() as ProgressDialog
        assertTrue(progress.isShowing)
        (top(activity) as BaseFragment).setProgressMessage("Saving")
        // The fragment's helpers work on the same single dialog the activity showed; updating the
        // message creates no new dialog.
        assertSame(progress, latest())
        assertEquals("Saving", shadowOf(progress).message.toString())
        (top(activity) as BaseFragment).dismissProgressDialog()
        assertFalse(progress.isShowing)
        // Showing again reuses the dismissed dialog instead of building another.
        activity.showProgressDialog("Again")
        assertTrue(progress.isShowing)
        // Destroying the activity dismisses a dialog still on screen, and isFinished then reports
        // true.
        controller.pause().stop().destroy()
        assertFalse(progress.isShowing)
        assertTrue(activity.isFinished())
    }

    @Test
    fun okAlertShowsTheAlertTitleTheMessageAndAnOkButtonFromActivityAndFragment() {
        val activity = home()
        // The activity and its top fragment both act as BaseView, so each must show the same
        // titled alert.
        for (view in listOf<BaseView>(activity, top(activity) as BaseFragment)) {
            view.showOkDialog(R.string.permission_mgs)
            val alert = latest() as AlertDialog
            assertEquals(activity.getString(R.string.permission_mgs), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertEquals(activity.getString(R.string.Alert), alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
            val ok = alert.getButton(DialogInterface.BUTTON_POSITIVE)
            assertEquals(activity.getString(android.R.string.ok), ok.text.toString())
            ok.performClick()
            idle()
            assertFalse(alert.isShowing)
        }
        // Neither keyboard call fails without a focused view.
        activity.hideKeyboard()
        (top(activity) as BaseFragment).hideSoftKeyboard()
    }

    @Test
    fun finishAllFinishesEveryLiveActivityAndAllAreFinishedOnceDestroyed() {
        // Activities of earlier tests in this JVM are still listed: start from an empty list.
        BaseActivity::class.java.getDeclaredField("ACTIVITIES").apply { isAccessible = true }
            .let { (it.get(null) as MutableList<*>).clear() }
        val controllers = listOf(SplashScreenActivity::class.java, MainActivity::class.java)
            .map { Robolectric.buildActivity(it).setup() }
        assertFalse(BaseActivity.areAllFinished())
        // finishAll only asks each activity to finish. areAllFinished stays false until they are
        // destroyed, so it tracks destruction, not finish requests.
        BaseActivity.finishAll()
        assertTrue(controllers.all { it.get().isFinishing })
        assertFalse(BaseActivity.areAllFinished())
        controllers.forEach { it.pause().stop().destroy() }
        assertTrue(BaseActivity.areAllFinished())
    }

    @Test
    fun dateDialogOpensOnTheGivenDayOrTodayAndHandsOnTheChosenDate() {
        val activity = home()
        var chosen: Calendar? = null
        val listener = object : DateDialog.DateDialogListener {
            override fun onDateSet(calendar: Calendar?) { chosen = calendar }
        }
        // A null day opens the picker on today; only the day of month is compared.
        DateDialog.show(activity, "Date", null, listener)
        val today = Calendar.getInstance()
        assertEquals(today[Calendar.DAY_OF_MONTH], (latest() as DatePickerDialog).datePicker.dayOfMonth)

        // Calendar months count from zero, so March is 2 and July is 6 in the lists below.
        DateDialog.show(activity, "Date", Calendar.getInstance().apply { set(2021, Calendar.MARCH, 9) }, listener)
        val picker = latest() as DatePickerDialog
        assertEquals(listOf(2021, 2, 9), picker.datePicker.let { listOf(it.year, it.month, it.dayOfMonth) })
        picker.updateDate(2022, Calendar.JULY, 14)
        // The listener receives the picked date as a Calendar once the positive button is clicked.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNotNull(chosen)
        assertEquals(listOf(2022, 6, 14), chosen!!.let { listOf(it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH]) })
    }

    @Test
    fun yesDialogAndOkCancelButtonsCloseAndCallTheirOwnListenerAndToastShows() {
        val activity = home()
        val calls = mutableListOf<String>()
        // Each round shows a new question dialog and clicks one of its two buttons, yes first; the
        // labels come from the arguments.
        for (button in listOf(R.id.tv_Yes, R.id.tv_No)) {
            CustomDialog().showDialogQuestion(activity, "Sure", View.OnClickListener { calls += "question yes" },
                "Not now", View.OnClickListener { calls += "question no" })
            val question = latest()
            assertEquals("Sure", question.findViewById<Button>(R.id.tv_Yes).text.toString())
            assertEquals("Not now", question.findViewById<Button>(R.id.tv_No).text.toString())
            question.findViewById<Button>(button).performClick()
            assertFalse(question.isShowing)
        }

        // Positive must reach the yes listener and negative the no listener.
        for (which in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
            OkCancelDialog.show(activity, "Title", "Message", "Yes", View.OnClickListener { calls += "yes" },
                "No", View.OnClickListener { calls += "no" })
            val dialog = latest() as AlertDialog
            dialog.getButton(which).performClick()
            idle()
            assertFalse(dialog.isShowing)
        }
        // The order of the calls shows that each button ran its own listener once, in the order
        // clicked.
        assertEquals(listOf("question yes", "question no", "yes", "no"), calls)

        App.toast("Saved", activity)
        assertEquals("Saved", toast())
    }
}
