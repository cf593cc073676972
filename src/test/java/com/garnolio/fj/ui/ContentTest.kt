/*
 * Drives the home carousel, ranking list and chat screens under Robolectric against the backend
 * that AppHost provides. The tests check what each screen shows and which reports and ad events
 * reach that server. The helpers launch the app and build the main screen or a chat activity, wait
 * on asynchronous data with waitUntil, and let queued work run with later. A rewarded unlock
 * succeeds only after AdManager.grantRewards. Without a grant the rewarded ad closes with no
 * reward, the unlock fails and a *_FAIL behavior is reported, so each test grants exactly the
 * rewards it means to use.
 */
package com.garnolio.fj.ui

import android.content.Intent
import android.widget.TextView
import com.garnolio.fj.AppHost
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.user.RecordsData
import com.garnolio.fj.ui.activity.ChatActivity
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.adapter.ChatAdapter
import com.garnolio.fj.ui.adapter.RankingAdapter
import com.garnolio.fj.ui.dialog.UnlockDialog
import com.garnolio.fj.ui.fragment.HomeFragment
import com.garnolio.fj.ui.fragment.RankingFragment
import com.quatetia.adadapter.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ContentTest : AppHost() {

    /**
     * MainActivity is built only after launch() and skipFirstUnlockDialog() have run, and setup()
     * takes it through create, start and resume before it is returned.
     */
    private fun mainScreen(): MainActivity {
        launch()
        skipFirstUnlockDialog()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun home(main: MainActivity): HomeFragment {
        // The cast expects the home fragment to be the first one shown. The carousel name is
        // filled in asynchronously, so callers get the fragment only once that text is non-empty.
        val home = main.currentFragment as HomeFragment
        waitUntil("the carousel") { home.binding.name.text.isNotEmpty() }
        return home
    }

    /**
     * Reads the tag texts in child order; each child of labelView must be a TextView, or the cast
     * throws.
     */
    private fun HomeFragment.labels() =
        (0 until binding.labelView.childCount).map { (binding.labelView.getChildAt(it) as TextView).text.toString() }

    @Test
    fun carouselShowsTheGendersFeaturedCharactersAndWrapsAround() {
        val home = home(mainScreen())
        // Pages [4, 3, 1, 4, 3]: the featured girls by featuredSort, with a copy at each end.
        assertEquals(5, home.binding.banner.adapter?.itemCount)
        // Page 1 is the first real page, just past the leading copy.
        assertEquals(1, home.binding.banner.currentItem)
        assertEquals("夏知秋", home.binding.name.text.toString())
        assertEquals(listOf("#知性", "#读书"), home.labels())
        // The character shown on page 1 has id 3, so its exposure report carries aiAdConfigId "3".
        waitUntil("the exposure report") { server.reports("exposure").any { it["aiAdConfigId"].asString == "3" } }

        // Going left from page 1 reaches copy page 0, and the carousel is then expected to sit on
        // its real twin at page 3; later(2) lets the scroll and that jump settle.
        home.binding.imgLeft.performClick()
        later(2)
        assertEquals(3, home.binding.banner.currentItem)
        assertEquals("白小鹿", home.binding.name.text.toString())

        // Going right from page 3 reaches the trailing copy at page 4, which should bring the
        // pager back to page 1.
        home.binding.imgRight.performClick()
        later(2)
        assertEquals(1, home.binding.banner.currentItem)
        assertEquals("夏知秋", home.binding.name.text.toString())
    }

    @Test
    fun lockedCharacterOpensTheChatOnlyAfterARewardedUnlock() {
        val main = mainScreen()
        val home = home(main)

        // No reward is granted, so the rewarded ad closes without onReward: no activity starts,
        // but a click stat for character 3 is still recorded.
        home.binding.button.performClick()
        waitUntil("the failed unlock") { reported(BehaviorTrigger.AI_SELECT_ADS_DIALOG_FAIL.value) == 1 }
        assertNull(shadowOf(main).peekNextStartedActivity())
        assertEquals("3", server.reports("clickStat").last()["aiAdConfigId"].asString)

        // With one granted reward, this click's ad rewards, the character is unlocked, and
        // ChatActivity starts with the id and the RecordsData as extras.
        AdManager.grantRewards(1)
        home.binding.button.performClick()
        waitUntil("the chat") { shadowOf(main).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the queue, so the later wait only succeeds
        // on a newly started activity.
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        assertEquals("3", chat.getStringExtra("aiAdConfigId"))
        assertEquals("夏知秋", (chat.getSerializableExtra("RecordsData") as RecordsData).aiName)

        // Unlocked now: the chat opens with no third ad.
        home.binding.button.performClick()
        waitUntil("the chat again") { shadowOf(main).peekNextStartedActivity() != null }
        // Only two "show" ad events exist in all, the failed attempt and the rewarded one, because
        // the third click opens the chat without an ad.
        assertEquals(2, server.reports("adEvent").count { it["event"].asString == "show" })
    }

    @Test
    fun rankingLoadsTheWholeListingAfterTheRankingAndRefreshes() {
        val main = mainScreen()
        // The fragment's view and adapter appear asynchronously; the two rows are the ranking
        // entries in the order the server sorts them.
        main.binding.btnRanking.performClick()
        val ranking = main.currentFragment as RankingFragment
        waitUntil("the ranking") { ranking.view != null && ranking.binding.recyclerView.adapter?.itemCount == 2 }
        val adapter = ranking.binding.recyclerView.adapter as RankingAdapter
        assertEquals(listOf("苏晚晴", "林小雨"), adapter.dataBean!!.map { it.aiName })
        // later(1) lets the RecyclerView lay out its rows, so a holder exists at position 0.
        later(1)
        val first = ranking.binding.recyclerView.findViewHolderForAdapterPosition(0) as RankingAdapter.MyHolder
        assertEquals("#活泼", first.label.text.toString())

        // Loading more appends the whole listing in id order after the two ranking rows: ids 2 and
        // 1, then 1, 2, 3 and 4, for six rows.
        ranking.binding.refreshLayout.autoLoadMore()
        waitUntil("the whole listing") { adapter.itemCount == 6 }
        assertEquals(listOf(2, 1, 1, 2, 3, 4), adapter.dataBean!!.map { it.id })

        later(2)
        // The refresh drops the appended rows and reloads only the ranking, and AI_HOME_REFRESH is
        // reported once.
        ranking.binding.refreshLayout.autoRefresh()
        later(2)
        waitUntil("the refresh") { adapter.itemCount == 2 }
        assertEquals(1, reported(BehaviorTrigger.AI_HOME_REFRESH.value))

        later(1)
        // Row 1 is character 1. With no reward granted its unlock fails, and the ranking-specific
        // failure trigger is reported.
        ranking.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil("the failed unlock") { reported(BehaviorTrigger.AI_RANK_ADS_DIALOG_FAIL.value) == 1 }
        assertEquals("1", server.reports("clickStat").last()["aiAdConfigId"].asString)
    }

    /**
     * Fixture for character 1, passed as the RecordsData extra; continueChatPopup becomes the
     * unlock dialog's tip.
     */
    private val record = RecordsData(
        id = 1, aiName = "林小雨", introduction = "温柔的邻家女孩", tags = "温柔,治愈", continueChatPopup = "看个视频就能继续聊"
    )

    /**
     * Returns the controller without driving it, so a test can choose when create, start and
     * resume happen.
     */
    private fun chatController(id: String = "1") = Robolectric.buildActivity(
        ChatActivity::class.java, Intent().putExtra("aiAdConfigId", id).putExtra("RecordsData", record)
    )

    /**
     * Waits for the history result, so restored messages are in place before anything is sent.
     */
    private fun chat(id: String = "1") = chatController(id).setup().get()
        .also { chat -> waitUntil("the history") { chat.viewModel.getAiHistoryInfoResult.value != null } }

    private fun ChatActivity.messages() = (binding.recyclerView.adapter as ChatAdapter).dataBean

    private fun ChatActivity.send(text: String) {
        binding.sendEt.setText(text)
        binding.send.performClick()
    }

    /**
     * The expected text is the three lines the chat endpoint streams, joined: the name, the user's
     * message quoted, and the character's first tag.
     */
    private fun ChatActivity.awaitReply(to: String) = waitUntil("the reply to $to") {
        messages().last().content == "我是林小雨。你说“$to”，我记下了。说到温柔，我们可以慢慢聊。"
    }

    @Test
    fun chatStreamsRepliesKeepsHistoryAndContinuesAfterARewardedUnlock() {
        launch()
        var chat = chat()
        // A blank message adds nothing to the list.
        chat.send(" ")
        assertTrue(chat.messages().isEmpty())
        chat.send("你好")
        chat.awaitReply("你好")

        // The reply reaches the screen before the history: the restored pair still goes ahead of
        // it, after the one system entry.
        val controller = chatController().create()
        chat = controller.get()
        chat.send("再聊聊")
        waitUntil("the reply and the history") {
            chat.viewModel.chatCompletionsFullResult.value != null && chat.viewModel.getAiHistoryInfoResult.value != null
        }
        // Resuming only now makes the screen take the reply and the history together. The role
        // list then checks that the history still lands ahead of the new pair.
        controller.start().resume()
        chat.awaitReply("再聊聊")
        assertEquals(listOf("system", "user", "assistant", "user", "assistant"), chat.messages().map { it.role })
        assertEquals(listOf("你好", "再聊聊"), chat.messages().filter { it.role == "user" }.map { it.content })
        // Two replies have been used for character 1, and the server refuses this third one with
        // 601. The test therefore relies on repliesPerCharacter being 2 in the data.
        chat.send("还在吗")
        waitUntil("the used-up reply") { chat.messages().last().content == "回复次数不足" }
        // The 601 opens an UnlockDialog that shows the record's continueChatPopup text and loads a
        // native ad into its container.
        val dialog = ShadowDialog.getLatestDialog() as UnlockDialog
        assertTrue(dialog.isShowing)
        assertEquals("看个视频就能继续聊", dialog.binding.tip.text.toString())
        waitUntil("the native ad") { dialog.binding.nativeAdView.childCount == 1 }

        // With the granted reward, the "continue" unlock clears the server's used count for this
        // character, so the next message is answered again.
        AdManager.grantRewards(1)
        dialog.binding.look.performClick()
        waitUntil("the continue unlock") { !dialog.isShowing }
        chat.send("继续")
        chat.awaitReply("继续")
    }

    @Test
    fun sensitiveMessageIsDroppedAndAnUnservableOneOffersTheUnlock() {
        launch()
        val chat = chat()
        // The message contains one of the server's sensitive words, so the chat endpoint answers
        // 602. The app shows that message as a toast, keeps only the system entry and reports
        // AI_WORD_INTERCEPTION.
        chat.send("一起去赌博吧")
        waitUntil("the sensitive-word toast") { ShadowToast.getTextOfLatestToast() == "消息含有敏感词，请换个说法" }
        assertEquals(listOf("system"), chat.messages().map { it.role })
        waitUntil("the report") { reported(BehaviorTrigger.AI_WORD_INTERCEPTION.value) == 1 }

        // Id 99 matches no character, so the chat endpoint answers 400. The app shows a fixed
        // reply and the unlock dialog, and no generated answer is added.
        val unknown = chat("99")
        unknown.send("你好")
        waitUntil("the fixed reply") { unknown.messages().last().content == "好像出了一点点问题，再试一次吧" }
        assertTrue((ShadowDialog.getLatestDialog() as UnlockDialog).isShowing)
        assertFalse(unknown.messages().any { it.role == "assistant" && it.content.startsWith("我是") })
    }
}
