/*
 * Wraps one AlertDialog.Builder: setMessage takes a string resource id, and show builds and
 * displays a dialog from it.
 */
package app.dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A message with an OK button that closes it.
 */
class AppDialog(context: Context) {

    private val builder = AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null)

    fun setMessage(@StringRes messageId: Int) {
        builder.setMessage(messageId)
    }

    /**
     * Each call builds a new dialog from the same builder.
     */
    fun show() {
        builder.show()
    }
}
