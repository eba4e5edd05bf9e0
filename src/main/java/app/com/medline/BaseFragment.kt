/*
 * Fragment counterpart of the activity base that implements BaseView mostly by forwarding
 * progress-dialog calls to the hosting activity. That host is captured in onCreate only when it is
 * a BaseActivity, and with any other host the progress calls do nothing. The host reference is
 * dropped in onDestroy, where the finished flag is also set.
 */
package app.com.medline

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.com.medline.dialog.OKDialog

/**
 * Base fragment to handle fragment
 */
open class BaseFragment : Fragment(), BaseView {
    private var mFinished = false


    protected var mBaseActivity: BaseActivity? = null


    override fun getContextB(): Context {
        // Throws if the fragment is not attached, since context is null then.
        return context!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFinished = false
        mBaseActivity = activity as? BaseActivity
        try {
            hideSoftKeyboard()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mFinished = true
        mBaseActivity = null
    }

    override fun isFinished(): Boolean {
        return mFinished
    }


    override fun showProgressDialog(message: String) {
        mBaseActivity?.showProgressDialog(message)
    }

    /**
     * Same call as showProgressDialog, so on a dialog that is already open it only swaps the
     * message.
     */
    fun setProgressMessage(message: String) {
        mBaseActivity?.showProgressDialog(message)
    }

    override fun dismissProgressDialog() {
        mBaseActivity?.dismissProgressDialog()
    }

    override fun showOkDialog(msgResId: Int) {
        OKDialog.show(
            this,
            getString(R.string.Alert),
            getString(msgResId),
            null
        )
    }


    fun hideSoftKeyboard() {
        try {
            val imm = activity!!.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager

            imm.hideSoftInputFromWindow(
                if (activity != null && activity!!.currentFocus != null) activity!!.currentFocus!!.windowToken else null,
                0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun openKeyboard() {
        // Toggles rather than shows, so a keyboard that is already open gets hidden; throws when
        // the fragment is detached.
        val inputMethodManager = activity!!.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    fun showSnackBarNoDefalutString(string: String) {

        hideSoftKeyboard()
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show()

    }

}
