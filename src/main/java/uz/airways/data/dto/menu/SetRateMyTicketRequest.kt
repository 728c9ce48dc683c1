/*
 * Request body pairing a question id with an integer assessment; both are required, non-null
 * arguments.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SetRateMyTicketRequest(
    @SerializedName("question_id")
    val questionId: Int,
    @SerializedName("assessment")
    val assessment: Int,
) : Serializable
