package app.com.medline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Opened from LoginFragment. The app has no account service, so this screen only says so; its
 * back arrow returns.
 */
class ForgotPasswordFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_forgot_password, container, false)
        view.findViewById<ImageView>(R.id.backIv).setOnClickListener {
            fragmentManager?.popBackStack()
        }
        return view
    }
}
