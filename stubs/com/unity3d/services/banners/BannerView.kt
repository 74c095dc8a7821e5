// Stand-in for Unity Ads' banner (an ad service that can't be had here): an empty view whose load
// reports no fill to its listener.
package com.unity3d.services.banners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class BannerView(activity: Activity, val placementId: String, val size: UnityBannerSize) : FrameLayout(activity) {
    interface IListener {
        fun onBannerLoaded(bannerAdView: BannerView)
        fun onBannerClick(bannerAdView: BannerView)
        fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo)
        fun onBannerLeftApplication(bannerAdView: BannerView)
    }

    var listener: IListener? = null

    fun load() {
        Handler(Looper.getMainLooper()).post {
            listener?.onBannerFailedToLoad(this, BannerErrorInfo("No fill for placement $placementId", BannerErrorCode.NO_FILL))
        }
    }

    fun destroy() {
        listener = null
    }
}
