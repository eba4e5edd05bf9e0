/*
 * Shows terms text in a TextView that scrolls on its own, with a back icon and a terms button that
 * both pop the back stack. When isInside is true, the fragment is running inside MainActivity. In
 * that case it hides the button and MainActivity's included layout while shown, and makes that
 * layout visible again on leaving.
 */
package app.com.medline

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

class TermsFragment() : BaseFragment(){
    // isInside is kept in the arguments, which the system hands back when it recreates the fragment.
    constructor(isInside: Boolean) : this() { arguments = Bundle().apply { putBoolean("isInside", isInside) } }
    /**
     * requireArguments throws if the fragment was built with the no-argument constructor and no
     * arguments were set.
     */
    val isInside get() = requireArguments().getBoolean("isInside")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.fragment_terms, container, false)

        view.findViewById<ImageView>(R.id.backIv).setOnClickListener {
            fragmentManager?.popBackStack()
            // Restores the MainActivity layout hidden in onCreateView; the cast requires the host
            // to be MainActivity.
            if (isInside){
                (context as MainActivity).findViewById<View>(R.id.layoutIncluded).visibility = View.VISIBLE

            }
        }

        view.findViewById<Button>(R.id.terms).setOnClickListener {
            fragmentManager?.popBackStack()
            if (isInside)
                (context as MainActivity).findViewById<View>(R.id.layoutIncluded).visibility = View.VISIBLE
        }
        // ScrollingMovementMethod lets the long text scroll inside the TextView itself.
        view.findViewById<TextView>(R.id.textView14).setMovementMethod(ScrollingMovementMethod())

        // If the host is not MainActivity, the cast throws here and the error is only printed.
        try {

            if (isInside){
                view.findViewById<Button>(R.id.terms).visibility = View.GONE
                (context as MainActivity).findViewById<View>(R.id.layoutIncluded).visibility = View.GONE
            }
            else{
                view.findViewById<Button>(R.id.terms).visibility = View.VISIBLE
            }

        }catch (e: Exception){
            e.printStackTrace()
        }
        return view
    }
}
