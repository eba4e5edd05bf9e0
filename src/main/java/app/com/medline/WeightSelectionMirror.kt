/*
 * Keeps the weight spinner in step with another list: when an item is chosen, spinnerWeight inside
 * the held root view (not the clicked item view) moves to the same position.
 */
package app.com.medline

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

class WeightSelectionMirror(private val view: View) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        this.view.findViewById<Spinner>(R.id.spinnerWeight).setSelection(position)
    }
}
