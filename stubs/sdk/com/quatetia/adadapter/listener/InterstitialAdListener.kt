// Stand-in for the ad SDK adapter's interstitial listener; not the real SDK. Written from the app's calls.
package com.quatetia.adadapter.listener

import com.quatetia.adadapter.model.AdEcpmInfo

interface InterstitialAdListener {
    fun onAdShow(adEcpmInfo: AdEcpmInfo?)
    fun onAdClose(adEcpmInfo: AdEcpmInfo?)
    fun onAdFail(msg: String?)
}
