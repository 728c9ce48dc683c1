/*
 * Wraps a MealsBookData under the key "book" and a Boolean read from "free_meal".
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SpecialMealsBookingResponse(
    @SerializedName("book")
    val book: MealsBookData,
    @SerializedName("free_meal")
    val free_meal: Boolean
):Serializable
