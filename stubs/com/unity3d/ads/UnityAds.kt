// Stand-in for Unity Ads (an ad service that can't be had here): no ad is ever served, so no
// placement is ready and a show reports an error to the listeners.
package com.unity3d.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UnityAds {
    enum class UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    enum class FinishState { ERROR }

    private val listeners = linkedSetOf<IUnityAdsListener>()
    private var gameId: String? = null

    fun initialize(context: Context, gameId: String, testMode: Boolean) {
        this.gameId = gameId
    }

    fun isReady(placementId: String): Boolean = false

    fun show(activity: Activity, placementId: String) {
        val error = if (gameId == null) UnityAdsError.NOT_INITIALIZED else UnityAdsError.SHOW_ERROR
        Handler(Looper.getMainLooper()).post {
            listeners.toList().forEach {
                it.onUnityAdsError(error, "Placement $placementId is not ready")
                it.onUnityAdsFinish(placementId, FinishState.ERROR)
            }
        }
    }

    fun addListener(listener: IUnityAdsListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IUnityAdsListener) {
        listeners.remove(listener)
    }
}
