/*
 * Describes an issued service with the same JSON keys as ServiceData, plus emd.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Here segment_id is exposed as segmentId and emd as checkNumber. Every property is nullable and
 * defaults to null.
 */
class ServiceIssueResponse(
	@SerializedName("id")
	val id: Int? = null,
	@SerializedName("service_cart_id")
	val service_cart_id: Int? = null,
	@SerializedName("segment_id")
	val segmentId: Int? = null,
	@SerializedName("baggage_number")
	val baggage_number: Int? = null,
	@SerializedName("price")
	val price: Long? = null,
	@SerializedName("type")
	val type: String? = null,
	@SerializedName("status")
	val status: String? = null,
	@SerializedName("emd")
	val checkNumber: String? = null
): Serializable
