/*
 * Gson-mapped request body pairing an optional key with a required serial number.
 */
package uz.airways.data.dto.auth

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ActivateKeyRequest(
    @SerializedName("key")
        val key: String?,
    @SerializedName("serialNumber")
        val serialNumber: String
) : Serializable
