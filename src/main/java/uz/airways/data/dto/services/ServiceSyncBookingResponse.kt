/*
 * Wraps a list of ServiceSyncData items read from the "services" key; the list stays null when
 * that key is absent.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class ServiceSyncBookingResponse(    @SerializedName("services")
                                          val services: ArrayList<ServiceSyncData>? = null): Serializable
