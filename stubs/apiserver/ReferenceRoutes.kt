// Part of the API stand-in (see ApiServer.kt): reference data from seed.json ("reference"): feature flags, static
// links (pointing at this stand-in's own pages), cities with their airport pages, countries, flight information,
// special offers (priced from the schedule), online check-in rules and passport data for the MRZ scan.
// The flags live in state["settings"], so that a test can switch them.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

private fun JsonObject.text(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.asString
private fun JsonObject.flag(k: String): Boolean = get(k)?.takeUnless { it.isJsonNull }?.asBoolean ?: false
private fun fields(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().also { o ->
    pairs.forEach { (k, v) ->
        when (v) {
            null -> o.add(k, com.google.gson.JsonNull.INSTANCE)
            is JsonElement -> o.add(k, v)
            is Number -> o.addProperty(k, v)
            is Boolean -> o.addProperty(k, v)
            is List<*> -> o.add(k, JsonArray().also { a -> v.forEach { a.add(it as JsonElement) } })
            else -> o.addProperty(k, v.toString())
        }
    }
}
private fun html(title: String, body: String) = RawAnswer(200,
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>$title</title></head>" +
        "<body><h1>$title</h1>$body</body></html>")

fun ApiServer.referenceRoutes() {
    val ref = seed.getAsJsonObject("reference") ?: JsonObject()
    state.getOrPut("settings") { ref.getAsJsonObject("settings")?.deepCopy() ?: JsonObject() }
    val cities = ref["cities"].list()
    fun city(code: String?) = cities.firstOrNull { it.text("code").equals(code, true) }
    val rates = seed.getAsJsonObject("flights")?.getAsJsonObject("rates") ?: JsonObject()
    val currencies = ref["currencies"]?.asJsonArray?.map { it.asString }?.filter { rates.has(it) } ?: rates.keySet().toList()
    fun station(c: JsonObject) = fields("code" to c.text("code"), "country_code" to c.text("country"), "name" to c.text("name_en"),
        "internal" to (c.text("country") == "UZ"), "is_visa_required" to c.flag("visa"))

    get("uzairways/settings") { state["settings"] }

    get("uzairways/static-links") {
        fields("airline_current_rules" to "${url}pages/rules", "flight_tracking_url" to "${url}pages/tracking",
            "available_currencies" to currencies.map { fields("code" to it) },
            "online_register" to fields(*listOf("uz", "ru", "en").map { it to "${url}pages/check-in?lang=$it" }.toTypedArray()))
    }

    // Cities the schedule serves; "international" when a flight links the city with another country.
    get("uzairways/cities") {
        val schedule = seed.getAsJsonObject("flights")?.get("schedule").list()
        cities.map { c ->
            val code = c.text("code")
            val abroad = schedule.any { s ->
                (s.text("from") == code || s.text("to") == code) &&
                    city(s.text("from"))?.text("country") != city(s.text("to"))?.text("country")
            }
            fields("id" to c["id"], "code" to code, "name_en" to c.text("name_en"), "name_ru" to c.text("name_ru"), "name_uz" to c.text("name_uz"),
                "name" to c.text("name_en"), "international" to abroad, "isLowCost" to false, "internal" to (c.text("country") == "UZ"),
                "rt" to null, "is_return_ticket_required" to c.flag("returnTicketRequired"),
                "links" to c["terminals"]?.asJsonArray.orEmpty().mapIndexed { i, t ->
                    fields("id" to c["id"]!!.asInt * 10 + i + 1, "air_station_id" to c["id"], "link" to "${url}pages/airport/$code?terminal=${t.asString}")
                })
        }
    }

    get("uzairways/countries") { ref["countries"].list() }

    get("uzairways/flight-info") { ref["flightInfo"]?.asJsonArray ?: JsonArray() }

    // Paged; the price is the lowest one-way fare on the route over the next 30 days.
    get("uzairways/offers") { call ->
        val page = (call.int("page") ?: 1).coerceAtLeast(1)
        val perPage = (call.int("per_page") ?: 20).coerceIn(1, 100)
        ref["offers"].list().drop((page - 1) * perPage).take(perPage).mapNotNull { o ->
            val from = city(o.text("from")) ?: return@mapNotNull null
            val to = city(o.text("to")) ?: return@mapNotNull null
            val price = lowestFareOver(from.text("code")!!, to.text("code")!!, 30, "UZS")
            fields("id" to o["id"], "uid" to o["uid"], "title" to o.text("title"), "langcode" to o.text("langcode"), "created" to o.text("created"),
                "changed" to o.text("changed"), "description" to o.text("description"),
                "price" to (price?.let { "from %,d UZS".format(it.toLong()).replace(',', ' ') } ?: ""),
                "code" to o.text("code"), "bg_photo" to null, "fromStation" to station(from), "toStation" to station(to))
        }
    }

    get("uzairways/online-register-rules") {
        fields("online_register_rules_text" to ref.text("onlineRegisterRules"), "online_register_link" to "${url}pages/check-in?lang=en")
    }

    // The MRZ scan of an Uzbek passport: the document's data by number and birth date.
    post("uzairways/passport/get-document") { call ->
        val number = call.need("documentNumber").replace(" ", "").toUpperCase()
        val birth = call.need("birthdate")
        val doc = ref["passports"].list().firstOrNull { it.text("document_number") == number && it.text("birthday") == birth }
            ?: throw ApiError(404, 404, "No document $number with this birth date")
        val age = ChronoUnit.YEARS.between(LocalDate.parse(birth), LocalDate.now(ZoneOffset.ofHours(5)))
        doc.deepCopy().apply { addProperty("passenger_type", when { age < 2 -> "infant"; age < 12 -> "child"; else -> "adult" }) }
    }

    get("pages/rules") {
        html("Rules of carriage", ref["flightInfo"]?.asJsonArray.orEmpty().joinToString("", "<ul>", "</ul>") { "<li>${it.asString}</li>" } +
            "<p>${ref.text("onlineRegisterRules") ?: ""}</p>")
    }

    get("pages/airport/{code}") { call ->
        val c = city(call.need("code")) ?: return@get RawAnswer(404, "<html><body><h1>Unknown airport</h1></body></html>")
        val terminals = c["terminals"]?.asJsonArray.orEmpty().map { it.asString }
        val asked = call.str("terminal")
        if (asked != null && asked !in terminals) return@get RawAnswer(404, "<html><body><h1>No terminal $asked</h1></body></html>")
        html("${c.text("name_en")} (${c.text("code")})" + (asked?.let { ", terminal $it" } ?: ""),
            "<p>Terminals: ${terminals.joinToString()}</p>")
    }
}

private fun JsonArray?.orEmpty(): List<JsonElement> = this?.toList() ?: emptyList()
