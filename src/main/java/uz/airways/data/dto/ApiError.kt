/*
 * Parcelable error body with a nullable, mutable numeric code and message.
 */
package uz.airways.data.dto

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ApiError(
    var code: Int?,
    var message: String?,
) : Parcelable
