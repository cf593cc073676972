/*
 * Holds one character record from a remote response, with each property filled from the JSON key
 * of the same name via Gson. Every parameter has a default, so Kotlin generates a no-arg
 * constructor: absent keys keep these defaults, while explicit JSON nulls become null.
 */
package com.garnolio.fj.data.model.remote.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java Serializable works here because every property is an Int? or a String?.
 */
data class RecordsData(//角色对象类
    @SerializedName("id") val id: Int? = 0,//id
    @SerializedName("aiName") var aiName: String? = "",//角色名称
    @SerializedName("bigImage") val bigImage: String? = "",//大图
    @SerializedName("avatar") var avatar: String? = "",//头像
    @SerializedName("gender") var gender: Int? = 0,//性别
    @SerializedName("introduction") var introduction: String? = "", //介绍
    @SerializedName("prompt") var prompt: String? = "", //提示词
    @SerializedName("totalClick") var totalClick: String? = "",//总点击量
    @SerializedName("monthClick") var monthClick: String? = "",//本月点击量
    @SerializedName("dayClick") var dayClick: String? = "",//本日点击量
    @SerializedName("status") var status: Int? = 0,//状态
    @SerializedName("ranking") var ranking: String? = "",//标记排行榜
    @SerializedName("rankingSort") var rankingSort: Int? = 0,//排行榜排序
    @SerializedName("featured") var featured: String? = "", //标记精选列表
    @SerializedName("featuredSort") var featuredSort: Int? = 0,//精选排序
    @SerializedName("createTime") var createTime: String? = "",//创建时间
    @SerializedName("updateTime") var updateTime: String? = "",//更新时间
    @SerializedName("remark") var remark: String? = "",//备注
    @SerializedName("continueChatPopup") var continueChatPopup: String? = "",
    @SerializedName("tags") var tags: String? = "",
    @SerializedName("bgImg") var bgImg: String? = "", //背景图
) : Serializable
