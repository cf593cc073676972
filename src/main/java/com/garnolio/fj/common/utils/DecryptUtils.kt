package com.garnolio.fj.common.utils

import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

object DecryptUtils {
    /**
     * Opens a reply {"iv","data"} with the key of the request it answers. Anything else (an error
     * envelope, an error page, an empty body) is returned as it is. A reply sealed for another
     * request fails the GCM check and throws.
     */
    fun getRealBody(encrypted: String, encryptResult: EncryptionUtils.EncryptResult, apiPath: String): String {
        val json = try {
            JsonParser.parseString(encrypted) as? JsonObject
        } catch (e: Exception) {
            null
        }
        if (json == null || !json.has("iv") || !json.has("data")) {
            LogUtil.d("DecryptUtils", "not encrypted: $apiPath")
            return encrypted
        }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            EncryptionUtils.key(apiPath, encryptResult.nonce),
            GCMParameterSpec(128, Base64.decode(json["iv"].asString, Base64.NO_WRAP))
        )
        return String(cipher.doFinal(Base64.decode(json["data"].asString, Base64.NO_WRAP)))
    }
}
