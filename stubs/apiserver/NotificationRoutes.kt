// Part of the API stand-in (see ApiServer.kt): news and notifications (uzairways/notifications/..., the signed-in
// tab under account/notifications), device registration with its push flags (uzairways/devices) and feedback.
// Notifications come from seed "notifications"; one with a "user" e-mail belongs to that account only, the others
// go to everyone. Read and cleared marks are kept per reader: the signed-in account, or "guest" without a token.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

private val NEWS_TYPES = listOf("news", "promotions", "special_offers")
private val ALERT_TYPES = listOf("technical_alerts", "app_version", "flight_alerts", "uzplus", "birthday")
private val DEVICE_FLAGS = listOf("is_notification_enabled", "is_news_enabled", "is_promotions_enabled",
    "is_special_offers_enabled", "is_uzairplus_enabled")
private const val PER_PAGE = 20

private fun JsonObject.s(k: String): String? = get(k)?.takeUnless { it.isJsonNull }
    ?.let { if (it.isJsonPrimitive) it.asString else it.toString() }?.takeIf { it.isNotBlank() }
private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))


private fun ApiServer.notifications() = store("notifications") { seed["notifications"].list().map { it.deepCopy() }.toMutableList() }
private fun ApiServer.marks(kind: String, reader: String) =
    store("notification-$kind") { mutableMapOf<String, MutableSet<Int>>() }.getOrPut(reader) { mutableSetOf() }

/** The signed-in account of a call, if its token is good; these routes also serve guests. */
private fun ApiServer.caller(call: Call): JsonObject? = call.token?.let { tokens[it] }?.let { users[it] }
private fun reader(u: JsonObject?) = u?.get("id")?.asInt?.let { "user:$it" } ?: "guest"

/** What a reader sees: the notifications for everyone, those of the signed-in account, and none it cleared. */
private fun ApiServer.visible(u: JsonObject?, types: List<String>, withOwn: Boolean = true, withCleared: Boolean = false): List<JsonObject> {
    val email = u?.get("email")?.takeUnless { it.isJsonNull }?.asString?.toLowerCase()
    val cleared = marks("cleared", reader(u))
    return notifications().filter { n ->
        val owner = n.s("user")?.toLowerCase()
        n.s("type") in types && (withCleared || n.get("id").asInt !in cleared) && (owner == null || (withOwn && owner == email))
    }.sortedWith(compareByDescending<JsonObject> { it.getAsJsonObject("event")?.s("created") ?: "" }.thenByDescending { it.get("id").asInt })
}

private fun ApiServer.view(n: JsonObject, u: JsonObject?) = n.deepCopy().also {
    it.remove("user")
    it.put("unread", n.get("id").asInt !in marks("read", reader(u)))
}

/** The types[] filter of a tab: the asked types of that tab, or all of them when none is asked. */
private fun typesOf(call: Call, tab: List<String>) = call.query["types[]"]?.filter { it in tab }?.takeIf { it.isNotEmpty() }
    ?: if (call.query["types[]"].isNullOrEmpty()) tab else emptyList()

private fun ApiServer.page(call: Call, list: List<JsonObject>, u: JsonObject?): JsonObject {
    val per = (call.int("per_page") ?: PER_PAGE).coerceIn(1, 100)
    val page = (call.int("page") ?: 1).coerceAtLeast(1)
    val items = JsonArray().also { a -> list.drop((page - 1) * per).take(per).forEach { a.add(view(it, u)) } }
    return obj("data" to items, "meta" to obj("current_page" to page, "last_page" to maxOf(1, (list.size + per - 1) / per),
        "per_page" to per, "total" to list.size))
}

private fun ApiServer.one(call: Call, u: JsonObject?) = call.int("id")?.let { id -> visible(u, NEWS_TYPES + ALERT_TYPES).firstOrNull { it.get("id").asInt == id } }
    ?: throw ApiError(404, 404, "Notification not found")

fun ApiServer.notificationRoutes() {
    // the menu's news list: articles of type news, for everyone
    get("uzairways/notifications/news") { call ->
        val u = caller(call); page(call, visible(u, listOf("news"), withOwn = false, withCleared = true), u)
    }
    get("uzairways/notifications/news-tab") { call -> val u = caller(call); page(call, visible(u, typesOf(call, NEWS_TYPES)), u) }
    get("uzairways/notifications/notifications-tab") { call -> page(call, visible(null, typesOf(call, ALERT_TYPES)), null) }
    get("account/notifications/user-notifications-tab") { call ->
        val u = user(call); page(call, visible(u, typesOf(call, ALERT_TYPES)), u)
    }
    get("uzairways/notifications/all") { call -> val u = caller(call); page(call, visible(u, NEWS_TYPES + ALERT_TYPES), u) }

    get("uzairways/notifications/unread-count") { call ->
        val u = caller(call)
        obj("count" to visible(u, NEWS_TYPES + ALERT_TYPES).count { it.get("id").asInt !in marks("read", reader(u)) })
    }

    get("uzairways/notifications/read-all") { call ->
        val u = caller(call)
        val ids = visible(u, NEWS_TYPES + ALERT_TYPES).map { it.get("id").asInt }
        val read = marks("read", reader(u))
        obj("count" to ids.count { read.add(it) })
    }

    get("uzairways/notifications/clear-all") { call ->
        val u = caller(call)
        val ids = visible(u, NEWS_TYPES + ALERT_TYPES).map { it.get("id").asInt }
        marks("cleared", reader(u)).addAll(ids)
        obj("count" to ids.size)
    }

    get("uzairways/notifications/{id}/read") { call ->
        val u = caller(call)
        val n = one(call, u)
        marks("read", reader(u)).add(n.get("id").asInt)
        view(n, u)
    }

    get("uzairways/notifications/{id}/clear") { call ->
        val u = caller(call)
        val n = one(call, u)
        marks("cleared", reader(u)).add(n.get("id").asInt)
        obj("id" to n.get("id"), "cleared" to true)
    }

    get("uzairways/notifications/{id}") { call -> val u = caller(call); view(one(call, u), u) }

    // both the app's device registration and its notification settings post here: the flags each call names are kept
    post("uzairways/devices") { call ->
        val id = call.need("id")
        val devices = store("devices") { mutableMapOf<String, JsonObject>() }
        val d = devices.getOrPut(id) { obj("id" to id, "created_at" to now(), "is_active" to true).also { o -> DEVICE_FLAGS.forEach { o.put(it, true) } } }
        listOf("token", "language", "type").forEach { f -> call.str(f)?.let { d.put(f, it) } }
        (DEVICE_FLAGS + "is_active").forEach { f ->
            call.str(f)?.let { v -> d.put(f, when (v) { "true", "1" -> true; "false", "0" -> false; else -> throw ApiError(422, 422, "The $f field must be true or false.") }) }
        }
        caller(call)?.let { d.put("user_id", it.get("id")) }
        d.put("updated_at", now())
        d.deepCopy()
    }

    post("uzairways/send-feedback") { call ->
        val description = call.need("description")
        val email = call.need("email").trim()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw ApiError(400, 1101, "Enter a valid e-mail")
        val all = store("feedback") { mutableListOf<JsonObject>() }
        val f = obj("id" to all.size + 1, "user_name" to call.str("user_name"), "email" to email, "description" to description,
            "platform" to call.str("platform"), "user_id" to (caller(call)?.get("id") ?: call.str("user_id")), "created_at" to now())
        all.add(f)
        obj("id" to f.get("id"))
    }
}
