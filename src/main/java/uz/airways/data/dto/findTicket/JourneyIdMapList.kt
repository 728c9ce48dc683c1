/*
 * Gson-mapped, Serializable wrapper holding the journeyIdMapsList array as a mutable ArrayList of
 * JourneyIdList.
 */
package uz.airways.data.dto.findTicket

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class JourneyIdMapList (
        @SerializedName("journeyIdMapsList")
        var journeyIdMapsList: ArrayList<JourneyIdList>
):Serializable
