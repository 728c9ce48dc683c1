/*
 * Holds one fare offer as Gson reads it from JSON, with every property matched by its exact key,
 * whether camelCase or snake_case. Every property is nullable and defaults to null, so a key
 * missing from the response simply stays null, and callers must null-check prices, seats and flags
 * before use. Per-leg details are flattened into separate outbound and inbound properties for
 * segments 1 and 2 only. A third segment's keys would have nowhere to land, and Gson ignores
 * unknown keys by default.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because it is a plain class rather than a data class, two offers compare equal only when they
 * are the same instance. Implementing Serializable lets a whole offer go through Java
 * serialization, but writing fails with NotSerializableException if any non-null nested value is
 * not Serializable itself; this covers fareDetails, penalty, baggage and the segment objects.
 * OutboundBaggageSegment is also used for the inbound and mostLimitedBaggage properties, so all of
 * them share the hand, baggage and pc shape.
 */
class OfferData(
    @SerializedName("seats") val seats: Int? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("priceAdult") val priceAdult: Double? = null,
    @SerializedName("priceChild") val priceChild: Double? = null,
    @SerializedName("priceInfant") val priceInfant: Double? = null,
    @SerializedName("priceTotal") val priceTotal: Double? = null,
    @SerializedName("priceMiles") val priceMiles: Double? = null,

    @SerializedName("fareDetails") val fareDetails: FareDetailsData? = null,
    @SerializedName("penalty") val penalty: OfferPenaltyData? = null,
    @SerializedName("outboundBaggageSegment1") val outboundBaggageSegment1: OutboundBaggageSegment? = null,
    @SerializedName("mostLimitedBaggage") val mostLimitedBaggage: OutboundBaggageSegment? = null,
    @SerializedName("outboundPenaltySegment1") val outboundPenaltySegment1: PenaltySegment? = null,
    @SerializedName("outboundBaggageTypeSegment1") val outboundBaggageTypeSegment1: String? = null,
    @SerializedName("outboundClassSegment1") val outboundClassSegment1: String? = null,
    @SerializedName("outboundCarrierNameSegment1") val outboundCarrierNameSegment1: String? = null,
    @SerializedName("outboundCarrierNameSegment2") val outboundCarrierNameSegment2: String? = null,
    @SerializedName("inboundCarrierNameSegment1") val inboundCarrierNameSegment1: String? = null,
    @SerializedName("inboundCarrierNameSegment2") val inboundCarrierNameSegment2: String? = null,
    @SerializedName("outboundCabinSegment1") val outboundCabinSegment1: String? = null,
    @SerializedName("outboundFarebasisSegment1") val outboundFarebasisSegment1: String? = null,

    @SerializedName("outboundBaggageSegment2") val outboundBaggageSegment2: OutboundBaggageSegment? = null,
    @SerializedName("outboundPenaltySegment2") val outboundPenaltySegment2: PenaltySegment? = null,
    @SerializedName("outboundBaggageTypeSegment2") val outboundBaggageTypeSegment2: String? = null,
    @SerializedName("outboundClassSegment2") val outboundClassSegment2: String? = null,
    @SerializedName("outboundFarebasisSegment2") val outboundFarebasisSegment2: String? = null,
    @SerializedName("outboundCabinSegment2") val outboundCabinSegment2: String? = null,

    @SerializedName("inboundBaggageSegment1") val inboundBaggageSegment1: OutboundBaggageSegment? = null,
    @SerializedName("inboundPenaltySegment1") val inboundPenaltySegment1: PenaltySegment? = null,
    @SerializedName("inboundBaggageTypeSegment1") val inboundBaggageTypeSegment1: String? = null,
    @SerializedName("inboundClassSegment1") val inboundClassSegment1: String? = null,
    @SerializedName("inboundFarebasisSegment1") val inboundFarebasisSegment1: String? = null,
    @SerializedName("inboundCabinSegment1") val inboundCabinSegment1: String? = null,

    @SerializedName("inboundBaggageSegment2") val inboundBaggageSegment2: OutboundBaggageSegment? = null,
    @SerializedName("inboundPenaltySegment2") val inboundPenaltySegment2: PenaltySegment? = null,
    @SerializedName("inboundBaggageTypeSegment2") val inboundBaggageTypeSegment2: String? = null,
    @SerializedName("inboundClassSegment2") val inboundClassSegment2: String? = null,
    @SerializedName("inboundFarebasisSegment2") val inboundFarebasisSegment2: String? = null,
    @SerializedName("inboundCabinSegment2") val inboundCabinSegment2: String? = null,

    @SerializedName("outbound_tariff") val outbound_tariff: String? = null,
    @SerializedName("outbound_is_business") val outbound_is_business: Boolean? = null,
    @SerializedName("inbound_tariff") val inbound_tariff: String? = null,
    @SerializedName("inbound_is_business") val inbound_is_business: Boolean? = null,


    @SerializedName("baggage_type") val baggage_type: String? = null,
    @SerializedName("baggage") val baggage: BaggageData? = null,


    @SerializedName("hasReturn") val hasReturn: Boolean? = null,
    @SerializedName("hasRename") val hasRename: Boolean? = null,
    @SerializedName("isBaggageAllowed") val isBaggageAllowed: Boolean? = null

):Serializable {

}
