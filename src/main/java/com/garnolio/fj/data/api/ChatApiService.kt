package com.garnolio.fj.data.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ChatApiService {
    /** Not encrypted: the messages go as JSON and the reply comes back line by line. */
    @Streaming
    @POST("chat/completions")
    suspend fun chatCompletions(
        @Query("aiAdConfigId") aiAdConfigId: String,
        @Body messages: List<MessageListRequest>
    ): ResponseBody

    @POST("aiChatConsumptionRecord/getAiHistoryInfo")
    suspend fun getAiHistoryInfo(@Body requestBody: RequestBody): Response<ResponseBody>
}
