/*
 * Maps one page of a Gson list reply: records plus total, page size, current page and page count.
 */
package com.garnolio.fj.data.model.remote.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Defaults describe an empty first page of ten.
 */
data class AIConfigData(
    @SerializedName("records")
    val records: List<RecordsData> = arrayListOf(),
    @SerializedName("total")
    val total: Int? = 0,
    @SerializedName("size")
    var size: Int? = 10,
    @SerializedName("current")
    val current: Int? = 1,
    @SerializedName("pages")
    var pages: Int? = 1
) : Serializable
