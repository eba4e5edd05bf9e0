/*
 * Common activity base that makes every screen full-screen, portrait and locale-aware, and
 * implements BaseView so presenters and fragments can drive a shared progress dialog and OK
 * alerts. Each instance adds itself to a static list in onCreate and removes itself in onDestroy,
 * and finishAll and areAllFinished read that list. Locale handling has two hooks:
 * attachBaseContext wraps the base context through LocaleChanger, and getDelegate lazily wraps the
 * AppCompat delegate. changeLanguage switches the app-wide locale through the same library.
 */
package app.com.medline

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.LocaleChangerAppCompatDelegate
import app.com.medline.dialog.OKDialog
import com.franmontiel.localechanger.LocaleChanger
import java.util.Locale

open class BaseActivity : AppCompatActivity(), BaseView {
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Set true only in onDestroy, and isFinished reports it, so it means destroyed rather than
     * merely finishing.
     */
    private var mFinished = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, so subclasses have to call
        // super.onCreate before setting their content.
        hideStatusBar()
        mFinished = false
        ACTIVITIES.add(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    }

    override fun getContextB(): Context {
        return this
    }

    override fun isFinished(): Boolean {
        return mFinished
    }

    override fun onDestroy() {
        super.onDestroy()
        ACTIVITIES.remove(this)
        if (mProgressDialog != null) {
            mProgressDialog!!.cancel()
            mProgressDialog = null
        }
        mFinished = true
    }

    override fun showProgressDialog(message: String) {
        // The dialog is created once and reused, so later calls only replace the message and show
        // it again. It is indeterminate and not cancelable, so only dismissProgressDialog or
        // onDestroy closes it.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(
                this,
                null, message, true, false
            )
            mProgressDialog!!.setCanceledOnTouchOutside(false)
        } else {
            mProgressDialog!!.setMessage(message)
            mProgressDialog!!.show()
        }
    }

    override fun dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) mProgressDialog!!.dismiss()
    }

    override fun showOkDialog(msgResId: Int) {
        OKDialog.show(
            this,
            getString(R.string.Alert),
            getString(msgResId),
            null
        )
    }

    fun hideKeyboard() {
        try {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // currentFocus may be null, which passes a null token, and any failure here is
            // swallowed.
            inputManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        } catch (e: Exception) {
        }

    }

    fun hideStatusBar() {
        //remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

    }

    companion object {
        private val ACTIVITIES = ArrayList<Activity>()

        fun finishAll() {
            // Finishing does not remove entries here; each activity leaves the list in its own
            // onDestroy, so areAllFinished turns true only after every destroy has run.
            for (activity in ACTIVITIES) {
                activity.finish()
            }
        }

        fun areAllFinished(): Boolean {
            return ACTIVITIES.size == 0
        }
    }
    private var localeChangerAppCompatDelegate: LocaleChangerAppCompatDelegate? = null

    // Use this method for hookup to LocaleChangerAppCompatDelegate
    override fun getDelegate(): AppCompatDelegate {

        if (localeChangerAppCompatDelegate == null) {
            localeChangerAppCompatDelegate = LocaleChangerAppCompatDelegate(
                super.getDelegate()
            )
        }

        return localeChangerAppCompatDelegate!!
    }

    // Change the app language
    fun changeLanguage(newLocale: Locale) {
        try {
            LocaleChanger.setLocale(newLocale)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun attachBaseContext(newBase: Context) {
        val modifiedContext = LocaleChanger.configureBaseContext(newBase)
        super.attachBaseContext(modifiedContext)
    }

}
