/*
 * Supplies the Intent a scheduled alarm fires, so the alarm's target can be swapped.
 */
package app.alarm

import android.content.Context
import android.content.Intent

fun interface AlarmIntentFactory {
    fun createIntent(context: Context): Intent
}
