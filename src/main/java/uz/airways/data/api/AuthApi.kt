/*
 * Declares the Retrofit endpoints for login, serial number check, key activation, inspector info
 * and location updates. Each is a suspend function that returns the ApiResponse wrapper that
 * apiCall accepts, so apiCall can unwrap its data or map its failure.
 */
package uz.airways.data.api

import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import uz.airways.data.dto.ApiResponse
import uz.airways.data.dto.auth.ActivateKeyRequest
import uz.airways.data.dto.auth.ActivateKeyResponse
import uz.airways.data.dto.auth.CheckSNResponse
import uz.airways.data.dto.auth.LoginRequest
import uz.airways.data.dto.auth.LoginResponse
import uz.airways.data.dto.menu.GetInspectorInfoResponse

interface AuthApi {

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    @POST("Auth/login")
    suspend fun login(@Body body: LoginRequest): ApiResponse<LoginResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * This endpoint takes a raw RequestBody, so the caller serialises the JSON itself instead of
     * relying on Retrofit's converter.
     */
    @POST("Auth/checkSerialNumber")
    suspend fun checkSN(@Body body: RequestBody): ApiResponse<CheckSNResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * Unlike checkSN, this body is a typed request object that Retrofit's configured converter
     * serialises.
     */
    @POST("Auth/ActivateKey")
    suspend fun activateKey(@Body body: ActivateKeyRequest): ApiResponse<ActivateKeyResponse>

    @GET("User/GetInspectorInfo")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    suspend fun getInspectorInfo(

    ): ApiResponse<GetInspectorInfoResponse>

    @GET("User/UpdateLocation")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * The coordinates go as longitude and latitude query parameters on a GET, in that order in the
     * URL.
     */
    suspend fun updateLocation(@Query("longitude") longitude: Double, @Query("latitude") latitude: Double ): ApiResponse<Response>

}
