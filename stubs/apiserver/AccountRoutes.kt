// Part of the API stand-in (see ApiServer.kt): accounts (account/...), the account's tickets, orders and ratings,
// the loyalty programme (account/uzplus/..., points, card link) and the calendar link.
// Accounts live in ApiServer.users (by e-mail; an e-mail-less social account by "provider:token"), the rest here:
// state["uzplusMembers"] (card number → member with its transactions), and the per-account stores below.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

private val random = SecureRandom()
private const val PER_PAGE = 20
private val PROVIDERS = setOf("google", "facebook", "one_id")
private val DOC_GROUPS = listOf("id_card", "passport", "international_passport")
    .map { d -> listOf("number", "expiry_date", "first_name", "last_name").map { "${d}_$it" } }
private val DOC_FIELDS = DOC_GROUPS.flatten()
private val PERSONAL = listOf("first_name", "last_name", "birthdate", "gender", "nationality", "phone")
private val ME_FIELDS = listOf("id", "name", "email", "created_at", "updated_at", "first_name", "last_name", "birthdate",
    "gender", "nationality", "is_foreigner", "uzairplus_verified", "login_type", "phone", "signup_source", "external_id",
    "uzairplus_number", "uzairplus_points", "state", "picture", "driver_licence_number") + DOC_FIELDS
private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

private class Otp(val code: String, val expires: Long)

// ---- small helpers (the notification routes use them too) ----
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> ApiServer.store(name: String, init: () -> T): T = state.getOrPut(name, init) as T
private fun ApiServer.nextId(name: String): Int = store("accountSeq") { mutableMapOf<String, Int>() }
    .let { seq -> ((seq[name] ?: 0) + 1).also { seq[name] = it } }
private fun JsonObject.s(k: String): String? = get(k)?.takeUnless { it.isJsonNull }
    ?.let { if (it.isJsonPrimitive) it.asString else it.toString() }?.takeIf { it.isNotBlank() }
internal fun JsonObject.put(k: String, v: Any?): JsonObject = apply {
    add(k, when (v) { null -> null; is JsonElement -> v; is String -> JsonPrimitive(v); is Number -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v); else -> JsonPrimitive(v.toString()) })
}
internal fun obj(vararg p: Pair<String, Any?>) = JsonObject().also { o -> p.forEach { o.put(it.first, it.second) } }
private fun arr(items: Iterable<JsonElement>) = JsonArray().also { a -> items.forEach { a.add(it) } }
private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
private fun bad(code: Int, message: String) = ApiError(400, code, message)
private fun mail(e: String) = e.trim().toLowerCase()
private fun token() = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
private fun pageOf(call: Call) = (call.int("page") ?: 1).coerceAtLeast(1)
private fun <T> List<T>.page(page: Int, per: Int = PER_PAGE) = drop((page - 1) * per).take(per)
private fun lastPage(total: Int, per: Int = PER_PAGE) = maxOf(1, (total + per - 1) / per)
private fun date(s: String?): LocalDate? = s?.take(10)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
private fun flightNo(s: String?) = s?.toUpperCase()?.removePrefix("HY")?.filter { it.isLetterOrDigit() }?.trimStart('0')

// ---- accounts ----
private fun ApiServer.keyOf(u: JsonObject) = users.entries.first { it.value === u }.key
private fun ApiServer.byEmail(email: String) = users[mail(email)]

private fun fullName(u: JsonObject) = listOfNotNull(u.s("first_name"), u.s("last_name")).joinToString(" ").ifBlank { null }
private fun details(u: JsonObject) = obj("name" to fullName(u), "email" to u.s("email"))

/** The token answer of signup, login, social-auth and reset-forgotten-password. */
private fun ApiServer.signIn(u: JsonObject): JsonObject {
    val t = token()
    tokens[t] = keyOf(u)
    return obj("user_details" to details(u), "access_token" to t, "token_type" to "Bearer", "expires_in" to 2_592_000)
}

private fun ApiServer.newUser(key: String, fields: JsonObject): JsonObject {
    val u = fields.deepCopy()
    u.put("id", nextId("user")).put("created_at", now()).put("updated_at", now())
    if (!u.has("uzairplus_verified")) u.put("uzairplus_verified", false)
    users[key] = u
    return u
}

/** Moves an account to another e-mail: its key in `users` and every token that stands for it. */
private fun ApiServer.rekey(u: JsonObject, email: String) {
    val old = keyOf(u)
    if (users[email] != null && users[email] !== u) throw bad(1103, "This e-mail is already in use")
    users.remove(old)
    users[email] = u
    u.put("email", email)
    tokens.replaceAll { _, v -> if (v == old) email else v }
}

private fun ApiServer.me(u: JsonObject): JsonObject {
    val o = JsonObject()
    for (f in ME_FIELDS) o.add(f, u.get(f)?.deepCopy())
    o.put("name", fullName(u) ?: u.s("name"))
    o.put("is_foreigner", u.s("nationality")?.let { it != "UZ" })
    o.put("uzairplus_points", member(u)?.let { miles(it).third })
    return o
}

// ---- one-time codes ----
/** A code lives as long as the app's confirmation and restore screens count down: 90 s (a test may set state["otpLifetimeMs"]). */
private fun ApiServer.otpLifetimeMs() = (state["otpLifetimeMs"] as? Number)?.toLong() ?: 90_000L
private fun ApiServer.otps() = store("otps") { mutableMapOf<String, Otp>() }

private fun ApiServer.sendOtp(email: String): String {
    val code = (random.nextInt(900_000) + 100_000).toString()
    otps()[mail(email)] = Otp(code, System.currentTimeMillis() + otpLifetimeMs())
    return code
}

/** Checks and uses up the code sent to this e-mail. */
private fun ApiServer.useOtp(email: String, code: String) {
    val otp = otps()[mail(email)]?.takeIf { it.expires > System.currentTimeMillis() }
        ?: throw bad(1105, "The code has expired or was used; request a new one")
    if (otp.code != code.trim()) throw bad(1106, "Incorrect code")
    otps().remove(mail(email))
}

/** Test hook: the code last sent to this e-mail, while it is still valid. */
fun ApiServer.otpFor(email: String): String? =
    otps()[mail(email)]?.takeIf { it.expires > System.currentTimeMillis() }?.code

// ---- tickets and orders (seed "tickets" of the services helper, else this file's "myTickets") ----
private fun ApiServer.allTickets(): List<JsonObject> = (seed["tickets"].list() + seed["myTickets"].list())
    .map { t -> t.getAsJsonObject("ticket")?.deepCopy()?.also { it.add("owner", t.get("owner")) } ?: t } // {owner, ticket:{..}} too
    .filter { it.s("ticket_number") != null }.distinctBy { it.s("ticket_number") }

private fun ApiServer.ticketId(number: String) = store("ticketIds") { mutableMapOf<String, Int>() }
    .getOrPut(number) { nextId("ticket") }

private fun ApiServer.addedTickets(u: JsonObject) =
    store("addedTickets") { mutableMapOf<Int, MutableList<String>>() }.getOrPut(u.get("id").asInt) { mutableListOf() }

private fun ApiServer.ticketsOf(u: JsonObject): List<JsonObject> {
    val email = u.s("email")?.let(::mail)
    val added = addedTickets(u)
    return allTickets().filter { t -> (email != null && t.s("owner")?.let(::mail) == email) || t.s("ticket_number") in added }
        .sortedByDescending { t -> t.get("flight_segments").list().firstOrNull()?.s("dep_date") ?: "" }
}

private fun ApiServer.ticketOf(u: JsonObject, id: String) =
    ticketsOf(u).firstOrNull { ticketId(it.s("ticket_number")!!).toString() == id } ?: throw ApiError(404, 404, "Ticket not found")

private fun station(st: JsonObject?, code: String?) = obj("code" to (st?.s("code") ?: code), "name" to st?.s("name"),
    "internal" to (st?.s("country_code")?.let { it == "UZ" }), "is_visa_required" to st?.get("is_visa_required"))

/** The services ticket shape as the my-tickets list reads it (MyTicketData with SegmentData). */
private fun ApiServer.myTicket(t: JsonObject, u: JsonObject): JsonObject {
    val id = ticketId(t.s("ticket_number")!!)
    val p = t.getAsJsonObject("passenger") ?: JsonObject()
    val segments = t.get("flight_segments").list().map { s ->
        obj("ticket_id" to id, "segment_id" to s.get("segment_id"), "flight_id" to s.s("flight")?.toUpperCase()?.removePrefix("HY"),
            "from" to s.s("from"), "to" to s.s("to"), "carrierName" to (s.s("carrierName") ?: "uzairways"),
            "dep_date" to s.s("dep_date"), "dep_time" to s.s("dep_time"), "arr_date" to s.s("arr_date"),
            "arr_time" to s.s("arr_time"), "duration" to s.s("duration"), "distance" to s.s("distance"),
            "board" to (s.s("boardName") ?: s.s("board")), "class" to s.s("class"), "farebasis" to s.s("farebasis"),
            "status" to s.s("status"), "available_services" to s.get("available_services"),
            "is_international" to s.get("isInternational"),
            "from_name" to s.getAsJsonObject("fromStation")?.s("name"), "to_name" to s.getAsJsonObject("toStation")?.s("name"),
            "from_station" to station(s.getAsJsonObject("fromStation"), s.s("from")),
            "to_station" to station(s.getAsJsonObject("toStation"), s.s("to")))
    }
    return obj("id" to id, "ticket_number" to t.s("ticket_number"), "uuid" to t.s("uuid"), "phone" to t.s("phone"),
        "email" to t.s("email"), "first_name" to p.s("first_name"), "last_name" to p.s("last_name"),
        "document_number" to p.s("document_number"), "document_type" to p.s("document_type"),
        "uzairplus" to t.getAsJsonObject("uzplus")?.s("uzairplus"), "status" to t.get("status"),
        "created_at" to t.s("created_at"), "updated_at" to (t.s("updated_at") ?: t.s("created_at")),
        "refund_only" to t.get("refund_only"), "exchange" to t.get("exchange"), "upgrade" to t.get("upgrade"),
        "etkt" to t.s("ticket_number"), "user_id" to u.get("id"), "service_link" to t.s("service_link"),
        "segments" to arr(segments), "service_books" to (t.get("service_books") ?: JsonArray()))
}

// ---- loyalty programme ----
private fun ApiServer.members() = store("uzplusMembers") {
    seed["uzplusMembers"].list().associateTo(mutableMapOf()) { it.s("number")!! to it.deepCopy() }
}
private fun ApiServer.member(u: JsonObject) =
    u.s("uzairplus_number")?.takeIf { u.get("uzairplus_verified")?.asBoolean == true }?.let { members()[it] }
private fun ApiServer.needMember(u: JsonObject) = member(u) ?: throw bad(1110, "No loyalty card is linked to your account")
private fun ApiServer.rates() = seed.getAsJsonObject("uzplusRates") ?: JsonObject()

/** (earned, spent, available) miles of a member, from its transactions. */
private fun miles(m: JsonObject): Triple<Long, Long, Long> {
    val tx = m.get("transactions").list()
    val earned = tx.filter { it.s("kind") == "accrual" }.sumOf { it.get("amount").asLong }
    val spent = tx.filter { it.s("kind") == "redemption" }.sumOf { it.get("amount").asLong }
    return Triple(earned, spent, earned - spent)
}

/** The level reached by the miles earned, and the miles still missing for the next one. */
private fun ApiServer.level(m: JsonObject): Pair<String?, Long> {
    val earned = miles(m).first
    val levels = rates().get("levels").list().sortedBy { it.get("from").asLong }
    val reached = levels.lastOrNull { it.get("from").asLong <= earned }
    val next = levels.firstOrNull { it.get("from").asLong > earned }
    return (reached?.s("id") ?: m.s("levelId")) to (next?.let { it.get("from").asLong - earned } ?: 0L)
}

/** The rate band of a route: the farther zone of its two airports. */
private fun ApiServer.band(from: String, to: String): JsonObject {
    val zones = rates().getAsJsonObject("zones") ?: JsonObject()
    if (from.equals(to, true)) throw bad(1112, "Departure and arrival must differ")
    val zone = listOf(from, to).map { c -> zones.get(c.toUpperCase())?.asInt ?: throw bad(1113, "No miles rate for airport $c") }.maxOf { it }
    return rates().getAsJsonObject("bands")?.getAsJsonObject(zone.toString()) ?: throw bad(1113, "No miles rate for this route")
}

private fun ApiServer.addTransaction(m: JsonObject, kind: String, amount: Long, fields: JsonObject): JsonObject {
    val tx = fields.deepCopy().put("kind", kind).put("amount", amount).put("date", now())
        .put("id", (m.get("transactions").list().maxOfOrNull { it.get("id").asLong } ?: 0L) + 1)
    if (!m.has("transactions")) m.add("transactions", JsonArray())
    m.getAsJsonArray("transactions").add(tx)
    return tx
}

/** For other route families: a card's balance, level and status, as the ticket's `uzplus` block carries them. */
fun ApiServer.uzplusSummary(number: String): JsonObject? = members()[number]?.let { m ->
    obj("uzairplus" to number, "balance" to miles(m).third.toString(), "levelId" to level(m).first, "statusId" to m.s("statusId"))
}

/** For other route families (paying with points): takes miles off a card, or fails with 400 if they are not there. */
fun ApiServer.spendMiles(number: String, amount: Long, ticketNumber: String?, flightNumber: String?): Long {
    val m = members()[number] ?: throw bad(1110, "Loyalty card not found")
    if (amount <= 0 || miles(m).third < amount) throw bad(1114, "Not enough miles")
    addTransaction(m, "redemption", amount, obj("registrarTypeId" to "service", "ticketNumber" to ticketNumber, "flightNumber" to flightNumber))
    return miles(m).third
}

fun ApiServer.accountRoutes() {
    seed["accounts"].list().forEach { a -> a.s("email")?.let(::mail)?.let { users.getOrPut(it) { a.deepCopy().put("email", it) } } }
    store("accountSeq") { mutableMapOf<String, Int>() }["user"] = users.values.maxOfOrNull { it.get("id")?.asInt ?: 0 } ?: 0
    users.values.filter { !it.has("id") }.forEach { it.put("id", nextId("user")) }

    // ---- sign-up, codes, sign-in ----
    post("account/signup") { call ->
        val email = mail(call.need("email"))
        val password = call.need("password")
        listOf("first_name", "last_name", "birth_date", "gender", "nationality").forEach { call.need(it) }
        if (!EMAIL.matches(email)) throw bad(1101, "Enter a valid e-mail")
        if (byEmail(email) != null) throw bad(1102, "This e-mail is already registered")
        if (password.length < 6) throw bad(1107, "The password must have at least 6 characters")
        if (password != call.str("confirm_password")) throw bad(1108, "The passwords do not match")
        if (call.need("gender") !in setOf("m", "f")) throw bad(1109, "Gender must be m or f")
        if (date(call.str("birth_date")) == null) throw bad(1109, "The birth date must be yyyy-MM-dd")
        val u = newUser(email, obj("email" to email, "password" to password, "first_name" to call.str("first_name"),
            "last_name" to call.str("last_name"), "birthdate" to call.str("birth_date"), "gender" to call.str("gender"),
            "nationality" to call.str("nationality"), "state" to "unverified", "login_type" to "classic",
            "signup_source" to (call.str("device_id") ?: "android")))
        signIn(u)
    }

    post("account/request-otp") { call ->
        val email = mail(call.need("email"))
        if (byEmail(email) == null && users.values.none { it.s("pending_email") == email })
            throw bad(1104, "No account uses this e-mail")
        sendOtp(email)
        obj("sent" to true)
    }

    post("account/verify-otp") { call ->
        val u = user(call)
        val email = u.s("pending_email") ?: u.s("email") ?: throw bad(1104, "The account has no e-mail to confirm")
        useOtp(email, call.need("otp"))
        if (u.s("pending_email") != null) { rekey(u, email); u.remove("pending_email") }
        if (u.s("state") == "unverified") u.put("state", "verified")
        u.put("updated_at", now())
        obj("verified" to true, "email" to email)
    }

    post("account/login") { call ->
        val u = byEmail(call.need("email"))
        if (u == null || u.s("password") == null || u.s("password") != call.need("password"))
            throw bad(1100, "Incorrect e-mail or password")
        signIn(u)
    }

    post("account/social-auth") { call ->
        val provider = call.need("login_type")
        if (provider !in PROVIDERS) throw bad(1120, "Unknown login provider $provider")
        val providerToken = call.str("token") ?: call.need("code")
        val linked = users.values.firstOrNull { it.getAsJsonObject("social")?.s(provider) == providerToken }
        val u = linked ?: run {
            // what the provider tells about this token; without a profile the account starts without an e-mail
            val profile = seed.getAsJsonObject("socialProfiles")?.getAsJsonObject("$provider:$providerToken")
            val email = profile?.s("email")?.let(::mail)
            val account = email?.let { byEmail(it) } ?: newUser(email ?: "$provider:$providerToken", obj("email" to email,
                "first_name" to profile?.s("first_name"), "last_name" to profile?.s("last_name"), "state" to "verified",
                "login_type" to provider, "signup_source" to (call.str("signup_source") ?: "android"),
                "external_id" to providerToken))
            if (!account.has("social")) account.add("social", JsonObject())
            account.getAsJsonObject("social").put(provider, providerToken)
            account
        }
        signIn(u)
    }

    post("account/forgot-password") { call ->
        val u = byEmail(call.need("email")) ?: throw bad(1104, "No account uses this e-mail")
        sendOtp(u.s("email")!!)
        obj("otp_sent" to true)
    }

    post("account/reset-forgotten-password") { call ->
        val u = byEmail(call.need("email")) ?: throw bad(1104, "No account uses this e-mail")
        val password = call.need("new_password")
        if (password.length < 6) throw bad(1107, "The password must have at least 6 characters")
        if (password != call.str("new_password_confirmation")) throw bad(1108, "The passwords do not match")
        useOtp(u.s("email")!!, call.need("otp"))
        u.put("password", password).put("updated_at", now())
        if (u.s("state") == "unverified") u.put("state", "verified") // the code reached the mailbox
        signIn(u)
    }

    post("account/add-email") { call ->
        val u = user(call)
        val email = mail(call.need("email"))
        if (!EMAIL.matches(email)) throw bad(1101, "Enter a valid e-mail")
        if (u.s("email") == email) throw bad(1103, "This e-mail is already yours")
        if (byEmail(email) != null) throw bad(1103, "This e-mail is already in use")
        u.put("pending_email", email)
        sendOtp(email)
        obj("email" to email, "otp_sent" to true)
    }

    get("account/logout") { call ->
        user(call)
        tokens.remove(call.token)
        obj("success" to true)
    }

    post("account/delete") { call ->
        val u = user(call)
        val key = keyOf(u)
        users.remove(key)
        tokens.values.removeAll { it == key }
        obj("success" to true)
    }

    // ---- profile ----
    get("account/me") { call -> me(user(call)) }

    post("account/update") { call ->
        val u = user(call)
        if (u.s("state") == "filled") throw bad(1121, "Your data is confirmed; send a change request with a passport scan")
        val email = mail(call.need("email"))
        PERSONAL.forEach { call.need(it) }
        if (call.need("gender") !in setOf("m", "f")) throw bad(1109, "Gender must be m or f")
        if (date(call.str("birthdate")) == null) throw bad(1109, "The birth date must be yyyy-MM-dd")
        DOC_FIELDS.filter { it.endsWith("expiry_date") }.forEach { f ->
            if (call.str(f)?.isNotBlank() == true && date(call.str(f)) == null) throw bad(1109, "The $f must be yyyy-MM-dd")
        }
        if (email != u.s("email")) { rekey(u, email); u.put("state", "unverified") } // a new e-mail is confirmed again
        for (f in PERSONAL + DOC_FIELDS)
            if (call.body.has(f)) u.put(f, call.str(f)?.trim()?.ifBlank { null })
        if (u.s("state") == "verified" && DOC_GROUPS.any { g -> g.all { u.s(it) != null } }) u.put("state", "filled")
        u.put("updated_at", now())
        me(u)
    }

    post("account/edit-request") { call ->
        val u = user(call)
        val scan = call.files["passport_scan"]?.takeIf { it.isNotEmpty() } ?: throw ApiError(422, 422, "The passport scan field is required.")
        PERSONAL.forEach { call.need(it) }
        val request = obj("id" to nextId("editRequest"), "user_id" to u.get("id"), "status" to "pending",
            "created_at" to now(), "passport_scan_size" to scan.size)
        call.body.entrySet().forEach { (k, v) -> request.add(k, v) }
        store("editRequests") { mutableListOf<JsonObject>() }.add(request)
        obj("success" to true)
    }

    post("account/update-picture") { call ->
        val u = user(call)
        val bytes = call.files["picture"]?.takeIf { it.isNotEmpty() } ?: throw ApiError(422, 422, "The picture field is required.")
        val name = "${u.get("id").asInt}-${token().take(8)}.jpg"
        store("pictures") { mutableMapOf<String, ByteArray>() }[name] = bytes
        u.put("picture", "${url}account/pictures/$name").put("updated_at", now())
        obj("url" to u.s("picture"))
    }

    // the profile photos handed out by update-picture
    get("account/pictures/{name}") { call ->
        val bytes = store("pictures") { mutableMapOf<String, ByteArray>() }[call.need("name")] ?: throw ApiError(404, 404, "Not found")
        RawAnswer(200, bytes, "image/jpeg")
    }

    post("account/change-password") { call ->
        val u = user(call)
        if (u.s("login_type") == "classic" && u.s("password") != call.str("old_password"))
            throw bad(1122, "The current password is incorrect")
        val password = call.need("password")
        if (password.length < 6) throw bad(1107, "The password must have at least 6 characters")
        if (password != call.str("password_confirmation")) throw bad(1108, "The passwords do not match")
        u.put("password", password).put("updated_at", now())
        obj("is_new_password_set" to true)
    }

    // ---- tickets, ratings, orders ----
    get("account/tickets") { call ->
        val u = user(call)
        val today = LocalDate.now()
        val list = ticketsOf(u).filter { t ->
            call.int("active") != 1 || t.get("flight_segments").list().any { s -> date(s.s("dep_date"))?.let { it >= today } == true }
        }
        val page = pageOf(call)
        obj("data" to arr(list.page(page).map { myTicket(it, u) }), "meta" to obj("current_page" to page,
            "last_page" to lastPage(list.size), "per_page" to PER_PAGE, "total" to list.size))
    }

    post("account/add-ticket") { call ->
        val u = user(call)
        val number = call.need("ticket_number").trim()
        val t = allTickets().firstOrNull { it.s("ticket_number").equals(number, true) } ?: throw bad(1130, "Ticket not found")
        if (ticketsOf(u).any { it.s("ticket_number") == t.s("ticket_number") }) throw bad(1131, "This ticket is already in your list")
        addedTickets(u).add(t.s("ticket_number")!!)
        obj("ticket_number" to t.s("ticket_number"), "uuid" to t.s("uuid"), "phone" to t.s("phone"), "email" to t.s("email"))
    }

    get("account/tickets/{id}/assessment-questions") { call ->
        val u = user(call)
        val ticket = ticketId(ticketOf(u, call.need("id")).s("ticket_number")!!)
        val given = store("assessments") { mutableListOf<JsonObject>() }
            .filter { it.get("user_id").asInt == u.get("id").asInt && it.get("ticket_id").asInt == ticket }
        seed["assessmentQuestions"].list().map { q ->
            obj("id" to q.get("id"), "question" to q.s("question"),
                "assessment" to given.lastOrNull { it.get("assessment_question_id").asInt == q.get("id").asInt }?.get("assessment"))
        }
    }

    post("account/tickets/{id}/assessments") { call ->
        val u = user(call)
        val ticket = ticketId(ticketOf(u, call.need("id")).s("ticket_number")!!)
        val question = call.int("question_id")?.takeIf { q -> seed["assessmentQuestions"].list().any { it.get("id").asInt == q } }
            ?: throw bad(1132, "Unknown question")
        val mark = call.int("assessment")?.takeIf { it in 1..5 } ?: throw bad(1133, "The assessment must be from 1 to 5")
        val all = store("assessments") { mutableListOf<JsonObject>() }
        val old = all.firstOrNull { it.get("user_id").asInt == u.get("id").asInt && it.get("ticket_id").asInt == ticket &&
            it.get("assessment_question_id").asInt == question }
        val a = old ?: obj("id" to nextId("assessment"), "user_id" to u.get("id"), "ticket_id" to ticket,
            "assessment_question_id" to question, "created_at" to now()).also { all.add(it) }
        a.put("assessment", mark).put("updated_at", now())
    }

    get("account/orders") { call ->
        val u = user(call)
        val email = u.s("email")?.let(::mail)
        val list = seed["myOrders"].list().filter { email != null && it.s("owner")?.let(::mail) == email }
            .sortedByDescending { it.s("created") ?: "" }
        obj("total_count" to list.size, "orders" to arr(list.page(pageOf(call)).map { o -> o.deepCopy().also { it.remove("owner") } }))
    }

    // ---- loyalty programme ----
    post("account/save-uzairplus-number") { call ->
        val u = user(call)
        val number = call.need("uzairplus_number").trim().toUpperCase()
        val m = members()[number]
        if (m == null || m.s("password") != call.need("password")) throw bad(1111, "Incorrect card number or password")
        if (users.values.any { it !== u && it.s("uzairplus_number") == number && it.get("uzairplus_verified")?.asBoolean == true })
            throw bad(1115, "This card is linked to another account")
        u.put("uzairplus_number", number).put("uzairplus_verified", true).put("updated_at", now())
        val differs = listOf("first_name" to "firstName", "last_name" to "lastName")
            .any { (a, b) -> u.s(a) != null && !u.s(a).equals(m.s(b), true) }
        obj("balance" to miles(m).third, "levelId" to level(m).first, "statusId" to m.s("statusId"),
            "warning" to (if (differs) "The name on the card differs from the name in your profile" else null))
    }

    post("account/points") { call ->
        val m = needMember(user(call))
        val (_, spent, available) = miles(m)
        val (levelId, toNext) = level(m)
        obj("availableMiles" to available, "levelId" to levelId, "statusId" to m.s("statusId"), "milesForNextLevel" to toNext,
            "usedMiles" to spent, "firstName" to m.s("firstName"), "lastName" to m.s("lastName"), "birthDate" to m.s("birthDate"),
            "genderId" to m.s("genderId"), "nationalityId" to m.s("nationalityId"), "passports" to (m.get("passports") ?: JsonArray()),
            "balance" to available)
    }

    get("account/uzplus/transactions") { call ->
        val m = needMember(user(call))
        val kind = when (call.need("type")) { "accrualDocs" -> "accrual"; "redemptionDocs" -> "redemption"
            else -> throw ApiError(422, 422, "The type must be accrualDocs or redemptionDocs.") }
        val list = m.get("transactions").list().filter { it.s("kind") == kind }.sortedByDescending { it.s("date") ?: "" }
        obj("items" to arr(list.page(pageOf(call)).map { t ->
            obj("id" to t.get("id"), "memberId" to m.s("number"), "date" to t.s("date"), "registrarTypeId" to t.s("registrarTypeId"),
                "registrarId" to t.get("registrarId"), "milesType" to kind, "amount" to t.get("amount"),
                "flightDate" to t.s("flightDate"), "ticketNumber" to t.s("ticketNumber"), "departureId" to t.s("departureId"),
                "arrivalId" to t.s("arrivalId"), "flightNumber" to t.s("flightNumber"))
        }), "total" to obj("count" to list.size))
    }

    get("account/uzplus/restore-points-requests") { call ->
        val u = user(call)
        store("restoreRequests") { mutableListOf<JsonObject>() }.filter { it.get("user_id").asInt == u.get("id").asInt }
            .sortedByDescending { it.get("id").asLong }.map { r -> r.deepCopy().also { it.remove("user_id") } }
    }

    // a claim for a flown flight: checked against the known tickets, and credited at once when it holds
    post("account/uzplus/restore-points") { call ->
        val u = user(call)
        val m = needMember(u)
        val from = call.need("from").toUpperCase(); val to = call.need("to").toUpperCase()
        val flight = call.need("flight"); val etkt = call.need("etkt").trim()
        val day = date(call.need("depdate")) ?: throw bad(1109, "The flight date must be yyyy-MM-dd")
        val requests = store("restoreRequests") { mutableListOf<JsonObject>() }
        if (requests.any { it.s("ticketNumber") == etkt && flightNo(it.s("flightNumber")) == flightNo(flight) && it.s("statusId") != "rejected" })
            throw bad(1116, "A request for this flight has already been sent")
        val rate = band(from, to)
        val ticket = allTickets().firstOrNull { it.s("ticket_number") == etkt }
        val segment = ticket?.get("flight_segments")?.list()?.firstOrNull { s -> s.s("from") == from && s.s("to") == to &&
            date(s.s("dep_date")) == day && flightNo(s.s("flight")) == flightNo(flight) }
        val credited = m.get("transactions").list().any { it.s("ticketNumber") == etkt && flightNo(it.s("flightNumber")) == flightNo(flight) }
        val reason = when {
            !day.isBefore(LocalDate.now()) -> "The flight has not taken place yet"
            ticket == null -> "Ticket not found"
            segment == null -> "The ticket has no such flight"
            !ticket.getAsJsonObject("passenger")?.s("last_name").equals(m.s("lastName"), true) ->
                "The passenger is not the card holder"
            credited -> "Miles for this flight are already credited"
            else -> null
        }
        val amount = if (reason == null) rate.get("accrual").asLong else 0L
        val r = obj("id" to nextId("restoreRequest"), "user_id" to u.get("id"), "date" to now(),
            "statusId" to (if (reason == null) "approved" else "rejected"), "ticketNumber" to etkt, "flightDate" to "${day}T00:00:00.000Z",
            "flightNumber" to flight.toUpperCase(), "reason" to reason, "miles" to amount.toString())
        requests.add(r)
        if (reason == null) addTransaction(m, "accrual", amount, obj("registrarTypeId" to "restore", "registrarId" to r.get("id"),
            "flightDate" to day.toString(), "ticketNumber" to etkt, "departureId" to from, "arrivalId" to to, "flightNumber" to flight.toUpperCase()))
        obj("id" to r.get("id"))
    }

    fun trips(call: Call) = when (call.int("away")) { 0 -> 1L; 1 -> 2L; else -> throw ApiError(422, 422, "The away field must be 0 or 1.") }

    post("account/uzplus/calculator-upgrade-miles") { call ->
        user(call)
        val rate = band(call.need("from"), call.need("to"))
        obj("price" to (rate.get("upgrade").asLong * trips(call)).toString())
    }

    post("account/uzplus/calculator-price-miles") { call ->
        user(call)
        val rate = band(call.need("from"), call.need("to"))
        obj("X" to (rate.get("X").asLong * trips(call)).toString(), "Z" to (rate.get("Z").asLong * trips(call)).toString())
    }

    // ---- calendar ----
    post("account/calendar/set-token") { call ->
        val u = user(call)
        u.add("calendar", obj("code" to call.need("code"), "linked_at" to now()))
        obj("enabled" to true)
    }

    post("account/calendar/disable") { call ->
        user(call).remove("calendar")
        obj("success" to true)
    }
}
