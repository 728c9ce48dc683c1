/*
 * One news item.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * title, created, image, url and description are var and can be changed after parsing. created and
 * changed stay as raw strings.
 */
class GetNewsResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("uid") val uid: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("langcode") val langcode: String? = null,
    @SerializedName("created") var created: String? = null,
    @SerializedName("changed") val changed: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("description") var description: String? = null
) : Serializable
