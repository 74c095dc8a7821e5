// Stand-in for Unity Ads' banner size (an ad service that can't be had here).
package com.unity3d.services.banners

class UnityBannerSize(val width: Int, val height: Int)
