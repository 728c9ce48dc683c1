/*
 * Implements AuthRepo over AuthApi. Each suspend method calls one AuthApi endpoint inside apiCall
 * and returns that endpoint's response type. The class keeps no state beyond authApi, so its
 * methods can be called in any order.
 */
package uz.airways.data.repository.impl

import okhttp3.RequestBody
import okhttp3.Response
import uz.airways.data.api.AuthApi
import uz.airways.data.api.apiCall
import uz.airways.data.dto.menu.GetInspectorInfoResponse
import uz.airways.data.dto.auth.ActivateKeyRequest
import uz.airways.data.dto.auth.ActivateKeyResponse
import uz.airways.data.dto.auth.CheckSNResponse
import uz.airways.data.dto.auth.LoginRequest
import uz.airways.data.dto.auth.LoginResponse
import uz.airways.data.repository.AuthRepo

/**
 * Each method forwards its arguments to authApi unchanged inside apiCall.
 */
class AuthRepoImpl(private val authApi: AuthApi) :
    AuthRepo {
    override suspend fun login(
        username: String,
        password: String,
        otp: String
    ): LoginResponse = apiCall {
        // The three credential strings are packed into one LoginRequest body, and username goes
        // into its field named login.
        authApi.login(
            body = LoginRequest(
                login = username,
                password = password,
                otp = otp,
            )
        )
    }

    override suspend fun checkSN(sn: RequestBody): CheckSNResponse = apiCall {
        authApi.checkSN(body = sn)
    }

    override suspend fun activateKey(request: ActivateKeyRequest): ActivateKeyResponse = apiCall {
        authApi.activateKey(body = request)
    }

    override suspend fun getInspectorInfo(): GetInspectorInfoResponse = apiCall {
        authApi.getInspectorInfo()
    }

    override suspend fun updateLocation(lng: Double, lat: Double): Response = apiCall {
        // Named arguments bind lng to longitude and lat to latitude, whatever order AuthApi
        // declares those parameters in.
        authApi.updateLocation(longitude = lng, latitude = lat)
    }


}
