/*
 * Declares Retrofit endpoints for fingerprint login and fingerprint registration; both post JSON
 * bodies as suspend calls and return an ApiResponse with no typed payload.
 */
package uz.airways.data.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

import uz.airways.data.dto.ApiResponse
import uz.airways.data.dto.auth.LoginRequest
import uz.airways.data.dto.fingerprint.FingerRegisterRequest

interface FingerPrintApi {
    @POST("Auth/fingerPrintLogin")
    @Headers("Content-Type: application/json")
    suspend fun dispatcherLogin(
        @Body request: LoginRequest
    ): ApiResponse<Void>

    /**
     * The body's inspectorLogin is sent under the JSON key fingerLogin.
     */
    @POST("Auth/addFingerPrint")
    @Headers("Content-Type: application/json")
    suspend fun fingerRegister(
        @Body request: FingerRegisterRequest
    ): ApiResponse<Void>
}
