package com.garnolio.fj.ad.adaction

import android.os.Bundle
import com.quatetia.adadapter.listener.RewardAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.ui.dialog.LoadingDialog
import com.garnolio.fj.viewmodel.ads.AdsViewModel

/**
 * 激励广告状态回调：上报广告事件，有效奖励时回调 result(true)
 *
 * @param adsNum 本组中第几次观看，只用于日志
 * @param result 只在有效奖励时调用，参数总是 true
 */
open class RewardAdStateDelegate(
    private val adsViewModel: AdsViewModel,
    private val trigger: String,
    private val adGroupId: String,
    private val showLoading: Boolean,
    private val adsNum: Int,
    private val loadingDialog: LoadingDialog,
    private val result: ((Boolean) -> Unit)? = null
) : RewardAdListener {
    private val TAG = "RewardAdStateDelegate"

    /**
     * Called by AdShowManager before it asks for the ad.
     */
    fun onLoadStart() {
        LogUtil.d(TAG, "load $trigger, group $adGroupId, num $adsNum")
        if (showLoading) {
            loadingDialog.show()
        }
    }

    override fun onAdLoaded() {
        LogUtil.d(TAG, "onAdLoaded $trigger")
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?) {
        LogUtil.d(TAG, "onAdShow $trigger, ecpm ${adEcpmInfo?.ecpm}")
        if (showLoading) {
            loadingDialog.dismiss()
        }
        adsViewModel.adEventAdd(adGroupId, trigger, "show", adEcpmInfo?.ecpm)
    }

    override fun onReward(
        adEcpmInfo: AdEcpmInfo?,
        transId: String?,
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?
    ) {
        LogUtil.d(TAG, "onReward $trigger, valid $isRewardValid, transId $transId")
        adsViewModel.adEventAdd(adGroupId, trigger, "reward", adEcpmInfo?.ecpm)
        if (isRewardValid) {
            result?.invoke(true)
        }
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        LogUtil.d(TAG, "onAdClose $trigger, transId $transId")
        adsViewModel.adEventAdd(adGroupId, trigger, "close", adEcpmInfo?.ecpm)
    }

    override fun onAdFail(msg: String?) {
        LogUtil.e(TAG, "onAdFail $trigger: $msg")
        if (showLoading) {
            loadingDialog.dismiss()
        }
        adsViewModel.adEventAdd(adGroupId, trigger, "fail", null)
    }
}
