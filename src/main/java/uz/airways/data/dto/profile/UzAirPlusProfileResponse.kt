/*
 * Carries a member's profile as Gson decodes it, with names, status and mile counters in one
 * object; every field stays null when its key is missing, and the class can be written with Java
 * serialization.
 */
package uz.airways.data.dto.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Keys here are spelled lastname, firstname and birthDay, unlike firstName, lastName and birthDate
 * in the points reply, and Gson matches them exactly and case-sensitively, so each spelling must
 * be kept as is. milesPercentForNextLevel is a Long: a reply value of 42 decodes, while a
 * fractional 42.5 makes Gson's long reader throw.
 */
class UzAirPlusProfileResponse(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("lastname") var lastname: String? = null,
    @SerializedName("firstname") var firstname: String? = null,
    @SerializedName("abbreviatedLastName") var abbreviatedLastName: String? = null,
    @SerializedName("abbreviatedFirstName") var abbreviatedFirstName: String? = null,
    @SerializedName("memberTypeId") var memberTypeId: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("genderId") var genderId: String? = null,
    @SerializedName("birthDay") var birthDay: String? = null,
    @SerializedName("totalBonusMilesReceived") var totalBonusMilesReceived: Long? = null,
    @SerializedName("totalMilesReceived") var totalMilesReceived: Long? = null,
    @SerializedName("availableMiles") var availableMiles: Long? = null,
    @SerializedName("milesForNextLevel") var milesForNextLevel: Long? = null,
    @SerializedName("milesPercentForNextLevel") var milesPercentForNextLevel: Long? = null,
    @SerializedName("statusId") var statusId: String? = null,
    @SerializedName("usedMiles") var usedMiles: Long? = null,
    @SerializedName("nextLevelId") var nextLevelId: String? = null,
    @SerializedName("nationalityId") var nationalityId: String? = null,
    @SerializedName("age") var age: Int? = null,
    @SerializedName("passportNumber") var passportNumber: String? = null,
) : Serializable
