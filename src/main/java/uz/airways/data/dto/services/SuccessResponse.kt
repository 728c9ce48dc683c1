/*
 * Wraps a single nullable success flag, which stays null when the JSON has no "success" value.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SuccessResponse(    @SerializedName("success") val success: Boolean?=null
): Serializable
