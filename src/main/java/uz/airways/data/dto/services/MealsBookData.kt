/*
 * Meals booking result. Unlike BaggageBookData, its id, ticket_id and uuid are declared non-null.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MealsBookData(
    @SerializedName("id")
    val id: Int,
    @SerializedName("ticket_id")
    val ticket_id: Int,
    @SerializedName("uuid")
    val uuid: String,
) : Serializable
