package com.garnolio.fj.ad

/**
 * 广告触发点，value 随广告事件上报
 */
enum class AdTrigger(val value: String) {
    /** 首次解锁弹窗激励广告 */
    AI_FIRST_REWARDED("AIFirstRewarded"),

    /** 续费解锁弹窗信息流广告 */
    AI_Renew_DIALOG_NATIVE("AIRenewDialogNative"),

    /** 续费解锁激励广告 */
    AI_AGAIN_UNLOCK("AIAgainUnlock"),

    /** 精选解锁激励广告 */
    AI_SELECT_FIRST_UNLOCK("AISelectFirstUnlock"),

    /** 排行榜解锁激励广告 */
    AI_RANKING_FIRST_UNLOCK("AIRankingFirstUnlock"),

    /** 前置广告页激励广告 */
    AI_FRONT_REWARDED("AIFrontRewarded"),

    /** 定时插屏广告 */
    AI_INTERS_TIMER("AIIntersTimer")
}
