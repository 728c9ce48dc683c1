/*
 * Body requesting a ticket by its uuid.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetTicketRequest(
    @SerializedName("uuid")
    val uuid: String,
) : Serializable
