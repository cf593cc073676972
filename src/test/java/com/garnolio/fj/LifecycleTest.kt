/*
 * Checks the app's foreground and background handling across one process lifetime. The launcher
 * brings the app forward, which reports the foreground once and starts KeepAliveService. With
 * MainActivity in front, 61 seconds of main-looper time produce one interstitial. After
 * MainActivity stops, the background is reported, and 120 more seconds add no further
 * interstitial.
 */
package com.garnolio.fj

import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.service.KeepAliveService
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs in a JVM of its own (see pom.xml): the process lifecycle starts once per process. */
class LifecycleTest : AppHost() {

    /**
     * Counts adEvent reports whose trigger is AIIntersTimer and whose event is show.
     */
    private fun interstitialsShown() =
        server.reports("adEvent").count { it["trigger"].asString == "AIIntersTimer" && it["event"].asString == "show" }

    @Test
    fun foregroundStartsTheServiceAndTimerAndBackgroundStopsThem() {
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitUntil("the foreground report") { reported(BehaviorTrigger.AI_APP_RECEPTION.value) == 1 }
        assertEquals(KeepAliveService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        waitUntil("the gender screen") { shadowOf(launcher.get()).peekNextStartedActivity() != null }

        skipFirstUnlockDialog()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Destroys the launcher so MainActivity is the only screen left running.
        launcher.pause().stop().destroy()
        later(61)
        waitUntil("an interstitial") { interstitialsShown() == 1 }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        main.pause().stop()
        later(1)
        waitUntil("the background report") { reported(BehaviorTrigger.AI_APP_BACKGROUND.value) == 1 }
        later(120)
        // The count is still 1 after 120 seconds, so no interstitial came once the app went to the
        // background.
        assertEquals(1, interstitialsShown())
    }
}
