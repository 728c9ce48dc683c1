/*
 * Request body with two required strings, sent under the keys "uzairplus_number" and "password";
 * neither has a default.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LoyaltyProgramRequest (
    @SerializedName("uzairplus_number")
    val uzairplus_number: String,
    @SerializedName("password")
    val password: String
) : Serializable
