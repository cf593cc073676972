package com.garnolio.fj.common.utils

import android.util.Base64
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Each request gets a random nonce; its key is HMAC-SHA256(service_key, apiPath + nonce) and the
 * plain JSON is sealed with AES/GCM under a random 12-byte IV. The body sent is
 * {"nonce","iv","data"} in base64. The reply is sealed with the same key, so it can only be opened
 * with this request's [EncryptResult].
 */
object EncryptionUtils {
    class EncryptResult(val requestBody: RequestBody, val nonce: String)

    private val random = SecureRandom()
    private val gson = Gson()

    fun encrypt(apiPath: String, plainBody: Map<String, Any?>): EncryptResult {
        val nonce = encode(randomBytes(16))
        val iv = randomBytes(12)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(apiPath, nonce), GCMParameterSpec(128, iv))
        val json = JsonObject().apply {
            addProperty("nonce", nonce)
            addProperty("iv", encode(iv))
            addProperty("data", encode(cipher.doFinal(gson.toJson(plainBody).toByteArray())))
        }
        return EncryptResult(json.toString().toRequestBody("application/json; charset=utf-8".toMediaType()), nonce)
    }

    fun key(apiPath: String, nonce: String): SecretKeySpec {
        val secret = App.instance.getString(R.string.service_key)
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret.toByteArray(), "HmacSHA256"))
        return SecretKeySpec(mac.doFinal((apiPath + nonce).toByteArray()), "AES")
    }

    private fun randomBytes(size: Int) = ByteArray(size).also { random.nextBytes(it) }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
