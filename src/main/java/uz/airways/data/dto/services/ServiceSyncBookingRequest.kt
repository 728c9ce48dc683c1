/*
 * Wraps a single required uuid, which Gson writes under the JSON key "uuid".
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ServiceSyncBookingRequest(    @SerializedName("uuid")
                                         val uuid: String
): Serializable
