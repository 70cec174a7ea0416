// Stand-in for the app's backend: answers RetrofitApi's calls on Constant.BASE_URL, in the tests' process.
package com.mirodex.amzjz.stubs

import com.google.gson.Gson
import com.mirodex.amzjz.app.Constant
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.util.UUID

object BackendStub {
    private val base = URI(Constant.BASE_URL)
    private var server: HttpServer? = null

    // ad configuration by appId; other apps are refused
    val apps = mutableMapOf<Any?, Any>()

    fun start() {
        apps[Constant.APP_ID] = mapOf("csjId" to "5300001", "openTime" to 30, "status" to "1",
            "csjMap" to mapOf("kp" to "887001", "cp" to "946001", "jl" to "946002", "status" to "0"))
        server = server ?: HttpServer.create(InetSocketAddress(base.host, base.port), 0).apply {
            createContext("/") { ex ->
                val req = Gson().fromJson(ex.requestBody.reader(), Map::class.java)
                val bytes = Gson().toJson(answer(ex.requestURI.path, req)).toByteArray()
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(path: String, req: Map<*, *>): Map<String, Any> {
        val app = apps[req["appId"]] ?: return mapOf("code" to 404, "msg" to "应用不存在")
        val query = "?appId=${req["appId"]}&channel=${req["channel"]}"
        val data = when (path) {
            "/getProtocol" -> mapOf("userProUrl" to "${base}user$query", "privacyProUrl" to "${base}privacy$query")
            "/requestLoginValidation" -> (req["deviceId"].hashCode() and 0xffffff).let { id -> // one user a device
                mapOf("status" to 1, "accessToken" to "${UUID.randomUUID()}", "appUserInfo" to mapOf("id" to id, "nickname" to "用户$id"))
            }
            else -> app // userOpen
        }
        return mapOf("code" to 200, "data" to data)
    }
}
