/*
 * Wraps the journeyIdList key. Unlike its neighbours, the list has no default and must be supplied
 * at construction.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class JourneyIdList(
    @SerializedName("journeyIdList") var journeyIdList: ArrayList<String>
): Serializable
