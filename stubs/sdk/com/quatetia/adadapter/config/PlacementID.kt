// Stand-in for the ad SDK adapter's placement ids; not the real SDK. Written from the app's calls.
package com.quatetia.adadapter.config

data class PlacementID(
    val appId: String,
    val appKey: String,
    val rewardPlacementId: String,
    val interstitialPlacementId: String,
    val nativePlacementId: String,
    val bannerPlacementId: String,
    val splashPlacementId: String,
    val csjSplashPlacementId: String
)
