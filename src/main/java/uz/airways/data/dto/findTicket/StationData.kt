/*
 * Gson maps an airport station from JSON, with its code, country code and name.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The internal and is_visa_required fields are nullable Booleans, so callers must handle null as
 * well as true and false.
 */
class StationData(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("country_code")
    val country_code: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("internal")
    val internal: Boolean? = false,
    @SerializedName("is_visa_required")
    val is_visa_required: Boolean? = false
) : Serializable
