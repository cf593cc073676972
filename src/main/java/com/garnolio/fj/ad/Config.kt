package com.garnolio.fj.ad

import com.garnolio.fj.App
import com.garnolio.fj.R

/**
 * Ad ids, read from the string resources each time they are asked for.
 */
object Config {
    val appId: String get() = App.instance.getString(R.string.ads_app_id)
    val appKey: String get() = App.instance.getString(R.string.ads_taku_key)
    val rewardPlacementID: String get() = App.instance.getString(R.string.reward_id)
    val insertAdId: String get() = App.instance.getString(R.string.interstitial_id)
    val feedPlacementID: String get() = App.instance.getString(R.string.feed_id)
    val bannerAdId: String get() = App.instance.getString(R.string.banner_id)
    val splashAdId: String get() = App.instance.getString(R.string.splash_id)
    // There is no separate resource for it; the splash id is used.
    val csjSplashAdId: String get() = App.instance.getString(R.string.splash_id)
}
