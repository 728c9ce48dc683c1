/*
 * One meal option with its code and category. Only selected is a var, mapped to the JSON key
 * isSelected and defaulting to false, so it can be changed after parsing.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CategoryMealsData(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("category_id")
    val category_id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("isSelected")
    var selected: Boolean = false,
    @SerializedName("description")
    val description: String? = null,
) : Serializable
