/*
 * Collects a zip code and a terms acceptance for guest entry, then opens MainActivity with the OLD
 * extra set to true. The terms box, its label and the email link all go through the hosting
 * LoginActivity by casting context, so this fragment has to be shown inside LoginActivity.
 */
package app.com.medline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_guest_login.view.*

class GuestLoginFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_guest_login, container, false)

        view.loginGuestBtn.setOnClickListener {
            checkLogin(view)
        }
        view.terms.setOnClickListener {
            (context as LoginActivity).replaceFragment(TermsFragment(false), "TermsFragment")
        }
        // Forwards to terms.performClick(), which toggles the checkbox and runs its listener, so
        // tapping the label also opens TermsFragment.
        view.accpectTV.setOnClickListener {
            view.terms.performClick()
        }
        view.emailLoginTv.setOnClickListener { (context as LoginActivity).replaceFragment(LoginFragment(), "LoginFragment") }


        return view
    }

    private fun checkLogin(view: View) {
        // Checks run in order and only the first failure is shown; the length test rejects "123"
        // but passes "1234".
        if (view.zipCodeEt.text.toString().isEmpty() ) {
            showSnackBarNoDefalutString(resources.getString(R.string.zip_code))
        } else if (view.zipCodeEt.text.length < 4 ) {
            showSnackBarNoDefalutString(resources.getString(R.string.provide_valid_zipcode))
        } else if (!view.terms.isChecked) {
            showSnackBarNoDefalutString(resources.getString(R.string.tems_conditions))
        } else {


            startActivity(
                Intent(context, MainActivity::class.java).putExtra("OLD", true)
            )

        }
    }
}
