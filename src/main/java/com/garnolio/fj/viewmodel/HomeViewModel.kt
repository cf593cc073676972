/*
 * Sends AI ad and user-behavior requests for the UI layer. Each public method passes one
 * repository call to launchRequest from BaseViewModel, together with two blocks. The first block
 * stores the call's result in the matching LiveData field. The second puts whatever launchRequest
 * passes on failure into the shared errorState. Nothing is returned directly, so callers observe
 * the fields, and the methods are independent of one another.
 */
package com.garnolio.fj.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.model.remote.user.AIConfigData
import com.garnolio.fj.data.repository.BehaviorRepository
import com.garnolio.fj.data.repository.ContentRepository

open class HomeViewModel : BaseViewModel() {
    /**
     * Both repositories are built lazily on first use, one per view model instance, so a view
     * model whose methods are never called creates neither.
     */
    private val behaviorRepository by lazy { BehaviorRepository() }
    private val contentRepository by lazy { ContentRepository() }

    /**
     * Each field keeps only the latest result of its request: a second call overwrites the first,
     * and observers that attach later receive just that last value.
     */
    val contentAiAdConfigPageResult = MutableLiveData<AIConfigData>()
    val contentAiAdClickStatAddResult = MutableLiveData<Boolean>()
    val contentAiAdExposureDetailAddResult = MutableLiveData<Boolean>()
    val behaviorAddResult = MutableLiveData<String>()
    val aiAdUnlockDetailIsUnlockedResult = MutableLiveData<Boolean>()
    val contentAiAdUnlockDetailAddResult = MutableLiveData<Boolean>()

    /** 获取内容AI广告分页列表 @param current 页码 @param size 每页大小 @param gender 性别 @param type 类型 */
    fun contentAiAdConfigPage(current: Int, size: Int, gender: Int, type: String) {
        launchRequest(
            {
                // Assigning value rather than using postValue means this block must run on the
                // main thread, because LiveData throws otherwise; the same holds for every success
                // block below.
                contentAiAdConfigPageResult.value = contentRepository.contentAiAdConfigPage(
                    current = current, size = size, gender = gender, type = type
                )
            },
            {
                // Every method reports failures through this single errorState, so an observer
                // cannot tell from it which request failed.
                errorState.value = it
            }
        )
    }

    /** 内容AI广告点击统计 @param aiAdConfigId AI广告配置id @param type 类型 */
    fun contentAiAdClickStatAdd(aiAdConfigId: String, type: String) {
        launchRequest(
            {
                // Click and exposure statistics go through behaviorRepository, while paging, the
                // unlock check and unlock records go through contentRepository.
                contentAiAdClickStatAddResult.value = behaviorRepository.contentAiAdClickStatAdd(
                    aiAdConfigId = aiAdConfigId, type = type
                )
            },
            {
                errorState.value = it
            }
        )
    }

    /** 内容AI广告曝光详情添加 @param aiAdConfigId AI广告配置id @param type 类型 */
    fun contentAiAdExposureDetailAdd(aiAdConfigId: String, type: String) {
        launchRequest(
            {
                contentAiAdExposureDetailAddResult.value = behaviorRepository.contentAiAdExposureDetailAdd(
                    aiAdConfigId = aiAdConfigId, type = type
                )
            },
            {
                errorState.value = it
            }
        )
    }

    /**
     * 行为添加 @param triggerPoint 触发点 @param behaviorModule 行为模块 @param behaviorType
     * 行为类型 @param behaviorTarget 行为目标 @param behaviorTargetType 行为目标类型 @param
     * contentName 内容名称 @param contentDetail 内容详情 @param referer 访问者来源 @param
     * behaviorDetail 行为详情
     */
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
        launchRequest(
            {
                // Unlike the other results, this one is a String, and all nine arguments pass
                // through unchanged by name.
                behaviorAddResult.value = behaviorRepository.behaviorAdd(
                    triggerPoint = triggerPoint,
                    behaviorModule = behaviorModule,
                    behaviorType = behaviorType,
                    behaviorTarget = behaviorTarget,
                    behaviorTargetType = behaviorTargetType,
                    contentName = contentName,
                    contentDetail = contentDetail,
                    referer = referer,
                    behaviorDetail = behaviorDetail
                )
            },
            {
                errorState.value = it
            }
        )
    }

    /** 检查 AI 广告解锁状态 @param id AI 广告配置 ID */
    fun contentAiAdUnlockDetailIsUnlocked(id: String) {
        launchRequest(
            {
                aiAdUnlockDetailIsUnlockedResult.value = contentRepository.contentAiAdUnlockDetailIsUnlocked(id)
            },
            {
                errorState.value = it
            }
        )
    }

    /** 添加 AI 广告解锁记录 @param aiAdConfigId AI 广告配置 ID @param unlockType 解锁类型 @param groupId 组 ID @param unlockScene 解锁场景 */
    fun contentAiAdUnlockDetailAdd(aiAdConfigId: String, unlockType: String, groupId: String, unlockScene: String) {
        launchRequest(
            {
                // The unlock record's Boolean lands in its own field, kept separate from the
                // unlock check result above, so observers of one never see the other.
                contentAiAdUnlockDetailAddResult.value = contentRepository.contentAiAdUnlockDetailAdd(
                    aiAdConfigId = aiAdConfigId, unlockType = unlockType, groupId = groupId, unlockScene = unlockScene
                )
            },
            {
                errorState.value = it
            }
        )
    }
}
