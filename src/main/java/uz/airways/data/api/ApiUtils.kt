/*
 * Runs a Retrofit call on the IO dispatcher and either returns its payload or throws. If data is
 * null, it throws ApiException, and an error code of 401 first clears the stored session. HTTP
 * failures are mapped by status to ApiException subtypes, and I/O failures become
 * NetworkException.
 */
package uz.airways.data.api

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import uz.airways.App
import uz.airways.data.dto.ApiResponse
import uz.airways.utils.ErrorParser

/**
 * Callers always get a non-null payload. The ApiException thrown inside the try block matches
 * neither catch clause, so it propagates unchanged.
 */
suspend fun <T : Any> apiCall(call: suspend () -> ApiResponse<T>): T {
    try {
        val response: ApiResponse<T> = withContext(Dispatchers.IO) {
            call.invoke()
        }
        // Only non-null data counts as success, so a null payload throws even when errors is null,
        // and then the message is null.
        val data = response.data
        return if (data != null) {
            data
        } else {

            Log.d("TTT", "response.errors?.code -- " + response.errors?.code)
            Log.d("TTT","response.errors?.message -- " + response.errors?.message)

            // An unauthorised answer drops the stored session
            if(response.errors?.code == 401){
                App.settings.email = null
                App.settings.authToken = null
            }

            throw ApiException(response.errors?.message)
        }

    } catch (e: HttpException) {
        throw convertToProperException(e)
    } catch (e: IOException) {
        throw NetworkException(e)
    }
}
private fun convertToProperException(httpException: HttpException): Exception {
    val httpCode = httpException.code()
    val res = httpException.response()
    // The parsed error may be null, so message and code can both be null below.
    val error = ErrorParser.getError(res?.errorBody())
    val message = error?.message
    val code = error?.code

    return when (httpCode) {
        // Message and code are joined with a comma; for example, message Invalid date with code 12
        // gives Invalid date,12, and a missing code gives Invalid date,0.
        400 -> BadRequestException(message + "," + (code ?: 0))
        422 -> FindFlightException(message)
        401 -> UnauthorisedException(message)
        403 -> ForbiddenException(message)
        404 -> NotFoundException(message)
        405 -> MethodNotAllowedException(message)
        500 -> InternalServerErrorException(message)
        501 -> NotImplementedException(message)
        502 -> BadGatewayException(message)
        503 -> ServiceUnavailableException(message)
        402 -> PaymentRequiredException(message)
        else -> ApiException(message)
    }
}
