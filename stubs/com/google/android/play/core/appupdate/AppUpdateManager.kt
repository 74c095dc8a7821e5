// Stand-in for Google Play in-app update (a store service that can't be had here): it answers "no
// update available" unless a test itself calls AppUpdateManagerFactory.offerUpdateForTest; the
// update screen it starts (PlayCoreDialogWrapperActivity) can install nothing and returns at once.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

object AppUpdateManagerFactory {
    internal var offeredTo: Context? = null

    @JvmStatic
    fun create(context: Context) = AppUpdateManager(context.applicationContext ?: context)

    /**
     * For tests only (no app code calls it): the store offers an update to this context's
     * application (a new application, as each Robolectric test has, is offered none); null
     * withdraws it.
     */
    @JvmStatic
    fun offerUpdateForTest(context: Context?) {
        offeredTo = context?.let { it.applicationContext ?: it }
    }
}

class AppUpdateManager internal constructor(private val application: Context) {
    /**
     * Completes at once here, while Play Core's task completes only after the Play Store answers.
     */
    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Tasks.forResult(AppUpdateInfo(
            if (AppUpdateManagerFactory.offeredTo === application) UpdateAvailability.UPDATE_AVAILABLE
            else UpdateAvailability.UPDATE_NOT_AVAILABLE
        ))

    @Throws(IntentSender.SendIntentException::class)
    fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean {
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) return false
        activity.startActivityForResult(Intent(activity, PlayCoreDialogWrapperActivity::class.java), requestCode)
        return true
    }
}

/**
 * Carries only the availability, while Play Core's AppUpdateInfo also gives the available version
 * code, install status and staleness.
 */
class AppUpdateInfo internal constructor(private val updateAvailability: Int) {
    fun updateAvailability() = updateAvailability

    fun isUpdateTypeAllowed(appUpdateType: Int) = updateAvailability == UpdateAvailability.UPDATE_AVAILABLE &&
        (appUpdateType == AppUpdateType.IMMEDIATE || appUpdateType == AppUpdateType.FLEXIBLE)
}
