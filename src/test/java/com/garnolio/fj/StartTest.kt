/*
 * Drives the app's screens end to end against the server that AppHost starts. The tests cover the
 * launcher's login and ad-config steps and the gender screen's routing by statusType and risk
 * status. They also cover front ads that advance only on granted rewards, the main screen's tabs,
 * gender toggle, ID copy, recreation and double-back exit, and the first-unlock dialog's
 * three-reward flow. The last test checks that a crash is reported and then handed to the previous
 * handler. Rewards come only from AdManager.grantRewards, which AppHost resets to 0 before each
 * test.
 */
package com.garnolio.fj

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.garnolio.fj.common.utils.CrashHandler
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.ad.AdData
import com.garnolio.fj.ui.activity.GenderSelectActivity
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.SplashAdsActivity
import com.garnolio.fj.ui.dialog.FirstUnlockDialog
import com.garnolio.fj.ui.fragment.HomeFragment
import com.garnolio.fj.ui.fragment.RankingFragment
import com.quatetia.adadapter.AdManager
import com.quatetia.splash.fragment.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class StartTest : AppHost() {

    /**
     * After launch, the token must be both on App and in prefs, the risk status must be clear,
     * user "100001" must be logged in, and the ad config must hold three front ads.
     */
    @Test
    fun launcherLogsInAndOpensTheGenderScreen() {
        val gender = launch()
        assertTrue(gender.intent.getBooleanExtra("initAllConfigSuccess", false))
        assertTrue(App.initAdSdkSuccess)
        assertTrue(App.token.isNotBlank())
        assertEquals(App.token, SpUtil.getString(app, "TOKEN", ""))
        assertTrue(App.isNoRisk)
        assertEquals("100001", app.userInfo.showUserId)
        assertEquals(3, AppDataManager.getAdData()?.numberOfAds)
    }

    /**
     * Builds a fresh gender screen. It clicks boy only when asked, otherwise leaving the default
     * choice, then presses confirm.
     */
    private fun confirm(boy: Boolean): GenderSelectActivity {
        val gender = Robolectric.buildActivity(GenderSelectActivity::class.java).setup().get()
        if (boy) gender.binding.boy.performClick()
        gender.binding.button.performClick()
        return gender
    }

    /**
     * Traces one route for each config: no ad data keeps the screen open, statusType "1" closes it
     * with nothing started, statusType "3" opens the front ads, and a saved risk status of "1"
     * opens MainActivity instead.
     */
    @Test
    fun genderConfirmRoutesAsTheAdConfigSays() {
        // No ad data: the gender is saved and the screen stays.
        val stays = confirm(boy = true)
        // Boy is stored as 1. The default of 0 ensures the check fails if nothing was saved.
        assertEquals(1, SpUtil.getInt(app, "GENDER", 0))
        assertFalse(stays.isFinishing)

        AppDataManager.setAdData(AdData(numberOfAds = 3, statusType = "1"))
        val closed = confirm(boy = false)
        // Girl is stored as 0. The default is 1 here, so a missing value would fail the check.
        assertEquals(0, SpUtil.getInt(app, "GENDER", 1))
        assertTrue(closed.isFinishing)
        assertNull(shadowOf(closed).nextStartedActivity)

        AppDataManager.setAdData(AdData(numberOfAds = 3, statusType = "3"))
        val toAds = confirm(boy = false)
        assertEquals(SplashAdsActivity::class.java.name, shadowOf(toAds).nextStartedActivity.component?.className)

        // statusType "3" is still set, so risk status "1" alone sends the user to MainActivity.
        SpUtil.putString(app, "RISK_STATUS", "1")
        val toMain = confirm(boy = false)
        assertEquals(MainActivity::class.java.name, shadowOf(toMain).nextStartedActivity.component?.className)
        assertTrue(toMain.isFinishing)
    }

    @Test
    fun frontAdsAdvanceOnlyOnRewardsThenOpenTheMainScreen() {
        val gender = launch()
        gender.binding.button.performClick()
        val ads = next<SplashAdsActivity>(gender)
        val splash = ads.supportFragmentManager.findFragmentById(R.id.frame_layout) as SplashFragment
        val button = splash.requireView().findViewById<View>(com.quatetia.splash.R.id.button)

        // No rewards are granted yet, so the ad closes without reward. The watched count stays at
        // 0 and no screen is started.
        button.performClick()
        waitUntil("the unrewarded ad to close") { server.reports("adEvent").any { it["event"].asString == "close" } }
        assertEquals(0, splash.getHasLookAdNum())
        assertNull(shadowOf(ads).peekNextStartedActivity())

        // Three rewards are granted. Two seconds of looper time pass before each click, and each
        // click must raise the count by exactly one.
        AdManager.grantRewards(3)
        for (watched in 1..3) {
            later(2)
            button.performClick()
            waitUntil("reward $watched") { splash.getHasLookAdNum() == watched }
        }
        // The flag is set before next builds MainActivity, so the unlock dialog stays away.
        skipFirstUnlockDialog()
        // next asserts that the last activity started is MainActivity after the third reward.
        next<MainActivity>(ads)
        assertTrue(ads.isFinishing)
    }

    @Test
    fun mainScreenTabsGenderToggleIdAndDoubleBack() {
        launch()
        skipFirstUnlockDialog()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val home = main.currentFragment as HomeFragment
        // The home carousel shows 夏知秋 once the girls' content has loaded.
        waitUntil("the girls' carousel") { home.binding.name.text.toString() == "夏知秋" }

        main.binding.btnRanking.performClick()
        val ranking = main.currentFragment as RankingFragment
        // The ranking icon switches to its selected drawable, and the home icon switches to its
        // unselected one.
        assertEquals(R.drawable.ic_ranking_true, shadowOf(main.binding.btnRanking.drawable).createdFromResId)
        assertEquals(R.drawable.ic_select_false, shadowOf(main.binding.btnHome.drawable).createdFromResId)
        // The girls' ranking holds two entries. After the gender toggle, the boys' ranking holds
        // three.
        waitUntil("the girls' ranking") { ranking.binding.recyclerView.adapter?.itemCount == 2 }

        main.binding.llGenderChange.performClick()
        assertEquals(1, SpUtil.getInt(app, "GENDER", 0))
        assertEquals("男生", main.binding.tvGender.text.toString())
        waitUntil("the boys' carousel") { home.binding.name.text.toString() == "顾言" }
        waitUntil("the boys' ranking") { ranking.binding.recyclerView.adapter?.itemCount == 3 }

        // A long press toasts showUserId and copies deviceVal to the clipboard.
        main.binding.showId.performLongClick()
        assertEquals("100001", ShadowToast.getTextOfLatestToast())
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(app.userInfo.deviceVal, clipboard.primaryClip?.getItemAt(0)?.text.toString())

        // Recreated on the ranking tab: the restored tabs are reused, home shown again, none added twice.
        val recreated = controller.recreate().get()
        later(1)
        assertEquals(listOf(false, true), recreated.supportFragmentManager.fragments.map { it.isHidden })

        // The first back press only toasts and sends no closeApp report. The second press leads to
        // one closeApp report and one AI_APP_EXIT behaviour report.
        later(3)
        recreated.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertTrue(server.reports("closeApp").isEmpty())
        recreated.onBackPressedDispatcher.onBackPressed()
        waitUntil("the exit reports") {
            server.reports("closeApp").size == 1 && reported(BehaviorTrigger.AI_APP_EXIT.value) == 1
        }
    }

    /**
     * Without the flag, MainActivity opens FirstUnlockDialog. A click with no rewards shows the
     * loading dialog, reports AI_ADS_FAIL, hides the loader and leaves the unlock dialog open.
     */
    @Test
    fun firstUnlockDialogSavesTheFlagAfterThreeRewards() {
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as FirstUnlockDialog
        assertTrue(dialog.isShowing)

        dialog.binding.button.performClick()
        assertTrue(main.loadingDialog.isShowing)
        waitUntil("the failure report") { reported(BehaviorTrigger.AI_ADS_FAIL.value) == 1 }
        assertFalse(main.loadingDialog.isShowing)
        assertTrue(dialog.isShowing)

        // Each rewarded click reports one progress update. After the third, the flag is saved, the
        // dialog closes and completion is reported once.
        AdManager.grantRewards(3)
        for (watched in 1..3) {
            dialog.binding.button.performClick()
            waitUntil("reward $watched") { reported(BehaviorTrigger.AI_ADS_PROGRESS_UPDATE.value) == watched }
        }
        assertTrue(SpUtil.getBoolean(main, "FIRST_LOOK_ADS", false))
        assertFalse(dialog.isShowing)
        waitUntil("the completion report") { reported(BehaviorTrigger.AI_ADS_COMPLETE.value) == 1 }
    }

    @Test
    fun crashIsReportedThenHandedOn() {
        var handedOn: Throwable? = null
        // Installed before CrashHandler.init so that handedOn shows which throwable reaches this
        // handler.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn = e }
        CrashHandler.instance.init(app)
        val crash = IllegalStateException("boom")

        // Calls the handler that is installed after init directly, with a crash on the current
        // thread.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

        assertSame(crash, handedOn)
        // single() requires exactly one crash report, and it is checked at once. The AI_APP_ERROR
        // behaviour report is awaited separately.
        val report = server.reports("crash").single()
        assertEquals("java.lang.IllegalStateException", report["exceptionName"].asString)
        assertEquals(BuildConfig.VERSION_CODE.toString(), report["versionCode"].asString)
        waitUntil("the behaviour report") { reported(BehaviorTrigger.AI_APP_ERROR.value) == 1 }
    }
}
