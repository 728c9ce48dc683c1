// Stand-in for the airline's API server, which can't be had here: a small HTTP server on this machine that serves
// the endpoints the app's jobs call (data/api), in the app's envelope, on in-memory state seeded from seed.json.
// Payment providers are billing services: every payment stays unpaid until a test's own call marks it paid.
package apiserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** An error answer: status 200 carries it as `errors` beside null data, any other status as `error` (ErrorParser). */
class ApiError(val status: Int, val code: Int, message: String) : RuntimeException(message)

/** One request: path parameters, query, and the fields of a JSON, form or multipart body. */
class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, List<String>>,
    val token: String?,
    val body: JsonObject,
    val files: Map<String, ByteArray>,
) {
    fun str(name: String): String? = params[name] ?: body.get(name)?.takeUnless { it.isJsonNull }
        ?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: query[name]?.firstOrNull()

    fun need(name: String): String = str(name)?.takeIf { it.isNotBlank() }
        ?: throw ApiError(422, 422, "The $name field is required.")

    fun int(name: String): Int? = str(name)?.toIntOrNull()
}

class ApiServer(val seed: JsonObject) {
    private class Route(val method: String, val parts: List<String>, val handler: (Call) -> Any?)

    private val routes = mutableListOf<Route>()

    /** Accounts by e-mail, and the e-mail each issued token stands for. */
    val users = mutableMapOf<String, JsonObject>()
    val tokens = mutableMapOf<String, String>()

    /** Each route family's own stores, by name, so that test calls can reach them too. */
    val state = mutableMapOf<String, Any>()
    private var server: HttpServer? = null
    val gson: Gson = GsonBuilder().serializeNulls().create()
    var port = 0
        private set

    init {
        referenceRoutes()
        flightRoutes()
        accountRoutes()
        notificationRoutes()
        serviceRoutes()
    }

    fun get(path: String, handler: (Call) -> Any?) = routes.add(Route("GET", path.split("/"), handler))
    fun post(path: String, handler: (Call) -> Any?) = routes.add(Route("POST", path.split("/"), handler))
    fun put(path: String, handler: (Call) -> Any?) = routes.add(Route("PUT", path.split("/"), handler))

    fun start(port: Int): ApiServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        http.start()
        server = http
        this.port = http.address.port
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    val url get() = "http://127.0.0.1:$port/"

    /** The signed-in account of a call, or the 401 the app answers by clearing its session. */
    fun user(call: Call): JsonObject = call.token?.let { tokens[it] }?.let { users[it] }
        ?: throw ApiError(401, 401, "Unauthenticated.")

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trim('/').split("/").map { URLDecoder.decode(it, "UTF-8") }
        val answer = try {
            val (route, params) = routes.asSequence()
                .filter { it.method == exchange.requestMethod && it.parts.size == path.size }
                .mapNotNull { r -> match(r.parts, path)?.let { r to it } }
                .firstOrNull() ?: throw ApiError(404, 404, "Not found")
            val data = route.handler(readCall(exchange, path.joinToString("/"), params))
            data as? RawAnswer ?: json(200, mapOf("data" to data, "errors" to null))
        } catch (e: ApiError) {
            val error = mapOf("code" to e.code, "message" to e.message)
            json(e.status, if (e.status == 200) mapOf("data" to null, "errors" to error) else mapOf("error" to error))
        }
        exchange.responseHeaders.add("Content-Type", answer.type)
        exchange.sendResponseHeaders(answer.status, answer.bytes.size.toLong())
        exchange.responseBody.write(answer.bytes)
    }

    private fun json(status: Int, body: Any) = RawAnswer(status, gson.toJson(body).toByteArray(), "application/json")

    private fun match(parts: List<String>, path: List<String>): Map<String, String>? {
        val params = mutableMapOf<String, String>()
        for (i in parts.indices) {
            if (parts[i].startsWith("{")) params[parts[i].trim('{', '}')] = path[i]
            else if (parts[i] != path[i]) return null
        }
        return params
    }

    private fun readCall(exchange: HttpExchange, path: String, params: Map<String, String>): Call {
        val query = decodeForm(exchange.requestURI.rawQuery ?: "")
        val bytes = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val body = JsonObject()
        val files = mutableMapOf<String, ByteArray>()
        when {
            type.startsWith("multipart/") -> readMultipart(bytes, type.substringAfter("boundary=").trim('"'), body, files)
            type.startsWith("application/x-www-form-urlencoded") ->
                decodeForm(String(bytes)).forEach { (k, v) -> body.addProperty(k, v.first()) }
            bytes.isNotEmpty() -> JsonParser.parseString(String(bytes)).takeIf { it.isJsonObject }
                ?.asJsonObject?.entrySet()?.forEach { (k, v) -> body.add(k, v) }
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        return Call(exchange.requestMethod, path, params, query, token, body, files)
    }

    private fun decodeForm(text: String): Map<String, List<String>> = text.split("&").filter { it.isNotEmpty() }
        .map { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
        .groupBy({ it.first }, { it.second })

    private fun readMultipart(bytes: ByteArray, boundary: String, body: JsonObject, files: MutableMap<String, ByteArray>) {
        val text = String(bytes, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary").drop(1).dropLast(1)) {
            val head = part.substringBefore("\r\n\r\n")
            val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            if (head.contains("filename=")) files[name] = value.toByteArray(Charsets.ISO_8859_1)
            else body.addProperty(name, String(value.toByteArray(Charsets.ISO_8859_1)))
        }
    }

    companion object {
        /** Runs the stand-in by itself: `ApiServer [port] [seed file]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = load(File(args.getOrElse(1) { "stubs/apiserver/seed.json" })).start(args.getOrElse(0) { "8080" }.toInt())
            println("API stand-in at ${server.url}")
        }

        fun load(seedFile: File) = ApiServer(JsonParser.parseString(seedFile.readText()).asJsonObject)
    }
}

/** An answer that is not in the envelope, such as the payment provider's HTML page or a picture. */
class RawAnswer(val status: Int, val bytes: ByteArray, val type: String) {
    constructor(status: Int, html: String) : this(status, html.toByteArray(), "text/html")
}

fun JsonElement?.list(): List<JsonObject> = this?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
