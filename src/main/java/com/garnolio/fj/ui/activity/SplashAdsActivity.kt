/*
 * Hosts a SplashFragment built from the stored ad data and answers its events: toasts, the
 * background and URL images, reward requests and completion. Each reward request plays a rewarded
 * ad through AdShowManager under this screen's one ad group. A valid reward calls addNum on the
 * fragment, which moves its progress forward. Completion opens MainActivity and finishes this
 * screen, and onDestroy calls removeCallback on the fragment.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.quatetia.adadapter.model.AdEcpmInfo
import com.quatetia.splash.data.SplashAdData
import com.quatetia.splash.fragment.SplashFragment
import com.quatetia.splash.util.ToastUtils
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.ui.dialog.LoadingDialog

/**
 * 前置广告页：按广告配置的次数看激励广告，每次有效奖励推进一格，看完进入首页
 */
class SplashAdsActivity : FragmentActivity() {

    private val TAG = "SplashAdsActivity"
    /**
     * Set in onCreate. The reward callback and onDestroy both read it later, so both depend on
     * onCreate having run first.
     */
    private lateinit var splashFragment: SplashFragment
    private lateinit var loadingDialog: LoadingDialog

    /**
     * One group for every reward ad watched on this screen.
     */
    private val adGroupId = AdIdGenerator.generateIdForAdGroupId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_ads)
        // Created before any reward delegate receives it, so every ad shown from this screen uses
        // this same dialog.
        loadingDialog = LoadingDialog(this)

        val adData = AppDataManager.getAdData()
        LogUtil.d(TAG, "adData: $adData")
        // Without ad data the fragment gets null and asks for its default of 3 views.
        val splashAdData = adData?.let {
            SplashAdData(
                it.numberOfAds,
                it.imageJson ?: emptyList(),
                it.progressImageJson ?: emptyList(),
                it.titleOfAds,
                it.buttonCooldown
            )
        }
        // isPure is true only when isFallback is exactly the string "1". Null ad data or any other
        // value gives false.
        splashFragment = SplashFragment.newInstance(splashAdData, isPure = adData?.isFallback == "1")
        splashFragment.setSplashEventListener(object : SplashFragment.SplashEventListener {
            override fun showToast(msg: String) {
                ToastUtils.showMessage(this@SplashAdsActivity, msg)
            }

            override fun complete() {
                startActivity(Intent(this@SplashAdsActivity, MainActivity::class.java))
                finish()
            }

            override fun showReward(hasLookAdNum: Int) {
                showRewardAd(hasLookAdNum)
            }

            override fun setImg(img: ImageView) {
                img.setImageResource(R.drawable.ic_splash_bg)
            }

            override fun loadImg(img: ImageView, url: String?) {
                GlideUtil.loadImage(this@SplashAdsActivity, url, img)
            }
        })
        // replace removes whatever already sits in frame_layout, so a recreated activity ends up
        // holding only the new fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, splashFragment)
            .commit()
    }

    private fun showRewardAd(hasLookAdNum: Int) {
        AdShowManager.showRewardAd(
            this,
            object : RewardAdStateDelegate(
                App.adsViewModel,
                AdTrigger.AI_FRONT_REWARDED.value,
                adGroupId,
                true,
                hasLookAdNum + 1,
                loadingDialog
            ) {
                override fun onReward(
                    adEcpmInfo: AdEcpmInfo?,
                    transId: String?,
                    isRewardValid: Boolean,
                    rewardType: Int,
                    extraInfo: Bundle?
                ) {
                    // super runs before the validity check, so the delegate handles every reward,
                    // valid or not.
                    super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
                    // Only a valid reward advances the progress.
                    if (isRewardValid) {
                        splashFragment.addNum()
                    }
                }
            },
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy. splashFragment was assigned in onCreate, so this lateinit
        // read succeeds.
        splashFragment.removeCallback()
    }
}
