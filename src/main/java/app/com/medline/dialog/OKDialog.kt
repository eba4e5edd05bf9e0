package app.com.medline.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * An alert with a title, a message and one OK button, which closes it and calls the listener.
 */
object OKDialog {
    fun show(context: Context, title: String, message: String, listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }

    fun show(fragment: Fragment, title: String, message: String, listener: DialogInterface.OnClickListener?) {
        show(fragment.requireContext(), title, message, listener)
    }
}
