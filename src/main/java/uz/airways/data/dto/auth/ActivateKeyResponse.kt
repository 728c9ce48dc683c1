/*
 * Gson-mapped reply to key activation, carrying an authorization value, a phone and role flags.
 */
package uz.airways.data.dto.auth

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills fields by reflection, so a phone missing from the JSON can arrive as null despite its
 * non-null type, and missing flags read as false.
 */
data class ActivateKeyResponse(
    @SerializedName("authorization")
        val authorization: String?,
    @SerializedName("phone")
        val phone: String,
    @SerializedName("isAuthorized")
        val isAuthorized: Boolean,
    @SerializedName("isAdmin")
        val isAdmin: Boolean,
    @SerializedName("isSubAdmin")
        val isSubAdmin: Boolean,
    @SerializedName("success")
    val success: Boolean
) : Serializable
