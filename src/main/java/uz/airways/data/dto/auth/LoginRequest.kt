/*
 * Login credentials with an optional one-time code, passed between Android components as a
 * Parcelable.
 */
package uz.airways.data.dto.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginRequest(
    var login: String,
    var password: String,
    var otp: String?
) : Parcelable
