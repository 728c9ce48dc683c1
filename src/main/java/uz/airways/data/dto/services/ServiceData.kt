/*
 * Describes one service entry: ids, segment, baggage number, price, type and status.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable with a null default. price is a Long, so whole-number amounts above
 * the Int range still fit.
 */
class ServiceData(
	@SerializedName("id")
	val id: Int? = null,
	@SerializedName("service_cart_id")
	val service_cart_id: Int? = null,
	@SerializedName("segment_id")
	val segment_id: Int? = null,
	@SerializedName("baggage_number")
	val baggage_number: Int? = null,
	@SerializedName("price")
	val price: Long? = null,
	@SerializedName("type")
	val type: String? = null,
	@SerializedName("status")
	val status: String? = null
): Serializable
