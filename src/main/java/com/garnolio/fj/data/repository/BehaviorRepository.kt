/*
 * Reports user-behaviour events and ad click and exposure events to the backend as encrypted
 * bodies, and returns the value checkResponse takes from the reply. Every method runs the same
 * pipeline: build a plain map, log it, and encrypt it with the endpoint path. It then sends the
 * map through the lazily created Retrofit service inside requestIO and handleResult, and reads the
 * raw body. Next it decrypts that body with the same encryption result and path, and parses it
 * into a BaseResponse with Gson. Finally checkResponse judges the HTTP code, the message and the
 * parsed envelope. All calls on one repository share the service and Gson instances.
 */
package com.garnolio.fj.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.common.utils.DecryptUtils
import com.garnolio.fj.common.utils.EncryptionUtils
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.api.BehaviorApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import okhttp3.ResponseBody
import retrofit2.Response

class BehaviorRepository : BaseRepository() {

    /**
     * Built on first use, so creating the repository does no Retrofit setup; later calls reuse the
     * same service.
     */
    private val behaviorService: BehaviorApiService by lazy {
        RetrofitConfig.createService(BehaviorApiService::class.java)
    }

    private val gson = Gson()

    /** Returns the id the backend gives the report. */
    suspend fun behaviorAdd(
        triggerPoint: String,
        behaviorModule: String,
        behaviorType: String,
        behaviorTarget: String,
        behaviorTargetType: String,
        contentName: String,
        contentDetail: String,
        referer: String,
        behaviorDetail: String
    ): String {
        val plainBody = mapOf(
            "triggerPoint" to triggerPoint,
            "behaviorModule" to behaviorModule,
            "behaviorType" to behaviorType,
            "behaviorTarget" to behaviorTarget,
            "behaviorTargetType" to behaviorTargetType,
            "contentName" to contentName,
            "contentDetail" to contentDetail,
            "referer" to referer,
            "behaviorDetail" to behaviorDetail,
        )
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$plainBody")
        // The path given here must match the one passed to getRealBody below, since both calls
        // receive the same endpoint string and the encryption result is reused for decryption.
        val encryptedData = EncryptionUtils.encrypt("/api/behavior/add", plainBody)
        val response: Response<ResponseBody> =
            handleResult(requestIO { behaviorService.behaviorAdd(encryptedData.requestBody) })
        // string() reads and closes the whole OkHttp body, so it can be called only once; a
        // missing body becomes an empty string rather than null.
        val encryptedResponse = response.body()?.string() ?: ""
        val decryptedResponse =
            DecryptUtils.getRealBody(encryptedResponse, encryptedData, "/api/behavior/add")
        // The anonymous TypeToken subclass keeps the generic argument String at runtime, which a
        // plain class literal would lose to erasure.
        val parsedResponse =
            gson.fromJson<BaseResponse<String>>(
                decryptedResponse,
                object : TypeToken<BaseResponse<String>>() {}.type
            )
        return checkResponse(response.code(), response.message(), parsedResponse)
    }

    /**
     * Same pipeline as behaviorAdd with a two-key body; the envelope is parsed as
     * BaseResponse<Boolean>, so checkResponse yields a Boolean.
     */
    suspend fun contentAiAdClickStatAdd(aiAdConfigId: String, type: String): Boolean {
        val plainBody = mapOf("aiAdConfigId" to aiAdConfigId, "type" to type)
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$plainBody")
        val encryptedData = EncryptionUtils.encrypt("/api/content/aiAdClickStat/add", plainBody)
        val response: Response<ResponseBody> =
            handleResult(requestIO { behaviorService.contentAiAdClickStatAdd(encryptedData.requestBody) })
        val encryptedResponse = response.body()?.string() ?: ""
        val decryptedResponse =
            DecryptUtils.getRealBody(encryptedResponse, encryptedData, "/api/content/aiAdClickStat/add")
        val parsedResponse =
            gson.fromJson<BaseResponse<Boolean>>(
                decryptedResponse,
                object : TypeToken<BaseResponse<Boolean>>() {}.type
            )
        return checkResponse(response.code(), response.message(), parsedResponse)
    }

    suspend fun contentAiAdExposureDetailAdd(aiAdConfigId: String, type: String): Boolean {
        val plainBody = mapOf("aiAdConfigId" to aiAdConfigId, "type" to type)
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$plainBody")
        val encryptedData = EncryptionUtils.encrypt("/api/content/aiAdExposureDetail/add", plainBody)
        val response: Response<ResponseBody> =
            handleResult(requestIO { behaviorService.contentAiAdExposureDetailAdd(encryptedData.requestBody) })
        val encryptedResponse = response.body()?.string() ?: ""
        val decryptedResponse =
            DecryptUtils.getRealBody(encryptedResponse, encryptedData, "/api/content/aiAdExposureDetail/add")
        val parsedResponse =
            gson.fromJson<BaseResponse<Boolean>>(
                decryptedResponse,
                object : TypeToken<BaseResponse<Boolean>>() {}.type
            )
        return checkResponse(response.code(), response.message(), parsedResponse)
    }
}
