// Stand-in for Unity Ads' banner error (an ad service that can't be had here).
package com.unity3d.services.banners

enum class BannerErrorCode { NO_FILL }

class BannerErrorInfo(@JvmField val errorMessage: String, @JvmField val errorCode: BannerErrorCode)
