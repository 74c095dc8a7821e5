/*
 * Pairs an AppDialog with its message TextView and a pending flag.
 */
package app.dialog.message

import android.widget.TextView
import app.dialog.AppDialog

internal class DialogMessageHolder(val dialog: AppDialog, val messageTextView: TextView) {

    var pending = false
}
