/*
 * Fetches AI chat data in two ways. Chat completions are streamed line by line as a Flow on the IO
 * dispatcher, with blank and heartbeat lines dropped. History requests are encrypted and sent
 * through the base class's requestIO and handleResult. The reply is then decrypted with the same
 * encryption result, parsed into AIHistoryData and passed through checkResponse.
 */
package com.garnolio.fj.data.repository

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.common.utils.DecryptUtils
import com.garnolio.fj.common.utils.EncryptionUtils
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.api.ChatApiService
import com.garnolio.fj.data.api.MessageListRequest
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.user.AIHistoryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ChatRepository : BaseRepository() {
    /**
     * The service is built only on first use and is reused afterwards.
     */
    private val chatApiService: ChatApiService by lazy {
        RetrofitConfig.createService(ChatApiService::class.java)
    }

    /**
     * The flow is cold, so each collection sends a new request. The reader is closed by use when
     * the stream ends or collection stops.
     */
    fun chatCompletions(aiAdConfigId: String, messages: List<MessageListRequest>): Flow<String> = flow {
        chatApiService.chatCompletions(aiAdConfigId, messages)
            .byteStream()
            .bufferedReader()
            .use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // A line such as "heartbeat" or an empty line is skipped. Any other line is
                    // emitted as is.
                    line?.apply {  // 确保行不为空
                        // 过滤空行和 heartbeat 行
                        if (isNotBlank() && !startsWith("heartbeat")) {
                            Log.d("ChatRepository", "Received chunk: $this")
                            emit(this)
                        }
                    }
                }
            }
    }.flowOn(Dispatchers.IO) // 在 IO 线程执行

    private val gson = Gson()

    suspend fun getAiHistoryInfo(pageNum: Int, pageSize: Int, aiId: String?): AIHistoryData {
        val apiPath = "/api/aiChatConsumptionRecord/getAiHistoryInfo"

        // 构造请求体（明文）
        val plainBody: Map<String, Any?> = mapOf(
            "pageNum" to pageNum,
            "pageSize" to pageSize,
            "aiId" to aiId
        )
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$plainBody")

        // The encryption result supplies the request body and is needed again to decrypt the
        // reply.
        val encrypt = EncryptionUtils.encrypt(apiPath, plainBody)

        val response = handleResult(requestIO {
            // 发出网络请求
            chatApiService.getAiHistoryInfo(requestBody = encrypt.requestBody)
        })

        // A missing body becomes an empty string rather than null.
        val encrypted = response.body()?.string().orEmpty()
        // 尝试解密
        val realBody = DecryptUtils.getRealBody(encrypted, encrypt, apiPath)
        val type = object : TypeToken<BaseResponse<AIHistoryData>>() {}.type
        val baseResponse: BaseResponse<AIHistoryData> = gson.fromJson(realBody, type)

        // The HTTP code and message are checked together with the parsed response.
        return checkResponse(response.code(), response.message(), baseResponse)
    }

}
