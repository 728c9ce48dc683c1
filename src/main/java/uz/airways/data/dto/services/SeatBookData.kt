/*
 * Holds one seat booking record read from the JSON keys named in the annotations.
 * SeatsServiceDeleteResponse and SelectSeatBookingResponse both carry it.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is typed non-null and has no default. Gson fills fields by reflection, though, so
 * a key missing from the JSON can still leave a property holding null.
 */
class SeatBookData(
	@SerializedName("id")
	val id: Int,
	@SerializedName("ticket_number")
	val ticket_number: String,
	@SerializedName("uuid")
	val uuid: String,
	@SerializedName("first_name")
	val first_name: String,
	@SerializedName("last_name")
	val last_name: String,
	@SerializedName("document_number")
	val document_number: String,
	@SerializedName("uzairplus")
	val uzairplus: String,
	@SerializedName("status")
	val status: Int,
	@SerializedName("created_at")
	val created_at: String,
	@SerializedName("updated_at")
	val updated_at: String,
	@SerializedName("phone")
	val phone: String,
	@SerializedName("email")
	val email: String,
	@SerializedName("document_date_from")
	val document_date_from: String,
	@SerializedName("currency")
	val currency: String,
	@SerializedName("document_type")
	val document_type: String
): Serializable
