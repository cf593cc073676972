// Stand-in for the ad SDK adapter's native-ad listener; not the real SDK. Written from the app's calls.
package com.quatetia.adadapter.listener

import com.quatetia.adadapter.model.AdEcpmInfo

interface NativeAdListener {
    fun onAdShow(adEcpmInfo: AdEcpmInfo?)
    fun onAdClose(adEcpmInfo: AdEcpmInfo?)
    fun onAdFail(msg: String?)
}
