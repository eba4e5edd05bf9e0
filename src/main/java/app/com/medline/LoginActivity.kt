/*
 * Hosts the login screens, starting with GuestLoginFragment, and lets its fragments swap one
 * another by casting their context and calling replaceFragment. Every transaction uses the same
 * enter and exit animations and goes on the back stack under the given name. onBackPressed relies
 * on that count.
 */
package app.com.medline

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_)


     // The first fragment goes into viewFrame, while later swaps from replaceFragment and
     // addFragment target loginContainer.
     replaceFragmentInFrame(GuestLoginFragment(), "GuestLoginFragment")

    }

    // As in MainActivity, the first fragment's back stack entry is never popped: back from it
    // closes the activity instead of leaving it empty.
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1) super.onBackPressed() else finish()
    }

    fun replaceFragment(fragment: Fragment, fragmentName: String) {
        // A commit failure, such as an IllegalStateException after the state is saved, is printed
        // and swallowed, so the screen simply stays as it was.
        try {
            val fragmentManager = supportFragmentManager
            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.activity_start, R.anim.activity_stop)
                .replace(R.id.loginContainer, fragment).addToBackStack(fragmentName)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun replaceFragmentInFrame(fragment: Fragment, fragmentName: String) {
        try {
            val fragmentManager = supportFragmentManager
            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.activity_start, R.anim.activity_stop)
                .replace(R.id.viewFrame, fragment).addToBackStack(fragmentName)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Adds on top of what loginContainer already shows instead of replacing it, and has no
     * try/catch, so commit errors reach the caller.
     */
    fun addFragment(fragment: Fragment, fragmentName: String) {

        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.activity_start,
                R.anim.activity_stop
            )
            .add(
                R.id.loginContainer, fragment
            ).addToBackStack(fragmentName).commit()
    }


}
