/*
 * Declares Retrofit suspend endpoints for user messages and device registration. Each sends only a
 * JSON Content-Type header, with no Accept header, and returns ApiResponse of the named type.
 */
package uz.airways.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import uz.airways.data.dto.ApiResponse
import uz.airways.data.dto.menu.CreateDevicesRequest
import uz.airways.data.dto.menu.CreateDevicesResponse
import uz.airways.data.dto.menu.UpdateDevicesRequest
import uz.airways.data.dto.message.GetMessageCountResponse
import uz.airways.data.dto.message.GetMessagesResponse
import uz.airways.data.dto.message.MessageData

interface MessageApi {

    @POST("UserMessage/GetUnreadMessagesCount")
    @Headers("Content-Type: application/json")
    suspend fun getMessageCount(): ApiResponse<GetMessageCountResponse>

    /**
     * Pages by offset rather than page number. For example, skip=20 and count=10 request the third
     * block of ten messages.
     */
    @GET("UserMessage/GetMessages")
    @Headers("Content-Type: application/json")
    suspend fun getMessages(
        @Query("skip") skip   : Int,
        @Query("count") count : Int
    ): ApiResponse<GetMessagesResponse>

    @GET("UserMessage/GetMessage")
    @Headers("Content-Type: application/json")
    suspend fun readMessage(
        @Query("messageId") messageId : Int
    ): ApiResponse<MessageData>

    @POST("uzairways/devices")
    @Headers("Content-Type: application/json")
    suspend fun devicesCreate(@Body request: CreateDevicesRequest): ApiResponse<CreateDevicesResponse>

    /**
     * The id fills {id} as a URL-encoded path segment. The reply reuses the create response type.
     */
    @PUT("uzairways/devices/{id}")
    @Headers("Content-Type: application/json")
    suspend fun devicesUpdate(@Path("id") id: String, @Body request: UpdateDevicesRequest): ApiResponse<CreateDevicesResponse>

}
