/*
 * Declares suspend calls for sign-in with a one-time code, serial-number checks, key activation,
 * inspector details and location reporting, each awaited from a coroutine.
 */
package uz.airways.data.repository

import okhttp3.RequestBody
import okhttp3.Response

import uz.airways.data.dto.auth.ActivateKeyRequest
import uz.airways.data.dto.auth.ActivateKeyResponse
import uz.airways.data.dto.auth.CheckSNResponse
import uz.airways.data.dto.auth.LoginResponse
import uz.airways.data.dto.menu.GetInspectorInfoResponse

interface AuthRepo {
    suspend fun login(username: String, password: String, otp: String): LoginResponse
    suspend fun checkSN(sn: RequestBody): CheckSNResponse
    suspend fun activateKey(request: ActivateKeyRequest): ActivateKeyResponse
    suspend fun getInspectorInfo(): GetInspectorInfoResponse
    /**
     * Longitude comes before latitude, and the result is a raw okhttp3 Response whose body should
     * be closed once read.
     */
    suspend fun updateLocation(lng: Double, lat: Double): Response
}
