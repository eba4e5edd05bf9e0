package app.com.medline.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * A question with two buttons. Each button closes the dialog, then calls its own listener with
 * null instead of the clicked view.
 */
object OkCancelDialog {
    fun show(
        context: Context,
        title: String,
        message: String,
        yes: String,
        onYes: View.OnClickListener,
        no: String,
        onNo: View.OnClickListener
    ) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(yes) { _, _ -> onYes.onClick(null) }
            .setNegativeButton(no) { _, _ -> onNo.onClick(null) }
            .show()
    }
}
