/*
 * Maps one question-and-answer record from JSON through Gson: ids for the record, AI, request and
 * user, the question and answer texts, initial and current channel ids, token use, cost and
 * timestamps.
 */
package com.garnolio.fj.data.model.remote.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field is nullable with a default, so building it without arguments gives empty strings,
 * zero counts and an id of "0"; most fields are var and can change after parsing.
 */
data class HistoryData (
    @SerializedName("id")
    val id: String? = "0",
    @SerializedName("recordTime")
    var recordTime: String? = "",
    @SerializedName("aid")
    val aid: String? = "",
    @SerializedName("aiName")
    var aiName: String? = "",
    @SerializedName("requestId")
    var requestId: String? = "",
    @SerializedName("userId")
    var userId: String? = "",
    @SerializedName("gender")
    var gender: String? = "",
    @SerializedName("userQuestion")
    var userQuestion: String? = "",
    @SerializedName("aiAnswer")
    var aiAnswer: String? = "",
    @SerializedName("initChannelId")
    var initChannelId: String? = "",
    @SerializedName("initSubChannelId")
    var initSubChannelId: String? = "",
    @SerializedName("currentChannelId")
    var currentChannelId: String? = "",
    @SerializedName("currentSubChannelId")
    var currentSubChannelId: String? = "",
    @SerializedName("tokenConsumption")
    var tokenConsumption: Int? = 0,
    @SerializedName("costAmount")
    var costAmount: Int? = 0,
    @SerializedName("createTime")
    var createTime: String? = "",
    @SerializedName("updateTime")
    var updateTime: String? = "",
) : Serializable
