// Stand-in for the ad SDK adapter's configuration class; not the real SDK. Written from the app's calls.
package com.quatetia.adadapter.config

data class AdConfig(
    val adType: AdType,
    val placementID: PlacementID
)
