/*
 * Sends three content requests to the server with encrypted bodies and returns the decrypted,
 * typed results. Each method follows the same path: it builds a plain map of its arguments, logs
 * it, and encrypts it together with the endpoint path. It then sends the encrypted body through
 * the lazily created service inside requestIO and handleResult. Finally it decrypts the reply with
 * the same encrypted data and path, parses it with the shared Gson into a BaseResponse of the
 * expected type, and passes it to checkResponse along with the HTTP code and message.
 */
package com.garnolio.fj.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.common.utils.DecryptUtils
import com.garnolio.fj.common.utils.EncryptionUtils
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.api.ContentApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.user.AIConfigData
import okhttp3.ResponseBody
import retrofit2.Response

class ContentRepository: BaseRepository() {

    /**
     * Built on first use by a request method rather than when the repository is constructed.
     */
    private val contentService : ContentApiService by lazy {
        RetrofitConfig.createService(ContentApiService::class.java)
    }

    /**
     * One Gson instance is reused by all three methods for parsing.
     */
    private val gson = Gson()

    suspend fun contentAiAdConfigPage(
        current: Int,
        size: Int,
        gender: Int,
        type: String
        ): AIConfigData {
        val plainBody =
            mapOf("current" to current, "size" to size, "gender" to gender, "type" to type)
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$plainBody")
        // The path given here must match the one passed to getRealBody below, and encryptedData is
        // kept so that the reply can be decrypted with it.
        val encryptedData = EncryptionUtils.encrypt("/api/content/aiAdConfig/page", plainBody)
        val response: Response<ResponseBody> =
            handleResult(requestIO { contentService.contentAiAdConfigPage(encryptedData.requestBody) })
        // A response with no body becomes an empty string before it is decrypted.
        val encryptedResponse = response.body()?.string() ?: ""
        val decryptedResponse =
            DecryptUtils.getRealBody(encryptedResponse, encryptedData, "/api/content/aiAdConfig/page")
        // The anonymous TypeToken subclass keeps the generic argument AIConfigData at runtime,
        // which a plain class literal would lose through erasure.
        val parsedResponse =
            gson.fromJson<BaseResponse<AIConfigData>>(
                decryptedResponse,
                object : TypeToken<BaseResponse<AIConfigData>>() {}.type
            )
        // The HTTP status code and message go into checkResponse together with the parsed
        // envelope, and its result is what the method returns.
        return checkResponse(response.code(), response.message(), parsedResponse)
    }

    /**
     * Same pipeline as contentAiAdConfigPage, with a single id field and a Boolean payload.
     */
    suspend fun contentAiAdUnlockDetailIsUnlocked(
        id: String
        ): Boolean{
        val plainBody = mapOf("id" to id)
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$plainBody")
        val encryptedData = EncryptionUtils.encrypt("/api/content/aiAdUnlockDetail/isUnlocked", plainBody)
        val response: Response<ResponseBody> =
            handleResult(requestIO { contentService.contentAiAdUnlockDetailIsUnlocked(encryptedData.requestBody) })
        val encryptedResponse = response.body()?.string() ?: ""
        val decryptedResponse =
            DecryptUtils.getRealBody(encryptedResponse, encryptedData, "/api/content/aiAdUnlockDetail/isUnlocked")
        val parsedResponse =
            gson.fromJson<BaseResponse<Boolean>>(
                decryptedResponse,
                object : TypeToken<BaseResponse<Boolean>>() {}.type
            )
        return checkResponse(response.code(), response.message(), parsedResponse)
    }

    suspend fun contentAiAdUnlockDetailAdd(
        aiAdConfigId: String?,
        unlockType: String?,
        groupId: String?,
        unlockScene: String?
    ): Boolean {
        // Null arguments stay in the map as null values and are handed to the encryption as they
        // are.
        val plainBody = mapOf(
            "aiAdConfigId" to aiAdConfigId,
            "unlockType" to unlockType,
            "groupId" to groupId,
            "unlockScene" to unlockScene,
        )
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$plainBody")
        val encryptedData = EncryptionUtils.encrypt("/api/content/aiAdUnlockDetail/add", plainBody)
        val response: Response<ResponseBody> =
            handleResult(requestIO { contentService.contentAiAdUnlockDetailAdd(encryptedData.requestBody) })
        val encryptedResponse = response.body()?.string() ?: ""
        val decryptedResponse =
            DecryptUtils.getRealBody(encryptedResponse, encryptedData, "/api/content/aiAdUnlockDetail/add")
        val parsedResponse =
            gson.fromJson<BaseResponse<Boolean>>(
                decryptedResponse,
                object : TypeToken<BaseResponse<Boolean>>() {}.type
            )
        return checkResponse(response.code(), response.message(), parsedResponse)
    }
}
