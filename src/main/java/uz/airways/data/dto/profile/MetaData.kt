/*
 * Two nullable page numbers parsed from JSON; current_page can be reassigned after parsing, but
 * last_page cannot.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MetaData (
    @SerializedName("current_page")
    var current_page: Int? = null,
    @SerializedName("last_page")
    val last_page: Int? = null
) : Serializable
