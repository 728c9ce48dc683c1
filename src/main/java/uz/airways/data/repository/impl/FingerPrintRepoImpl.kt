/*
 * Implements login by building a LoginRequest from the username and password and sending it
 * through AuthApi inside apiCall.
 */
package uz.airways.data.repository.impl

import uz.airways.data.api.apiCall
import uz.airways.data.api.AuthApi
import uz.airways.data.dto.auth.LoginRequest
import uz.airways.data.dto.auth.LoginResponse
import uz.airways.data.repository.FingerPrintRepo

class FingerPrintRepoImpl(
    private val authApi: AuthApi
) : FingerPrintRepo {
    override suspend fun login(username: String, password: String,device_id:String): LoginResponse {
        // The third LoginRequest argument is passed as null.
        return apiCall { authApi.login(LoginRequest(username, password,null)) }
    }



}
