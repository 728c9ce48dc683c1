// Part of the API stand-in (see ApiServer.kt): flights and bookings. Every answer is computed from the weekly
// schedule in seed.json ("flights": schedule by weekday, aircraft, tariffs, rates), for the asked route, dates,
// passengers, class and currency; bookings hold seats in state["bookings"] and stay unpaid until markBookingPaid.
// Also the pages this stand-in links to: the payment provider's form (POST to the root), the GET providers' pages,
// the return page, flight tracking and online check-in.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

// Booking statuses as the app compares them (PaymentFragment, PaymentSuccessFragment): 1-3 and 6 unpaid, 4 paid,
// 5, 9 and 0 failed. Here: 1 created, 2 a payment page was opened, 4 paid, 5 cancelled, 9 expired unpaid.
private const val NEW = 1
private const val PAYING = 2
private const val PAID = 4
private const val CANCELLED = 5
private const val EXPIRED = 9

private fun JsonObject.text(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.asString
private fun JsonObject.num(k: String): Double? = get(k)?.takeUnless { it.isJsonNull }?.asDouble
private fun JsonObject.obj(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
private fun JsonObject.flag(k: String): Boolean = get(k)?.takeUnless { it.isJsonNull }?.asString?.toBoolean() ?: false
private fun jsonObj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().also { o ->
    pairs.forEach { (k, v) -> o.add(k, jsonOf(v)) }
}
private fun jsonOf(v: Any?): JsonElement = when (v) {
    null -> com.google.gson.JsonNull.INSTANCE
    is JsonElement -> v
    is Number -> com.google.gson.JsonPrimitive(v)
    is Boolean -> com.google.gson.JsonPrimitive(v)
    is List<*> -> JsonArray().also { a -> v.forEach { a.add(jsonOf(it)) } }
    else -> com.google.gson.JsonPrimitive(v.toString())
}
private fun hm(minutes: Long) = "%02d:%02d".format(minutes / 60, minutes % 60)
private fun date(call: Call, name: String): LocalDate = call.need(name).let {
    try { LocalDate.parse(it) } catch (e: Exception) { throw ApiError(422, 422, "The $name must be a date like 2024-05-31.") }
}
private val DAY = DateTimeFormatter.ofPattern("dd MMM yyyy, EEE", Locale.ENGLISH)

/** One dated flight of the schedule, with local times at both ends. */
private class FlightLeg(val s: JsonObject, val date: LocalDate, val from: JsonObject, val to: JsonObject) {
    val no: String = s.text("flight")!!
    val minutes = s.text("duration")!!.let { it.substringBefore(':').toLong() * 60 + it.substringAfter(':').toLong() }
    val dep: LocalDateTime = date.atTime(LocalTime.parse(s.text("dep")))
    val depAt: Instant = dep.toInstant(ZoneOffset.ofHours(from.num("utcOffset")!!.toInt()))
    val arrAt: Instant = depAt.plus(minutes, ChronoUnit.MINUTES)
    val arr: LocalDateTime = LocalDateTime.ofInstant(arrAt, ZoneOffset.ofHours(to.num("utcOffset")!!.toInt()))
    val key = "HY$no.$date"
    val route get() = "${from.text("code")}-${to.text("code")}"
}

private class Party(val adult: Int, val child: Int, val infant: Int) {
    val seats get() = adult + child
    fun count(type: String) = when (type) { "adult" -> adult; "child" -> child; else -> infant }
}

/** A priced way from A to B (and back): its legs, the offers that have seats, and the journey id. */
private class Journey(val out: List<FlightLeg>, val inb: List<FlightLeg>, val offers: List<JsonObject>) {
    val uuid = out.joinToString("+") { it.key } + if (inb.isEmpty()) "" else "_" + inb.joinToString("+") { it.key }
}

/** The schedule, tariffs and rates of the seed, and the seats the stored bookings hold. */
private class FlightNet(val api: ApiServer) {
    val cfg: JsonObject = api.seed.obj("flights") ?: JsonObject()
    val cities: Map<String, JsonObject> = api.seed.obj("reference")?.get("cities").list().associateBy { it.text("code")!! }
    val tariffs = cfg["tariffs"].list()
    val rates = cfg.obj("rates") ?: JsonObject()
    val home: ZoneOffset = ZoneOffset.ofHours(cfg.num("homeUtcOffset")?.toInt() ?: 5)
    val bookings = api.bookingStore()
    fun opt(k: String, d: Double) = cfg.num(k) ?: d
    fun today(): LocalDate = LocalDate.now(home)

    fun city(code: String) = cities[code.toUpperCase()]
    fun currency(code: String?): String = code?.toUpperCase()?.takeIf { rates.has(it) }
        ?: throw ApiError(422, 422, "The currency must be one of ${rates.keySet().joinToString()}.")
    fun money(usd: Double, cur: String): Double = (usd * rates.num(cur)!!).let {
        if (cur == "UZS") Math.round(it).toDouble() else Math.round(it * 100) / 100.0
    }

    /** Flights from → to leaving on [date] (local), not yet departed and inside the sales horizon. */
    fun legs(from: String, to: String?, date: LocalDate): List<FlightLeg> {
        val now = Instant.now()
        if (date.isAfter(today().plusDays(opt("horizonDays", 90.0).toLong()))) return emptyList()
        return cfg["schedule"].list().filter { s ->
            s.text("from") == from && (to == null || s.text("to") == to) &&
                s["days"].asJsonArray.any { it.asInt == date.dayOfWeek.value }
        }.mapNotNull { s -> city(s.text("from")!!)?.let { f -> city(s.text("to")!!)?.let { t -> FlightLeg(s, date, f, t) } } }
            .filter { it.depAt.isAfter(now) }
    }

    fun findLeg(no: String, date: LocalDate): FlightLeg? {
        val n = no.toUpperCase().removePrefix("HY").trimStart('0')
        return legs(cfg["schedule"].list().firstOrNull { it.text("flight") == n }?.text("from") ?: return null, null, date).firstOrNull { it.no == n }
    }

    fun connects(a: FlightLeg, b: FlightLeg) = a.to.text("code") == b.from.text("code") &&
        ChronoUnit.MINUTES.between(a.arrAt, b.depAt) in opt("minConnectionMinutes", 60.0).toLong()..opt("maxConnectionMinutes", 480.0).toLong()

    /** Direct flights and one-stop connections from → to leaving on [date], by departure. */
    fun ways(from: String, to: String, date: LocalDate): List<List<FlightLeg>> {
        val direct = legs(from, to, date).map { listOf(it) }
        val viaHub = legs(from, null, date).filter { it.to.text("code") != to }.flatMap { first ->
            (0L..1L).flatMap { legs(first.to.text("code")!!, to, first.arr.toLocalDate().plusDays(it)) }
                .filter { connects(first, it) }.map { listOf(first, it) }
        }
        return (direct + viaHub).sortedWith(compareBy({ it.first().depAt }, { it.last().arrAt }))
    }

    fun capacity(leg: FlightLeg, cabin: String): Int =
        cfg.obj("aircraft")?.obj(leg.s.text("board") ?: "")?.obj("seats")?.num(cabin)?.toInt() ?: 0

    /** Seats of [cabin] on [leg] that no live booking holds. */
    fun seatsLeft(leg: FlightLeg, cabin: String): Int = capacity(leg, cabin) - synchronized(bookings) {
        expire()
        bookings.values.filter { it.num("status")!!.toInt() in listOf(NEW, PAYING, PAID) }.sumOf { b ->
            b["legs"].list().count { it.text("key") == leg.key && it.text("cabin") == cabin } *
                b.obj("passengers_count")!!.let { (it.num("adult") ?: 0.0) + (it.num("child") ?: 0.0) }.toInt()
        }
    }

    /** Unpaid bookings past the payment window expire and free their seats. */
    fun expire() = synchronized(bookings) {
        val limit = Instant.now().minus(opt("paymentMinutes", 30.0).toLong(), ChronoUnit.MINUTES)
        bookings.values.filter { it.num("status")!!.toInt() in listOf(NEW, PAYING) && Instant.parse(it.text("created")).isBefore(limit) }
            .forEach { it.addProperty("status", EXPIRED) }
    }

    fun tariff(code: String?) = tariffs.firstOrNull { it.text("code") == code }
    fun tariffByClass(cls: String?) = tariffs.firstOrNull { it.text("class") == cls }

    fun station(c: JsonObject) = jsonObj("code" to c.text("code"), "country_code" to c.text("country"), "name" to c.text("name_en"),
        "internal" to (c.text("country") == "UZ"), "is_visa_required" to c.flag("visa"))

    fun international(l: FlightLeg) = l.from.text("country") != l.to.text("country")

    /** A leg as OutboundData (camel-case keys) or, with [snake], as BookingOutboundData. */
    fun legJson(l: FlightLeg, type: String, snake: Boolean = false): JsonObject {
        val dur = hm(l.minutes)
        fun k(camel: String, snakeKey: String) = if (snake) snakeKey else camel
        return jsonObj("flight" to l.no, k("idFlight", "id_flight") to "HY${l.no}-${l.date}", "route" to l.route,
            "depdate" to l.date.toString(), "arrdate" to l.arr.toLocalDate().toString(),
            "deptime" to l.dep.toLocalTime().toString(), "arrtime" to l.arr.toLocalTime().toString(), "duration" to dur,
            "board" to l.s.text("board"), k("carrierName", "carrier_name") to "uzairways",
            k("boardName", "board_name") to cfg.obj("aircraft")?.obj(l.s.text("board") ?: "")?.text("name"),
            "num" to "HY${l.no}", "timetravel" to dur, k("fromTerm", "from_term") to l.from["terminals"]?.asJsonArray?.get(0),
            k("fromStation", "from_station") to station(l.from), k("toStation", "to_station") to station(l.to),
            "toTerm" to l.to["terminals"]?.asJsonArray?.get(0), "pets" to (l.s.obj("pets") ?: jsonObj("hand" to false, "baggage" to false)),
            "flithtime" to dur, "distance" to l.s.text("distance"), "fromName" to l.from.text("name_en"), "toName" to l.to.text("name_en"),
            k("isInternational", "is_international") to international(l), k("isLowCost", "is_low_cost") to false,
            "depdateString" to DAY.format(l.date), "arrdateString" to DAY.format(l.arr.toLocalDate()), "intermediate_landing" to null,
        ).also { if (snake) it.addProperty("${if (type == "in") "inbound" else "outbound"}_journey_type", "direct") }
    }

    fun journeyType(legs: List<FlightLeg>) = if (legs.isEmpty()) null else if (legs.size == 1) "direct" else "transfer"

    /** fare, fuel and tax in USD for one person of the fare, over [legs]. */
    fun usd(legs: List<FlightLeg>, t: JsonObject?): DoubleArray = if (t == null) DoubleArray(3) else doubleArrayOf(
        legs.sumOf { it.s.obj("fare")?.num(t.text("cabin")!!) ?: 0.0 } * t.num("factor")!!,
        legs.sumOf { opt("fuelPerHour", 12.0) * it.minutes / 60.0 },
        legs.sumOf { it.from.num("tax") ?: 0.0 })

    fun penalty(t: JsonObject, rule: String, l: FlightLeg, cur: String): JsonObject {
        val r = t[rule]
        return when {
            r == null || r.isJsonNull -> jsonObj("type" to "NOCOST", "message" to "Not permitted by the fare")
            r.isJsonPrimitive && r.asDouble == 0.0 -> jsonObj("type" to "FREE", "message" to "Free of charge")
            r.isJsonPrimitive -> jsonObj("type" to "AMOUNT", "amount" to money(r.asDouble, cur).toString())
            r.asJsonObject.entrySet().all { it.value.asDouble == 0.0 } -> jsonObj("type" to "FREE", "message" to "Free of charge")
            else -> r.asJsonObject.let { o ->
                jsonObj("type" to "BEFOREAFTER", "before" to money(o.num("before")!!, cur).toString(),
                    "onday" to money(o.num("onday")!!, cur).toString(), "after" to money(o.num("after")!!, cur).toString())
            }
        }.also { it.add("fromStation", station(l.from)); it.add("toStation", station(l.to)) }
    }

    /** The fare [tOut] (and [tIn] back) for [p] in [cur], as OfferData; null if a leg lacks seats for the party. */
    fun offer(out: List<FlightLeg>, inb: List<FlightLeg>, tOut: JsonObject, tIn: JsonObject?, p: Party, cur: String,
              student: Boolean, uzplus: Boolean): JsonObject? {
        val seats = (out.map { seatsLeft(it, tOut.text("cabin")!!) } + inb.map { seatsLeft(it, tIn!!.text("cabin")!!) }).minOrNull() ?: 0
        if (seats < p.seats || p.seats == 0) return null
        val a = usd(out, tOut); val b = usd(inb, tIn)
        val fare = a[0] + b[0]; val fuel = a[1] + b[1]; val tax = a[2] + b[2]
        val adultFare = if (uzplus) 0.0 else fare * (if (student) 1 - opt("studentDiscount", 0.2) else 1.0)
        val parts = mapOf("adult" to doubleArrayOf(adultFare, fuel, tax),
            "child" to doubleArrayOf(fare * opt("childFactor", 0.75), fuel, tax),
            "infant" to doubleArrayOf(fare * opt("infantFactor", 0.1), 0.0, 0.0))
        val unit = parts.mapValues { (_, v) -> v.sumOf { money(it, cur) } }
        val details = JsonObject().also { d ->
            parts.filter { (type, _) -> type == "adult" || p.count(type) > 0 }.forEach { (type, v) ->
                d.add(type, jsonObj("fare" to money(v[0], cur), "fuel" to money(v[1], cur), "tax" to money(v[2], cur)))
            }
        }
        val total = unit.entries.sumOf { (type, u) -> u * p.count(type) }.let { if (cur == "UZS") it else Math.round(it * 100) / 100.0 }
        val ts = listOfNotNull(tOut, tIn)
        fun rule(rule: String, side: String): JsonObject {
            val ok = ts.all { it[rule]?.isJsonObject == true }
            val amount = ts.sumOf { it.obj(rule)?.num(side) ?: 0.0 }
            return jsonObj("amount" to money(amount, cur).toLong(), "available" to ok, "message" to if (ok) null else "Not permitted by the fare")
        }
        val bag = tOut.obj("baggage")!!
        val o = jsonObj("seats" to seats, "price" to total, "currency" to cur, "priceAdult" to unit["adult"], "priceChild" to unit["child"],
            "priceInfant" to unit["infant"], "priceTotal" to total, "priceMiles" to if (uzplus) Math.round(fare * opt("milesPerUsd", 100.0)) * p.adult * 1.0 else 0.0,
            "fareDetails" to details,
            "penalty" to jsonObj("before" to jsonObj("rename" to rule("change", "before"), "return" to rule("refund", "before")),
                "after" to jsonObj("rename" to rule("change", "after"), "return" to rule("refund", "after"))),
            "mostLimitedBaggage" to (ts.minByOrNull { it.obj("baggage")!!.num("baggage")!! }!!.obj("baggage")),
            "outbound_tariff" to tOut.text("code"), "outbound_is_business" to (tOut.text("cabin") == "bussines"),
            "inbound_tariff" to tIn?.text("code"), "inbound_is_business" to tIn?.let { it.text("cabin") == "bussines" },
            "baggage_type" to tOut.text("baggageType"), "baggage" to jsonObj("hand" to bag["hand"], "baggage" to bag["baggage"]),
            "hasReturn" to ts.all { it["refund"]?.isJsonObject == true }, "hasRename" to ts.all { it["change"]?.isJsonObject == true },
            "isBaggageAllowed" to ts.all { (it.obj("baggage")!!.num("baggage") ?: 0.0) > 0 })
        for ((side, legs, t) in listOf(Triple("outbound", out, tOut), Triple("inbound", inb, tIn))) legs.take(2).forEachIndexed { i, l ->
            val n = i + 1
            o.add("${side}BaggageSegment$n", t!!.obj("baggage"))
            o.add("${side}PenaltySegment$n", jsonObj("penalty" to penalty(t, "change", l, cur), "return" to penalty(t, "refund", l, cur),
                "noshow" to penalty(t, "noshow", l, cur), "fromStation" to station(l.from), "toStation" to station(l.to)))
            o.addProperty("${side}BaggageTypeSegment$n", t.text("baggageType"))
            o.addProperty("${side}ClassSegment$n", t.text("class"))
            o.addProperty("${side}CabinSegment$n", t.text("cabin"))
            o.addProperty("${side}FarebasisSegment$n", t.text("fareBasis"))
            o.addProperty("${side}CarrierNameSegment$n", "uzairways")
        }
        return o
    }

    /** Every way out (and back) with seats for [p]; with [cabin], only the ways that have an offer in that cabin. */
    fun journeys(from: String, to: String, d1: LocalDate, back: LocalDate?, p: Party, cabin: String?, cur: String,
                 student: Boolean, uzplus: Boolean): List<Journey> {
        val outs = ways(from, to, d1)
        val ins = if (back == null) listOf(emptyList()) else ways(to, from, back)
        return outs.flatMap { out ->
            ins.filter { it.isEmpty() || ChronoUnit.MINUTES.between(out.last().arrAt, it.first().depAt) >= opt("minConnectionMinutes", 60.0) }
                .mapNotNull { inb ->
                    val offers = tariffs.mapNotNull { t -> offer(out, inb, t, if (back == null) null else t, p, cur, student, uzplus) }
                    Journey(out, inb, offers).takeIf { offers.any { cabin == null || it.text("outboundCabinSegment1") == cabin } }
                }
        }
    }

    /** JourneySetData: journeys grouped by outbound option, in the order the app's getFlightListFormatted2 needs. */
    fun journeySet(js: List<Journey>, cabin: String?): JsonObject {
        val outIds = LinkedHashMap<String, String>(); val inIds = LinkedHashMap<String, String>()
        val outTimes = JsonArray(); val inTimes = JsonArray(); val mapped = JsonArray()
        val cheapest = js.minByOrNull { j -> j.offers.filter { cabin == null || it.text("outboundCabinSegment1") == cabin }.minOf { it.num("priceTotal")!! } }
        js.forEach { j ->
            val ok = j.out.joinToString { it.key }; val ik = j.inb.joinToString { it.key }
            val of = outIds.getOrPut(ok) { "O%02d".format(outIds.size + 1).also { outTimes.add(jsonObj("time" to j.out[0].dep.toLocalTime().toString(), "filterId" to it)) } }
            val inf = if (j.inb.isEmpty()) "" else inIds.getOrPut(ik) { "I%02d".format(inIds.size + 1).also { inTimes.add(jsonObj("time" to j.inb[0].dep.toLocalTime().toString(), "filterId" to it)) } }
            mapped.add(jsonObj("outboundDepTime" to j.out[0].dep.toLocalTime().toString(), "inboundDepTime" to j.inb.firstOrNull()?.dep?.toLocalTime()?.toString(),
                "journeyId" to j.uuid, "filterId" to of + inf))
        }
        return jsonObj("journeys" to js.map { j ->
            jsonObj("outboundFlights" to j.out.map { legJson(it, "out") }, "inboundFlights" to j.inb.map { legJson(it, "in") },
                "offers" to j.offers, "outboundJourneyType" to journeyType(j.out), "inboundJourneyType" to journeyType(j.inb),
                "uuid" to j.uuid, "cheapestOne" to (j === cheapest))
        }, "journeyIdsMappedByDepDates" to mapped, "datesForFilter" to jsonObj("outboundDepTimes" to outTimes, "inboundDepTimes" to inTimes))
    }
}

@Suppress("UNCHECKED_CAST")
private fun ApiServer.bookingStore(): MutableMap<Int, JsonObject> =
    state.getOrPut("bookings") { sortedMapOf<Int, JsonObject>() } as MutableMap<Int, JsonObject>

/** For a test: the payment provider reports booking [id] paid, so sync-booking-status answers status 4. */
fun ApiServer.markBookingPaid(id: Int) {
    val net = FlightNet(this)
    synchronized(net.bookings) {
        net.expire()
        val b = net.bookings[id] ?: throw IllegalArgumentException("No booking $id")
        val status = b.num("status")!!.toInt()
        check(status in listOf(NEW, PAYING, PAID)) { "Booking $id can't be paid: status $status" }
        b.addProperty("status", PAID)
        b.addProperty("paid", Instant.now().toString())
    }
}

private fun party(o: JsonObject?): Party {
    fun n(k: String) = o?.num(k)?.toInt() ?: 0
    val p = Party(o?.num("adult")?.toInt() ?: 1, n("child"), n("infant"))
    if (p.adult !in 1..9 || p.child !in 0..9 || p.infant !in 0..p.adult || p.seats > 9)
        throw ApiError(422, 422, "Passengers: 1-9 adults, up to 9 children, no more infants than adults, 9 seats at most.")
    return p
}

private fun cabinOf(cls: String?): String = when (cls?.toLowerCase()) {
    null, "", "economy", "econom" -> "economy"
    "business", "bussines" -> "bussines"
    else -> throw ApiError(422, 422, "The class must be economy or business.")
}

private fun page(title: String, body: String) = RawAnswer(200,
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>$title</title></head>" +
        "<body><h1>$title</h1>$body</body></html>")

private fun esc(s: String?) = (s ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

fun ApiServer.flightRoutes() {
    fun net() = FlightNet(this)

    post("uzairways/search") { call ->
        val net = net()
        val p = party(call.body.obj("passengers_count"))
        val cur = net.currency(call.str("currency"))
        val round = (call.str("round_trip") == "true")
        val from = call.need("outbound_from").toUpperCase(); val to = call.need("outbound_to").toUpperCase()
        val d1 = date(call, "outbound_dep_date")
        val d2 = if (round) date(call, "inbound_dep_date") else null
        if (d2 != null && d2.isBefore(d1)) throw ApiError(422, 422, "The inbound_dep_date must not be before the outbound_dep_date.")
        if (round && (call.str("inbound_from")?.toUpperCase() ?: to) != to || round && (call.str("inbound_to")?.toUpperCase() ?: from) != from)
            throw ApiError(422, 422, "The inbound route must be the outbound route reversed.")
        val student = (call.str("student") == "true"); val uzplus = (call.str("uzplus") == "true")
        if (student && cur != "UZS") throw ApiError(422, 422, "Student fares are sold in UZS only.")
        val cabin = cabinOf(call.str("class"))
        val js = if (net.city(from) == null || net.city(to) == null || from == to) emptyList()
        else net.journeys(from, to, d1, d2, p, cabin, cur, student, uzplus)
        jsonObj("journeySet" to net.journeySet(js, cabin), "passengers_count" to jsonObj("adult" to p.adult, "child" to p.child, "infant" to p.infant),
            "round_trip" to round, "currency" to cur)
    }

    post("uzairways/trips-availability") { call ->
        val net = net()
        val from = call.need("outbound_from").toUpperCase(); val to = call.need("outbound_to").toUpperCase()
        val cur = net.currency(call.str("currency"))
        val d1 = date(call, "date_range_from")
        val d2 = call.str("date_range_to")?.let { date(call, "date_range_to") } ?: d1.plusDays(30)
        if (d2.isBefore(d1) || ChronoUnit.DAYS.between(d1, d2) > 62) throw ApiError(422, 422, "The date range must run forward over at most 62 days.")
        generateSequence(d1) { it.plusDays(1) }.takeWhile { !it.isAfter(d2) }.map { d ->
            val js = if (net.city(from) == null || net.city(to) == null) emptyList()
            else net.journeys(from, to, d, null, Party(1, 0, 0), null, cur, false, false)
            jsonObj("date" to d.toString(), "is_available" to js.isNotEmpty(), "lowest_price" to js.flatMap { it.offers }.minOfOrNull { it.num("priceTotal")!! },
                "currency" to cur, "flights_count" to js.size)
        }.toList()
    }

    post("uzairways/prices") { call ->
        val net = net()
        val p = party(call.body.obj("passengers_count"))
        val cur = net.currency(call.str("currency"))
        val round = (call.str("round_trip") == "true")
        val tOut = net.tariff(call.need("outbound_tariff")) ?: throw ApiError(422, 422, "Unknown outbound_tariff.")
        val tIn = if (round) net.tariff(call.need("inbound_tariff")) ?: throw ApiError(422, 422, "Unknown inbound_tariff.") else null
        val from = call.need("outbound_from").toUpperCase(); val to = call.need("outbound_to").toUpperCase()
        val d1 = date(call, "outbound_dep_date"); val d2 = if (round) date(call, "inbound_dep_date") else null
        val outs = net.ways(from, to, d1); val ins = if (d2 == null) listOf(emptyList()) else net.ways(to, from, d2)
        val best = outs.flatMap { o -> ins.mapNotNull { i -> net.offer(o, i, tOut, tIn, p, cur, false, false) } }
            .minByOrNull { it.num("priceTotal")!! } ?: throw ApiError(400, 1005, "No flights with this fare on these dates")
        jsonObj("prices" to prices(best, p), "passengers_count" to jsonObj("adult" to p.adult, "child" to p.child, "infant" to p.infant),
            "round_trip" to round, "currency" to cur)
    }

    post("uzairways/rebook/search-reschedule") { call ->
        val net = net()
        val uuid = call.need("uuid")
        val d = date(call, "dep_date")
        val cur = net.currency(call.str("currency"))
        val (from, to) = ticketRoute(uuid) ?: throw ApiError(404, 404, "No ticket $uuid")
        val js = net.journeys(from, to, d, null, Party(1, 0, 0), null, cur, false, false)
        if (js.isEmpty()) throw ApiError(400, 1005, "No flights from $from to $to on $d")
        net.journeySet(js, null)
    }

    post("uzairways/booking") { call ->
        val net = net()
        val b = call.body
        val p = party(b.obj("passengers_count"))
        val offerReq = b.obj("offer") ?: throw ApiError(422, 422, "The offer field is required.")
        val cur = net.currency(offerReq.text("currency"))
        val round = (call.str("round_trip") == "true")
        fun legs(key: String) = b[key].list().map { f ->
            val leg = try { net.findLeg(f.text("flight") ?: "", LocalDate.parse(f.text("depdate"))) } catch (e: Exception) { null }
            leg?.takeIf { f.text("route").isNullOrEmpty() || f.text("route") == it.route }
                ?: throw ApiError(400, 1005, "Flight HY${f.text("flight")} on ${f.text("depdate")} is no longer on sale")
        }
        val out = legs("outbound_flights"); val inb = if (round) legs("inbound_flights") else emptyList()
        if (out.isEmpty() || round && inb.isEmpty()) throw ApiError(422, 422, "The outbound_flights field is required" + if (round) " and so is inbound_flights." else ".")
        if ((out.zipWithNext() + inb.zipWithNext()).any { (a, c) -> !net.connects(a, c) } ||
            inb.isNotEmpty() && (inb.first().from.text("code") != out.last().to.text("code") || inb.last().to.text("code") != out.first().from.text("code") ||
                !inb.first().depAt.isAfter(out.last().arrAt)))
            throw ApiError(422, 422, "The flights don't make one journey.")
        val tOut = net.tariffByClass(offerReq.text("outbound_class_segment1")) ?: throw ApiError(422, 422, "Unknown fare class.")
        val tIn = if (round) net.tariffByClass(offerReq.text("inbound_class_segment1")) ?: throw ApiError(422, 422, "Unknown fare class.") else null
        val student = (call.str("student") == "true"); val uzplus = (call.str("uzplus") == "true")
        if (student && cur != "UZS") throw ApiError(422, 422, "Student fares are sold in UZS only.")
        val phone = call.need("phone"); val email = call.need("email")
        if (phone.filter { it.isDigit() }.length < 9 || !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email))
            throw ApiError(422, 422, "Give a phone number and a valid e-mail.")
        val last = (inb.lastOrNull() ?: out.last()).date
        val pax = b["passengers"].list()
        if (pax.size != p.adult + p.child + p.infant) throw ApiError(422, 422, "The passengers must match passengers_count.")
        pax.forEachIndexed { i, x ->
            listOf("passenger_type", "first_name", "last_name", "birthday", "gender", "nationality", "document_type", "document_number")
                .firstOrNull { x.text(it).isNullOrBlank() }?.let { throw ApiError(422, 422, "The passengers.$i.$it field is required.") }
            val birth = try { LocalDate.parse(x.text("birthday")!!.take(10)) } catch (e: Exception) { throw ApiError(422, 422, "The passengers.$i.birthday must be a date.") }
            val age = ChronoUnit.YEARS.between(birth, out.first().date)
            val type = when { age < 2 -> "infant"; age < 12 -> "child"; else -> "adult" }
            if (x.text("passenger_type") != type) throw ApiError(422, 422, "Passenger ${i + 1} is $age at departure, so the passenger type must be $type.")
            x.text("document_date_to")?.takeIf { it.isNotBlank() }?.let {
                if (runCatching { LocalDate.parse(it.take(10)) }.getOrNull()?.isAfter(last) == false) throw ApiError(422, 422, "The document of passenger ${i + 1} expires before the trip ends.")
            }
            if (student && x.text("pinfl").isNullOrBlank()) throw ApiError(422, 422, "The passengers.$i.pinfl field is required for a student fare.")
            if (uzplus && x.text("uzairplus").isNullOrBlank()) throw ApiError(422, 422, "The passengers.$i.uzairplus field is required to pay with miles.")
        }
        listOf("adult", "child", "infant").forEach { t ->
            if (pax.count { it.text("passenger_type") == t } != p.count(t)) throw ApiError(422, 422, "The passengers must match passengers_count.")
        }
        synchronized(net.bookings) {
            val offer = net.offer(out, inb, tOut, tIn, p, cur, student, uzplus)
                ?: throw ApiError(400, 1005, "Not enough seats left on this flight")
            val id = (net.bookings.keys.maxOrNull()?.plus(1)) ?: net.opt("firstBookingId", 1001.0).toInt()
            val booking = jsonObj("id" to id, "uuid" to net.opt("firstOrderNumber", 470000000.0).toLong() + id, "status" to NEW,
                "created" to Instant.now().truncatedTo(ChronoUnit.MILLIS).toString(), "phone" to phone, "email" to email,
                "round_trip" to round, "student" to student, "uzplus" to uzplus, "currency" to cur,
                "account" to call.token?.let { tokens[it] },
                "passengers_count" to jsonObj("adult" to p.adult, "child" to p.child, "infant" to p.infant),
                "passengers" to pax.map { x -> jsonObj(*listOf("birthday", "document_date_from", "document_date_to", "document_number", "document_type",
                    "first_name", "last_name", "nationality", "gender", "passenger_type").map { it to x.text(it) }.toTypedArray()) },
                "legs" to (out.map { jsonObj("key" to it.key, "flight" to it.no, "date" to it.date.toString(), "cabin" to tOut.text("cabin"), "dir" to "out") } +
                    inb.map { jsonObj("key" to it.key, "flight" to it.no, "date" to it.date.toString(), "cabin" to tIn!!.text("cabin"), "dir" to "in") }),
                "offer" to offer, "prices" to prices(offer, p))
            net.bookings[id] = booking
            jsonObj("message" to "Booking created", "created" to booking.text("created"), "id" to id, "uuid" to booking.text("uuid"),
                "prices" to booking["prices"], "fare_details" to offer["fareDetails"],
                "payments" to jsonObj(*paymentLinks(booking).map { it.text("name")!! to (it.text("url")) }.toTypedArray()),
                "payment_links" to paymentLinks(booking), "return_url" to "${url}pages/payment-return/$id")
        }
    }

    /** The stored booking, or the error the app reads: 1024 unknown, 1030 no longer awaiting payment. */
    fun awaiting(id: Int): JsonObject {
        val net = net()
        net.expire()
        val b = synchronized(net.bookings) { net.bookings[id] } ?: throw ApiError(400, 1024, "Booking not found")
        if (b.num("status")!!.toInt() !in listOf(NEW, PAYING)) throw ApiError(400, 1030, "The booking is no longer awaiting payment")
        return b
    }

    get("uzairways/get-booking/{id}") { call ->
        val b = awaiting(call.int("id") ?: 0)
        val net = net()
        val legs = b["legs"].list().map { net.findLegAny(it) }
        val out = legs.filter { it.second == "out" }.map { it.first }; val inb = legs.filter { it.second == "in" }.map { it.first }
        val offer = b.obj("offer")!!
        val bookingOffer = bookingOffer(offer)
        val journey = jsonObj("outbound_flights" to out.map { net.legJson(it, "out", true) }, "inbound_flights" to inb.map { net.legJson(it, "in", true) },
            "offers" to listOf(bookingOffer), "outbound_journey_type" to net.journeyType(out), "inbound_journey_type" to net.journeyType(inb),
            "uuid" to Journey(out, inb, emptyList()).uuid, "cheapestOne" to false)
        jsonObj("phone" to b["phone"], "email" to b["email"], "round_trip" to b["round_trip"], "created" to b["created"], "created_at" to b["created"],
            "id" to b["id"], "fare_details" to offer["fareDetails"], "uuid" to b["uuid"], "passengers" to b["passengers"],
            "passengers_count" to b["passengers_count"],
            "book" to jsonObj("outbound_flights" to journey["outbound_flights"], "inbound_flights" to journey["inbound_flights"],
                "journey_object" to journey, "passengers_count" to b["passengers_count"], "offer_object" to offer, "passengers" to b["passengers"],
                "offer" to jsonObj("outbound_class_segment1" to offer["outboundClassSegment1"], "outbound_farebasis_segment1" to offer["outboundFarebasisSegment1"],
                    "inbound_class_segment1" to offer["inboundClassSegment1"], "inbound_farebasis_segment1" to offer["inboundFarebasisSegment1"],
                    "currency" to offer["currency"])),
            "prices" to b["prices"], "payment_links" to paymentLinks(b), "return_url" to "${url}pages/payment-return/${b["id"]}")
    }

    get("uzairways/sync-booking-status/{id}") { call ->
        val net = net()
        net.expire()
        val b = synchronized(net.bookings) { net.bookings[call.int("id") ?: 0] } ?: throw ApiError(400, 1024, "Booking not found")
        statusAnswer(b, b.num("status")!!.toInt() == PAID)
    }

    get("uzairways/cancel-booking/{id}") { call ->
        val b = awaiting(call.int("id") ?: 0)
        synchronized(net().bookings) { b.addProperty("status", CANCELLED); b.addProperty("cancelled", Instant.now().toString()) }
        statusAnswer(b, true)
    }

    // The payment provider's form (PaymentRequestApi posts to the payment base URL, which is this stand-in's root).
    // Orders are the bookings here, or those other route families register in state["paymentOrders"]
    // (reservation code -> {"amount": minor units, "currency", "description", "return_url"}).
    post("") { call ->
        val net = net()
        net.expire()
        val code = call.str("account[reservcode]")
        val b = synchronized(net.bookings) { net.bookings.values.firstOrNull { it.text("uuid") == code } }
        val other = (state["paymentOrders"] as? Map<*, *>)?.get(code) as? JsonObject
        // Neither branch takes money. A registered order only shows its amount and a return link,
        // and changes no state. A matching booking goes to providerPage, which at most moves it
        // from status 1 to 2. A real payment provider's form charges the card and reports the
        // payment. Here, status 4 is set only by markBookingPaid.
        when {
            b == null && other != null -> if (call.str("amount") != other.text("amount"))
                RawAnswer(400, "<html><body><h1>The amount doesn't match order ${esc(code)}</h1></body></html>")
            else page("Payme: order ${esc(code)}", "<p>${esc(other.text("description"))}</p><p>Amount: ${(other.num("amount") ?: 0.0) / 100} " +
                "${esc(other.text("currency"))}</p><p>Card payments are made at the provider; this page takes no payment.</p>" +
                "<p><a id=\"back\" href=\"${esc(call.str("callback") ?: other.text("return_url"))}\">Return to the app</a></p>")
            call.str("merchant") != net.cfg.text("merchant") -> RawAnswer(403, "<html><body><h1>Unknown merchant</h1></body></html>")
            b == null -> RawAnswer(404, "<html><body><h1>No order ${esc(code)}</h1></body></html>")
            call.str("amount") != minor(b) -> RawAnswer(400, "<html><body><h1>The amount doesn't match order ${esc(code)}</h1></body></html>")
            else -> providerPage("payme", b, call.str("callback"))
        }
    }

    get("pages/pay/{provider}/{id}") { call ->
        val net = net()
        net.expire()
        val b = synchronized(net.bookings) { net.bookings[call.int("id") ?: 0] }
            ?: return@get RawAnswer(404, "<html><body><h1>No such order</h1></body></html>")
        providerPage(call.need("provider"), b, "${url}pages/payment-return/${b["id"]}")
    }

    get("pages/payment-return/{id}") { call ->
        val net = net()
        net.expire()
        val b = synchronized(net.bookings) { net.bookings[call.int("id") ?: 0] }
            ?: return@get RawAnswer(404, "<html><body><h1>No such order</h1></body></html>")
        page("Order ${b.text("uuid")}", "<p>${statusText(b.num("status")!!.toInt())}</p><p>You can return to the app.</p>")
    }

    get("pages/tracking") { call ->
        val net = net()
        val d = call.str("date")?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: net.today()
        val no = call.str("flight")?.toUpperCase()?.removePrefix("HY")
        val now = Instant.now()
        val rows = net.cfg["schedule"].list().filter { no.isNullOrBlank() || it.text("flight") == no }
            .filter { s -> s["days"].asJsonArray.any { it.asInt == d.dayOfWeek.value } }
            .mapNotNull { s -> net.city(s.text("from")!!)?.let { f -> net.city(s.text("to")!!)?.let { t -> FlightLeg(s, d, f, t) } } }
            .sortedBy { it.depAt }
            .joinToString("") { l ->
                val status = when {
                    now.isAfter(l.arrAt) -> "Landed"
                    now.isAfter(l.depAt) -> "In flight"
                    now.isAfter(l.depAt.minus(40, ChronoUnit.MINUTES)) -> "Boarding"
                    else -> "Scheduled"
                }
                "<tr><td>HY${l.no}</td><td>${l.route}</td><td>${l.dep.toLocalTime()}</td><td>${l.arr.toLocalTime()}</td><td>$status</td></tr>"
            }
        page("Flights on $d", "<form><input name=\"flight\" value=\"${esc(no ?: "")}\" placeholder=\"Flight\"><input name=\"date\" value=\"$d\">" +
            "<button>Find</button></form>" + if (rows.isEmpty()) "<p>No flights</p>"
        else "<table><tr><th>Flight</th><th>Route</th><th>Departs</th><th>Arrives</th><th>Status</th></tr>$rows</table>")
    }

    get("pages/check-in") { call ->
        val net = net()
        val order = call.str("order")?.trim(); val name = call.str("last_name")?.trim()
        val form = "<form><input type=\"hidden\" name=\"lang\" value=\"${esc(call.str("lang") ?: "en")}\">" +
            "<input name=\"order\" value=\"${esc(order)}\" placeholder=\"Order number\"><input name=\"last_name\" value=\"${esc(name)}\" placeholder=\"Last name\">" +
            "<button>Check in</button></form>"
        if (order.isNullOrEmpty() || name.isNullOrEmpty()) return@get page("Online check-in", form)
        net.expire()
        val b = synchronized(net.bookings) { net.bookings.values.firstOrNull { it.text("uuid") == order } }
        val who = b?.get("passengers").list().filter { it.text("last_name").equals(name, true) }
        val now = Instant.now()
        val body = when {
            b == null || who.isNullOrEmpty() -> "<p>No order $order for ${esc(name)}.</p>"
            b.num("status")!!.toInt() != PAID -> "<p>Order $order is not paid: ${statusText(b.num("status")!!.toInt())}</p>"
            else -> "<p>${who.joinToString { "${it.text("first_name")} ${it.text("last_name")}" }}</p><ul>" + b["legs"].list().joinToString("") {
                val l = net.findLegAny(it).first
                // No check-in is stored. For each leg of a paid booking, the state is worked out
                // from the clock alone: it shows as checked in from 24 hours to 1 hour before
                // departure, with no step by the passenger. A real online check-in records the
                // passenger's own action.
                val state = when {
                    now.isAfter(l.depAt.minus(1, ChronoUnit.HOURS)) -> "check-in closed"
                    now.isAfter(l.depAt.minus(24, ChronoUnit.HOURS)) -> "checked in"
                    else -> "check-in opens ${l.dep.minusHours(24)}"
                }
                "<li>HY${l.no} ${l.route} ${l.dep}: $state</li>"
            } + "</ul>"
        }
        page("Online check-in", form + body)
    }
}

/** A stored leg again (also past or beyond the horizon), with its direction. */
private fun FlightNet.findLegAny(l: JsonObject): Pair<FlightLeg, String> {
    val s = cfg["schedule"].list().first { it.text("flight") == l.text("flight") }
    return FlightLeg(s, LocalDate.parse(l.text("date")), city(s.text("from")!!)!!, city(s.text("to")!!)!!) to l.text("dir")!!
}

/** PriceData: each passenger type's sum, and the total. */
private fun prices(offer: JsonObject, p: Party): JsonObject {
    fun sum(k: String, n: Int) = offer.num(k)!! * n
    return jsonObj("adult" to sum("priceAdult", p.adult), "child" to sum("priceChild", p.child), "infant" to sum("priceInfant", p.infant),
        "total" to offer.num("priceTotal"))
}

/** The amount of the provider's form in minor units (tiyin, cents). */
private fun minor(b: JsonObject) = Math.round(b.obj("prices")!!.num("total")!! * 100).toString()

private fun ApiServer.paymentLinks(b: JsonObject): List<JsonObject> {
    val id = b.text("id")
    val ret = "${url}pages/payment-return/$id"
    val cfg = seed.obj("flights") ?: JsonObject()
    fun param(n: String, v: String?) = jsonObj("name" to n, "value" to v)
    return listOf(
        jsonObj("name" to "payme", "requestType" to "POST", "url" to url, "postParams" to listOf(param("merchant", cfg.text("merchant")),
            param("account[reservcode]", b.text("uuid")), param("amount", minor(b)), param("lang", "ru"), param("callback", ret),
            param("detail", "Order ${b.text("uuid")}: " + b["legs"].list().joinToString { "HY${it.text("flight")} ${it.text("date")}" }))),
        jsonObj("name" to "click", "requestType" to "GET", "url" to "${url}pages/pay/click/$id", "postParams" to null),
        jsonObj("name" to "ravnaq", "requestType" to "GET", "url" to "${url}pages/pay/ravnaq/$id", "postParams" to null))
}

/** The provider's page: it shows the order, marks the payment as started and links back; it takes no money. */
private fun ApiServer.providerPage(provider: String, b: JsonObject, back: String?): RawAnswer {
    if (provider !in listOf("payme", "click", "ravnaq")) return RawAnswer(404, "<html><body><h1>Unknown provider</h1></body></html>")
    // This page is also reached from the GET provider links, and it has no card form behind it.
    // The first visit moves status 1 to 2, and any other status is left as it is, so nothing a
    // client does here makes the booking paid. A real provider's page takes the payment itself.
    val status = synchronized(bookingStore()) {
        if (b.num("status")!!.toInt() == NEW) b.addProperty("status", PAYING)
        b.num("status")!!.toInt()
    }
    val total = b.obj("prices")!!.num("total")!!
    return page("${provider.capitalize()}: order ${b.text("uuid")}",
        "<p>Amount: $total ${b.text("currency")}</p><p>${statusText(status)}</p>" +
            (if (status == PAYING) "<p>Card payments are made at the provider; this page takes no payment.</p>" else "") +
            "<p><a id=\"back\" href=\"${esc(back)}\">Return to the app</a></p>")
}

private fun statusText(status: Int) = when (status) {
    NEW -> "Awaiting payment"
    PAYING -> "Payment started, not paid"
    PAID -> "Paid, tickets issued"
    CANCELLED -> "Cancelled"
    EXPIRED -> "Expired unpaid"
    else -> "Unknown"
}

private fun statusAnswer(b: JsonObject, success: Boolean): JsonObject = b.num("status")!!.toInt().let {
    jsonObj("success" to success, "status" to it, "message" to statusText(it))
}

/** OfferData as the BookingOfferData of get-booking, which reads snake-case names for part of the keys. */
private fun bookingOffer(o: JsonObject): JsonObject {
    val names = mapOf("priceAdult" to "price_adult", "priceChild" to "price_child", "priceInfant" to "price_infant", "priceTotal" to "price_total",
        "priceMiles" to "price_miles", "mostLimitedBaggage" to "most_limited_baggage", "hasReturn" to "has_return", "hasRename" to "has_rename",
        "isBaggageAllowed" to "is_baggage_allowed", "inboundCarrierNameSegment1" to "inbound_carrier_name_segment1",
        "inboundPenaltySegment1" to "inbound_penalty_segment1", "inboundPenaltySegment2" to "inbound_penalty_segment2")
    val out = JsonObject()
    o.entrySet().forEach { (k, v) ->
        val name = names[k] ?: if (k.startsWith("outbound") && !k.startsWith("outbound_")) k.replace(Regex("([A-Z0-9]+)")) { "_" + it.value.toLowerCase() }
            .replace(Regex("_(\\d)")) { it.groupValues[1] } else k
        out.add(name, if (k.contains("PenaltySegment")) v.asJsonObject.deepCopy().also { s ->
            s.add("from_station", s.remove("fromStation")); s.add("to_station", s.remove("toStation"))
        } else v)
    }
    return out
}

/** The route of a ticket's first flight group, for rebooking: from the bookings here, or from a ticket other routes hold. */
private fun ApiServer.ticketRoute(uuid: String): Pair<String, String>? {
    val net = FlightNet(this)
    synchronized(net.bookings) { net.bookings.values.firstOrNull { it.text("uuid") == uuid } }?.let { b ->
        val legs = b["legs"].list().filter { it.text("dir") == "out" }.map { net.findLegAny(it).first }
        return legs.first().from.text("code")!! to legs.last().to.text("code")!!
    }
    fun find(e: Any?): JsonObject? = when (e) {
        is JsonObject -> if (e.text("uuid") == uuid && e["flight_segments"]?.isJsonArray == true) e
            else e.entrySet().asSequence().mapNotNull { find(it.value) }.firstOrNull()
        is Map<*, *> -> e.values.asSequence().mapNotNull { find(it) }.firstOrNull()
        is Iterable<*> -> e.asSequence().mapNotNull { find(it) }.firstOrNull()
        else -> null
    }
    val ticket = find(state.values.toList()) ?: find(seed) ?: return null
    val segments = ticket["flight_segments"].list()
    val first = segments.firstOrNull() ?: return null
    val group = if (first.text("segroup") == null) listOf(first) else segments.filter { it.text("segroup") == first.text("segroup") }
    return (first.text("from") ?: return null) to (group.last().text("to")?.takeIf { it != first.text("from") } ?: return null)
}

/** The lowest one-way adult price from → to over the next [days] days, in [currency] (the special offers quote it). */
internal fun ApiServer.lowestFareOver(from: String, to: String, days: Long, currency: String): Double? {
    val net = FlightNet(this)
    val cur = net.currency(currency)
    return generateSequence(net.today()) { it.plusDays(1) }.take(days.toInt())
        .flatMap { d -> net.journeys(from, to, d, null, Party(1, 0, 0), null, cur, false, false).flatMap { it.offers } }
        .minOfOrNull { it.num("priceTotal")!! }
}
