/*
 * Holds one nullable Long read from the JSON key count.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CountData(
        @SerializedName("count") var count: Long? = null
) : Serializable
