// Stand-in for the ad SDK adapter's rewarded-ad listener; not the real SDK. Written from the app's calls.
package com.quatetia.adadapter.listener

import android.os.Bundle
import com.quatetia.adadapter.model.AdEcpmInfo

interface RewardAdListener {
    fun onAdLoaded()
    fun onAdShow(adEcpmInfo: AdEcpmInfo?)
    fun onReward(
        adEcpmInfo: AdEcpmInfo?,
        transId: String?,
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?
    )
    fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?)
    fun onAdFail(msg: String?)
}
