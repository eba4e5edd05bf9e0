/*
 * Runs an onboarding pager with a bottom button and three indicator images. The adapter supplies
 * the page fragments, and onCreate attaches it to the ViewPager. onCreate also sets the button to
 * move to page 1. A page-change listener then swaps the indicator icons, the button text and the
 * button's click action to match the selected page. On the closing page, the button opens
 * MainActivity with "OLD" set to true. It also stores the quick-guide flag that
 * SplashScreenActivity checks to skip this screen on later launches.
 */
package app.com.medline

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.com.medline.utils.SharePreferenceData
import app.com.medline.utils.UtilClass

class QuickActivity : BaseActivity() {
    /**
     * FragmentPagerAdapter keeps the fragments it creates attached; getCount limits the pager to
     * NUM_ITEMS pages.
     */
    class MyPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        companion object {
            private const val NUM_ITEMS = 2
        }

        override fun getCount(): Int {
            return NUM_ITEMS
        }

        // Returns the fragment to display for each of the position.
        override fun getItem(position: Int): Fragment {
            // Position 0 shows WelcomeFragment, and positions 1 and 2 show ThirdWelcomeFragment.
            // Any other position falls back to WelcomeFragment.
            return when (position) {
                0 -> WelcomeFragment()
                1 -> ThirdWelcomeFragment()
                2 -> ThirdWelcomeFragment()
                else -> return WelcomeFragment()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.quick_activity_)

        val vpPager = findViewById<ViewPager>(R.id.vpPager)
        val adapterViewPager = MyPagerAdapter(supportFragmentManager)
        vpPager.adapter = adapterViewPager

        // The listener below is added after the adapter is set, so the button action for the
        // starting page 0 is set here directly.
        findViewById<TextView>(R.id.nextBtn).setOnClickListener {
            findViewById<ViewPager>(R.id.vpPager).setCurrentItem(1, true)
        }


        // Each selection replaces the button's single click listener, so the button's action
        // always follows the page now shown.
        findViewById<ViewPager>(R.id.vpPager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        // The filled icon marks the current page, and the white variant marks the
                        // others.
                        findViewById<ImageView>(R.id.firstIv).setImageDrawable(resources.getDrawable(R.drawable.ic_brightness_indigator_24dp))
                        findViewById<ImageView>(R.id.secondIv).setImageDrawable(resources.getDrawable(R.drawable.ic_brightness_indigator_white_24dp))
                        findViewById<ImageView>(R.id.thirdIv).setImageDrawable(resources.getDrawable(R.drawable.ic_brightness_indigator_white_24dp))
                        findViewById<TextView>(R.id.nextBtn).text= resources.getString(R.string.next)
                        findViewById<TextView>(R.id.nextBtn).setOnClickListener {
                            findViewById<ViewPager>(R.id.vpPager).setCurrentItem(1, true)
                        }

                    }
                    1 ->{
                        findViewById<ImageView>(R.id.firstIv).setImageDrawable(resources.getDrawable(R.drawable.ic_brightness_indigator_white_24dp))
                        findViewById<ImageView>(R.id.secondIv).setImageDrawable(resources.getDrawable(R.drawable.ic_brightness_indigator_24dp))
                        findViewById<ImageView>(R.id.thirdIv).setImageDrawable(resources.getDrawable(R.drawable.ic_brightness_indigator_white_24dp))
                        // Page 1 is treated as the last page, so the button finishes the guide
                        // instead of advancing.
                        findViewById<TextView>(R.id.nextBtn).text= resources.getString(R.string.finsh)
                        findViewById<TextView>(R.id.nextBtn).setOnClickListener {
                            // QuickActivity is not finished here, so it stays under MainActivity
                            // on the back stack.
                            startActivity(Intent(this@QuickActivity, MainActivity::class.java).apply {
                                putExtra("OLD", true)
                            })
                            // Once this is true, the splash sends later launches straight to
                            // MainActivity.
                            SharePreferenceData.setBooleanPreference(this@QuickActivity, UtilClass.QUICKGUIDSTATUS, true)
                        }
                    }

                    // This branch shows a login button that opens LoginActivity instead.
                    2 ->{
                        findViewById<ImageView>(R.id.firstIv).setImageDrawable(resources.getDrawable(R.drawable.ic_brightness_indigator_white_24dp))
                        findViewById<ImageView>(R.id.secondIv).setImageDrawable(resources.getDrawable(R.drawable.ic_brightness_indigator_white_24dp))
                        findViewById<ImageView>(R.id.thirdIv).setImageDrawable(resources.getDrawable(R.drawable.ic_brightness_indigator_24dp))
                        findViewById<TextView>(R.id.nextBtn).text= resources.getString(R.string.login)
                        findViewById<TextView>(R.id.nextBtn).setOnClickListener {
                            startActivity(Intent(this@QuickActivity, LoginActivity::class.java))
                        }
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

        })


    }


    /**
     * Swaps the fragment into containerQuick with animations and a back-stack entry named
     * fragmentName, so Back undoes it. Exceptions from the transaction, such as committing after
     * state is saved, are only printed.
     */
    fun replaceFragment(fragment: Fragment, fragmentName: String) {
        try {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.activity_start,
                    R.anim.activity_stop
                )
                .replace(
                    R.id.containerQuick,
                    fragment
                )
                .addToBackStack(fragmentName)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
