/*
 * Calls repositories and view models against the server that AppHost starts, after logging in as
 * device-a before each test. The tests cover a featured page, per-ID unlock records, a streamed
 * chat reply and its history, and the 601 reply limit that a continue unlock lifts. They also
 * cover the 602 sensitive-word error, a held behaviour report, replies that decrypt only with
 * their own request, and a plain 401 body when the token is blank.
 */
package com.garnolio.fj.data

import androidx.lifecycle.LiveData
import com.garnolio.fj.AppHost
import com.garnolio.fj.common.base.ApiException
import com.garnolio.fj.common.utils.DecryptUtils
import com.garnolio.fj.common.utils.EncryptionUtils
import com.garnolio.fj.data.api.ContentApiService
import com.garnolio.fj.data.api.MessageListRequest
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.repository.BehaviorRepository
import com.garnolio.fj.data.repository.ChatRepository
import com.garnolio.fj.data.repository.ContentRepository
import com.garnolio.fj.data.repository.UserRepository
import com.garnolio.fj.viewmodel.ChatViewModel
import com.garnolio.fj.viewmodel.HomeViewModel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class BackendApiTest : AppHost() {
    @Before
    fun login() {
        // Sets App's token before every test so later requests carry it. The !! fails the test if
        // login returns no token.
        app.token = runBlocking { UserRepository().deviceLogin("device-a") }.token!!
    }

    /**
     * Drives the main looper through waitUntil until the LiveData holds a non-null value, then
     * returns it. The test fails after the wait times out.
     */
    private fun <T> await(data: LiveData<T>): T {
        waitUntil("a value") { data.value != null }
        return data.value!!
    }

    /**
     * Builds a conversation of a system intro message followed by one user message.
     */
    private fun say(text: String) = listOf(MessageListRequest("system", "intro"), MessageListRequest("user", text))

    @Test
    fun featuredPageOfOneGender() {
        val vm = HomeViewModel()
        // Asks for page 1 with size 2 for gender 0. Three featured records at two per page give 2
        // pages, and the first page holds IDs 3 and 1.
        vm.contentAiAdConfigPage(1, 2, 0, "featured")
        val page = await(vm.contentAiAdConfigPageResult)
        assertEquals(listOf(3, 1), page.records.map { it.id })
        assertEquals(listOf("夏知秋", "林小雨"), page.records.map { it.aiName })
        assertEquals(3, page.total)
        assertEquals(2, page.pages)
    }

    @Test
    fun unlockIsRecordedThenReported() = runBlocking {
        val repo = ContentRepository()
        // Unlocks are kept per ID: "5" reads unlocked only after its add, and "6" stays locked.
        assertFalse(repo.contentAiAdUnlockDetailIsUnlocked("5"))
        assertTrue(repo.contentAiAdUnlockDetailAdd("5", "unlock", "g1", "featured"))
        assertTrue(repo.contentAiAdUnlockDetailIsUnlocked("5"))
        assertFalse(repo.contentAiAdUnlockDetailIsUnlocked("6"))
    }

    @Test
    fun streamedReplyThenHistory() = runBlocking {
        val repo = ChatRepository()
        val chunks = repo.chatCompletions("1", say("今天下雨了")).toList()
        // Requires more than one chunk and no heartbeat chunks. The joined reply must name 林小雨 and
        // echo the question, and the history stores that same full reply.
        assertTrue(chunks.size > 1 && chunks.none { it.startsWith("heartbeat") })
        val reply = chunks.joinToString("")
        assertTrue(reply.contains("林小雨") && reply.contains("今天下雨了"))
        val record = repo.getAiHistoryInfo(1, 20, "1").records.single()
        assertEquals("今天下雨了", record.userQuestion)
        assertEquals(reply, record.aiAnswer)
    }

    @Test
    fun repliesRunOutUntilContinueUnlock() {
        // Two completed replies on ID "2" come before the third request, which fails with 601.
        runBlocking { repeat(2) { ChatRepository().chatCompletions("2", say("你好$it")).toList() } }
        val vm = ChatViewModel()
        vm.chatCompletions("2", say("还在吗"))
        assertEquals(601, await(vm.errorState).code)
        // After a "continue" unlock on ID "2", the same request goes through and its full reply
        // echoes the question.
        runBlocking { ContentRepository().contentAiAdUnlockDetailAdd("2", "continue", "g2", "chat") }
        vm.chatCompletions("2", say("还在吗"))
        assertTrue(await(vm.chatCompletionsFullResult).contains("还在吗"))
    }

    @Test
    fun sensitiveWordGives602() {
        val vm = ChatViewModel()
        // The sensitive word makes the request fail with 602 and a non-blank message.
        vm.chatCompletions("1", say("一起去赌博吧"))
        val error = await(vm.errorState)
        assertEquals(602, error.code)
        assertTrue(error.message.isNotBlank())
    }

    @Test
    fun behaviourReportIsHeld() = runBlocking {
        // The server keeps the behaviour report's fields as sent, so triggerPoint and
        // behaviorTargetType can be read back.
        BehaviorRepository().behaviorAdd("AIChatShow", "other", "userInto", "聊天页", "聊天页展示", "", "", "首页", "")
        val report = server.reports("behavior").single { it["triggerPoint"].asString == "AIChatShow" }
        assertEquals("AIChatShow", report["triggerPoint"].asString)
        assertEquals("聊天页展示", report["behaviorTargetType"].asString)
    }

    @Test
    fun replyOpensOnlyWithItsOwnRequest() {
        val path = "/api/content/aiAdUnlockDetail/isUnlocked"
        // Two encryptions of the same path and parameters serve as separate requests. The reply to
        // the first decrypts only with the first, and trying it with the second throws.
        val mine = EncryptionUtils.encrypt(path, mapOf("id" to "1"))
        val other = EncryptionUtils.encrypt(path, mapOf("id" to "1"))
        val service = RetrofitConfig.createService(ContentApiService::class.java)
        val body = runBlocking { service.contentAiAdUnlockDetailIsUnlocked(mine.requestBody) }.body()!!.string()
        assertTrue(DecryptUtils.getRealBody(body, mine, path).contains("\"code\":200"))
        assertThrows(Exception::class.java) { DecryptUtils.getRealBody(body, other, path) }
    }

    @Test
    fun plainErrorBodyIsRead() {
        // A blank token makes the server answer with a plain error body. The repository turns it
        // into an ApiException with code 401 and the message 请先登录.
        app.token = ""
        val error = assertThrows(ApiException::class.java) {
            runBlocking { ContentRepository().contentAiAdUnlockDetailIsUnlocked("1") }
        }
        assertEquals(401, error.code)
        assertEquals("请先登录", error.message)
    }
}
