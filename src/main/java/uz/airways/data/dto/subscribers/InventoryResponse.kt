/*
 * Reads a success flag and ecoPayId from JSON; a missing isSuccess stays null, not false.
 */
package uz.airways.data.dto.subscribers

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InventoryResponse : Serializable {

    @SerializedName("isSuccess")
    var isSuccess: Boolean? = null


    @SerializedName("ecoPayId")
    var ecoPayId: Int? = null


}
