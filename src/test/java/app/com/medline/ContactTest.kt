/*
 * Opens the Contact Us form from the home menu on a fresh activity per test, then checks both what
 * submitting sends and what stops it. A complete form leaves through a chooser that wraps a
 * plain-text email. Any missing or bad field instead shows a toast and starts nothing. Text is set
 * directly on the form's EditTexts, and submit is tapped after each change.
 */
package app.com.medline

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.com.medline.Screens.home
import app.com.medline.Screens.menu
import app.com.medline.Screens.tap
import app.com.medline.Screens.toast
import app.com.medline.Screens.top
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J10: the Contact Us form, reached from the home menu. */
@RunWith(RobolectricTestRunner::class)
class ContactTest {
    /**
     * Activities started while opening home are cleared, so a later nextStartedActivity sees only
     * what the form starts.
     */
    private val activity = home().also { shadowOf(it).clearNextStartedActivities() }
    /**
     * Assigned in init once the menu has opened the form; activity and toolbar are declared before
     * init, so they are ready by then.
     */
    private val form: View
    private val toolbar = activity.findViewById<View>(R.id.layoutIncluded)

    init {
        menu(activity, R.id.contactUsLl)
        form = top(activity)!!.requireView()
    }

    private fun type(id: Int, text: String) = form.findViewById<EditText>(id).setText(text)

    /**
     * A rejected submit must both show the given message and start no activity.
     */
    private fun submitSays(messageId: Int) {
        tap(form, R.id.submit)
        assertEquals(activity.getString(messageId), toast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aFullFormGoesOutAsAnEmailThroughAChooserAndTheBackArrowReturns() {
        // The form hides the shared toolbar while it is shown.
        assertEquals(View.GONE, toolbar.visibility)
        assertEquals(activity.getString(R.string.contact_us), Screens.text(form, R.id.titleTv))
        type(R.id.firstNameEt, "Ana"); type(R.id.lastNameEt, "Diaz"); type(R.id.jobTitleEt, "Nurse")
        type(R.id.phoneEt, "5551234567"); type(R.id.emailEt, "ana@clinic.example")
        type(R.id.facilityNameEt, "North Clinic"); type(R.id.customerZipCommentEt, "60601")
        type(R.id.questionOrCommentsEt, "Samples?")
        tap(form, R.id.submit)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("text/plain", email.type)
        assertArrayEquals(arrayOf("support@helpdesk.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("FitRight: New Contact", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        for (line in listOf("First Name: Ana", "Last Name: Diaz", "Job Title: Nurse", "Phone: 5551234567",
                "Email: ana@clinic.example", "Facility Name: North Clinic", "Customer Zip Code: 60601",
                "Question Or Comments: Samples?")) {
            // Each field sits on a line of its own, so every expected line is searched for with a
            // line break before and after it.
            assertTrue(line, body.contains("\n$line\n"))
        }

        // The form's back arrow brings the toolbar back and returns to home.
        tap(form, R.id.menuIconIv)
        assertEquals(View.VISIBLE, toolbar.visibility)
        assertTrue(top(activity) is WelcomeHomeFragment)
    }

    @Test
    fun eachMissingOrWrongFieldStopsTheFormWithItsOwnMessageInFormOrder() {
        // Fields are checked top to bottom and only the first failure is reported, so each
        // correction reveals the next message.
        submitSays(R.string.provide_name)
        type(R.id.firstNameEt, "Ana")
        submitSays(R.string.provide_last_name)
        type(R.id.lastNameEt, "Diaz")
        submitSays(R.string.provide_job_title)
        type(R.id.jobTitleEt, "Nurse")
        submitSays(R.string.provide_phone_number)
        // The phone needs exactly ten digits: nine and eleven are both refused.
        type(R.id.phoneEt, "555123456")
        submitSays(R.string.provide_valid_number)
        type(R.id.phoneEt, "55512345678")
        submitSays(R.string.provide_valid_number)
        type(R.id.phoneEt, "5551234567")
        submitSays(R.string.provide_email)
        type(R.id.emailEt, "ana@clinic")
        submitSays(R.string.provide_vaild_email)
        type(R.id.emailEt, "ana@clinic.example")
        submitSays(R.string.facility)
        type(R.id.facilityNameEt, "North Clinic")
        submitSays(R.string.zip_code)
        type(R.id.customerZipCommentEt, "60601")
        // Even with every other field filled, an empty question or comment still stops the form.
        submitSays(R.string.comment)
    }
}
