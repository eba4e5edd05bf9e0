/*
 * Drives the user details form and the question flow. Each test gets its own activity, which
 * starts on home and taps the start text to reach the details form. Helpers pick spinner
 * positions, submit, and read the sizes that UserDetailsFragment keeps in its companion. They then
 * answer questions by tapping yes or no on whichever screen sits on top. Results are checked
 * through the question and last-answer texts, the visibility of result cells, and the titles,
 * images and size lines inside them. Back presses step the flow backwards, so tests walk back and
 * forth instead of starting over.
 */
package app.com.medline

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.com.medline.Screens.home
import app.com.medline.Screens.idle
import app.com.medline.Screens.tap
import app.com.medline.Screens.text
import app.com.medline.Screens.toast
import app.com.medline.Screens.top
import app.com.medline.utils.Urls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J5 user details and sizes, J6 the assessment, both reached from home's start text. */
@RunWith(RobolectricTestRunner::class)
class AssessmentTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own activity already
     * showing the details form; every helper below reads from this one activity.
     */
    private val activity = home().also { tap(it.window.decorView, R.id.contactUSTv) }

    /**
     * Looked up anew on each call rather than kept, because after a back press the form may show a
     * newly created view; the cast fails if another screen is on top.
     */
    private fun details(): View = (top(activity) as UserDetailsFragment).requireView()

    private fun select(id: Int, position: Int) {
        // A Spinner reports a new selection to its listener later rather than inside setSelection,
        // so idle() follows each one before the next selection or tap.
        details().findViewById<Spinner>(id).setSelection(position)
        idle()
    }

    /** Fills the form by spinner positions, continues, and gives back the stored sizes. */
    private fun sizesFor(gender: Int, height: Int, weight: Int): Pair<String, String> {
        // Position 1 of each size list is its lower end label and the last is its upper one, as
        // the third test's notes and weight check show. Plain rows follow from position 2, one
        // inch or five pounds apart, so height 14 is 5'6" and weight 16 is 145 lbs.
        select(R.id.spinnerGender, gender); select(R.id.spinnerHeight, height); select(R.id.spinnerWeight, weight)
        tap(details(), R.id.button4)
        assertTrue(top(activity) is WoundDescriptionFragment)
        // Read from the companion right after the tap, so the pair belongs to this submission.
        return UserDetailsFragment.selectedSize to UserDetailsFragment.selectedBrief
    }

    /**
     * Positions 14 and 16 are 5'6" and 145 lbs, which give MEDIUM and REGULAR for gender 2. The
     * returned view is the question screen on top after the submit.
     */
    private fun assessment(gender: Int): View {
        sizesFor(gender, 14, 16)
        return top(activity)!!.requireView()
    }

    /**
     * Taps one answer after another on the same screen view, so a list of booleans walks a whole
     * path through the questions; each tap needs the tapped button to be present on the current
     * question.
     */
    private fun answer(screen: View, vararg answers: Boolean) = answers.forEach { tap(screen, if (it) R.id.yes else R.id.no) }

    private fun visible(screen: View, id: Int) = screen.findViewById<View>(id).visibility == View.VISIBLE

    private fun cell(screen: View, id: Int) = screen.findViewById<View>(id)

    private fun cellTitle(screen: View, id: Int) = cell(screen, id).findViewById<TextView>(R.id.titleTextCell).text.toString()

    /**
     * Robolectric records which drawable resource an image was built from, which lets the checks
     * compare against R.drawable ids.
     */
    private fun cellImage(screen: View, id: Int) =
        shadowOf(cell(screen, id).findViewById<ImageView>(R.id.productIv).drawable).createdFromResId

    private fun s(id: Int) = activity.getString(id)

    @Test
    fun detailsAskForEachUnsetFieldThenStoreTheSizesAndOpenTheAssessment() {
        val form = details()
        // The chart has 21 heights and 36 weights; each list adds three entries to that: the unset
        // first one and the two end labels.
        assertEquals(3, form.findViewById<Spinner>(R.id.spinnerGender).count)
        assertEquals(24, form.findViewById<Spinner>(R.id.spinnerHeightCm).count)
        assertEquals(39, form.findViewById<Spinner>(R.id.spinnerWeightKg).count)
        // Each unset field is named by its own toast, in order: gender first, then height, then
        // weight.
        tap(form, R.id.button4)
        assertEquals(s(R.string.please_select_gender), toast())
        select(R.id.spinnerGender, 2)
        tap(form, R.id.button4)
        assertEquals(s(R.string.please_select_height), toast())

        // Metric hides the imperial spinners and shows the centimetre and kilogram ones. Picking
        // on one list moves its imperial partner to the same position, so 14 shows 5'6" and 16
        // shows 145 lbs.
        tap(form, R.id.metricRb)
        assertFalse(form.findViewById<RadioButton>(R.id.imperialRb).isChecked)
        assertTrue(visible(form, R.id.spinnerHeightCm) && visible(form, R.id.spinnerWeightKg))
        assertFalse(visible(form, R.id.spinnerHeight) || visible(form, R.id.spinnerWeight))
        select(R.id.spinnerHeightCm, 14)
        assertEquals("5'6\"", form.findViewById<Spinner>(R.id.spinnerHeight).selectedItem)
        tap(form, R.id.button4)
        assertEquals(s(R.string.please_select_weight), toast())
        select(R.id.spinnerWeightKg, 16)
        assertEquals("145 lbs", form.findViewById<Spinner>(R.id.spinnerWeight).selectedItem)
        // Back on imperial, the stored values are the imperial texts that were set earlier through
        // the metric lists.
        tap(form, R.id.imperialRb)
        assertTrue(visible(form, R.id.spinnerHeight) && !visible(form, R.id.spinnerHeightCm))

        tap(form, R.id.button4)
        assertEquals(s(R.string.female), UserDetailsFragment.selectedGender)
        assertEquals("5'6\"", UserDetailsFragment.selectedHeight)
        assertEquals("145 lbs", UserDetailsFragment.selectedWeight)
        // A woman at 5'6" and 145 lbs maps to MEDIUM underwear and REGULAR briefs.
        assertEquals("MEDIUM", UserDetailsFragment.selectedSize)
        assertEquals("REGULAR", UserDetailsFragment.selectedBrief)
        assertTrue(top(activity) is WoundDescriptionFragment)
    }

    @Test
    fun chartsHoldEveryPlainRowAndTheirBandEdges() {
        // Both charts are built straight from the form, without submitting it.
        val form = top(activity) as UserDetailsFragment
        val under = form.createChartUnder()
        val brief = form.createChartBrief()
        // Keys are the height text followed directly by the weight text, such as 5'4"150 lbs.
        // Heights run over 21 rows from 4'6" to 6'2", and weights over 36 columns from 75 to 250
        // lbs in steps of five, giving 756 entries per chart.
        assertEquals(21 * 36, under.size)
        assertEquals(21 * 36, brief.size)
        // Pairs on both sides of each band edge, such as 80 and 85 lbs at 4'8", pin where one size
        // gives way to the next. At 250 lbs the underwear size shrinks as height grows, from XXL
        // at 4'10" to LARGE at 5'11". The key doubles as the failure message.
        for ((key, size) in listOf("5'4\"150 lbs" to "MEDIUM", "4'8\"80 lbs" to "SMALL", "4'8\"85 lbs" to "MEDIUM",
                "4'9\"125 lbs" to "MEDIUM", "4'9\"130 lbs" to "LARGE", "5'5\"240 lbs" to "XL", "5'5\"245 lbs" to "XXL",
                "5'7\"250 lbs" to "XL", "5'11\"250 lbs" to "LARGE", "4'10\"250 lbs" to "XXL", "4'11\"75 lbs" to "SMALL")) {
            assertEquals(key, size, under[key])
        }
        for ((key, size) in listOf("4'9\"210 lbs" to "REGULAR", "4'9\"215 lbs" to "XL", "5'2\"100 lbs" to "SMALL",
                "5'3\"75 lbs" to "MEDIUM", "5'5\"225 lbs" to "REGULAR", "5'5\"230 lbs" to "LARGE", "5'6\"240 lbs" to "XL",
                "5'7\"150 lbs" to "MEDIUM", "5'11\"225 lbs" to "LARGE", "5'11\"230 lbs" to "XL", "6'0\"210 lbs" to "LARGE",
                "6'0\"215 lbs" to "XL")) {
            assertEquals(key, size, brief[key])
        }
    }

    @Test
    fun endLabelsFoldIntoTheirRowsAndOver250UsesTheFallbacks() {
        assertEquals("SMALL" to "SMALL", sizesFor(1, 1, 1))            // < 4'6" and < 75 lbs
        // The back press returns to the details form, so the next sizesFor finds it on top again.
        activity.onBackPressed(); idle()
        assertEquals("SMALL" to "MEDIUM", sizesFor(1, 23, 1))          // > 6'2" and < 75 lbs
        activity.onBackPressed(); idle()
        // Above 250 lbs the chart has no column, so fallback sizes are used, while the stored
        // weight keeps the end label itself.
        assertEquals("XXL" to "BARIATRIC", sizesFor(1, 8, 38))         // 5'0" and > 250 lbs: no smaller than at 250 lbs
        assertEquals("> 250 lbs", UserDetailsFragment.selectedWeight)
    }

    @Test
    fun yesToEachFirstQuestionEndsOnLinerAndMeshPantWhoseCellsOpenTheProductLink() {
        // A yes to question 1 skips question 2 and goes to question 3, whose yes ends the
        // questions.
        val screen = assessment(2)
        assertEquals(s(R.string.question_0), text(screen, R.id.question))
        answer(screen, true)
        assertEquals(s(R.string.question_1), text(screen, R.id.question))
        assertEquals(s(R.string.firstYes), text(screen, R.id.lastAns))
        answer(screen, true)
        assertEquals(s(R.string.question_3), text(screen, R.id.question))
        answer(screen, true)
        assertEquals(s(R.string.forthYes), text(screen, R.id.lastAns))
        assertFalse(visible(screen, R.id.questionYesNoLl))
        // The result hides the answer buttons and fills two cells, the full-size liner and the
        // mesh pant.
        assertEquals(s(R.string.full_size_linear), cellTitle(screen, R.id.cell1))
        assertEquals(R.drawable.full_liner, cellImage(screen, R.id.cell1))
        assertEquals(s(R.string.full_size_mesh_pant), cellTitle(screen, R.id.cell2))
        assertEquals(R.drawable.ic_mesh_pant, cellImage(screen, R.id.cell2))
        // Earlier started activities are cleared, so the next one read is the link from this tap.
        shadowOf(activity).clearNextStartedActivities()
        tap(screen, R.id.cell2)
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(Urls.for_all_url, link.dataString)
    }

    @Test
    fun eachResultScreenShowsItsProductsAndSizes() {
        // For a woman the paths run as follows. 0 no ends on cell3; 0 yes goes to 1. 1 yes goes to
        // 3, 1 no to 2. 2 yes goes to 3, 2 no to 4. 3 yes gives liner and mesh pant, 3 no goes to
        // 5. 5 yes gives the dry pad, 5 no the briefs. 4 yes gives the bladder pad, 4 no goes to
        // 6, whose only answer gives protective underwear.
        val screen = assessment(2)
        answer(screen, false)                                                  // cell3
        assertTrue(visible(screen, R.id.cell3) && !visible(screen, R.id.cell1) && visible(screen, R.id.otherButtonLl))
        assertEquals(s(R.string.firstNo), text(screen, R.id.lastAns))

        // A back press on a result screen returns to the question that led there, so each block
        // reuses the same screen view.
        activity.onBackPressed(); idle()
        answer(screen, true, false, true, false, false)                        // 0 1 2 3 5: briefs
        assertEquals(s(R.string.brief_str), cellTitle(screen, R.id.cell1))
        assertEquals(s(R.string.based_weight_and_height) + "REGULAR", text(cell(screen, R.id.cell1), R.id.size))
        // brief is set when briefs are the result and cleared when protective underwear is.
        assertTrue(UserDetailsFragment.brief)

        activity.onBackPressed(); idle()                                       // back to 5: yes, dry pad only
        answer(screen, true)
        assertEquals(s(R.string.dry_pad_str), cellTitle(screen, R.id.cell1))
        assertFalse(visible(screen, R.id.cell2) || visible(cell(screen, R.id.cell1), R.id.size))
        assertEquals(s(R.string.sixthYes), text(screen, R.id.lastAns))

        // The loop body is only onBackPressed; idle() runs once after all three presses, which
        // walk from the result through 5 and 3 back to 2.
        for (i in 1..3) activity.onBackPressed(); idle()                       // back to 2: no, 4: yes, the pad alone
        assertEquals(s(R.string.question_2), text(screen, R.id.question))
        answer(screen, false, true)
        assertEquals(s(R.string.bladder_control_pad), cellTitle(screen, R.id.cell1))
        assertFalse(visible(screen, R.id.cell2))

        activity.onBackPressed(); idle()                                       // 4: no, 6 has yes only
        answer(screen, false)
        assertEquals(s(R.string.question_6), text(screen, R.id.question))
        assertFalse(visible(screen, R.id.no))
        answer(screen, true)
        assertEquals(s(R.string.protective_underware), cellTitle(screen, R.id.cell1))
        assertEquals(R.drawable.puw, cellImage(screen, R.id.cell1))
        // This size line shows the underwear size, MEDIUM, where the briefs result showed the
        // brief size, REGULAR.
        assertEquals(s(R.string.based_weight_and_height) + "MEDIUM", text(cell(screen, R.id.cell1), R.id.size))
        assertFalse(UserDetailsFragment.brief)
    }

    @Test
    fun menGetTheGuardAndTheWrapBesideThePads() {
        // Men follow the same questions; what differs is a second cell beside the pad results.
        val screen = assessment(1)
        answer(screen, true, false, false, true)                               // 0 1 2 4: yes
        assertEquals(s(R.string.bladder_control_pad), cellTitle(screen, R.id.cell1))
        assertEquals(s(R.string.male_gaurd), cellTitle(screen, R.id.cell2))
        assertEquals(R.drawable.maile_gaurd, cellImage(screen, R.id.cell2))
        // Three presses walk from the result through 4 and 2 back to question 1.
        for (i in 1..3) activity.onBackPressed(); idle()
        answer(screen, true, false, true)                                      // 1: yes, 3: no, 5: yes
        assertEquals(s(R.string.dry_pad_str), cellTitle(screen, R.id.cell1))
        assertEquals(s(R.string.male_wrap_str), cellTitle(screen, R.id.cell2))
        assertEquals(R.drawable.male_wrap, cellImage(screen, R.id.cell2))
    }

    @Test
    fun backStepsThroughTheAnswersRestoringEachLastAnswerThenLeaves() {
        // Each step back shows the previous question together with the answer given to the
        // question before it, so lastAns always describes the answer that led to the shown
        // question.
        val screen = assessment(2)
        answer(screen, true, false, false)                                     // 0 1 2, now on 4
        assertEquals(s(R.string.question_4), text(screen, R.id.question))
        activity.onBackPressed(); idle()
        assertEquals(s(R.string.question_2), text(screen, R.id.question))
        assertEquals(s(R.string.secondNo), text(screen, R.id.lastAns))
        // Here the toolbar's menu icon steps back one question, just like a back press.
        tap(activity.window.decorView, R.id.menuIconIv)                        // the toolbar's back
        assertEquals(s(R.string.question_1), text(screen, R.id.question))
        assertEquals(s(R.string.firstYes), text(screen, R.id.lastAns))
        activity.onBackPressed(); idle()
        assertEquals(s(R.string.question_0), text(screen, R.id.question))
        // On the first question there is no earlier answer, so the answer line is hidden.
        assertFalse(visible(screen, R.id.lineLl))
        // Back from question 0 leaves the assessment for the details form.
        activity.onBackPressed(); idle()
        assertTrue(top(activity) is UserDetailsFragment)
    }

    @Test
    fun homeIconAsksAndYesRestartsHome() {
        val screen = assessment(2)
        answer(screen, true)
        // The home icon asks before leaving, and its positive button carries the yes string.
        tap(activity.window.decorView, R.id.homeIconIv)
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(s(R.string.yes), ask.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        shadowOf(activity).clearNextStartedActivities()
        // Confirming ends this activity and starts a fresh MainActivity flagged with OLD, instead
        // of popping back to home.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.getBooleanExtra("OLD", false))
    }
}
