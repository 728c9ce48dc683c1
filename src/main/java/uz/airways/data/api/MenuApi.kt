/*
 * Declares the Retrofit endpoints for account, sign-in, loyalty points, tickets, notifications,
 * offers and feedback. Retrofit generates the implementation, resolves each relative path against
 * its base URL, fills path and query values from the arguments, and converts request bodies and
 * replies with its configured converters. Every method suspends, so it must be called from a
 * coroutine, and each returns ApiResponse of its declared type. Every non-multipart method sends
 * JSON Content-Type and Accept headers. The multipart ones leave those out so Retrofit can set the
 * multipart type and boundary itself. Some paths serve several methods that differ only in body or
 * reply type.
 */
package uz.airways.data.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import uz.airways.data.dto.ApiResponse
import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.data.dto.menu.GetNotificationResponse
import uz.airways.data.dto.menu.GetSpecialOffersResponse
import uz.airways.data.dto.menu.LoginRequest
import uz.airways.data.dto.menu.LoginResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationNewsResponse
import uz.airways.data.dto.menu.NotificationOfferResponse
import uz.airways.data.dto.menu.NotificationReadResponse
import uz.airways.data.dto.menu.NotificationSettingsRequest
import uz.airways.data.dto.menu.NotificationSettingsResponse
import uz.airways.data.dto.menu.RateMyTicketResponse
import uz.airways.data.dto.menu.RegistrationConfirmationRequest
import uz.airways.data.dto.menu.RegistrationConfirmationResponse
import uz.airways.data.dto.menu.RegistrationRequest
import uz.airways.data.dto.menu.RegistrationResponse
import uz.airways.data.dto.menu.SendOtpRequest
import uz.airways.data.dto.menu.SendOtpResponse
import uz.airways.data.dto.menu.SendSuggestionRequest
import uz.airways.data.dto.menu.SendSuggestionResponse
import uz.airways.data.dto.menu.SetCalendarRequest
import uz.airways.data.dto.menu.SetCalendarResponse
import uz.airways.data.dto.menu.SetRateMyTicketRequest
import uz.airways.data.dto.menu.SetRateTicketByIdResponse
import uz.airways.data.dto.menu.UpdateProfileRequest
import uz.airways.data.dto.menu.UpdateProfileResponse
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.profile.AddFlightApplicationsResponse
import uz.airways.data.dto.profile.AddFlightRequest
import uz.airways.data.dto.profile.AddTicketRequest
import uz.airways.data.dto.profile.AddTicketResponse
import uz.airways.data.dto.profile.CalculatorPriceMilesResponse
import uz.airways.data.dto.profile.CalculatorUpgradeRequest
import uz.airways.data.dto.profile.CalculatorUpgradeResponse
import uz.airways.data.dto.profile.ChangePasswordRequest
import uz.airways.data.dto.profile.ChangePasswordResponse
import uz.airways.data.dto.profile.ChangeProfileRequest
import uz.airways.data.dto.profile.FlightApplicationsResponse
import uz.airways.data.dto.profile.ForgotPasswordRequest
import uz.airways.data.dto.profile.ForgotPasswordResponse
import uz.airways.data.dto.profile.GetMyOrdersResponse
import uz.airways.data.dto.profile.GetMyTicketResponse
import uz.airways.data.dto.profile.LoginFacebookRequest
import uz.airways.data.dto.profile.LoginGoogleRequest
import uz.airways.data.dto.profile.LoginSocialRequest
import uz.airways.data.dto.profile.LoyaltyProgramRequest
import uz.airways.data.dto.profile.LoyaltyProgramResponse
import uz.airways.data.dto.profile.RestorePasswordRequest
import uz.airways.data.dto.profile.UpdatePhotoResponse
import uz.airways.data.dto.profile.UzAirPlusPointsResponse
import uz.airways.data.dto.profile.UzAirPlusTransactionsResponse
import uz.airways.data.dto.services.SuccessResponse

//Retrofit interface for menu requests
interface MenuApi {

    /**
     * Posts LoginRequest as the JSON body. The reply is read as ApiResponse of LoginResponse,
     * which is also the reply type of the three social-auth methods below.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/login")
    suspend fun login(@Body loginRequest: LoginRequest): ApiResponse<LoginResponse>

    /**
     * loginFacebook, loginSocial and loginGoogle all post to account/social-auth. Only the Kotlin
     * body class differs, so the JSON the server receives depends entirely on which request class
     * is serialized.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/social-auth")
    suspend fun loginFacebook(@Body loginFacebookRequest: LoginFacebookRequest) : ApiResponse<LoginResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/social-auth")
    suspend fun loginSocial(@Body loginSocialRequest: LoginSocialRequest) : ApiResponse<LoginResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/social-auth")
    suspend fun loginGoogle(@Body loginGoogleRequest: LoginGoogleRequest) : ApiResponse<LoginResponse>

    /**
     * Creates the account. restorePassword below reads its reply into this same
     * RegistrationResponse type, so a change to that class affects both calls.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/signup")
    suspend fun registration(@Body registrationRequest: RegistrationRequest) : ApiResponse<RegistrationResponse>

    /**
     * Reuses ForgotPasswordRequest as its body and reads the same RegistrationConfirmationResponse
     * as registerConfirmation, so editing either DTO changes both flows.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/add-email")
    suspend fun addEmail(@Body forgotPasswordRequest: ForgotPasswordRequest): ApiResponse<RegistrationConfirmationResponse>

    /**
     * Posts the confirmation body to account/verify-otp. requestOtp below posts to the separate
     * account/request-otp path with its own request and reply types.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/verify-otp")
    suspend fun registerConfirmation(@Body registrationConfirmationRequest: RegistrationConfirmationRequest)
            : ApiResponse<RegistrationConfirmationResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/request-otp")
    suspend fun requestOtp(@Body sendOtpRequest: SendOtpRequest) : ApiResponse<SendOtpResponse>

    /**
     * Posts to account/reset-forgotten-password, a different path from forgotPassword below, which
     * posts a ForgotPasswordRequest to account/forgot-password.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/reset-forgotten-password")
    suspend fun restorePassword(@Body restorePasswordRequest: RestorePasswordRequest) : ApiResponse<RegistrationResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/forgot-password")
    suspend fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest): ApiResponse<ForgotPasswordResponse>

    /**
     * updateProfile and changeProfile both post to account/update and read the same
     * UpdateProfileResponse. The fields sent depend only on which request class is serialized.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/update")
    suspend fun updateProfile(
        @Body updateProfileRequest: UpdateProfileRequest
    ): ApiResponse<UpdateProfileResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/update")
    suspend fun changeProfile(
        @Body changeProfileRequest: ChangeProfileRequest
    ): ApiResponse<UpdateProfileResponse>

    /**
     * Posts the calendar token body to account/calendar/set-token. disableCalendar below has no
     * body parameter, so Retrofit sends an empty request body to account/calendar/disable.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/calendar/set-token")
    suspend fun setCalendar(
        @Body setCalendarRequest: SetCalendarRequest
    ): ApiResponse<SetCalendarResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/calendar/disable")
    suspend fun disableCalendar(): ApiResponse<SuccessResponse>

    @Multipart
    @POST("account/update-picture")
    suspend fun updatePhoto(@Part picture: MultipartBody.Part): ApiResponse<UpdatePhotoResponse>

    /**
     * Logout is a GET with no parameters. Only the declared headers go with the request.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("account/logout")
    suspend fun logout() : ApiResponse<SuccessResponse>

    /**
     * A POST with no body parameter, so Retrofit sends an empty body to account/points.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/points")
    suspend fun getAirPlusData(): ApiResponse<UzAirPlusPointsResponse>

    /**
     * Pages through account/tickets by page number. For example, page 2 requests
     * account/tickets?page=2.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("account/tickets")
    suspend fun getMyTickets(
        @Query("page") page: Int
    ): ApiResponse<GetMyTicketResponse>

    @GET("account/tickets")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun getActiveTickets(
        @Query("page") page: Int,
        @Query("active") active: Int
    ): ApiResponse<GetMyTicketResponse>

    /**
     * The id fills the {id} segment, so id 42 requests account/tickets/42/assessment-questions.
     * The reply is read as a list of RateMyTicketResponse.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("account/tickets/{id}/assessment-questions")
    suspend fun getTicketRate(
        @Path("id") id: Int
    ): ApiResponse<List<RateMyTicketResponse>>

    /**
     * Uses the same {id} segment as getTicketRate and sends the answers as the JSON body to
     * account/tickets/{id}/assessments.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/tickets/{id}/assessments")
    suspend fun setTicketRate(
        @Path("id") id: Int,
        @Body request: SetRateMyTicketRequest
    ): ApiResponse<SetRateTicketByIdResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Sends page and per_page like getSpecialOffers, and parses the reply as a bare list.
     */
    @GET("uzairways/notifications")
    suspend fun getNotifications(
        @Query("page") page: Int, @Query("per_page") per_page: Int
    ): ApiResponse<ArrayList<GetNotificationResponse>>

    /**
     * Sends only page, with no per_page. The reply is read as a single
     * GetNotificationAllTypesResponse, the same type the news and tab methods below use.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/notifications/all")
    suspend fun getNotificationAllTypes(@Query("page") page: Int): ApiResponse<GetNotificationAllTypesResponse>

    /**
     * Takes the id as a String, unlike the Int ids of the clear and read calls below. Retrofit
     * URL-encodes the string into the {id} segment.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/notifications/{id}")
    suspend fun getNotificationById(@Path("id") id: String): ApiResponse<NotificationAllTypesResponse>

    /**
     * The clear and read actions here are all GETs with no body. clearAll and readAll take no id,
     * while the per-item versions put an Int id into the path, so id 7 gives
     * uzairways/notifications/7/read. All four read NotificationReadResponse.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/notifications/clear-all")
    suspend fun notificationClearAll(): ApiResponse<NotificationReadResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/notifications/{id}/clear")
    suspend fun notificationClearById(@Path("id") id: Int): ApiResponse<NotificationReadResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/notifications/{id}/read")
    suspend fun notificationRead(@Path("id") id: Int): ApiResponse<NotificationReadResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/notifications/read-all")

    suspend fun notificationReadAll(): ApiResponse<NotificationReadResponse>

    /**
     * Pages special offers by page number alone and reads the reply as NotificationOfferResponse.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/notifications/special-offers")
    suspend fun getNotificationOffers(@Query("page") page: Int): ApiResponse<NotificationOfferResponse>

    /**
     * getNotificationNews and getNews both GET uzairways/notifications/news. getNews also sends
     * per_page and reads GetNotificationAllTypesResponse instead of NotificationNewsResponse, so
     * the same path is decoded through two different types.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/notifications/news")
    suspend fun getNotificationNews(@Query("page") page: Int): ApiResponse<NotificationNewsResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/notifications/news")
    suspend fun getNews(
        @Query("page") page: Int, @Query("per_page") per_page: Int
    ): ApiResponse<GetNotificationAllTypesResponse>

    /**
     * Each element of types becomes its own types[] query parameter, in list order and after page.
     * For example, page=1 with "a" and "b" sends page=1, types[]=a and types[]=b. An empty list
     * sends page alone.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/notifications/notifications-tab")
    suspend fun getNotificationTab(
        @Query("page") page: Int,
        @Query("types[]") types: MutableList<String>
    ): ApiResponse<GetNotificationAllTypesResponse>

    /**
     * Same query shape as getNotificationTab, but sent to news-tab.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/notifications/news-tab")
    suspend fun getNotificationNewsTab(
        @Query("page") page: Int,
        @Query("types[]") types: MutableList<String>
    ): ApiResponse<GetNotificationAllTypesResponse>

    /**
     * Same page and types[] query shape again, but under account/notifications instead of
     * uzairways/notifications.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("account/notifications/user-notifications-tab")
    suspend fun getUserNotificationTab(
        @Query("page") page: Int,
        @Query("types[]") types: MutableList<String>
    ): ApiResponse<GetNotificationAllTypesResponse>

    /**
     * Posts NotificationSettingsRequest to uzairways/devices, the same path that
     * MessageApi.devicesCreate posts to with a different body class.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("uzairways/devices")
    suspend fun changeNotificationSettings(@Body notificationSettingsRequest: NotificationSettingsRequest) :
            ApiResponse<NotificationSettingsResponse>


    /**
     * Fetches settings with no parameters and reads them as GetSettingsResponse.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/settings")
    suspend fun getSettings(): ApiResponse<GetSettingsResponse>


    /**
     * Both page and per_page are required Ints. For example, page=2 and per_page=10 give
     * uzairways/offers?page=2&per_page=10, and the reply is read as a bare list.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("uzairways/offers")
    suspend fun getSpecialOffers(
        @Query("page") page: Int, @Query("per_page") per_page : Int
    ): ApiResponse<ArrayList<GetSpecialOffersResponse>>

    /**
     * Posts the feedback body to uzairways/send-feedback and reads SendSuggestionResponse.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("uzairways/send-feedback")
    suspend fun sendSuggestion(@Body sendSuggestionRequest: SendSuggestionRequest) : ApiResponse<SendSuggestionResponse>

    /**
     * Posts to account/delete with no body parameter, so Retrofit sends an empty body.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/delete")
    suspend fun deleteProfile(): ApiResponse<SuccessResponse>

    @GET("account/me")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun userInfo(): ApiResponse<UserMeResponse>

    /**
     * Pages through account/orders by page number and reads the reply as GetMyOrdersResponse.
     */
    @GET("account/orders")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    suspend fun getMyOrders(
        @Query("page") page: Int
    ): ApiResponse<GetMyOrdersResponse>

    @Multipart
    @POST("account/edit-request")
    suspend fun updateNewProfileData(
        @Part passport_scan: MultipartBody.Part?,
        @Part("email") email: RequestBody,
        @Part("first_name") first_name: RequestBody,
        @Part("last_name") last_name: RequestBody,
        @Part("birthdate") birthdate: RequestBody,
        @Part("gender") gender: RequestBody,
        @Part("nationality") nationality: RequestBody,
        @Part("phone") phone: RequestBody,
        @Part("id_card_number") id_card_number: RequestBody,
        @Part("id_card_expiry_date") id_card_expiry_date: RequestBody,
        @Part("id_card_first_name") id_card_first_name: RequestBody,
        @Part("id_card_last_name") id_card_last_name: RequestBody,
        @Part("international_passport_number") international_passport_number: RequestBody,
        @Part("international_passport_expiry_date") international_passport_expiry_date: RequestBody,
        @Part("international_passport_first_name") international_passport_first_name: RequestBody,
        @Part("international_passport_last_name") international_passport_last_name: RequestBody,
        @Part("passport_number") passport_number: RequestBody,
        @Part("passport_expiry_date") passport_expiry_date: RequestBody,
        @Part("passport_first_name") passport_first_name: RequestBody,
        @Part("passport_last_name") passport_last_name: RequestBody,
    ): ApiResponse<SuccessResponse>

    /**
     * Sends only the international passport group after the base parts.
     */
    @Multipart
    @POST("account/edit-request")
    suspend fun updateProfileIntPassData(
        @Part passport_scan: MultipartBody.Part?,
        @Part("email") email: RequestBody,
        @Part("first_name") first_name: RequestBody,
        @Part("last_name") last_name: RequestBody,
        @Part("birthdate") birthdate: RequestBody,
        @Part("gender") gender: RequestBody,
        @Part("nationality") nationality: RequestBody,
        @Part("phone") phone: RequestBody,
        @Part("international_passport_number") international_passport_number: RequestBody,
        @Part("international_passport_expiry_date") international_passport_expiry_date: RequestBody,
        @Part("international_passport_first_name") international_passport_first_name: RequestBody,
        @Part("international_passport_last_name") international_passport_last_name: RequestBody,
    ): ApiResponse<SuccessResponse>

    /**
     * Sends only the ID card group after the base parts.
     */
    @Multipart
    @POST("account/edit-request")
    suspend fun updateProfileIDData(
        @Part passport_scan: MultipartBody.Part?,
        @Part("email") email: RequestBody,
        @Part("first_name") first_name: RequestBody,
        @Part("last_name") last_name: RequestBody,
        @Part("birthdate") birthdate: RequestBody,
        @Part("gender") gender: RequestBody,
        @Part("nationality") nationality: RequestBody,
        @Part("phone") phone: RequestBody,
        @Part("id_card_number") id_card_number: RequestBody,
        @Part("id_card_expiry_date") id_card_expiry_date: RequestBody,
        @Part("id_card_first_name") id_card_first_name: RequestBody,
        @Part("id_card_last_name") id_card_last_name: RequestBody,
    ): ApiResponse<SuccessResponse>

    /**
     * Sends only the passport group after the base parts. It is the one variant written without a
     * trailing comma.
     */
    @Multipart
    @POST("account/edit-request")
    suspend fun updateProfilePassData(
        @Part passport_scan: MultipartBody.Part?,
        @Part("email") email: RequestBody,
        @Part("first_name") first_name: RequestBody,
        @Part("last_name") last_name: RequestBody,
        @Part("birthdate") birthdate: RequestBody,
        @Part("gender") gender: RequestBody,
        @Part("nationality") nationality: RequestBody,
        @Part("phone") phone: RequestBody,
        @Part("passport_number") passport_number: RequestBody,
        @Part("passport_expiry_date") passport_expiry_date: RequestBody,
        @Part("passport_first_name") passport_first_name: RequestBody,
        @Part("passport_last_name") passport_last_name: RequestBody
    ): ApiResponse<SuccessResponse>

    /**
     * Posts ChangePasswordRequest as JSON to account/change-password.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/change-password")
    suspend fun changePassword(@Body changePasswordRequest: ChangePasswordRequest) : ApiResponse<ChangePasswordResponse>

    /**
     * Posts flight details to account/uzplus/restore-points. getFlightApplications below reads the
     * separate account/uzplus/restore-points-requests path.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/uzplus/restore-points")
    suspend fun addFlight(
        @Body addFlightRequest: AddFlightRequest
    ): ApiResponse<AddFlightApplicationsResponse>

    /**
     * Posts AddTicketRequest as JSON to account/add-ticket and reads AddTicketResponse.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/add-ticket")
    suspend fun addTicket(
        @Body addTicketRequest: AddTicketRequest
    ): ApiResponse<AddTicketResponse>

    /**
     * Posts LoyaltyProgramRequest to account/save-uzairplus-number and reads
     * LoyaltyProgramResponse.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/save-uzairplus-number")
    suspend fun saveAirPlusPoints(
        @Body loyaltyProgramRequest: LoyaltyProgramRequest
    ): ApiResponse<LoyaltyProgramResponse>

    /**
     * calculateUpgradePrice and calculatePriceMiles take the same CalculatorUpgradeRequest body.
     * They post to different calculator paths and read different reply types.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/uzplus/calculator-upgrade-miles")
    suspend fun calculateUpgradePrice(
        @Body calculatorUpgradeRequest: CalculatorUpgradeRequest
    ): ApiResponse<CalculatorUpgradeResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/uzplus/calculator-price-miles")
    suspend fun calculatePriceMiles(
        @Body calculatorUpgradeRequest: CalculatorUpgradeRequest
    ): ApiResponse<CalculatorPriceMilesResponse>

    /**
     * Takes no parameters and reads the reply as a bare list of FlightApplicationsResponse.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("account/uzplus/restore-points-requests")
    suspend fun getFlightApplications(): ApiResponse<ArrayList<FlightApplicationsResponse>>

    /**
     * Both query values are required. For example, page=1 with type "x" gives
     * account/uzplus/transactions?page=1&type=x, and Retrofit URL-encodes the type string.
     */
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("account/uzplus/transactions")
    suspend fun getTransactions(
        @Query("page") page: Int,
        @Query("type") type: String
    ): ApiResponse<UzAirPlusTransactionsResponse>

}
