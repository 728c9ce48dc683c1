package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Route of the meals list as two station codes, departure first.
 */
class GetSpecialMealsListRequest(
    @SerializedName("from")
    val from: String,
    @SerializedName("to")
    val to: String,
) : Serializable
