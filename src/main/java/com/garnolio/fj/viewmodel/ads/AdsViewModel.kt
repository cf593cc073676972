package com.garnolio.fj.viewmodel.ads

import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.repository.AdRepository

/**
 * App-wide (App.adsViewModel); every ad delegate reports through it.
 */
class AdsViewModel : BaseViewModel() {
    private val TAG = "AdsViewModel"
    private val adRepository by lazy { AdRepository() }

    /** 广告事件上报 @param adGroupId 广告组 ID @param trigger 触发点 @param event 事件 @param ecpm ecpm */
    fun adEventAdd(adGroupId: String, trigger: String, event: String, ecpm: String?) {
        launchRequest(
            {
                val result = adRepository.adEventAdd(adGroupId, trigger, event, ecpm)
                LogUtil.d(TAG, "adEventAdd $trigger $event -> $result")
            },
            {
                errorState.value = it
            }
        )
    }
}
