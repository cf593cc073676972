/*
 * Sends crash reports and an app-close notice to the backend through the same encrypt, send,
 * decrypt, parse and check sequence used by the other repositories. Each method builds a plain
 * map, encrypts it with its endpoint path and posts it through the lazily created service. It then
 * decrypts the reply with that same encryption result and path, and parses it as
 * BaseResponse<Boolean> before checkResponse returns the outcome.
 */
package com.garnolio.fj.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.common.utils.CrashHandler
import com.garnolio.fj.common.utils.DecryptUtils
import com.garnolio.fj.common.utils.EncryptionUtils
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.api.SystemApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import okhttp3.ResponseBody
import retrofit2.Response

class SystemRepository : BaseRepository() {

    private val systemService: SystemApiService by lazy {
        RetrofitConfig.createService(SystemApiService::class.java)
    }

    private val gson = Gson()

    suspend fun reportCrash(crashInfo: CrashHandler.CrashInfo, versionCode: String): Boolean {
        // The crash's name, stack trace and app info come from CrashHandler.CrashInfo, while the
        // version code is supplied by the caller.
        val plainBody = mapOf(
            "exceptionName" to crashInfo.exceptionName,
            "stackTrace" to crashInfo.stackTrace,
            "versionCode" to versionCode,
            "appInfo" to crashInfo.appInfo,
        )
        // Only the exception name is logged, not the full map with the stack trace.
        LogUtil.w("okhttp.OkHttpClient", "plainBody:${crashInfo.exceptionName}")
        val encryptedData = EncryptionUtils.encrypt("/api/system/reportCrash", plainBody)
        val response: Response<ResponseBody> =
            handleResult(requestIO { systemService.reportCrash(encryptedData.requestBody) })
        val encryptedResponse = response.body()?.string() ?: ""
        val decryptedResponse =
            DecryptUtils.getRealBody(encryptedResponse, encryptedData, "/api/system/reportCrash")
        val parsedResponse =
            gson.fromJson<BaseResponse<Boolean>>(
                decryptedResponse,
                object : TypeToken<BaseResponse<Boolean>>() {}.type
            )
        return checkResponse(response.code(), response.message(), parsedResponse)
    }

    suspend fun closeApp(): Boolean {
        // An empty map is still encrypted and sent, so the request carries whatever
        // EncryptionUtils produces for no fields.
        val plainBody = mapOf<String, Any?>()
        val encryptedData = EncryptionUtils.encrypt("/api/user/closeApp", plainBody)
        val response: Response<ResponseBody> =
            handleResult(requestIO { systemService.closeApp(encryptedData.requestBody) })
        val encryptedResponse = response.body()?.string() ?: ""
        val decryptedResponse =
            DecryptUtils.getRealBody(encryptedResponse, encryptedData, "/api/user/closeApp")
        val parsedResponse =
            gson.fromJson<BaseResponse<Boolean>>(
                decryptedResponse,
                object : TypeToken<BaseResponse<Boolean>>() {}.type
            )
        return checkResponse(response.code(), response.message(), parsedResponse)
    }
}
