// Stand-in for Google Play in-app update's availability values (a store service that can't be had
// here).
package com.google.android.play.core.install.model

object UpdateAvailability {
    /**
     * Play Core also defines UNKNOWN as 0, which this stub lacks.
     */
    const val UPDATE_NOT_AVAILABLE = 1
    const val UPDATE_AVAILABLE = 2
    const val DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3
}
