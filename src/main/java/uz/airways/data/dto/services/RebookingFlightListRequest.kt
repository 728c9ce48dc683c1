/*
 * Gson maps this request body by the names in its SerializedName annotations, and it is
 * Java-serializable.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All three values are required strings with no defaults.
 */
class RebookingFlightListRequest(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("dep_date")
    val dep_date: String,
    @SerializedName("currency")
    val currency: String
): Serializable
