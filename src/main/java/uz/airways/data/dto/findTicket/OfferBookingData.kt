/*
 * Gson-mapped, Serializable record of an offer: total, mile, adult, child and infant prices as
 * strings with their currency, then outbound and inbound details for segment 1 and segment 2
 * covering baggage, penalties, baggage type, cabin, booking class and fare basis. It ends with the
 * most limited baggage and nullable flags for return, rename and baggage allowance.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * JSON keys mix camelCase and snake_case (price_miles, outbound_class_segment1,
 * inbound_farebasis_segment2), so each SerializedName must match the JSON spelling exactly rather
 * than the Kotlin name. Nullability is uneven: outbound class segment 1 is nullable but segment 2
 * is not, while inbound is the reverse. With no no-argument constructor, Gson fills fields
 * reflectively, so a missing key leaves even a non-null-typed property null. Inbound baggage and
 * mostLimitedBaggage reuse OutboundBaggageSegment. A null flag is distinct from false.
 */
class OfferBookingData (
    @SerializedName("price")
    val price: String,
    @SerializedName("price_miles")
    val price_miles: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("priceAdult")
    val priceAdult: String,
    @SerializedName("priceChild")
    val priceChild: String,
    @SerializedName("priceInfant")
    val priceInfant: String,
    @SerializedName("priceTotal")
    val priceTotal: String,

    @SerializedName("outboundBaggageSegment1")
    val outboundBaggageSegment1: OutboundBaggageSegment?,

    @SerializedName("outboundBaggageSegment2")
    val outboundBaggageSegment2: OutboundBaggageSegment?,

    @SerializedName("outboundPenaltySegment1")
    val outboundPenaltySegment1: PenaltySegment?,

    @SerializedName("outboundPenaltySegment2")
    val outboundPenaltySegment2: PenaltySegment?,

    @SerializedName("outboundBaggageTypeSegment1")
    val outboundBaggageTypeSegment1: String?,

    @SerializedName("outboundBaggageTypeSegment2")
    val outboundBaggageTypeSegment2: String?,

    @SerializedName("outbound_class_segment1")
    val outboundClassSegment1: String?,

    @SerializedName("outboundCabinSegment1")
    val outboundCabinSegment1: String?,

    @SerializedName("outboundCabinSegment2")
    val outboundCabinSegment2: String?,

    @SerializedName("outbound_farebasis_segment1")
    val outboundFarebasisSegment1: String,

    @SerializedName("outbound_class_segment2")
    val outboundClassSegment2: String,

    @SerializedName("outbound_farebasis_segment2")
    val outboundFarebasisSegment2: String,

    @SerializedName("inboundBaggageSegment1")
    val inboundBaggageSegment1: OutboundBaggageSegment?,

    @SerializedName("inboundBaggageSegment2")
    val inboundBaggageSegment2: OutboundBaggageSegment?,

    @SerializedName("inboundPenaltySegment1")
    val inboundPenaltySegment1: PenaltySegment?,

    @SerializedName("inboundPenaltySegment2")
    val inboundPenaltySegment2: PenaltySegment?,

    @SerializedName("inboundBaggageTypeSegment1")
    val inboundBaggageTypeSegment1: String?,

    @SerializedName("inboundBaggageTypeSegment2")
    val inboundBaggageTypeSegment2: String?,

    @SerializedName("inboundCabinSegment1")
    val inboundCabinSegment1: String?,

    @SerializedName("inboundCabinSegment2")
    val inboundCabinSegment2: String?,

    @SerializedName("inbound_class_segment1")
    val inboundClassSegment1: String,

    @SerializedName("inbound_farebasis_segment1")
    val inboundFarebasisSegment1: String,

    @SerializedName("inbound_class_segment2")
    val inboundClassSegment2: String?,

    @SerializedName("inbound_farebasis_segment2")
    val inboundFarebasisSegment2: String?,

    @SerializedName("mostLimitedBaggage")
    val mostLimitedBaggage: OutboundBaggageSegment?,

    @SerializedName("hasReturn")
    val hasReturn: Boolean?,

    @SerializedName("hasRename")
    val hasRename: Boolean?,

    @SerializedName("isBaggageAllowed")
    val isBaggageAllowed: Boolean?

):Serializable
