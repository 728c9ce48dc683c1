/*
 * Wraps one nullable Boolean read from the is_new_password_set key.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChangePasswordResponse(
        @SerializedName("is_new_password_set") var is_new_password_set: Boolean? = null
) : Serializable
