package com.garnolio.fj.config

import com.garnolio.fj.data.model.remote.ad.AdData

/** Holds the ad config the start loads, for the screens after it. */
object AppDataManager {
    private var adData: AdData? = null

    fun getAdData(): AdData? = adData

    fun setAdData(data: AdData?) {
        adData = data
    }

    /** Without ad data the caller's default decides. */
    fun isShowFrontAd(defaultValue: Boolean): Boolean {
        val data = adData ?: return defaultValue
        return data.isFallback != "1" && data.numberOfAds > 0
    }
}
