/*
 * Hosts a two-tab home screen (home and ranking) with a gender toggle, double-back exit, and a
 * first-run rewarded-ad unlock dialog. initData registers the back handler and recovers tabs
 * restored by the fragment manager. It then shows tab 0, starts IntersTimer, schedules ad
 * preloads, and opens the unlock dialog while the "FIRST_LOOK_ADS" preference is false. Tabs are
 * held in the fragments map keyed by position and tagged "$position" in the manager, and
 * switchFragment hides and shows them instead of replacing them. Most user actions also report an
 * event through viewModel.behaviorAdd.
 */
package com.garnolio.fj.ui.activity

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.IntersTimer
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.ClipboardUtils
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.databinding.ActivityMainBinding
import com.garnolio.fj.ui.dialog.FirstUnlockDialog
import com.garnolio.fj.ui.fragment.HomeFragment
import com.garnolio.fj.ui.fragment.RankingFragment
import com.garnolio.fj.viewmodel.MainViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.umeng.analytics.MobclickAgent
import android.os.Bundle
import kotlin.system.exitProcess

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Index of the last requested tab, 0 for home and 1 for ranking; switchFragment sets it on
     * every call.
     */
    private var page = 0
    /**
     * Tab fragments by position. An entry means the fragment is already in the manager under tag
     * "$position", so switchFragment shows it instead of adding it.
     */
    private val fragments = mutableMapOf<Int, Fragment>()
    /**
     * Time in milliseconds of the last back press that only showed the hint; it is 0 until the
     * first press.
     */
    private var backPressedTime: Long = 0
    private val exitInterval = 2000L // 两次返回键的时间间隔
    private val TAG = "MainActivity"

    // 存储当前显示的Fragment
    var currentFragment: Fragment? = null
        private set

    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    /**
     * Computed once per activity instance and passed to each rewarded-ad delegate built in
     * showFirstUnlockDialog.
     */
    private val adGroupId =
        AdIdGenerator.generateIdForAdGroupId() // 为每个广告组生成唯一的 ID，用于前置广告策略


    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
    }

    override fun initData() {
        super.initData()

        // 设置返回键处理
        setupBackPressedCallback()
        setupWindowInsetsForTopBar()

        App.canStartIntersTimer = true

        // After a recreation the manager has restored the tabs: cache them, and the shown one as
        // current, so the default tab below reuses them instead of adding a second home.
        for (position in 0..1) supportFragmentManager.findFragmentByTag("$position")?.let {
            fragments[position] = it
            if (!it.isHidden) currentFragment = it
        }

        // 设置默认首页
        switchFragment(HomeFragment(), 0)

        // Any stored value other than 0 is shown as "男生", matching the 0/1 coding written by
        // GenderSelectActivity.
        if (SpUtil.getInt(this, "GENDER", 0) == 0) {
            binding.tvGender.text = "女生"
        } else {
            binding.tvGender.text = "男生"
        }

        // 开启定时广告
        IntersTimer.start()

        preLoadAd()

        // The dialog appears on every launch until the FIRST_LOOK_ADS flag is true; this activity
        // only reads the flag.
        if (!SpUtil.getBoolean(this, "FIRST_LOOK_ADS", false)) showFirstUnlockDialog()
    }

    /**
     * 预加载插屏和激励广告
     */
    private fun preLoadAd() {
        // Reward preload runs at 200 ms and interstitial preload at 400 ms. Both are posted to
        // mainHandler, so they run after initData returns and one after the other.
        mainHandler.postDelayed({
            AdShowManager.preRewardAd(this)
        }, 200L)

        mainHandler.postDelayed({
            AdShowManager.preIntersAd(this)
        }, 400L)
    }

    override fun initClick() {
        super.initClick()

        binding.btnHome.setOnClickListener {
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_TAB_CHANGE.value,
                "other",
                "userClick",
                "首页",
                "Tab切换",
                "",
                "",
                "启动页",
                "")
            // The icons are swapped before switchFragment runs, even when the tab is already
            // current and the switch returns early.
            binding.btnHome.setImageResource(R.drawable.ic_select_true)
            binding.btnRanking.setImageResource(R.drawable.ic_ranking_false)
            // Each click builds a new HomeFragment, but it is used only if position 0 is not
            // cached yet.
            switchFragment(HomeFragment(), 0)
        }

        binding.btnRanking.setOnClickListener {
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_TAB_CHANGE.value,
                "other",
                "userClick",
                "首页",
                "Tab切换",
                "",
                "",
                "启动页",
                "")
            binding.btnHome.setImageResource(R.drawable.ic_select_false)
            binding.btnRanking.setImageResource(R.drawable.ic_ranking_true)
            switchFragment(RankingFragment(), 1)

        }

        binding.llGenderChange.setOnClickListener {

            // Flips the stored gender between 0 and 1, updates the label, and then refresh reloads
            // both cached tabs.
            if (SpUtil.getInt(this, "GENDER", 0) == 0) {
                SpUtil.putInt(this, "GENDER", 1)
                binding.tvGender.text = "男生"

            } else {
                SpUtil.putInt(this, "GENDER", 0)
                binding.tvGender.text = "女生"

            }
            viewModel.behaviorAdd(BehaviorTrigger.AI_GENDER_CHANGE.value,"other","userClick","首页","性别切换","","","启动页","")
            refresh()
        }

        binding.showId.setOnLongClickListener {
            ToastUtil.showMessage(App.instance.userInfo.showUserId)
            ClipboardUtils.clip(this,App.instance.userInfo.deviceVal)
            // Returning false leaves the long click unconsumed, so the view may still handle it as
            // a regular click.
            false
        }
    }


    /**
     * Hide-and-show switching keeps each tab's state alive. Example: with home shown and nothing
     * else cached, tapping ranking hides home and adds ranking under "1". Tapping home again hides
     * ranking and shows the cached home. targetFragment is used only on a position's first visit.
     */
    private fun switchFragment(targetFragment: Fragment, position: Int) {
        page = position

        // 检查是否已经是当前显示的Fragment
        val fragmentToShow = fragments[position]
        // Returns early when the cached fragment for this position is already current; page has
        // still been updated above.
        if (fragmentToShow != null && currentFragment == fragmentToShow) {
            // 如果已经是当前Fragment，无需切换
            return
        }

        val transaction = supportFragmentManager.beginTransaction()

        // 隐藏当前显示的Fragment
        currentFragment?.let {
            transaction.hide(it)
        }

        // 显示或添加目标Fragment
        if (fragmentToShow != null) {
            // 如果Fragment已存在，直接显示
            transaction.show(fragmentToShow)
            currentFragment = fragmentToShow
        } else {
            // 如果Fragment不存在，添加到容器中
            transaction.add(R.id.frame, targetFragment, "$position")
            fragments[position] = targetFragment
            currentFragment = targetFragment
        }

        // commit is asynchronous, but the map and currentFragment are updated right away, so a
        // quick second switch already sees the new state.
        transaction.commit()
    }

    /**
     * 刷新当前所有fragment页面的数据
     */
    private fun refresh() {
        (fragments[0] as HomeFragment?)?.refresh()
        (fragments[1] as RankingFragment?)?.refresh()
    }


    /**
     * 设置返回键回调，实现双击退出应用功能
     */
    private fun setupBackPressedCallback() {
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started and is removed on destroy.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val currentTime = System.currentTimeMillis()
                    // Example: presses at 10,000 ms and 11,500 ms are 1,500 ms apart, which is
                    // under 2,000, so the app exits. A second press at 12,500 ms would only reset
                    // the timestamp and show the hint again.
                    if (currentTime - backPressedTime < exitInterval) {
                        // 两次点击间隔小于阈值，退出应用
                        viewModel.closeApp()
                        // Both calls run immediately, and the 500 ms delay passes before
                        // finishAffinity and exitProcess(0) end every activity and the process.
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_APP_EXIT.value, "other","userClick","首页","退出应用","","","启动页","")
                        // 延迟退出应用
                        mainHandler.postDelayed({
                            // 上报友盟进程结束事件
                            MobclickAgent.onKillProcess(this@MainActivity)
                            // 结束所有Activity
                            finishAffinity()
                            // 完全退出应用
                            exitProcess(0)
                        }, 500)

                    } else {
                        // 第一次点击，记录时间并提示
                        backPressedTime = currentTime
                        ToastUtil.showMessage("再按一次退出应用")
                    }
                }
            }
        )
    }

    /**
     * 显示第一次解锁弹窗
     */
    private fun showFirstUnlockDialog() {
        // The dialog drives progress: sure passes the ad count in, and each rewarded-ad close
        // calls back into it with addAds or fail.
        val dialog = FirstUnlockDialog(this)
        dialog.setTipListener(object : FirstUnlockDialog.TipListener {
            override fun close() {
                viewModel.behaviorAdd(BehaviorTrigger.AI_ADS_CLOSE.value, "other","userClose","前置广告页","弹框关闭","","","首页","")
            }

            override fun sure(adsNum: Int) {
                viewModel.behaviorAdd(BehaviorTrigger.AI_ADS_BUTTON_CLICK.value, "other","userClick","前置广告页","点击前置广告按钮","","","首页","")
                // 显示激励视频广告
                val adStateDelegate = object :
                    RewardAdStateDelegate(
                        adsViewModel,
                        AdTrigger.AI_FIRST_REWARDED.value,
                        adGroupId,
                        true, // 激励广告总是显示loading
                        adsNum, // 传递实际的看广告数
                        loadingDialog
                    ) {
                    // A new delegate is created on each sure, so this flag starts false for every
                    // ad and a reward from an earlier ad does not carry over.
                    var isComplete = false

                    override fun onReward(
                        adEcpmInfo: AdEcpmInfo?,
                        transId: String?,
                        isRewardValid: Boolean,
                        rewardType: Int,
                        extraInfo: Bundle?
                    ) {
                        super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
                        // Only a valid reward marks completion; an invalid reward leaves the flag
                        // false, so the close is reported as a failure.
                        if (isRewardValid) {
                            isComplete = true
                        }
                    }

                    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                        super.onAdClose(adEcpmInfo, transId)
                        // Progress is decided at close time rather than in onReward, so the dialog
                        // advances only after the ad is dismissed.
                        if (isComplete){
                            // 前置进度变化
                            viewModel.behaviorAdd(BehaviorTrigger.AI_ADS_PROGRESS_UPDATE.value, "other","userInto","前置广告页","前置进度更新","","","首页","")
                            // 增加一次前置广告进度
                            dialog.addAds()
                        }else{
                            // Closing without a valid reward logs a failure and tells the dialog
                            // through fail.
                            viewModel.behaviorAdd(BehaviorTrigger.AI_ADS_FAIL.value, "other","other","前置广告页","解锁失败","","","首页","")
                            dialog.fail()
                        }
                    }
                }
                // App层统一调用激励广告展示
                AdShowManager.showRewardAd(
                    this@MainActivity, adStateDelegate,
                    false
                )
            }

            // The dialog reports completion of all required ads here, and the activity only logs
            // an event.
            override fun complete() {
                viewModel.behaviorAdd(BehaviorTrigger.AI_ADS_COMPLETE.value, "other","other","前置广告页","任务完成","","","首页","")
            }
        })
        // The dialog is shown first, and then its display event is logged.
        dialog.show()
        viewModel.behaviorAdd(BehaviorTrigger.AI_ADS_DIALOG_SHOW.value, "other","userInto","前置广告页","弹出前置广告","","","首页","")

    }
}
