/*
 * Builds two dialogs from layouts. One is a menu of ten rows, each reporting a fixed index to a
 * ClickMenuItems callback. The other asks a yes/no question, and each of its two buttons runs a
 * listener the caller passes in. Every call creates a new Dialog, so the calls share no state, and
 * each row or button dismisses the dialog before running its callback.
 */
package app.com.medline.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.com.medline.R

class CustomDialog {
    /**
     * The indexes run from 0 to 9 in the order the rows are wired below, from newWoundLl to
     * loginLl. The receiver must use the same numbering, so inserting or reordering a row shifts
     * every later index. Because the dialog is cancelable, back or an outside tap closes it
     * without calling onClickMenuItem.
     */
    fun showDialog(context: Context, onClick: ClickMenuItems) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.custompopup)
        dialog.setCancelable(true)

        // Each id must exist in custompopup. A null result assigned to these non-null LinearLayout
        // values throws at once.
        val newWoundLl: LinearLayout = dialog.findViewById(R.id.newWoundLl)
        val educationalResLl: LinearLayout = dialog.findViewById(R.id.educationalResLl)
        val applicationVideoLl: LinearLayout = dialog.findViewById(R.id.applicationVideoLl)
        val troubleShootLl: LinearLayout = dialog.findViewById(R.id.troubleShootLl)
        val protectiveUnderwearLl: LinearLayout = dialog.findViewById(R.id.protectiveUnderwearLl)
        val briefsSizingLl: LinearLayout = dialog.findViewById(R.id.briefsSizingLl)
        val fitRightBriefGuide: LinearLayout = dialog.findViewById(R.id.fitRightBriefGuide)
        val contactUsLl: LinearLayout = dialog.findViewById(R.id.contactUsLl)
        val privacyLl: LinearLayout = dialog.findViewById(R.id.privacyLl)
        val loginLl: LinearLayout = dialog.findViewById(R.id.loginLl)

        //Item 1
        newWoundLl.setOnClickListener {
            dialog.dismiss()
            onClick.onClickMenuItem(0)
        }
        educationalResLl.setOnClickListener {
            dialog.dismiss()
            onClick.onClickMenuItem(1)
        }
        applicationVideoLl.setOnClickListener {
            dialog.dismiss()
            onClick.onClickMenuItem(2)
        }
        troubleShootLl.setOnClickListener {
            dialog.dismiss()
            onClick.onClickMenuItem(3)
        }
        protectiveUnderwearLl.setOnClickListener {
            dialog.dismiss()
            onClick.onClickMenuItem(4)
        }
        briefsSizingLl.setOnClickListener {
            dialog.dismiss()
            onClick.onClickMenuItem(5)
        }
        fitRightBriefGuide.setOnClickListener {
            dialog.dismiss()
            onClick.onClickMenuItem(6)
        }
        contactUsLl.setOnClickListener {
            dialog.dismiss()
            onClick.onClickMenuItem(7)
        }
        privacyLl.setOnClickListener {
            dialog.dismiss()
            onClick.onClickMenuItem(8)
        }
        loginLl.setOnClickListener {
            dialog.dismiss()
            onClick.onClickMenuItem(9)
        }
        // A transparent window background keeps the default dialog frame from drawing behind the
        // layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

//YesNo Question
    fun showDialogQuestion(
        context: Context,
        yes: String,
        onClick: View.OnClickListener,
        no: String,
        okClickNo: View.OnClickListener
    ) {
        // The dialog stays cancelable by default, so back closes it without running either
        // listener.
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.custompopupyesno)
        val tvYes = dialog.findViewById<Button>(R.id.tv_Yes)
        val tvNo = dialog.findViewById<Button>(R.id.tv_No)
        tvYes.text = yes
        tvNo.text = no
        // The listeners receive null instead of the clicked view, so they must not use their argument.
        tvYes.setOnClickListener {
            dialog.dismiss()
            onClick.onClick(null)
        }
        tvNo.setOnClickListener {
            dialog.dismiss()
            okClickNo.onClick(null)
        }
        // The dialog window fills the screen in both directions.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.show()
    }
}
