// Stand-in for the ad SDK adapter's entry point (AdManager); not the real SDK. Written from the
// app's calls. No network and no real ads: interstitial and native ads are plain placeholders,
// and a rewarded ad grants a valid reward only when a test called grantRewards first.
package com.quatetia.adadapter

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.config.AdType
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.quatetia.adadapter.listener.InterstitialAdListener
import com.quatetia.adadapter.listener.NativeAdListener
import com.quatetia.adadapter.listener.RewardAdListener
import com.quatetia.adadapter.model.AdEcpmInfo
import java.util.UUID

object AdManager {
    private const val TAG = "AdManager"
    private const val NETWORK = "stand-in"
    private const val NOT_INIT = "AdManager not initialized"

    private var adConfig: AdConfig? = null
    private var pendingGrants = 0

    /**
     * Every callback is posted on the main looper, so it runs after the call returns (under
     * Robolectric: on shadowOf(getMainLooper()).idle()).
     */
    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    fun init(context: Application, adType: AdType, adConfig: AdConfig, callback: AdSdkInitCallback) {
        Log.d(TAG, "init $adType ${context.packageName}")
        this.adConfig = adConfig
        post { callback.onSuccess() }
    }

    /**
     * Test hook: the next [count] rewarded showings give a valid reward, one per showing.
     * A new call replaces what is left of the previous one; 0 clears it.
     */
    fun grantRewards(count: Int) {
        pendingGrants = count
    }

    fun loadRewardAd(activity: Activity) {
        Log.d(TAG, "loadRewardAd ${activity.localClassName}")
    }

    fun loadInterstitialAd(activity: Activity) {
        Log.d(TAG, "loadInterstitialAd ${activity.localClassName}")
    }

    fun loadNativeAd(activity: Activity) {
        Log.d(TAG, "loadNativeAd ${activity.localClassName}")
    }

    /**
     * onAdLoaded and onAdShow, then (in a later message) onReward when a grant is left, and
     * onAdClose. Without a grant there is no onReward at all.
     */
    fun showRewardAd(activity: Activity, listener: RewardAdListener) {
        post {
            val config = readyConfig(activity, listener::onAdFail) ?: return@post
            val info = AdEcpmInfo(NETWORK, config.placementID.rewardPlacementId, "0")
            val transId = UUID.randomUUID().toString()
            listener.onAdLoaded()
            listener.onAdShow(info)
            post {
                if (pendingGrants > 0) {
                    pendingGrants--
                    listener.onReward(info, transId, true, 0, null)
                }
                listener.onAdClose(info, transId)
            }
        }
    }

    /**
     * A dialog with a solid-colour block saying "广告" and a "关闭" word; onAdShow when shown,
     * onAdClose when dismissed (close word, back key or dismiss()).
     */
    fun showInterstitialAd(activity: Activity, listener: InterstitialAdListener) {
        post {
            val config = readyConfig(activity, listener::onAdFail) ?: return@post
            val info = AdEcpmInfo(NETWORK, config.placementID.interstitialPlacementId, "0")
            val dialog = Dialog(activity)
            val content = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
            }
            content.addView(placeholder(activity), LinearLayout.LayoutParams(600, 400))
            content.addView(TextView(activity).apply {
                text = "关闭"
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
                setPadding(0, 24, 0, 24)
                setOnClickListener { dialog.dismiss() }
            }, LinearLayout.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.setContentView(content)
            dialog.setOnDismissListener { listener.onAdClose(info) }
            dialog.show()
            listener.onAdShow(info)
        }
    }

    /**
     * A solid-colour "广告" TextView in place of whatever the container held; onAdShow.
     */
    fun showNativeAd(activity: Activity, container: FrameLayout, listener: NativeAdListener) {
        post {
            val config = readyConfig(activity, listener::onAdFail) ?: return@post
            val info = AdEcpmInfo(NETWORK, config.placementID.nativePlacementId, "0")
            container.removeAllViews()
            container.addView(
                placeholder(activity),
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300)
            )
            listener.onAdShow(info)
        }
    }

    /**
     * The config when an ad can show in [activity]; otherwise null, after telling [onFail] why.
     */
    private fun readyConfig(activity: Activity, onFail: (String) -> Unit): AdConfig? {
        val reason = when {
            adConfig == null -> NOT_INIT
            activity.isFinishing || activity.isDestroyed -> "activity is finishing"
            else -> return adConfig
        }
        onFail(reason)
        return null
    }

    private fun placeholder(activity: Activity) = TextView(activity).apply {
        text = "广告"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.GRAY)
    }
}
