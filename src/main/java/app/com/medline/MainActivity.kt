/*
 * Hosts the main app screens in containerMainActivity. onCreate asks for storage permissions,
 * picks the first fragment from the OLD extra and wires the menu icon. Fragments move forward
 * through replaceFragment or addFragment, and a fragment can take over the back button by
 * registering a BackCallBack with setdBack. replaceFragment clears that callback, so it never
 * outlives a replaced screen. The menu dialog maps item positions to fragments, web links, bundled
 * PDFs shown by OpenPdfActivity, or a return to LoginActivity. The asset copy helpers write a PDF
 * into filesDir and hand it to an external viewer.
 */
package app.com.medline

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.com.medline.dialog.ClickMenuItems
import app.com.medline.dialog.CustomDialog
import app.com.medline.dialog.OkCancelDialog
import app.com.medline.utils.Urls
import app.com.medline.utils.UtilClass
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_main.*
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class MainActivity : BaseActivity() {

    /**
     * True when the launching intent carried OLD=true, as both login fragments send; it selects
     * WelcomeHomeFragment over WoundDescriptionFragment.
     */
    var isOld: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        checkAndroidVersion()

        try {
            // getBoolean returns false for an absent key. When the intent has no extras at all,
            // the !! throws, and the catch maps that to false as well.
            isOld = intent?.extras?.getBoolean("OLD")!!
        } catch (e: Exception) {
            isOld = false
        }

        if (!isOld) {
            replaceFragment(WoundDescriptionFragment(), "WoundDescriptionFragment")
        } else {
            replaceFragment(WelcomeHomeFragment(false), "WelcomeHomeFragment")
        }
        setMenuClick(true)
    }

    /**
     * Request code shared by every storage permission request here and matched again in
     * onRequestPermissionsResult.
     */
    val PERMISSIONS_MULTIPLE_REQUEST = 100
    private fun checkAndroidVersion() {
        // Runtime permission requests exist only from Marshmallow on; older versions grant
        // manifest permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionPermission()
        }
    }

    private fun checkPermissionPermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. One denial gives -1 and two give -2, and either triggers a request.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) + ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // If the user has declined before, an indefinite snackbar explains the need and asks
            // again only when its action is tapped. Otherwise the system dialog appears at once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) || ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {

                Snackbar.make(
                    findViewById(android.R.id.content),
                    resources.getString(R.string.permission_mgs),
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction(resources.getString(R.string.enable_str)) {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            PERMISSIONS_MULTIPLE_REQUEST
                        )
                    }.show()
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    PERMISSIONS_MULTIPLE_REQUEST
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSIONS_MULTIPLE_REQUEST -> if (grantResults.isNotEmpty()) {
                // Indexes follow the order of the requested array: 0 is read storage and 1 is
                // write storage.
                val writeExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED
                val readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED

                // Any denial shows the same indefinite snackbar, whose action requests both
                // permissions again and so returns to this method.
                if (!writeExternalFile || !readExternalFile) {
                    Snackbar.make(
                        findViewById(android.R.id.content),
                        resources.getString(R.string.permission_mgs),
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .setAction(resources.getString(R.string.enable_str)) {
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ),
                                PERMISSIONS_MULTIPLE_REQUEST
                            )
                        }.show()
                }
            }
        }
    }


    /**
     * Set by a fragment that wants its own back handling; while it is non-null, onBackPressed
     * hands the whole event to it.
     */
    var back: BackCallBack? = null
    fun setdBack(backReciver: BackCallBack) {
        back = backReciver
    }

    fun backCNull() {
        back = null
    }

    fun setMenuClick(active: Boolean) {
        // onCreate calls this with active=true. Calling it again replaces the click listener, so
        // the most recent flag decides what item 0 does.
        menuIconIv.setImageDrawable(resources.getDrawable(R.drawable.ic_sort_black_24dp))
        menuIconIv.setOnClickListener {

            CustomDialog().showDialog(this, object : ClickMenuItems {
                override fun onClickMenuItem(position: Int) {
                    when (position) {
                        0 -> {
                           // With active set, item 0 asks for confirmation, and only the yes
                           // button restarts at WoundDescriptionFragment. Otherwise it opens
                           // UserDetailsFragment directly.
                           if (active){
                               OkCancelDialog.show(
                                   this@MainActivity,
                                   resources.getString(R.string.Alert),
                                   resources.getString(R.string.exit_mgs),
                                   resources.getString(R.string.yes),
                                   View.OnClickListener {
                                       replaceFragment(WoundDescriptionFragment(), "WoundDescriptionFragment")
                                   },
                                   resources.getString(R.string.no),
                                   View.OnClickListener {

                                   })
                            }
                            else{
                               replaceFragment(UserDetailsFragment(false),
                                    "UserDetailsFragment")
                            }

                        }

                        1 -> {
                        }

                        2 -> {

                            UtilClass.openUrl(this@MainActivity, Urls.video)

                        }
                        3 -> {

                            UtilClass.openUrl(this@MainActivity, Urls.videoT)


                        }
                        4 -> {

                            // Items 4 to 6 each write an asset name into the static
                            // OpenPdfActivity.SAMPLE_FILE before starting that activity. The field
                            // keeps whichever name was written last.
                            OpenPdfActivity.SAMPLE_FILE = "protective.pdf"

                            startActivity(Intent(this@MainActivity, OpenPdfActivity::class.java))
                        }
                        5 -> {

                            OpenPdfActivity.SAMPLE_FILE = "briefs.pdf"
                            startActivity(Intent(this@MainActivity, OpenPdfActivity::class.java))
                        }
                        6 -> {

                            OpenPdfActivity.SAMPLE_FILE = "fitright_troubleshooting_poster.pdf"
                            startActivity(Intent(this@MainActivity, OpenPdfActivity::class.java))
                        }
                        7 -> {
                            replaceFragment(ContactUsFragment(), "ContactUsFragment")
                        }
                        8 -> {
                            replaceFragment(TermsFragment(true), "TermsFragment")
                        }
                        9 -> {
                            // Finishing before starting LoginActivity removes this screen from the
                            // task, so it does not stay beneath the login screen.
                            finish()
                            startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                        }


                    }

                }

            })


        }
    }


    private fun copyReadPdfForLowerVersion(pdfName: String) {

        val assetManager = assets;

        val outFile = File(filesDir, pdfName);
        try
        {
            val `in` = assetManager.open(pdfName);
            val out = openFileOutput(outFile.getName(), Context.MODE_WORLD_READABLE);
            copyPdfFile(`in`, out);
            `in`.close();
            out.flush()
            out.close();
        } catch (e: Exception) {
            if (e.message != null) {
                Log.e("exception", e.message!!)
            };
        }

        val intent = Intent(Intent.ACTION_VIEW);
        try {
            intent.setDataAndType(Uri.parse("file://" + filesDir + "/" + pdfName), "application/pdf")
        } catch (e: Exception) {
            e.printStackTrace();
        }
        startActivity(intent);


    }

    /**
     * Copies the asset the same way but as a private file. Above Marshmallow it shares the file
     * through FileProvider under the fixed authority string, and the read-grant flag lets the
     * receiving viewer open that content URI.
     */
    private fun CopyReadPDFFromAssets(pdfName: String) {
        val assetManager = assets;

        val outFile = File(filesDir, pdfName);

        try {
            val `in` = assetManager.open(pdfName);
            val out = openFileOutput(outFile.name, Context.MODE_PRIVATE);
            copyPdfFile(`in`, out);
            `in`.close();
            out.flush()
            out.close();
        } catch (e: Exception) {
            if (e.message != null) {
                Log.e("exception", e.message!!)
            };
        }
        val intent = Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                val pdfFile =
                    File(filesDir.toString() + "/" + pdfName)
                val path =
                    FileProvider.getUriForFile(this, "com.mydomain.fileprovider", pdfFile)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(path, "application/pdf")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        startActivity(intent);
    }

    @Throws(IOException::class)
    private fun copyPdfFile(
        `in`: InputStream,
        out: OutputStream
    ) {
        // Copies in 1024-byte chunks until read returns -1; a 2500-byte file takes writes of 1024,
        // 1024 and 452. Neither stream is closed here; the callers close both.
        val buffer = ByteArray(1024)
        var read = `in`.read(buffer)
        while (read != -1) {
            out.write(buffer, 0, read)
            read = `in`.read(buffer)
        }
    }


    override fun onBackPressed() {

        // A registered BackCallBack takes the whole event, so the keyboard is not hidden and the
        // stack is not popped.
        if (back != null) {
            back?.onBackPressedCustom()
        } else {
            try {
                hideKeyboard()
                val f = supportFragmentManager

                // With only the first fragment left, the task moves to the background instead of
                // popping, which would leave the container empty. Any exception ends the activity
                // instead.
                if (f.backStackEntryCount > 1) {
                    supportFragmentManager.popBackStack()
                } else {
                    this@MainActivity.moveTaskToBack(true)
                }
            } catch (e: Exception) {
                finish()
                e.printStackTrace()
            }
        }
    }

    fun replaceFragment(fragment: Fragment, fragmentName: String) {
        try {
            // Clearing back first means each new screen starts with default back handling until it
            // registers its own callback.
            backCNull()
            val fragmentManager = supportFragmentManager
            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.activity_start, R.anim.activity_stop)
                .replace(R.id.containerMainActivity, fragment).addToBackStack(fragmentName)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Keeps the current fragment under the new one in containerMainActivity. Unlike
     * replaceFragment, it neither clears back nor catches commit errors.
     */
    fun addFragment(fragment: Fragment, fragmentName: String) {


        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.activity_start,
                R.anim.activity_stop
            )
            .add(
                R.id.containerMainActivity, fragment
            ).addToBackStack(fragmentName).commit()
    }
}
