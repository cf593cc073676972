// Stands in for the app's backend server (tests and local runs); it is not the real one.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDateTime
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Serves /api/ on 127.0.0.1 from the characters and settings of [dataFile]. Requests are
 * {"nonce","iv","data"} sealed with AES/GCM under HMAC-SHA256(secret, path + nonce); replies are
 * sealed with the same key. Errors of those endpoints are plain envelopes (HTTP 200); the chat
 * stream is plain JSON and answers errors with the HTTP status 400/401/601/602.
 */
class BackendServer(
    private val secret: String,
    dataFile: File = File("stubs/backend/backend-data.json"),
    port: Int = 0,
) {
    private class Fail(val code: Int, message: String) : Exception(message)

    private class User(val info: JsonObject) {
        val unlocked = mutableSetOf<String>()
        val used = mutableMapOf<String, Int>()
        val history = mutableListOf<JsonObject>()
    }

    private val gson = Gson()
    private val random = SecureRandom()
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val settings = data.getAsJsonObject("settings")
    private val characters = data.getAsJsonArray("characters").map { it.asJsonObject }
    private val users = mutableMapOf<String, User>()
    private val tokens = mutableMapOf<String, String>()
    private val reports = mutableMapOf<String, MutableList<JsonObject>>()
    private val reportKinds = mapOf(
        "/api/behavior/add" to "behavior",
        "/api/content/aiAdClickStat/add" to "clickStat",
        "/api/content/aiAdExposureDetail/add" to "exposure",
        "/api/system/reportCrash" to "crash",
        "/api/user/closeApp" to "closeApp",
        "/api/ad/event/add" to "adEvent",
    )
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** Returns the base URL, e.g. "http://127.0.0.1:PORT/api/". */
    fun start(): String {
        server.createContext("/api/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
        return "http://127.0.0.1:${server.address.port}/api/"
    }

    fun stop() = server.stop(0)

    /** The reports received so far of one kind: behavior, clickStat, exposure, crash, closeApp, adEvent. */
    @Synchronized
    fun reports(kind: String): List<JsonObject> = reports[kind].orEmpty().toList()

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val user = users[exchange.requestHeaders.getFirst("token").orEmpty()]
        if (path == "/api/chat/completions") return chat(exchange, user, body)
        val key: SecretKeySpec
        val params: JsonObject
        try {
            val request = JsonParser.parseString(body).asJsonObject
            key = key(path, request["nonce"].asString)
            params = JsonParser.parseString(open(key, request)).asJsonObject
        } catch (e: Exception) {
            return send(exchange, 200, envelope(400, "无法解密的请求"))
        }
        try {
            val result = reportKinds[path]?.let { report(it, user, params) } ?: when (path) {
                "/api/user/deviceLogin" -> login(params["deviceId"]?.asString.orEmpty())
                "/api/ad/config" -> settings["adConfig"]
                "/api/content/aiAdConfig/page" -> page(params)
                else -> {
                    val u = user ?: throw Fail(401, "请先登录")
                    when (path) {
                        "/api/content/aiAdUnlockDetail/isUnlocked" -> character(params["id"]?.asString)["id"].asString in u.unlocked
                        "/api/content/aiAdUnlockDetail/add" -> unlock(u, params)
                        "/api/aiChatConsumptionRecord/getAiHistoryInfo" -> history(u, params)
                        else -> throw Fail(404, "没有这个接口")
                    }
                }
            }
            send(exchange, 200, seal(key, envelope(200, "success", result)))
        } catch (e: Fail) {
            send(exchange, 200, envelope(e.code, e.message.orEmpty()))
        } catch (e: Exception) {
            send(exchange, 200, envelope(400, "请求参数错误"))
        }
    }

    private fun login(deviceId: String): JsonObject {
        if (deviceId.isBlank()) throw Fail(400, "缺少设备号")
        val token = tokens.getOrPut(deviceId) { UUID.randomUUID().toString() }
        return users.getOrPut(token) {
            User(JsonObject().apply {
                addProperty("showUserId", (100001 + users.size).toString())
                addProperty("deviceVal", deviceId)
                addProperty("token", token)
                addProperty("riskStatus", "0")
            })
        }.info
    }

    private fun page(params: JsonObject): JsonObject {
        val current = params["current"].asInt
        val size = params["size"].asInt
        if (current < 1 || size < 1) throw Fail(400, "分页参数错误")
        val gender = params["gender"].asInt
        val type = params["type"]?.asString.orEmpty()
        val list = characters.filter { it["gender"].asInt == gender }.let { all ->
            when (type) {
                "featured" -> all.filter { it["featured"].asString == "1" }.sortedBy { it["featuredSort"].asInt }
                "ranking" -> all.filter { it["ranking"].asString == "1" }.sortedBy { it["rankingSort"].asInt }
                "" -> all.sortedBy { it["id"].asInt }
                else -> throw Fail(400, "未知类型")
            }
        }
        return paged(list, current, size)
    }

    private fun paged(list: List<JsonObject>, current: Int, size: Int) = JsonObject().apply {
        add("records", gson.toJsonTree(list.drop((current - 1) * size).take(size)))
        addProperty("total", list.size)
        addProperty("size", size)
        addProperty("current", current)
        addProperty("pages", (list.size + size - 1) / size)
    }

    private fun character(id: String?): JsonObject =
        characters.firstOrNull { it["id"].asString == id } ?: throw Fail(400, "角色不存在")

    /** "unlock" opens the character; "continue" gives its replies back. */
    private fun unlock(user: User, params: JsonObject): Boolean {
        val id = character(params["aiAdConfigId"]?.asString)["id"].asString
        when (params["unlockType"]?.asString) {
            "unlock" -> user.unlocked += id
            "continue" -> user.used.remove(id)
            else -> throw Fail(400, "未知解锁类型")
        }
        return true
    }

    private fun history(user: User, params: JsonObject): JsonObject {
        val aiId = params["aiId"]?.asString
        val list = user.history.filter { aiId == null || it["aid"].asString == aiId }.reversed()
        return paged(list, params["pageNum"].asInt, params["pageSize"].asInt)
    }

    private fun report(kind: String, user: User?, params: JsonObject): Any {
        params.addProperty("userId", user?.info?.get("showUserId")?.asString.orEmpty())
        val list = reports.getOrPut(kind) { mutableListOf() }
        list += params
        return if (kind == "behavior") list.size.toString() else true
    }

    private fun chat(exchange: HttpExchange, user: User?, body: String) {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&")
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
        if (user == null) return send(exchange, 401, envelope(401, "请先登录"))
        val c: JsonObject
        val last: String
        try {
            c = character(query["aiAdConfigId"])
            last = JsonParser.parseString(body).asJsonArray.map { it.asJsonObject }
                .last { it["role"].asString == "user" }["content"].asString
        } catch (e: Exception) {
            return send(exchange, 400, envelope(400, "无法处理的请求"))
        }
        val id = c["id"].asString
        if (settings.getAsJsonArray("sensitiveWords").any { it.asString in last }) {
            return send(exchange, 602, envelope(602, "消息含有敏感词，请换个说法"))
        }
        val used = user.used[id] ?: 0
        if (used >= settings["repliesPerCharacter"].asInt) {
            return send(exchange, 601, envelope(601, "回复次数不足"))
        }
        val name = c["aiName"].asString
        val lines = listOf(
            "我是$name。",
            "你说“$last”，我记下了。",
            "说到${c["tags"].asString.substringBefore(",")}，我们可以慢慢聊。"
        )
        user.used[id] = used + 1
        val now = LocalDateTime.now().withNano(0).toString().replace('T', ' ')
        user.history += JsonObject().apply {
            addProperty("id", (user.history.size + 1).toString())
            addProperty("aid", id)
            addProperty("aiName", name)
            addProperty("userId", user.info["showUserId"].asString)
            addProperty("gender", c["gender"].asString)
            addProperty("userQuestion", last)
            addProperty("aiAnswer", lines.joinToString(""))
            addProperty("tokenConsumption", last.length + lines.sumOf { it.length })
            addProperty("recordTime", now)
            addProperty("createTime", now)
        }
        exchange.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
        exchange.sendResponseHeaders(200, 0)
        val out = exchange.responseBody
        lines.forEachIndexed { i, line ->
            if (i > 0) out.write("heartbeat\n".toByteArray())
            out.write("$line\n".toByteArray())
            out.flush()
        }
    }

    private fun envelope(code: Int, message: String, data: Any? = null) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        add("data", gson.toJsonTree(data))
    }.toString()

    private fun key(path: String, nonce: String): SecretKeySpec {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret.toByteArray(), "HmacSHA256"))
        return SecretKeySpec(mac.doFinal((path + nonce).toByteArray()), "AES")
    }

    private fun open(key: SecretKeySpec, sealed: JsonObject): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, Base64.getDecoder().decode(sealed["iv"].asString)))
        return String(cipher.doFinal(Base64.getDecoder().decode(sealed["data"].asString)), Charsets.UTF_8)
    }

    private fun seal(key: SecretKeySpec, plain: String): String {
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return JsonObject().apply {
            addProperty("iv", Base64.getEncoder().encodeToString(iv))
            addProperty("data", Base64.getEncoder().encodeToString(cipher.doFinal(plain.toByteArray())))
        }.toString()
    }

    private fun send(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
