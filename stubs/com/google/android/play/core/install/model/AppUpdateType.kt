// Stand-in for Google Play in-app update's update types (a store service that can't be had here).
package com.google.android.play.core.install.model

object AppUpdateType {
    const val FLEXIBLE = 0
    const val IMMEDIATE = 1
}
