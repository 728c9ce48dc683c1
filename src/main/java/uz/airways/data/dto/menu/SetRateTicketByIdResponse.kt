/*
 * Gson-read record of a stored ticket assessment: its own id, user, ticket and question ids, the
 * assessment value and timestamp strings. Every field defaults to null when its key is absent.
 */
package uz.airways.data.dto.menu

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SetRateTicketByIdResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("ticket_id")
    val ticketId: Int? = null,
    @SerializedName("assessment_question_id")
    val assessmentQuestionId: Int? = null,
    @SerializedName("assessment")
    val assessment: Int? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null
) : Serializable
