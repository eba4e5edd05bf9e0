/*
 * Email login form. checkLogin validates the fields in order, shows the first failing message as a
 * snackbar, and opens MainActivity with OLD set to true once every check passes. The register and
 * forgot-password links replace this fragment through the hosting LoginActivity.
 */
package app.com.medline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.com.medline.utils.UtilClass
import kotlinx.android.synthetic.main.fragment_login.view.*

class LoginFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_login, container, false)

        view.loginBtn.setOnClickListener {
            checkLogin(view)
        }

        view.createNewUserBtn.setOnClickListener {
            (context as LoginActivity).replaceFragment(RegisterFragment(), "RegisterFragment")
        }

        view.forgotPasswordTv.setOnClickListener {
            (context as LoginActivity).replaceFragment(ForgotPasswordFragment(), "ForgotPasswordFragment")
        }
        return view
    }

    // Each branch stops at the first problem, so an empty email never reaches
    // UtilClass.emailValidator and a bad format never reaches the credential check.
    private fun checkLogin(view: View) {
        if (view.emailEt.text.toString().isEmpty()) {
            showSnackBarNoDefalutString("Please provide email id.")
        } else if (!UtilClass.emailValidator(view.emailEt.text.toString())) {
            showSnackBarNoDefalutString("Please provide valid email id.")
        } else if (view.passwordEt.text.toString().isEmpty()) {
            showSnackBarNoDefalutString("Please provide password.")
        } else if (!validate()) {
            showSnackBarNoDefalutString("Email and password does not matched!")
        } else {

            startActivity(
                Intent(context, MainActivity::class.java).putExtra("OLD", true)
            )

        }
    }

    // Reads the fields through the fragment's view property, not the passed view. If that view is
    // missing, the safe calls yield the string "null", which matches neither literal, so the
    // result is false.
    private fun validate(): Boolean {
        return view?.emailEt?.text.toString() == "demo.user@mail.example" && view?.passwordEt?.text.toString() == "YOUR_PASSWORD_HERE"
    }
}
