/*
 * Builds each screen straight from an intent and checks that it starts with its own resources. The
 * App instance must be the Robolectric application. The gender screen shows its 确定 button, and
 * MainActivity shows 女生 with HomeFragment current. ChatActivity shows the name and introduction of
 * the record it is given. SplashAdsActivity puts a SplashFragment into frame_layout.
 */
package com.garnolio.fj

import android.content.Intent
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.remote.ad.AdData
import com.garnolio.fj.data.model.remote.user.RecordsData
import com.garnolio.fj.ui.activity.ChatActivity
import com.garnolio.fj.ui.activity.GenderSelectActivity
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.SplashAdsActivity
import com.garnolio.fj.ui.fragment.HomeFragment
import com.quatetia.splash.fragment.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class ScreensTest : AppHost() {

    @Test
    fun appAndEachScreenStartWithTheirResources() {
        assertSame(App.instance, RuntimeEnvironment.getApplication())

        val gender = Robolectric.buildActivity(
            GenderSelectActivity::class.java, Intent().putExtra("initAllConfigSuccess", true)
        ).setup().get()
        assertEquals("确定", gender.binding.button.text.toString())

        // Sets the first-unlock flag so MainActivity starts without its unlock dialog.
        skipFirstUnlockDialog()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("女生", main.binding.tvGender.text.toString())
        assertTrue(main.currentFragment is HomeFragment)

        // Passed under the "RecordsData" extra; the chat header shows this record's aiName and
        // introduction.
        val record = RecordsData(id = 1, aiName = "林小雨", introduction = "温柔的邻家女孩")
        val chat = Robolectric.buildActivity(
            ChatActivity::class.java,
            Intent().putExtra("aiAdConfigId", "1").putExtra("RecordsData", record)
        ).setup().get()
        assertEquals("林小雨", chat.binding.nameTv.text.toString())
        assertEquals("温柔的邻家女孩", chat.binding.promptTv.text.toString())

        // Three front ads with statusType "3" give SplashAdsActivity the ad data it builds its
        // fragment from.
        AppDataManager.setAdData(AdData(numberOfAds = 3, statusType = "3"))
        val ads = Robolectric.buildActivity(
            SplashAdsActivity::class.java, Intent().putExtra("initAllConfigSuccess", true)
        ).setup().get()
        assertTrue(ads.supportFragmentManager.findFragmentById(R.id.frame_layout) is SplashFragment)
    }
}
