/*
 * Calls the callback whenever the view's measured width takes a new value while both dimensions
 * are positive, and unregisters itself once a layout repeats the recorded width.
 */
package app.view.layout

import android.view.View
import android.view.ViewTreeObserver

class GlobalLayoutWidthListener(private val view: View, private val callback: (view: View) -> Unit)
  : ViewTreeObserver.OnGlobalLayoutListener {

  var lastWidth: Int? = null

  override fun onGlobalLayout() {

      lastWidth?.let { width ->
          if (width == view.measuredWidth) {
              view.viewTreeObserver.removeOnGlobalLayoutListener(this)
              return
          }
      }

      // For example, widths 0, 500, 500 give skip, callback, remove.
      if (view.measuredWidth > 0 && view.measuredHeight > 0) {

          lastWidth.let { old ->
              val new = view.measuredWidth
              if (old == null || old != new) {
                  lastWidth = view.measuredWidth
                  callback(view)
              }
          }
      }
  }
}
