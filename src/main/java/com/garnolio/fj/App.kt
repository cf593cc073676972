/*
 * Process-wide application singleton that sets itself as the static instance, installs crash
 * reporting, and tracks the resumed activity. It also registers device identification,
 * pre-initializes analytics and gives each non-main process its own WebView data directory. It
 * owns a ViewModelStore, so the view models exposed through the companion are shared by every
 * caller for the life of the process. Process foreground and background transitions start or
 * cancel the interstitial timer, log behavior events through HomeViewModel, and start
 * KeepAliveService if it is not already running. initADSDK initializes the ad SDK and records the
 * outcome in initAdSdkSuccess.
 */
package com.garnolio.fj

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.quatetia.adadapter.AdManager
import com.quatetia.adadapter.config.AdConfig
import com.quatetia.adadapter.config.AdType
import com.quatetia.adadapter.config.PlacementID
import com.quatetia.adadapter.listener.AdSdkInitCallback
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.garnolio.fj.ad.Config
import com.garnolio.fj.ad.IntersTimer
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.utils.CrashHandler
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.service.KeepAliveService
import com.garnolio.fj.viewmodel.HomeViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.login.LoginViewModel
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.runBlocking

/**
 * Acts both as the ViewModelStoreOwner for app-scoped view models and as the observer registered
 * on ProcessLifecycleOwner, so its onStart and onStop fire for the whole process rather than for a
 * single activity.
 */
class App : Application(), ViewModelStoreOwner, DefaultLifecycleObserver {
    var userInfo: UserInfoData = UserInfoData()
    var recordsId: String = ""
    /**
     * In-memory cache for the token; the companion getter fills it from preferences the first time
     * it is read while blank.
     */
    var token: String = ""

    /**
     * Backing store for viewModelStore; every ViewModelProvider(this) lookup below resolves into
     * this one store.
     */
    private val appViewModelStore: ViewModelStore by lazy {
        ViewModelStore()
    }

    /**
     * Holds the activity that is currently resumed, or null between a pause or destroy and the
     * next resume.
     */
    private var currentActivity: Activity? = null

    companion object {
        /**
         * Assigned at the start of onCreate; reading it or any companion accessor before then
         * throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set
        val currentActivity get() = instance.currentActivity
        val adsViewModel get() = instance.adsViewModel
        val loginViewModel get() = instance.loginViewModel

        var initAdSdkSuccess = false
        /**
         * Gates IntersTimer.start in onStart; while it is false, coming to the foreground does not
         * restart the timer.
         */
        var canStartIntersTimer = false
        /**
         * True when the stored RISK_STATUS is "0", which is also the default when the key is
         * absent; a stored "1" gives false.
         */
        val isNoRisk get() = SpUtil.getString(instance.applicationContext,"RISK_STATUS","0") == "0"
        /**
         * Returns the cached token when it is non-blank; otherwise it reads TOKEN from preferences
         * and caches it, so a blank stored value causes a fresh read on every access.
         */
        val token get() = if (instance.token.isNotBlank()) instance.token else SpUtil.getString(instance.applicationContext,"TOKEN","").toString().also { instance.token = it }
    }

    /**
     * 以[Application]作为ViewModelStoreOwner获取ViewModel
     */
    private val adsViewModel: AdsViewModel by lazy {
        // Because this resolves against the App's own store, every caller receives the same
        // AdsViewModel instance rather than one per activity.
        ViewModelProvider(this).get(AdsViewModel::class.java)
    }
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    override val viewModelStore: ViewModelStore get() = appViewModelStore

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onCreate() {
        super<Application>.onCreate()
        // Set before anything else so that the crash handler, the callbacks and the companion
        // accessors can reach the instance.
        instance = this
        LogUtil.d("App", "start -> ${System.currentTimeMillis()}")
        // Installed early so that failures during the rest of startup are also reported.
        initCrashHandler()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycle()
        DeviceIdentifier.register(this)
        DeviceIDManager.startCollectDeviceId()
        UMConfigure.preInit(this, resources.getString(R.string.um_appkey), resources.getString(R.string.channel))

        // Android requires each process that uses WebView to have a distinct data directory, and
        // the suffix must be set before any WebView is created in that process.
        Application.getProcessName().also { processName ->
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    private fun registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?
            ) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                LogUtil.d("onActivityResumed -> ${activity.localClassName}")
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // The identity check stops a late callback from an older activity from clearing
                // the activity that has since resumed.
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }

        })
    }


    private fun initCrashHandler() {
        // Created once here and captured by the callback, so reporting a crash does not have to
        // construct it while the process is failing.
        val repository = SystemRepository()
        CrashHandler.instance.apply {
            init(this@App)
            setCrashReportCallback { crashInfo ->
                LogUtil.e("CrashHandler", "捕获到异常: ${crashInfo.exceptionName}")
                LogUtil.e("CrashHandler", crashInfo.stackTrace)
                homeViewModel.behaviorAdd(
                    BehaviorTrigger.AI_APP_ERROR.value,
                    "other",
                    "other",
                    "应用崩溃",
                    "应用崩溃",
                    "",
                    "",
                    "应用崩溃",
                    ""
                )
                // Falls back to "unknown" when the map has no versionCode entry or holds it as
                // something other than a String.
                val versionCode = (crashInfo.appInfo["versionCode"] as? String) ?: "unknown"
                // 同步上报崩溃信息，避免进程退出前丢失
                runBlocking {
                    repository.reportCrash(crashInfo, versionCode)
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        LogUtil.d("App", "应用进入前台")
        if (canStartIntersTimer) {
            IntersTimer.start()
        }
        homeViewModel.behaviorAdd(
            BehaviorTrigger.AI_APP_RECEPTION.value,
            "other",
            "userInto",
            "APP切前台",
            "APP切前台",
            "",
            "",
            "APP切前台",
            ""
        )
        // The service is started only if no running service matches the KeepAliveService class
        // name; any exception during the query counts as not running, so a start is still
        // attempted.
        val isRunning = try {
            val am = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
            val runningServices = am?.getRunningServices(Int.MAX_VALUE)
            runningServices?.any {
                it.service.className == KeepAliveService::class.java.name
            } ?: false
        } catch (e: Exception) {
            false
        }
        if (isRunning) {
            LogUtil.d("KeepAliveService", "服务已在运行，跳过启动")
            return
        }
        KeepAliveService.start(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        LogUtil.d("App", "应用进入后台")
        // Cancelled on every move to the background regardless of canStartIntersTimer, so the
        // timer never runs while the app is in the background.
        IntersTimer.cancel()
        homeViewModel.behaviorAdd(
            BehaviorTrigger.AI_APP_BACKGROUND.value,
            "other",
            "userClose",
            "APP切后台",
            "APP切后台",
            "",
            "",
            "APP切后台",
            ""
        )
    }


    fun initADSDK(callback: () -> Unit) {
        LogUtil.d("ADSDK init", "initADSDK -> ${System.currentTimeMillis()}")
        // The ad type is fixed here, and all placement IDs come from Config.
        val adType: AdType = AdType.TAKU
        val adConfig = AdConfig(
            adType, PlacementID(
                Config.appId,
                Config.appKey,
                Config.rewardPlacementID,
                Config.insertAdId,
                Config.feedPlacementID,
                Config.bannerAdId,
                Config.splashAdId,
                Config.csjSplashAdId
            )
        )
        try {
            AdManager.init(
                this,
                adType,
                adConfig,
                object : AdSdkInitCallback {
                    // The callback runs on success and on failure alike, so callers continue
                    // either way, as it does when AdManager.init throws.
                    override fun onSuccess() {
                        // The flag is set before invoking the callback, so the callback can
                        // already read the result.
                        initAdSdkSuccess = true
                        callback()
                    }

                    override fun onFail(errorMsg: String?) {
                        initAdSdkSuccess = false
                        LogUtil.d("ADSDK", "init fail: $errorMsg")
                        callback()
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d("ADSDK", "init exception: ${e.message}  ${System.currentTimeMillis()}")
            initAdSdkSuccess = false
            callback()
        }
    }
}
