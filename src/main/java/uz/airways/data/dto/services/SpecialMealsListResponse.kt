/*
 * Describes one entry with an id, a name and a CategoryMealsData list read from "service_meals";
 * every field defaults to null when its key is absent.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class SpecialMealsListResponse(    @SerializedName("id")
                                        val id: Int? = null ,
                                        @SerializedName("name")
                                        val name: String? = null,
    @SerializedName("service_meals")
    val service_meals: ArrayList<CategoryMealsData>? = null
    ): Serializable
