/*
 * Opens a platform date picker on the given calendar's date, or on today's date when none is
 * given, and passes the picked date to an optional listener.
 */
package app.com.medline.dialog

import android.app.Activity
import android.app.DatePickerDialog
import java.util.Calendar

object DateDialog {
    private const val DATE_PICKER_ID = 0

    fun show(
        activity: Activity,
        title: String,
        calendar: Calendar?,
        listener: DateDialogListener?
    ) {

        val cal: Calendar = calendar ?: Calendar.getInstance()

        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            if (listener != null) {
                // A fresh Calendar keeps the current time of day, and only year, month and day are
                // replaced. monthOfYear is zero-based like Calendar.MONTH. With no listener, the
                // pick is dropped.
                val selectedDate = Calendar.getInstance()
                selectedDate[year, monthOfYear] = dayOfMonth
                listener.onDateSet(selectedDate)
            }
        }

        val dialog = DatePickerDialog(
            activity, dateSetListener,
            cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        dialog.setTitle(title)
        dialog.show()
    }

    interface DateDialogListener {
        fun onDateSet(calendar: Calendar?)
    }
}
