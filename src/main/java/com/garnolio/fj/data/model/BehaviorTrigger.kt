/*
 * Defines the fixed set of behavior events the app can report. Each constant pairs a wire string,
 * `value`, with a human-readable `desc`. Some constant names do not match their wire strings:
 * AI_APP_EXIT sends "AIAppEnd" and AI_ADS_PROGRESS_UPDATE sends "AIAdsProgress". Converting
 * incoming strings must therefore go through `value`, not the enum name. Several `desc` texts
 * repeat across the select, rank and renew ad-dialog groups, for example "解锁失败" and "弹框关闭", so
 * `desc` cannot identify a constant. Every `value` is distinct, which is why a reverse lookup by
 * `value` returns exactly one constant or none.
 */
package com.garnolio.fj.data.model

/**
 * 行为触发枚举
 *
 * @property value    trigger 值
 * @property desc     触发描述
 */
enum class BehaviorTrigger(val value: String, val desc: String) {

    /** APP 启动 */
    AI_APP_START("AIAppStart", "APP 启动"),

    /** APP 关闭 */
    AI_APP_EXIT("AIAppEnd", "APP 关闭"),

    /** 精选页展示 */
    AI_SELECT_SHOW("AISelectShow", "精选页展示"),

    /** 性别切换 */
    AI_GENDER_CHANGE("AIGenderChange", "性别切换"),

    /** Tab 切换 */
    AI_TAB_CHANGE("AITabChange", "Tab 切换"),

    /** 卡片滑动 */
    AI_CARD_SLIDE("AICardSlide", "卡片滑动"),

    /** 开启互动按钮点击 */
    AI_HOME_BUTTON_CLICK("AIHomeButtonClick", "开启互动按钮点击"),

    /** 下拉刷新 */
    AI_HOME_REFRESH("AIHomeRefresh", "下拉刷新"),

    /** 内容加载失败 */
    AI_HOME_CONTENT_ERROR("AIHomeContentError", "内容加载失败"),

    /** 排行榜展示 */
    AI_RANKING_SHOW("AIRankingShow", "排行榜展示"),

    /** 首页图片点击 */
    AI_HOME_ITEM_CLICK("AIHomeItemlick", "首页图片点击"),

    /** 排行榜点击 */
    AI_RANKING_ITEM_CLICK("AIRankingItemClick", "排行榜点击"),

    /** 首页图片曝光 */
    AI_HOME_EXPOSURE("AIHomeExposure", "首页图片曝光"),

    /** 排行榜图片曝光 */
    AI_RANKING_EXPOSURE("AIRankingExposure", "排行榜曝光"),

    /** 前置广告弹框展示 */
    AI_ADS_DIALOG_SHOW("AIAdsDialogShow", "前置广告弹框展示"),

    /** 立即观看按钮点击 */
    AI_ADS_BUTTON_CLICK("AIAdsButtonClick", "立即观看按钮点击"),

    /** 前置进度更新 */
    AI_ADS_PROGRESS_UPDATE("AIAdsProgress", "前置进度更新"),

    /** 前置广告全部完成 */
    AI_ADS_COMPLETE("AIAdsComplete", "前置广告全部完成"),

    /** 解锁失败 */
    AI_ADS_FAIL("AIAdsFail", "解锁失败"),

    /** 弹框关闭 */
    AI_ADS_CLOSE("AIAdsClose", "弹框关闭"),

    /** 解锁弹框展示 */
    AI_SELECT_ADS_DIALOG_SHOW("AISelectAdsDialogShow", "解锁弹框展示"),

    /** 解锁视频点击 */
    AI_SELECT_ADS_DIALOG_CLICK("AISelectAdsDialogClick", "解锁视频点击"),

    /** 解锁视频完成 */
    AI_SELECT_ADS_DIALOG_COMPLETE("AISelectAdsDialogComplete", "解锁视频完成"),

    /** 解锁成功 */
    AI_SELECT_ADS_DIALOG_UNLOCK("AISelectAdsDialogUnlock", "解锁成功"),

    /** 解锁失败 */
    AI_SELECT_ADS_DIALOG_FAIL("AISelectAdsDialogFail", "解锁失败"),

    /** 弹框关闭 */
    AI_SELECT_ADS_DIALOG_CLOSE("AISelectAdsDialogClose", "弹框关闭"),

    /** 解锁弹框展示 */
    AI_RANK_ADS_DIALOG_SHOW("AIRankAdsDialogShow", "解锁弹框展示"),

    /** 解锁视频点击 */
    AI_RANK_ADS_DIALOG_CLICK("AIRankAdsDialogClick", "解锁视频点击"),

    /** 解锁视频完成 */
    AI_RANK_ADS_DIALOG_COMPLETE("AIRankAdsDialogComplete", "解锁视频完成"),

    /** 解锁成功 */
    AI_RANK_ADS_DIALOG_UNLOCK("AIRankAdsDialogUnlock", "解锁成功"),

    /** 解锁失败 */
    AI_RANK_ADS_DIALOG_FAIL("AIRankAdsDialogFail", "解锁失败"),

    /** 弹框关闭 */
    AI_RANK_ADS_DIALOG_CLOSE("AIRankAdsDialogClose", "弹框关闭"),

    /** 解锁弹框展示 */
    AI_RENEW_ADS_DIALOG_SHOW("AIRenewAdsDialogShow", "解锁弹框展示"),

    /** 解锁视频点击 */
    AI_RENEW_ADS_DIALOG_CLICK("AIRenewAdsDialogClick", "解锁视频点击"),

    /** 解锁视频完成 */
    AI_RENEW_ADS_DIALOG_COMPLETE("AIRenewAdsDialogComplete", "解锁视频完成"),

    /** 解锁成功 */
    AI_RENEW_ADS_DIALOG_UNLOCK("AIRenewAdsDialogUnlock", "解锁成功"),

    /** 解锁失败 */
    AI_RENEW_ADS_DIALOG_FAIL("AIRenewAdsDialogFail", "解锁失败"),

    /** 弹框关闭 */
    AI_RENEW_ADS_DIALOG_CLOSE("AIRenewAdsDialogClose", "弹框关闭"),

    /** 聊天页展示 */
    AI_CHAT_SHOW("AIChatShow", "聊天页展示"),

    /** 消息发送成功 */
    AI_MESSAGE_SEND_SUCCESS("AIMessageSendSuccess", "消息发送成功"),

    /** 消息发送失败 */
    AI_MESSAGE_SEND_FAIL("AIMessageSendFail", "消息发送失败"),

    /** 返回按钮点击 */
    AI_CHAT_BACK("AIChatBack", "返回按钮点击"),

    /** 敏感词拦截 */
    AI_WORD_INTERCEPTION("AIWordInterception", "敏感词拦截"),

    /** APP后台 */
    AI_APP_BACKGROUND("AIAppBackground","APP切后台"),

    /** APP前台 */
    AI_APP_RECEPTION("AIAppReception","APP切前台\t"),

    /** 应用崩溃 */
    AI_APP_ERROR("AIAppError","应用崩溃");

    /**
     * fromValue scans entries in declaration order and compares with exact, case-sensitive
     * equality. For example, "AIAppEnd" yields AI_APP_EXIT, while "AI_APP_EXIT" or "aiappend"
     * yields null. Callers must handle that null for any unrecognized trigger.
     */
    companion object {
        /** 根据 value 字符串查找对应枚举，找不到返回 null */
        fun fromValue(value: String): BehaviorTrigger? =
            entries.firstOrNull { it.value == value }
    }
}
