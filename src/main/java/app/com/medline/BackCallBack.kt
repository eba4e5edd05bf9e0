/*
 * Single-method callback contract for custom back-press handling by implementers.
 */
package app.com.medline

interface BackCallBack {
    fun onBackPressedCustom()
}
