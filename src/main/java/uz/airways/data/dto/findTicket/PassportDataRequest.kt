/*
 * Request body holding a document number and a birthdate; birthdate is a var, so it can be
 * replaced after construction.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PassportDataRequest(
    @SerializedName("documentNumber") val documentNumber: String,
    @SerializedName("birthdate") var birthdate: String
) : Serializable
