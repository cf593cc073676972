package com.garnolio.fj.ad

import android.app.Activity
import android.widget.FrameLayout
import com.quatetia.adadapter.AdManager
import com.quatetia.adadapter.listener.InterstitialAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.App
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.utils.LogUtil

/**
 * App层统一的广告加载与展示入口；是否能展示由广告 SDK 决定
 */
object AdShowManager {
    private const val TAG = "AdShowManager"

    fun preRewardAd(activity: Activity) {
        LogUtil.d(TAG, "preRewardAd")
        AdManager.loadRewardAd(activity)
    }

    fun preIntersAd(activity: Activity) {
        LogUtil.d(TAG, "preIntersAd")
        AdManager.loadInterstitialAd(activity)
    }

    /**
     * Only the interstitial timer shows interstitials, so its events are reported under
     * AI_INTERS_TIMER, each showing in a group of its own.
     */
    fun showIntersAd(activity: Activity) {
        LogUtil.d(TAG, "showIntersAd -> ${activity.localClassName}")
        val adGroupId = AdIdGenerator.generateIdForAdGroupId()
        val trigger = AdTrigger.AI_INTERS_TIMER.value
        AdManager.showInterstitialAd(activity, object : InterstitialAdListener {
            override fun onAdShow(adEcpmInfo: AdEcpmInfo?) {
                App.adsViewModel.adEventAdd(adGroupId, trigger, "show", adEcpmInfo?.ecpm)
            }

            override fun onAdClose(adEcpmInfo: AdEcpmInfo?) {
                App.adsViewModel.adEventAdd(adGroupId, trigger, "close", adEcpmInfo?.ecpm)
                // 关闭后预加载下一个
                preIntersAd(activity)
            }

            override fun onAdFail(msg: String?) {
                LogUtil.e(TAG, "showIntersAd fail: $msg")
                App.adsViewModel.adEventAdd(adGroupId, trigger, "fail", null)
            }
        })
    }

    /**
     * @param preloadNext 展示后预加载下一个激励广告
     */
    fun showRewardAd(activity: Activity, delegate: RewardAdStateDelegate, preloadNext: Boolean) {
        LogUtil.d(TAG, "showRewardAd -> ${activity.localClassName}")
        delegate.onLoadStart()
        AdManager.showRewardAd(activity, delegate)
        if (preloadNext) {
            preRewardAd(activity)
        }
    }

    fun showNativeAd(
        activity: Activity,
        container: FrameLayout,
        delegate: NativeAdStateDelegate,
        preloadNext: Boolean
    ) {
        LogUtil.d(TAG, "showNativeAd -> ${activity.localClassName}")
        AdManager.showNativeAd(activity, container, delegate)
        if (preloadNext) {
            AdManager.loadNativeAd(activity)
        }
    }
}
