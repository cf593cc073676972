/*
 * Exposes chat, ad-unlock, history and behavior-logging requests to the UI as LiveData. Each
 * public method passes a repository call to launchRequest, publishes the returned data to its own
 * LiveData, and sends any failure to the inherited errorState. The three repositories are created
 * lazily, each on its first use. Streamed replies publish every chunk as it arrives and also the
 * text accumulated so far.
 */
package com.garnolio.fj.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.api.MessageListRequest
import com.garnolio.fj.data.model.remote.user.AIHistoryData
import com.garnolio.fj.data.repository.BehaviorRepository
import com.garnolio.fj.data.repository.ChatRepository
import com.garnolio.fj.data.repository.ContentRepository

class ChatViewModel : BaseViewModel() {
    private val chatRepository: ChatRepository by lazy { ChatRepository() }
    private val contentRepository: ContentRepository by lazy { ContentRepository() }
    private val behaviorRepository: BehaviorRepository by lazy { BehaviorRepository() }

    val chatCompletionsChunk = MutableLiveData<String>()
    val chatCompletionsFullResult = MutableLiveData<String>()
    val contentAiAdUnlockDetailAddResult = MutableLiveData<Boolean>()
    val getAiHistoryInfoResult = MutableLiveData<AIHistoryData>()
    val behaviorAddResult = MutableLiveData<String>()

    // 聊天对话生成回复 (流式)
    fun chatCompletions(aiAdConfigId: String, messages: List<MessageListRequest>) {
        // The first lambda performs the request and the second receives its failure. All four
        // methods send failures to the same errorState, so an observer cannot tell from it which
        // call failed.
        launchRequest({
            // A new builder is made for every call, so each request's full result starts empty
            // instead of extending the previous reply.
            val fullResponse = StringBuilder()
            chatRepository.chatCompletions(aiAdConfigId, messages).collect { chunk ->
                fullResponse.append(chunk)
                // For chunks "Hel" then "lo", chatCompletionsChunk gets "Hel" and "lo", while
                // chatCompletionsFullResult gets "Hel" and then "Hello". If several posts arrive
                // before the main thread runs, postValue delivers only the latest, so observers
                // may miss chunks. The full result still holds all the text.
                chatCompletionsChunk.postValue(chunk)
                // 更新完整的响应内容
                chatCompletionsFullResult.postValue(fullResponse.toString())
            }
        }, { error ->
            errorState.value = error
        })
    }

    // 内容AI广告解锁详情添加
    fun contentAiAdUnlockDetailAdd(aiAdConfigId: String, unlockType: String, groupId: String, unlockScene: String) {
        launchRequest({
            val data = contentRepository.contentAiAdUnlockDetailAdd(aiAdConfigId, unlockType, groupId, unlockScene)
            contentAiAdUnlockDetailAddResult.value = data
        }, { error ->
            errorState.value = error
        })
    }

    // 获取AI历史记录信息
    fun getAiHistoryInfo(pageNum: Int, pageSize: Int, aiId: String) {
        launchRequest({
            val data = chatRepository.getAiHistoryInfo(pageNum, pageSize, aiId)
            // One page of history for the given aiId, selected by pageNum and pageSize, replaces
            // the previous value, so observers see only the latest page.
            getAiHistoryInfoResult.value = data
        }, { error ->
            errorState.value = error
        })
    }


    // 行为记录添加
    fun behaviorAdd(
        triggerPoint: String,
        behaviorModule: String,
        behaviorType: String,
        behaviorTarget: String,
        behaviorTargetType: String,
        contentName: String,
        contentDetail: String,
        referer: String,
        behaviorDetail: String
    ) {
        launchRequest({
            val data = behaviorRepository.behaviorAdd(
                triggerPoint,
                behaviorModule,
                behaviorType,
                behaviorTarget,
                behaviorTargetType,
                contentName,
                contentDetail,
                referer,
                behaviorDetail
            )
            behaviorAddResult.value = data
        }, { error ->
            errorState.value = error
        })
    }
}
