// Stand-in for the ad SDK adapter's ecpm info; not the real SDK. Written from the app's calls.
package com.quatetia.adadapter.model

data class AdEcpmInfo(
    val networkName: String? = null,
    val placementId: String? = null,
    val ecpm: String? = null
)
