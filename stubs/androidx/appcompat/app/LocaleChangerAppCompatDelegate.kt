/*
 * Stand-in for the LocaleChanger library's AppCompat delegate, which no registry here serves. It
 * hands every call on to the AppCompatDelegate it wraps; the locale itself comes from
 * LocaleChanger.configureBaseContext. It sits in this package because AppCompatDelegate's
 * constructor is package-private.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar

class LocaleChangerAppCompatDelegate(private val delegate: AppCompatDelegate) : AppCompatDelegate() {
    override fun getSupportActionBar(): ActionBar? = delegate.supportActionBar
    override fun setSupportActionBar(toolbar: Toolbar?) = delegate.setSupportActionBar(toolbar)
    override fun getMenuInflater(): MenuInflater = delegate.menuInflater
    override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)
    override fun onPostCreate(savedInstanceState: Bundle?) = delegate.onPostCreate(savedInstanceState)
    override fun onConfigurationChanged(newConfig: Configuration?) = delegate.onConfigurationChanged(newConfig)
    override fun onStart() = delegate.onStart()
    override fun onStop() = delegate.onStop()
    override fun onPostResume() = delegate.onPostResume()
    override fun setTheme(themeResId: Int) = delegate.setTheme(themeResId)
    override fun <T : View?> findViewById(id: Int): T? = delegate.findViewById(id)
    override fun setContentView(v: View?) = delegate.setContentView(v)
    override fun setContentView(resId: Int) = delegate.setContentView(resId)
    override fun setContentView(v: View?, lp: ViewGroup.LayoutParams?) = delegate.setContentView(v, lp)
    override fun addContentView(v: View?, lp: ViewGroup.LayoutParams?) = delegate.addContentView(v, lp)
    override fun attachBaseContext(context: Context?) = delegate.attachBaseContext(context)
    override fun setTitle(title: CharSequence?) = delegate.setTitle(title)
    override fun invalidateOptionsMenu() = delegate.invalidateOptionsMenu()
    override fun onDestroy() = delegate.onDestroy()
    override fun getDrawerToggleDelegate(): ActionBarDrawerToggle.Delegate? = delegate.drawerToggleDelegate
    override fun requestWindowFeature(featureId: Int): Boolean = delegate.requestWindowFeature(featureId)
    override fun hasWindowFeature(featureId: Int): Boolean = delegate.hasWindowFeature(featureId)
    override fun startSupportActionMode(callback: ActionMode.Callback): ActionMode? = delegate.startSupportActionMode(callback)
    override fun installViewFactory() = delegate.installViewFactory()
    override fun createView(parent: View?, name: String?, context: Context, attrs: AttributeSet): View? =
        delegate.createView(parent, name, context, attrs)
    override fun setHandleNativeActionModesEnabled(enabled: Boolean) = delegate.setHandleNativeActionModesEnabled(enabled)
    override fun isHandleNativeActionModesEnabled(): Boolean = delegate.isHandleNativeActionModesEnabled
    override fun onSaveInstanceState(outState: Bundle?) = delegate.onSaveInstanceState(outState)
    override fun applyDayNight(): Boolean = delegate.applyDayNight()
    override fun setLocalNightMode(mode: Int) = delegate.setLocalNightMode(mode)
    override fun getLocalNightMode(): Int = delegate.localNightMode
}
