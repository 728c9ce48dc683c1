/*
 * Splits fare details by passenger type, adult, child and infant, each a FareDetailsPersonData
 * left null when its key is absent.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FareDetailsData(
    @SerializedName("adult") val adult: FareDetailsPersonData? = null,
    @SerializedName("child") val child: FareDetailsPersonData? = null,
    @SerializedName("infant") val infant: FareDetailsPersonData? = null,
) : Serializable
