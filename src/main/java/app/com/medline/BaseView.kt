package app.com.medline

import android.content.Context
import android.content.res.Resources

/**
 * Contract shared by BaseActivity and BaseFragment, so callers can show progress and alerts from
 * either one.
 */
interface BaseView {


    /**
     * Context.
     *
     */
    fun getContextB(): Context

    /**
     * Return string view.
     *
     * @param resId resource id.
     * @return a string from the application's package's default string table.
     */
    fun getString(resId: Int): String

    /**
     * Return resources.
     *
     * @return Resources
     */
    fun getResources(): Resources

    /**
     * True once onDestroy has run. Check it before touching the UI from late callbacks.
     */
    fun isFinished(): Boolean

    /**
     * Show progress view.
     */
    fun showProgressDialog(message: String)

    /**
     * Hide progress view.
     */
    fun dismissProgressDialog()

    /**
     * Here we need to show ok dialog.
     */
    fun showOkDialog(msgResId: Int)
}
