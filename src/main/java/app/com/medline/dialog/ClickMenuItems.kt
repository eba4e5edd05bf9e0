/*
 * A callback that receives a menu choice as a zero-based position; its default body ignores it.
 */
package app.com.medline.dialog

interface ClickMenuItems {
    fun onClickMenuItem(position: Int) {}
}
