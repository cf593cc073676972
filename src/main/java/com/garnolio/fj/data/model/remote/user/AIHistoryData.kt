/*
 * Wraps the history records list from a Gson-mapped reply, empty by default.
 */
package com.garnolio.fj.data.model.remote.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIHistoryData (
    @SerializedName("records")
    val records: List<HistoryData> = arrayListOf(),
    ): Serializable
