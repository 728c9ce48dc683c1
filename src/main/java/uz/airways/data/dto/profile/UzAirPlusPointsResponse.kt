/*
 * Holds a loyalty-account reply as Gson decodes it: each property is read from the JSON key named
 * in its annotation, and any key missing from the reply leaves that property null.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Every parameter has a null default, so Kotlin also emits a no-argument constructor; keys here
 * use camel case such as firstName and birthDate and must match the JSON exactly.
 */
class UzAirPlusPointsResponse(
    @SerializedName("availableMiles") var availableMiles: Long? = null,
    @SerializedName("levelId") var levelId: String? = null,
    @SerializedName("statusId") var statusId: String? = null,
    @SerializedName("milesForNextLevel") var milesForNextLevel: Long? = null,
    @SerializedName("usedMiles") var usedMiles: Long? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("birthDate") var birthDate: String? = null,
    @SerializedName("genderId") var genderId: String? = null,
    @SerializedName("nationalityId") var nationalityId: String? = null,
    @SerializedName("passports") var passports: ArrayList<PassportData>? = null,
    @SerializedName("balance") var balance: Long? = null,
) : Serializable
