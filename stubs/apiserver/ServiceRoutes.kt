// Part of the API stand-in (see ApiServer.kt): a ticket's extra services, `uzairways/services/...`.
// Every order is a row on its ticket and flight segment (booked_services), priced from the seed's price table in the
// ticket's currency. Money orders stay "open" until a test calls markServicesPaid; loyalty-points baggage is paid
// by the issue call with miles of the ticket's card (the loyalty members are AccountRoutes': uzplusSummary, spendMiles).
// A segment offers what its available_services flags say.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/** The services' store (state["services"]): the seed's tickets, copied, and the orders. */
class ServiceDesk(seed: JsonObject) {
    val tickets = seed.get("tickets").list().map { it.deepCopy() }
    val prices: JsonObject = seed.getAsJsonObject("service_prices") ?: JsonObject()
    val meals = seed.get("service_meals").list()
    val seatMaps: JsonObject = seed.getAsJsonObject("seat_maps") ?: JsonObject()

    /** Orders by ticket uuid; keys starting with "_" are the desk's own and are not shown. */
    val orders = mutableMapOf<String, MutableList<JsonObject>>()
    var lastId = 0
}

private const val POINTS = "uzairplus_baggage_by_points"
private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
private fun bad(code: Int, message: String): Nothing = throw ApiError(400, code, message)
private fun JsonObject.s(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
private fun JsonObject.shown() = JsonObject().also { o -> entrySet().filterNot { it.key.startsWith("_") }.forEach { (k, v) -> o.add(k, v) } }
private fun JsonObject.isMoney() = s("type") != POINTS
private fun JsonObject.segment(id: String) = get("flight_segments").list().find { it.s("segment_id") == id.trim() }
    ?: bad(1023, "Flight segment $id is not on this ticket")

private fun JsonObject.offers(flag: String) = also {
    if (getAsJsonObject("available_services")?.get(flag)?.asBoolean != true) bad(1031, "This service is not available for this flight")
}

private fun ServiceDesk.ticket(uuid: String) = tickets.find { it.s("uuid") == uuid } ?: bad(1020, "Ticket not found")
private fun ServiceDesk.ticket(number: String, lastName: String) = tickets.find { t ->
    t.s("ticket_number") == number.filter { it.isLetterOrDigit() } &&
        t.getAsJsonObject("passenger").s("last_name").equals(lastName.trim(), ignoreCase = true)
} ?: bad(1020, "Ticket not found")

private fun ServiceDesk.rows(t: JsonObject) = orders.getOrPut(t.s("uuid")!!) { mutableListOf() }
private fun JsonObject.card() = getAsJsonObject("uzplus")?.s("uzairplus")
private fun ServiceDesk.unit(kind: String, currency: String) = prices.getAsJsonObject(kind)?.get(currency)?.asLong
    ?: bad(1022, "Services can't be paid in $currency")

/** Sets the currency of the ticket's orders; unpaid money orders are priced again in it. */
private fun ServiceDesk.useCurrency(t: JsonObject, currency: String) {
    if (currency == "points" || prices.getAsJsonObject("seat")?.has(currency) != true) bad(1022, "Services can't be paid in $currency")
    t.addProperty("currency", currency)
    rows(t).filter { it.s("status") == "open" && it.isMoney() }.forEach {
        it.addProperty("price", unit(it.s("_kind")!!, currency) * it.get("_qty").asInt)
        it.addProperty("currency", currency)
    }
}

/** Orders a service on a segment; without a price kind it is free. */
private fun ServiceDesk.order(
    t: JsonObject, seg: JsonObject, type: String, internal: String, kind: String?, qty: Int = 1,
    currency: String = t.s("currency")!!, extra: Map<String, Any> = emptyMap(),
) = JsonObject().apply {
    addProperty("id", ++lastId)
    addProperty("service_cart_id", t.get("id").asInt)
    addProperty("segment_id", seg.get("segment_id").asInt)
    addProperty("type", type)
    addProperty("internal_type", internal)
    addProperty("status", if (kind == null) "free" else "open")
    addProperty("price", kind?.let { unit(it, currency) * qty } ?: 0L)
    addProperty("currency", currency)
    addProperty("created", now())
    addProperty("route", "${seg.s("from")}-${seg.s("to")}")
    addProperty("_kind", kind)
    addProperty("_qty", qty)
    extra.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
    rows(t).add(this)
}

/** The one seat or meal of a segment is replaced by a new order, unless it is paid. */
private fun ServiceDesk.dropOne(t: JsonObject, seg: JsonObject, internal: String, must: Boolean) {
    val old = rows(t).find { it.s("internal_type") == internal && it.get("segment_id").asInt == seg.get("segment_id").asInt }
        ?: if (must) bad(1036, "No $internal is ordered on this flight") else return
    if (old.s("status") == "paid") bad(1034, "The $internal on this flight is paid and can't be changed")
    rows(t).remove(old)
}

/** GetTicketResponse: the ticket, each segment with its booked_services, and what is still to pay. */
private fun ApiServer.view(desk: ServiceDesk, t: JsonObject): Map<String, Any?> = desk.run {
    val rows = rows(t)
    val segments = t.get("flight_segments").list().map { s ->
        s.deepCopy().apply { add("booked_services", JsonArray().also { a -> rows.filter { it.get("segment_id") == s.get("segment_id") }.forEach { a.add(it.shown()) } }) }
    }
    val due = rows.filter { it.s("status") == "open" && it.isMoney() }
    fun sum(internal: String) = due.filter { it.s("internal_type") == internal }.takeIf { it.isNotEmpty() }?.sumOf { it.get("price").asLong }
    mapOf(
        "ticket" to ticketData(t) + mapOf("flight_segments" to segments, "services" to rows.map { it.shown() }, "uzplus" to t.card()?.let { uzplusSummary(it) }),
        "amounts_grouped_by_service_type" to mapOf("seat" to sum("seat"), "meal" to sum("meal"), "baggage" to sum("baggage")),
        "total_amount" to due.sumOf { it.get("price").asLong },
    )
}

private fun ticketData(t: JsonObject) = listOf("ticket_number", "uuid", "phone", "email", "currency", "passenger").associateWith { t.get(it) }

/** The cart of a ticket as the baggage answers carry it (BaggageBookData). */
private fun ServiceDesk.cart(t: JsonObject) = mapOf(
    "book" to mapOf(
        "id" to t.get("id"), "ticket_id" to t.get("id"), "uuid" to t.s("uuid"), "currency" to t.s("currency"),
        "services" to rows(t).map { r -> listOf("id", "service_cart_id", "segment_id", "baggage_number", "price", "type", "status").associateWith { r.get(it) } },
    )
)

/** The rows of the segment's cabin, each place a seat or an aisle; taken seats carry ".", paid ones "CH", exit rows "E". */
private fun ServiceDesk.cabin(t: JsonObject, seg: JsonObject): Triple<String, List<String>, List<Pair<Int, List<JsonObject>>>> {
    val board = seatMaps.getAsJsonObject("boards")?.getAsJsonObject(seg.s("board") ?: "")
        ?: bad(1031, "This service is not available for this flight")
    val business = seatMaps.get("business_classes")?.asJsonArray?.any { it.asString == seg.s("class") } == true
    val cabin = if (business) "business" else "economy"
    val plan = board.getAsJsonObject(cabin) ?: bad(1031, "This service is not available for this flight")
    val layout = plan.s("layout")!!.map { if (it == ' ') "" else it.toString() }
    val flight = "${seg.s("flight")}/${seg.s("dep_date")}"
    val taken = board.get("taken").asJsonArray.map { it.asString }.toSet() + orders.filterKeys { it != t.s("uuid") }.values.flatten()
        .filter { it.s("_flight") == flight && it.s("internal_type") == "seat" }.mapNotNull { it.s("seat") }
    fun rowsOf(key: String) = board.get(key)?.asJsonArray?.map { it.asInt } ?: emptyList()
    val (first, last) = plan.getAsJsonArray("rows").map { it.asInt }
    return Triple(cabin, layout, (first..last).map { row ->
        row to layout.map { letter ->
            JsonObject().apply {
                addProperty("type", if (letter.isEmpty()) "aisle" else "seat")
                addProperty("row_number", row)
                if (letter.isNotEmpty()) {
                    addProperty("seat_type", cabin)
                    addProperty("col_number", letter)
                    addProperty("selected", false)
                    add("attributes", JsonArray().apply {
                        if ("$row$letter" in taken) add(".")
                        if (row in rowsOf("exit_rows")) add("E") else if (row in rowsOf("paid_rows")) add("CH")
                    })
                }
            }
        }
    })
}

private fun emd(t: JsonObject, row: JsonObject) = "250" + "%05d%05d".format(t.get("id").asInt, row.get("id").asInt)

fun ApiServer.serviceRoutes() {
    val desk = ServiceDesk(seed)
    state["services"] = desk
    fun service(path: String, handler: (Call) -> Any?) = post("uzairways/services/$path") { c -> synchronized(desk) { handler(c) } }

    // A ticket by number and surname, in the currency its services are to be paid in.
    service("auth") { c ->
        val t = desk.ticket(c.need("ticket_number"), c.need("last_name"))
        desk.useCurrency(t, c.need("currency").trim().toUpperCase())
        view(desk, t)
    }
    service("get-ticket") { c -> view(desk, desk.ticket(c.need("uuid"))) }

    // The seat map of the passenger's cabin, and a seat (one per segment; a new one replaces an unpaid one).
    service("seats/map") { c ->
        val t = desk.ticket(c.need("uuid"))
        val seg = t.segment(c.need("segment_id")).offers("seat")
        val (cabin, layout, rows) = desk.cabin(t, seg)
        val shown = rows.map { (row, places) -> mapOf("row_number" to row, "places" to places) }
        mapOf("board" to seg.s("board"), "seat_map" to mapOf(
            "economy_rows" to if (cabin == "economy") shown else emptyList(), "economy_row_layout" to if (cabin == "economy") layout else emptyList(),
            "business_rows" to if (cabin == "business") shown else emptyList(), "business_row_layout" to if (cabin == "business") layout else emptyList(),
        ))
    }
    service("seats/book") { c ->
        val t = desk.ticket(c.need("uuid"))
        val seg = t.segment(c.need("segment_id")).offers("seat")
        val seat = c.need("seat").trim().toUpperCase()
        val place = desk.cabin(t, seg).third.flatMap { it.second }.find { "${it.s("row_number")}${it.s("col_number")}" == seat }
            ?: bad(1032, "There is no seat $seat in your cabin")
        val attributes = place.getAsJsonArray("attributes").map { it.asString }
        if ("." in attributes) bad(1032, "Seat $seat is already taken")
        desk.dropOne(t, seg, "seat", must = false)
        val kind = if ("E" in attributes) "seat_exit" else if ("CH" in attributes) "seat" else null
        val row = desk.order(t, seg, "seat", "seat", kind, extra = mapOf("seat" to seat, "_flight" to "${seg.s("flight")}/${seg.s("dep_date")}"))
        val p = t.getAsJsonObject("passenger")
        mapOf(
            "book" to mapOf(
                "id" to t.get("id"), "ticket_number" to t.s("ticket_number"), "uuid" to t.s("uuid"), "first_name" to p.s("first_name"),
                "last_name" to p.s("last_name"), "document_number" to p.s("document_number"), "uzairplus" to (t.card() ?: ""),
                "status" to if (desk.rows(t).any { it.s("status") == "open" }) 0 else 1, "created_at" to row.s("created"),
                "updated_at" to row.s("created"), "phone" to t.s("phone"), "email" to t.s("email"),
                "document_date_from" to p.s("document_date_from"), "currency" to t.s("currency"), "document_type" to p.s("document_type"),
            ),
            "free_seat" to (kind == null), "payments" to "${url}pages/services-pay/ravnaq/${t.s("uuid")}",
            "return_url" to "${url}pages/services-return/${t.s("uuid")}",
        )
    }
    service("seats/delete") { c ->
        val t = desk.ticket(c.need("uuid"))
        desk.dropOne(t, t.segment(c.need("segment_id")), "seat", must = true)
        mapOf("success" to true)
    }

    // Special meals by category (free ones: status "free"), one per segment.
    service("meals/list") { c ->
        c.need("from"); c.need("to")
        desk.meals.map { cat ->
            mapOf("id" to cat.get("id"), "name" to cat.s("name"), "service_meals" to cat.get("meals").list().map { m ->
                mapOf("id" to m.get("id"), "code" to m.s("code"), "category_id" to cat.get("id"), "name" to m.s("name"), "description" to m.s("description"))
            })
        }
    }
    service("meals/book") { c ->
        val t = desk.ticket(c.need("uuid"))
        val seg = t.segment(c.need("segment_id")).offers("meal")
        val code = c.need("meal").trim().toUpperCase()
        val cat = desk.meals.find { cat -> cat.get("meals").list().any { it.s("code") == code } } ?: bad(1033, "Unknown meal $code")
        desk.dropOne(t, seg, "meal", must = false)
        val free = cat.get("free")?.asBoolean == true
        desk.order(t, seg, "meal", "meal", if (free) null else "meal", extra = mapOf("meal" to code))
        mapOf("book" to mapOf("id" to t.get("id"), "ticket_id" to t.get("id"), "uuid" to t.s("uuid")), "free_meal" to free)
    }
    service("meals/delete") { c ->
        val t = desk.ticket(c.need("uuid"))
        desk.dropOne(t, t.segment(c.need("segment_id")), "meal", must = true)
        mapOf("success" to true)
    }

    // Excess baggage by pieces (1–5) or weight (1–45 kg), for money or for loyalty points; each order has its number.
    fun baggage(c: Call, byWeight: Boolean, points: Boolean): Any {
        val t = desk.ticket(c.need("uuid"))
        val seg = t.segment(c.need("segment_id")).offers(if (byWeight) "bagxw" else "bag0aa")
        val qty = c.need(if (byWeight) "baggage_weight" else "baggage_count").toIntOrNull()
            ?.takeIf { it in (if (byWeight) 1..45 else 1..5) } ?: bad(1035, if (byWeight) "Baggage weight must be 1 to 45 kg" else "Baggage count must be 1 to 5")
        if (points && (t.card() == null || t.card() != c.str("uzairplus")?.trim() || uzplusSummary(t.card()!!) == null))
            bad(1041, "The loyalty number doesn't match the ticket")
        val number = (desk.rows(t).mapNotNull { it.get("baggage_number")?.asInt }.maxOrNull() ?: 0) + 1
        desk.order(
            t, seg, if (points) POINTS else "abag", "baggage", if (byWeight) "baggage_kg" else "baggage_piece", qty,
            if (points) "points" else t.s("currency")!!, mapOf("baggage_number" to number, (if (byWeight) "baggage_weight" else "baggage_count") to qty),
        )
        return desk.cart(t)
    }
    service("baggages/add-by-count") { c -> baggage(c, byWeight = false, points = false) }
    service("baggages/add-by-weight") { c -> baggage(c, byWeight = true, points = false) }
    service("baggages/uzairplus/add-by-count") { c -> baggage(c, byWeight = false, points = true) }
    service("baggages/uzairplus/add-by-weight") { c -> baggage(c, byWeight = true, points = true) }
    service("baggages/uzairplus/issue") { c ->
        val t = desk.ticket(c.need("uuid"))
        val number = c.need("baggage_number").toIntOrNull()
        val row = desk.rows(t).find { it.s("type") == POINTS && it.s("status") == "open" && it.get("baggage_number")?.asInt == number }
            ?: bad(1043, "No unpaid points baggage number $number")
        val card = t.card() ?: bad(1041, "No loyalty card is linked to this ticket")
        val seg = t.segment(row.s("segment_id")!!)
        spendMiles(card, row.get("price").asLong, t.s("ticket_number"), seg.s("flight"))
        row.addProperty("status", "paid")
        row.addProperty("emd", emd(t, row))
        listOf("id", "service_cart_id", "segment_id", "baggage_number", "price", "type", "status", "emd").associateWith { row.get(it) }
    }
    service("baggages/delete") { c ->
        val t = desk.ticket(c.need("uuid"))
        val seg = t.segment(c.need("segment_id"))
        val number = c.need("baggage_number").toIntOrNull()
        val row = desk.rows(t).find { it.s("internal_type") == "baggage" && it.get("segment_id") == seg.get("segment_id") && it.get("baggage_number")?.asInt == number }
            ?: bad(1036, "No baggage number $number on this flight")
        if (row.s("status") == "paid") bad(1034, "The baggage is paid and can't be cancelled")
        desk.rows(t).remove(row)
        mapOf("success" to true)
    }

    // Premium baggage of a loyalty member, by the level's allowance; links the member to the ticket.
    service("baggages/register-premium") { c ->
        val t = desk.ticket(c.need("ticket_number"), c.need("last_name"))
        val number = c.need("uzairplus").trim()
        val member = uzplusSummary(number) ?: bad(1040, "Loyalty card $number not found")
        val holder = seed.get("uzplusMembers").list().find { it.s("number") == number }?.s("lastName")
        if (!holder.equals(t.getAsJsonObject("passenger").s("last_name"), ignoreCase = true))
            bad(1040, "Loyalty card $number belongs to another passenger")
        if (t.card() != null && t.card() != number) bad(1040, "The ticket is linked to another loyalty card")
        val kg = desk.prices.getAsJsonObject("premium_baggage_kg")?.get(member.s("levelId"))?.asDouble
            ?: bad(1044, "Premium baggage is not part of your loyalty level")
        t.add("uzplus", JsonObject().apply { addProperty("uzairplus", number) })
        t.addProperty("_premium_kg", kg)
        mapOf("ticket" to ticketData(t), "allowed_baggage_kg" to kg, "segments_registered_in_receipt" to t.get("flight_segments").list().map { s ->
            mapOf(
                "segment_id" to s.get("segment_id"), "flight" to s.s("flight"), "from" to s.s("from"), "to" to s.s("to"),
                "is_international" to s.get("isInternational"), "fromStation" to s.get("fromStation"), "toStation" to s.get("toStation"),
                "dep_date" to s.s("dep_date"), "dep_time" to s.s("dep_time"), "arr_date" to s.s("arr_date"), "arr_time" to s.s("arr_time"),
                "duration" to s.s("duration"), "distance" to s.get("distance"), "class" to s.s("class"), "board" to s.s("board"), "status" to "registered",
            )
        })
    }

    // Payment links for what is still to pay (none: null links), and the status of the ticket's money orders.
    service("get-payment-links") { c ->
        val t = desk.ticket(c.need("uuid"))
        val due = desk.rows(t).filter { it.s("status") == "open" && it.isMoney() }.sumOf { it.get("price").asLong }
        val minorUnits = due * 100 // the provider's form takes tiyin and cents
        val back = "${url}pages/services-return/${t.s("uuid")}"
        // The provider's form (FlightRoutes' POST "") takes the order it finds under its reservation code.
        @Suppress("UNCHECKED_CAST")
        (state.getOrPut("paymentOrders") { mutableMapOf<String, JsonObject>() } as MutableMap<String, JsonObject>)["S${t.get("id")}"] =
            JsonObject().apply {
                addProperty("amount", minorUnits); addProperty("currency", t.s("currency"))
                addProperty("description", "Services of ticket ${t.s("ticket_number")}"); addProperty("return_url", back)
            }
        if (due == 0L) mapOf("payment_links" to null, "return_url" to null)
        else mapOf("return_url" to back, "payment_links" to listOf(
            mapOf("name" to "payme", "requestType" to "POST", "url" to url, "postParams" to listOf(
                "merchant" to "uzairways-services", "account[reservcode]" to "S${t.get("id")}", "amount" to "$minorUnits",
                "lang" to "ru", "callback" to back, "detail" to "Services of ticket ${t.s("ticket_number")}, ${t.s("currency")}",
            ).map { (k, v) -> mapOf("name" to k, "value" to v) }),
            mapOf("name" to "click", "requestType" to "GET", "url" to "${url}pages/services-pay/click/${t.s("uuid")}"),
            mapOf("name" to "ravnaq", "requestType" to "GET", "url" to "${url}pages/services-pay/ravnaq/${t.s("uuid")}"),
        ))
    }
    service("sync-booking-status") { c ->
        val t = desk.ticket(c.need("uuid"))
        mapOf("services" to desk.rows(t).filter { it.isMoney() }.map { r ->
            mapOf("id" to r.get("id"), "service_cart_id" to r.get("service_cart_id"), "type" to r.s("type"), "price" to r.s("price"), "status" to r.s("status"))
        })
    }

    // The provider's page a GET link opens: what is due, and the way back; paying happens at the billing service only.
    get("pages/services-pay/{provider}/{uuid}") { c ->
        synchronized(desk) {
            // This page only lists the open money orders, their total and a return link; it takes
            // no payment and changes no status, unlike a provider's checkout page, which takes the
            // payment. Here an order becomes paid only when a test calls markServicesPaid.
            val t = desk.tickets.find { it.s("uuid") == c.params["uuid"] } ?: return@get RawAnswer(404, "<html><body><h1>Unknown order</h1></body></html>")
            val due = desk.rows(t).filter { it.s("status") == "open" && it.isMoney() }
            val lines = due.joinToString("") { "<li>${it.s("route")} ${it.s("internal_type")} ${it.s("seat") ?: it.s("meal") ?: it.s("baggage_count")?.let { n -> "$n pcs" } ?: "${it.s("baggage_weight")} kg"}: ${it.s("price")} ${it.s("currency")}</li>" }
            RawAnswer(200, "<html><body><h1>${c.params["provider"]}: services of ticket ${t.s("ticket_number")}</h1><ul>$lines</ul>" +
                "<p id=\"total\">Total: ${due.sumOf { it.get("price").asLong }} ${t.s("currency")}</p>" +
                "<a id=\"return\" href=\"${url}pages/services-return/${t.s("uuid")}\">Return to the app</a></body></html>")
        }
    }
    get("pages/services-return/{uuid}") { c ->
        RawAnswer(200, "<html><body><h1>Payment is being checked</h1><p>${c.params["uuid"]}</p></body></html>")
    }
}

/** Test hook: the billing service reports the ticket's unpaid money orders as paid; answers how many it marked. */
fun ApiServer.markServicesPaid(ticketNumber: String): Int {
    val desk = state["services"] as ServiceDesk
    return synchronized(desk) {
        val t = desk.tickets.find { it.s("ticket_number") == ticketNumber } ?: throw IllegalArgumentException("No ticket $ticketNumber")
        desk.rows(t).filter { it.s("status") == "open" && it.isMoney() }.onEach { it.addProperty("status", "paid"); it.addProperty("emd", emd(t, it)) }.size
    }
}
