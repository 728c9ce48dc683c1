/*
 * Declares the contract for logging in with credentials and a device identifier.
 */
package uz.airways.data.repository

import uz.airways.data.dto.auth.LoginResponse

interface FingerPrintRepo {
    suspend fun login(
        username: String,
        password: String,
        device_id:String
    ): LoginResponse

}
