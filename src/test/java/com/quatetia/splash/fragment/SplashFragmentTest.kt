/*
 * Shows SplashFragment in a Robolectric activity, with a listener that records each callback as a
 * string, and then checks the order of those events. One test covers the image cycle: each addNum
 * moves to the next open image and wraps around, a progress image loads on the wrap, and complete
 * fires once the count reaches the ad total. The other test covers the button's reward cooldown,
 * and checks that pure mode hides the r18 tip.
 */
package com.quatetia.splash.fragment

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.quatetia.splash.R
import com.quatetia.splash.data.SplashAdData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {
    private val events = mutableListOf<String>()

    private val listener = object : SplashFragment.SplashEventListener {
        override fun showToast(msg: String) { events += "toast $msg" }
        override fun complete() { events += "complete" }
        override fun showReward(hasLookAdNum: Int) { events += "reward $hasLookAdNum" }
        override fun setImg(img: ImageView) { events += "setImg" }
        // Tags each load by its target view, so the events show whether the open image or the
        // progress image was loaded.
        override fun loadImg(img: ImageView, url: String?) { events += "load ${if (img.id == R.id.openImg) "open" else "progress"} $url" }
    }

    private fun show(data: SplashAdData?, isPure: Boolean): SplashFragment {
        val fragment = SplashFragment.newInstance(data, isPure)
        fragment.setSplashEventListener(listener)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun progressImagesCycleAndCompletionComesAtTheAdCount() {
        // The data asks for two ads, with two open images and three progress URLs, one of them
        // empty.
        val data = SplashAdData(2, listOf("a", "b"), listOf("p0", "", "p2"), "看完即可进入", 1)
        val fragment = show(data, isPure = false)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.r18Tip).visibility)
        assertEquals(listOf("setImg", "load progress p0", "load open a"), events)

        events.clear()
        fragment.addNum()
        assertEquals(listOf("load open b"), events)
        // updata between counts adds no event.
        fragment.updata()
        assertEquals(listOf("load open b"), events)
        // The events were not cleared, so the first entry is the earlier load. This addNum reaches
        // the ad total of 2, so it loads progress p2 and wraps back to open image a before
        // complete fires.
        fragment.addNum()
        assertEquals(listOf("load open b", "load progress p2", "load open a", "complete"), events)
        events.clear()
        // Once the count is reached, updata only repeats complete.
        fragment.updata()
        assertEquals(listOf("complete"), events)
    }

    @Test
    fun buttonAsksForARewardOncePerCooldownAndPureModeHidesTheTip() {
        // A 2-second cooldown: the second click inside it gives a toast instead of a reward
        // request, and after 3 seconds idle the button asks again.
        val fragment = show(SplashAdData(3, buttonCooldown = 2), isPure = true)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.r18Tip).visibility)
        val button = fragment.requireView().findViewById<View>(R.id.button)
        events.clear()

        button.performClick()
        button.performClick()
        // The look count passed is 0 because no ad has been counted yet.
        assertEquals(listOf("reward 0", "toast 广告加载中，请稍后重试。"), events)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        button.performClick()
        assertEquals("reward 0", events.last())
        assertEquals(2, events.count { it.startsWith("reward") })
    }
}
