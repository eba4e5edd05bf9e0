/*
 * Shows a welcome screen whose "contact us" text either starts MainActivity again or swaps in a
 * UserDetailsFragment, depending on the isNew flag kept in the fragment arguments. onCreateView
 * sets the logo and the host's title bar for those two modes. onResume shows the host's language
 * icon, which opens and closes a hidden panel of three language buttons, and onPause hides that
 * icon again. Picking a language stores its code under "LanguageSelectedKey", hands the locale to
 * MainActivity and reopens the app at SplashScreenActivity, while setColorForLanguageBtn reads the
 * stored code back to paint the buttons. Every cast assumes the context is MainActivity, and any
 * other host makes it throw.
 */
package app.com.medline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.com.medline.utils.SharePreferenceData
import java.util.Locale

class WelcomeHomeFragment() : BaseFragment() {
    // isNew is kept in the arguments, which the system hands back when it recreates the fragment.
    constructor(isNew: Boolean) : this() { arguments = Bundle().apply { putBoolean("isNew", isNew) } }
    /**
     * Read from the arguments on each access; requireArguments() throws if no arguments were set,
     * and a missing key reads as false.
     */
    val isNew get() = requireArguments().getBoolean("isNew")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_welcome_home, container, false)
        (context as MainActivity).backCNull()
        // When isNew is true the click launches MainActivity as a new activity; otherwise the
        // details form replaces this fragment inside the current activity.
        view?.findViewById<TextView>(R.id.contactUSTv)!!.setOnClickListener {
            if (isNew)
                startActivity(Intent(context, MainActivity::class.java))
            else
                (context as MainActivity).replaceFragment(
                    UserDetailsFragment(false),
                    "UserDetailsFragment"
                )
        }
        // In new mode only the fragment's own logo is shown. Otherwise the host's home icon and
        // title are hidden but keep their space (INVISIBLE), the image title row is shown, the
        // logo is removed from layout (GONE), and setMenuClick is called with false.
        if (isNew) {
            view?.findViewById<ImageView>(R.id.logo)!!.visibility = View.VISIBLE
        } else {
            (context as MainActivity).findViewById<ImageView>(R.id.homeIconIv).visibility =
                View.INVISIBLE
            (context as MainActivity).findViewById<TextView>(R.id.titleTv).visibility =
                View.INVISIBLE
            (context as MainActivity).findViewById<LinearLayout>(R.id.imageTitle).visibility =
                View.VISIBLE
            (context as MainActivity).setMenuClick(false)
            view?.findViewById<ImageView>(R.id.logo)!!.visibility = View.GONE
        }

        // The panel starts collapsed on every view creation, and only the host's language icon set
        // up in onResume opens it.
        view?.findViewById<LinearLayout>(R.id.languageLl)?.visibility = View.GONE
        return view
    }

    /**
     * Listeners are set again on every resume, and each setOnClickListener call replaces the
     * earlier one, so repeated resumes do not stack handlers.
     */
    override fun onResume() {
        super.onResume()
        (context as MainActivity).findViewById<ImageView>(R.id.languageIconIv).visibility =
            View.VISIBLE

        (context as MainActivity).findViewById<ImageView>(R.id.languageIconIv).setOnClickListener {
            // A visible panel is closed; a gone or invisible one is opened. The buttons are
            // repainted after either change.
            if (view?.findViewById<LinearLayout>(R.id.languageLl)?.visibility == View.VISIBLE) {
                view?.findViewById<LinearLayout>(R.id.languageLl)?.visibility = View.GONE
            } else {
                view?.findViewById<LinearLayout>(R.id.languageLl)?.visibility = View.VISIBLE
            }
            setColorForLanguageBtn()
        }

        //For language button
        view?.findViewById<AppCompatButton>(R.id.englishTv)?.setOnClickListener {
            // finish() inside changeLang only asks the activity to close, so the preference write
            // and repaint below still run in this click with the fragment attached.
            changeLang(Locale("en", "US"))//Set the language selected
            SharePreferenceData.setSharedPrefString(
                requireContext(),
                "LanguageSelectedKey",
                "en"
            )
            setColorForLanguageBtn()
        }
        view?.findViewById<AppCompatButton>(R.id.spanishTv)?.setOnClickListener {
            changeLang(Locale("es", "ES"))//Set the language selected
            SharePreferenceData.setSharedPrefString(
                requireContext(),
                "LanguageSelectedKey",
                "es"
            )
            setColorForLanguageBtn()
        }
        view?.findViewById<AppCompatButton>(R.id.frenchTv)?.setOnClickListener {
            changeLang(Locale("fr", "FR"))//Set the language selected
            SharePreferenceData.setSharedPrefString(
                requireContext(),
                "LanguageSelectedKey",
                "fr"
            )
            setColorForLanguageBtn()
        }
        // Painting on resume makes the stored choice show before any tap.
        setColorForLanguageBtn()
    }

    /**
     * Passes the locale to MainActivity, then closes the current activity and starts
     * SplashScreenActivity, so the app reopens from the splash screen after the change.
     */
    private fun changeLang(locale: Locale) {
        (context as MainActivity).changeLanguage(locale)
        activity?.finish()
        startActivity(Intent(requireContext(), SplashScreenActivity::class.java))
    }

    private fun setColorForLanguageBtn() {
        // With nothing stored the code defaults to "en", so a first run highlights English.
        val languageSelected = SharePreferenceData.getSharedPrefString(
            requireContext(),
            "LanguageSelectedKey",
            "en"
        )
        // A null value skips painting. A code other than the three known ones falls into the else
        // branch and leaves the current colours as they are. Example: "es" makes Spanish white and
        // the other two buttons dark gray.
        languageSelected?.let {
            when (it) {
                "en" -> {
                    view?.findViewById<AppCompatButton>(R.id.englishTv)?.setBackgroundColor(
                        resources?.getColor(
                            android.R.color.white
                        ) ?: 0
                    )
                    view?.findViewById<AppCompatButton>(R.id.spanishTv)?.setBackgroundColor(
                        resources?.getColor(
                            android.R.color.darker_gray
                        ) ?: 0
                    )
                    view?.findViewById<AppCompatButton>(R.id.frenchTv)?.setBackgroundColor(
                        resources?.getColor(
                            android.R.color.darker_gray
                        ) ?: 0
                    )
                }

                "es" -> {
                    view?.findViewById<AppCompatButton>(R.id.englishTv)?.setBackgroundColor(
                        resources?.getColor(
                            android.R.color.darker_gray
                        ) ?: 0
                    )
                    view?.findViewById<AppCompatButton>(R.id.spanishTv)?.setBackgroundColor(
                        resources?.getColor(
                            android.R.color.white
                        ) ?: 0
                    )
                    view?.findViewById<AppCompatButton>(R.id.frenchTv)?.setBackgroundColor(
                        resources?.getColor(
                            android.R.color.darker_gray
                        ) ?: 0
                    )
                }

                "fr" -> {
                    view?.findViewById<AppCompatButton>(R.id.englishTv)?.setBackgroundColor(
                        resources?.getColor(
                            android.R.color.darker_gray
                        ) ?: 0
                    )
                    view?.findViewById<AppCompatButton>(R.id.spanishTv)?.setBackgroundColor(
                        resources?.getColor(
                            android.R.color.darker_gray
                        ) ?: 0
                    )
                    view?.findViewById<AppCompatButton>(R.id.frenchTv)?.setBackgroundColor(
                        resources?.getColor(
                            android.R.color.white
                        ) ?: 0
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Hiding the host's icon here keeps it off other screens, and onResume shows it again.
     */
    override fun onPause() {
        super.onPause()
        (context as MainActivity).findViewById<ImageView>(R.id.languageIconIv).visibility =
            View.GONE
    }
}
