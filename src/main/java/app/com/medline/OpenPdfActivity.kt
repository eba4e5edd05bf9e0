/*
 * Shows a bundled PDF asset in a vertically scrolling viewer. onCreate finds the viewer and passes
 * the file name to displayFromAsset. displayFromAsset registers this activity for page changes and
 * load completion. Each page change stores the page and updates the title. Load completion logs
 * the document's bookmark tree.
 */
package app.com.medline

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.shockwave.pdfium.PdfDocument

class OpenPdfActivity : BaseActivity(), OnPageChangeListener, OnLoadCompleteListener {

    private val TAG = "MainActivity"
    /**
     * Starts at 0 and is rewritten by onPageChanged; displayFromAsset reads it as the first page
     * to show, so it must be non-null when loading starts.
     */
    var pageNumber: Int? = 0
    var pdfFileName: String? = null

    var pdfView: PDFView? = null
    companion object {
        var SAMPLE_FILE = "android_tutorial.pdf"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_pdf)

        supportActionBar?.setDefaultDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        pdfView = findViewById(R.id.pdfView)
        displayFromAsset(SAMPLE_FILE)
    }

    private fun displayFromAsset(assetFileName: String) {
        pdfFileName = assetFileName

        // The builder only collects settings; nothing is read or drawn until load() runs.
        pdfView?.fromAsset(assetFileName)!!
            .defaultPage(pageNumber!!)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .onPageChange(this)
            .enableAnnotationRendering(true)
            .onLoad(this)
            .scrollHandle(DefaultScrollHandle(this))
            .load()
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        pageNumber = page
        // Pages arrive zero-based, so page 0 of a 12-page android_tutorial.pdf gives the title
        // "android_tutorial.pdf 1 / 12".
        var title = java.lang.String.format("%s %s / %s", pdfFileName, page + 1, pageCount)
        setTitle(title)
    }

    override fun loadComplete(nbPages: Int) {
        val meta = pdfView?.documentMeta
        printBookmarksTree(pdfView?.tableOfContents!!, "-")
    }

    /**
     * Depth-first walk that adds one dash per level, so a child of a top-level bookmark is logged
     * with "--".
     */
    fun printBookmarksTree(tree: List<PdfDocument.Bookmark>, sep: String) {
        for (b in tree) {
            Log.e(TAG, java.lang.String.format("%s %s, p %d", sep, b.title, b.pageIdx))
            if (b.hasChildren()) {
                printBookmarksTree(b.children, "$sep-")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the activity, but the item is still passed on to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
