/*
 * Combines a checkout ticket with the amounts grouped by service type and a total, each null when
 * the JSON omits it.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * total_amount is a nullable Double, so a missing total parses as null.
 */
class GetTicketResponse(
    @SerializedName("ticket") val ticket: GetCheckoutTicketResponse? = null,
    @SerializedName("amounts_grouped_by_service_type") val servicePaymentAmounts: ServicePaymentData? = null,
    @SerializedName("total_amount") val total_amount: Double? = null
): Serializable
