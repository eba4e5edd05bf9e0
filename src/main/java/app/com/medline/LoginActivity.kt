package app.com.medline

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Hosts the login flow. Fragments go either into viewFrame or into loginContainer, depending on
 * which helper is called.
 */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_)


     // The first fragment stays off the back stack, so back from it closes the activity.
     supportFragmentManager.beginTransaction()
         .setCustomAnimations(R.anim.activity_start, R.anim.activity_stop)
         .replace(R.id.viewFrame, GuestLoginFragment()).commit()

    }

    /**
     * Exceptions from the transaction are only printed, so a failed replace leaves the current
     * fragment on screen.
     */
    fun replaceFragment(fragment: Fragment, fragmentName: String) {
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

    /**
     * Same as replaceFragment, but targets viewFrame instead of loginContainer.
     */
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
     * Adds on top of what loginContainer already shows rather than replacing it. Unlike the
     * replace helpers it has no try/catch, so commit errors propagate.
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
