/*
 * Holds first-segment booking class and fare basis for outbound and inbound legs, plus currency,
 * which Gson fills from the matching JSON keys.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field may be null, and stays null when its key is missing.
 */
class BookingOfferData2 (
    @SerializedName("outbound_class_segment1") var outbound_class_segment1: String? = null,
    @SerializedName("outbound_farebasis_segment1") var outbound_farebasis_segment1: String? = null,
    @SerializedName("inbound_class_segment1") var inbound_class_segment1: String? = null,
    @SerializedName("inbound_farebasis_segment1") var inbound_farebasis_segment1: String? = null,
    @SerializedName("currency") var currency: String? = null
):Serializable
