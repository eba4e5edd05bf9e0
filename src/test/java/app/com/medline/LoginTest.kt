/*
 * Reaches LoginActivity through the home menu's login item and checks guest login and email login.
 * The login property is built anew for each test, since JUnit makes one instance per test method.
 * Guest login sits in viewFrame, while the terms, email login, register and forgot-password
 * screens open in loginContainer above it. over() reads that container, and null means only the
 * guest screen shows. says taps a button, expects a toast and expects that nothing was started.
 * opensHome expects MainActivity with the OLD extra set to true.
 */
package app.com.medline

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.com.medline.Screens.home
import app.com.medline.Screens.idle
import app.com.medline.Screens.menu
import app.com.medline.Screens.tap
import app.com.medline.Screens.toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J12 guest login and J13 email login, reached from the home menu's last item. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val login: LoginActivity = home().let {
        // Clears intents from setting up home, so the next started intent is the one the menu tap
        // opens.
        shadowOf(it).clearNextStartedActivities()
        menu(it, R.id.loginLl)
        Robolectric.buildActivity(LoginActivity::class.java, shadowOf(it).nextStartedActivity).setup().get()
    }
    private val root = login.window.decorView

    private fun over() = login.supportFragmentManager.findFragmentById(R.id.loginContainer)

    private fun type(id: Int, text: String) = root.findViewById<EditText>(id).setText(text)

    private fun opensHome() {
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("OLD", false))
    }

    private fun says(buttonId: Int, message: String) {
        tap(root, buttonId)
        assertEquals(message, toast())
        // A refused login must start no activity; nextStartedActivity gives null when none was
        // started.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun guestLoginNeedsAZipCodeAndTheTermsAndItsLabelOpensTheTerms() {
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.viewFrame) is GuestLoginFragment)
        // The checks run in order: an empty zip code, then three digits, which are refused, then
        // four digits, which pass and leave only the unticked terms.
        says(R.id.loginGuestBtn, login.getString(R.string.zip_code))
        type(R.id.zipCodeEt, "123")
        says(R.id.loginGuestBtn, login.getString(R.string.provide_valid_zipcode))
        type(R.id.zipCodeEt, "1234")
        says(R.id.loginGuestBtn, login.getString(R.string.tems_conditions))

        // The accept label both ticks the box and opens the terms over the guest screen.
        tap(root, R.id.accpectTV)
        assertTrue(root.findViewById<CheckBox>(R.id.terms).isChecked)
        val terms = over() as TermsFragment
        // Looked up inside the terms fragment, because root also holds the guest screen's CheckBox
        // with the same id.
        assertEquals(View.VISIBLE, terms.requireView().findViewById<View>(R.id.terms).visibility)
        tap(terms.requireView(), R.id.terms)
        // Tapping the terms text closes the fragment, and the login tap below then passes every
        // check.
        assertNull(over())

        tap(root, R.id.loginGuestBtn)
        opensHome()
    }

    @Test
    fun termsBackArrowReturnsToTheGuestScreenAndBackThereClosesLogin() {
        // Tapping the guest screen's terms view also opens the terms fragment.
        tap(root, R.id.terms)
        tap((over() as TermsFragment).requireView(), R.id.backIv)
        assertNull(over())
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.viewFrame) is GuestLoginFragment)
        // With no overlay left, back closes the whole login activity; idle runs pending
        // main-looper work first.
        login.onBackPressed()
        idle()
        assertTrue(login.isFinishing)
    }

    @Test
    fun emailLoginChecksInOrderAndTheDemoPairOpensHome() {
        tap(root, R.id.emailLoginTv)
        assertTrue(over() is LoginFragment)
        // The checks run in order: empty email, malformed email, empty password, then a wrong
        // pair.
        says(R.id.loginBtn, "Please provide email id.")
        type(R.id.emailEt, "demo.user@mail")
        type(R.id.passwordEt, "")
        // An address with no dot after the @ is refused. The same address ending in .example
        // passes the email check, so the password check is reached next.
        says(R.id.loginBtn, "Please provide valid email id.")
        type(R.id.emailEt, "demo.user@mail.example")
        says(R.id.loginBtn, "Please provide password.")
        type(R.id.passwordEt, "wrong")
        // A well-formed email with the wrong password gets this message.
        says(R.id.loginBtn, "Email and password does not matched!")
        type(R.id.passwordEt, "YOUR_PASSWORD_HERE")
        tap(root, R.id.loginBtn)
        opensHome()
    }

    @Test
    fun emailLoginLinksOpenRegisterAndForgotPasswordWhoseBackArrowsReturn() {
        tap(root, R.id.emailLoginTv)
        // Register and forgot-password replace LoginFragment in loginContainer, and their back
        // arrows bring LoginFragment back.
        tap(over()!!.requireView(), R.id.createNewUserBtn)
        tap((over() as RegisterFragment).requireView(), R.id.backIv)
        assertTrue(over() is LoginFragment)
        tap(over()!!.requireView(), R.id.forgotPasswordTv)
        tap((over() as ForgotPasswordFragment).requireView(), R.id.backIv)
        assertTrue(over() is LoginFragment)
        // The back arrows only change fragments, and the activity stays open.
        assertFalse(login.isFinishing)
    }
}
