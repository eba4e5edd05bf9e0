/*
 * Shows one fixed page of the guide. It is inflated from fragment_third_welcome without attaching
 * it to the container, because the fragment manager attaches it; it holds no listeners or state.
 */
package app.com.medline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A page of the quick guide in QuickActivity.
 */
class ThirdWelcomeFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_third_welcome, container, false)
    }
}
