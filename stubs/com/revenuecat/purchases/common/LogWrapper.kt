// Stand-in for RevenueCat's log wrapper (a billing service that can't be had here): writes a
// message to the Android log at the level its intent stands for; debug lines only when
// Purchases.debugLogsEnabled.
package com.revenuecat.purchases.common

import android.util.Log
import com.revenuecat.purchases.Purchases

enum class LogIntent { DEBUG, RC_ERROR }

fun log(intent: LogIntent, message: String) {
    when (intent) {
        LogIntent.DEBUG -> if (Purchases.debugLogsEnabled) Log.d("[Purchases] - DEBUG", message)
        LogIntent.RC_ERROR -> Log.e("[Purchases] - ERROR", message)
    }
}
