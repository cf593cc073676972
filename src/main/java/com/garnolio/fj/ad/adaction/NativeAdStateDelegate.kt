package com.garnolio.fj.ad.adaction

import com.quatetia.adadapter.listener.NativeAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.viewmodel.ads.AdsViewModel

/**
 * 信息流广告状态回调：上报广告事件；每个实例一个广告组
 */
open class NativeAdStateDelegate(
    private val adsViewModel: AdsViewModel,
    private val trigger: String
) : NativeAdListener {
    private val TAG = "NativeAdStateDelegate"
    private val adGroupId = AdIdGenerator.generateIdForAdGroupId()

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?) {
        LogUtil.d(TAG, "onAdShow $trigger, ecpm ${adEcpmInfo?.ecpm}")
        adsViewModel.adEventAdd(adGroupId, trigger, "show", adEcpmInfo?.ecpm)
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?) {
        LogUtil.d(TAG, "onAdClose $trigger")
        adsViewModel.adEventAdd(adGroupId, trigger, "close", adEcpmInfo?.ecpm)
    }

    override fun onAdFail(msg: String?) {
        LogUtil.e(TAG, "onAdFail $trigger: $msg")
        adsViewModel.adEventAdd(adGroupId, trigger, "fail", null)
    }
}
