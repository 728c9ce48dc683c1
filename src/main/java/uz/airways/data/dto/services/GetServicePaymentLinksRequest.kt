/*
 * Body asking for the service payment links of the ticket uuid.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetServicePaymentLinksRequest(
    @field:SerializedName("uuid")
    val uuid: String,
) : Serializable
