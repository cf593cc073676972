package com.garnolio.fj

import android.app.Activity
import android.os.Looper
import androidx.startup.InitializationProvider
import backend.BackendServer
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.mainHandler
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.ui.activity.GenderSelectActivity
import com.garnolio.fj.ui.activity.SplashActivity
import com.quatetia.adadapter.AdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.time.Duration

/**
 * What the host does around the app: the backend stand-in on 127.0.0.1, the startup provider the
 * manifest names, and the main looper driven until a result arrives from the network.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppHost {
    companion object {
        private var port = 0
    }

    lateinit var server: BackendServer
    val app: App get() = App.instance

    @Before
    fun startHost() {
        // Every test of a run serves on one port: App-wide view models made before this point keep
        // the base URL they were made with.
        server = BackendServer(app.getString(R.string.service_key), port = port)
        val url = server.start()
        port = URI(url).port
        System.setProperty("api.base.url", url)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.garnolio.fj.androidx-startup")
        AdManager.grantRewards(0)
        AppDataManager.setAdData(null)
    }

    @After
    fun stopHost() {
        mainHandler.removeCallbacksAndMessages(null)
        server.stop()
    }

    fun waitUntil(what: String, done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The launcher as the host starts it, through login and the ad config to the gender screen. */
    fun launch(): GenderSelectActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil("the gender screen") { shadowOf(splash).peekNextStartedActivity() != null }
        return next(splash)
    }

    /** Creates the activity that [from] started last, with the intent it was given. */
    inline fun <reified T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    fun reported(trigger: String) = server.reports("behavior").count { it["triggerPoint"]?.asString == trigger }

    fun skipFirstUnlockDialog() = SpUtil.putBoolean(app, "FIRST_LOOK_ADS", true)
}
