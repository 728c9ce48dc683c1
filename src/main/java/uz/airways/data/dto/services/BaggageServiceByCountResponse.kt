/*
 * Wraps the booking returned under the "book" key; it stays null when that key is absent.
 */
package uz.airways.data.dto.services

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaggageServiceByCountResponse(
    @SerializedName("book")
    val book: BaggageBookData? = null,
) : Serializable
