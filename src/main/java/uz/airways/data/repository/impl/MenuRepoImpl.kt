/*
 * Implements the MenuRepo contract by passing each suspend call to a MenuApi endpoint inside
 * apiCall, so every request in the class goes through that one shared helper. The class keeps no
 * state beyond the injected MenuApi, and nothing here enforces an order between calls. Arguments
 * reach the API unchanged, with two exceptions: several repo methods map to API methods with
 * different names, and updateNewProfileData reorders its document fields. The multipart methods
 * take RequestBody parts that are already built, plus a photo part, so callers do all the encoding
 * before calling in.
 */
package uz.airways.data.repository.impl

import android.util.Log
import okhttp3.MultipartBody
import okhttp3.RequestBody
import uz.airways.data.api.MenuApi
import uz.airways.data.api.apiCall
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
import uz.airways.data.repository.MenuRepo

/**
 * Its only dependency is the MenuApi passed to the constructor, so any MenuApi implementation can
 * be supplied. Each override returns whatever apiCall yields for its block, typed as the response
 * that endpoint declares.
 */
class MenuRepoImpl(private val menuApi: MenuApi) : MenuRepo {

    /**
     * Passes page and perPage through unchanged. The result is the same
     * GetNotificationAllTypesResponse type returned by getNotificationAllTypes and the three tab
     * methods below, so callers can handle news and notification lists with one type.
     */
    override suspend fun getNews(page: Int, perPage: Int): GetNotificationAllTypesResponse =
        apiCall { menuApi.getNews(page, perPage) }

    /**
     * The result is a List of RateMyTicketResponse for the given id rather than a single wrapper
     * object, so an empty list is a possible result that callers must handle.
     */
    override suspend fun getTicketRate(id: Int): List<RateMyTicketResponse> =
        apiCall { menuApi.getTicketRate(id) }

    /**
     * The ticket id and the rating body are sent to the API as separate arguments, so the id does
     * not need to be placed inside SetRateMyTicketRequest.
     */
    override suspend fun setTicketRate(
        id: Int,
        setRateMyTicketRequest: SetRateMyTicketRequest
    ): SetRateTicketByIdResponse = apiCall { menuApi.setTicketRate(id, setRateMyTicketRequest) }

    /**
     * Marks a single notification by its Int id. It shares NotificationReadResponse with the
     * read-all, clear-all and clear-by-id calls, so one result handler can serve all four.
     */
    override suspend fun notificationRead(id: Int): NotificationReadResponse =
        apiCall { menuApi.notificationRead(id) }

    override suspend fun sendSuggestion(sendSuggestionRequest: SendSuggestionRequest): SendSuggestionResponse =
        apiCall { menuApi.sendSuggestion(sendSuggestionRequest) }

    override suspend fun setCalendar(setCalendarRequest: SetCalendarRequest): SetCalendarResponse =
        apiCall { menuApi.setCalendar(setCalendarRequest) }

    /**
     * Takes no arguments and returns the generic SuccessResponse, not the SetCalendarResponse that
     * setCalendar returns.
     */
    override suspend fun disableCalendar(): SuccessResponse = apiCall { menuApi.disableCalendar() }

    /**
     * Returns the ArrayList directly and pages with both page and perPage. The notification news
     * and offer calls below take only page.
     */
    override suspend fun getSpecialOffers(
        page: Int,
        perPage: Int
    ): ArrayList<GetSpecialOffersResponse> = apiCall { menuApi.getSpecialOffers(page, perPage) }

    /**
     * Same paging shape as getSpecialOffers: both page and perPage are sent, and the result is a
     * bare ArrayList with no paging wrapper.
     */
    override suspend fun getNotifications(page: Int, perPage: Int): ArrayList<GetNotificationResponse> =
        apiCall { menuApi.getNotifications(page, perPage) }

    override suspend fun getNotificationNews(page: Int): NotificationNewsResponse =
        apiCall { menuApi.getNotificationNews(page) }

    /**
     * The repo name differs from the API name here: this calls menuApi.changeNotificationSettings,
     * not a method named notificationSettings.
     */
    override suspend fun notificationSettings(notificationSettingsRequest: NotificationSettingsRequest): NotificationSettingsResponse =
        apiCall { menuApi.changeNotificationSettings(notificationSettingsRequest) }

    override suspend fun getNotificationOffers(page: Int): NotificationOfferResponse =
        apiCall { menuApi.getNotificationOffers(page) }

    /**
     * Despite the get prefix, this calls menuApi.notificationReadAll and takes no id.
     */
    override suspend fun getNotificationReadAll(): NotificationReadResponse =
        apiCall { menuApi.notificationReadAll() }

    override suspend fun getNotificationAllTypes(page: Int): GetNotificationAllTypesResponse =
        apiCall { menuApi.getNotificationAllTypes(page) }

    /**
     * Sends page and the list of type strings unchanged, including an empty list. The three tab
     * methods share this signature and return type, and differ only in which MenuApi endpoint they
     * call.
     */
    override suspend fun getNotificationNewsTab(
        page: Int,
        types: ArrayList<String>
    ): GetNotificationAllTypesResponse =
        apiCall { menuApi.getNotificationNewsTab(page, types) }

    /**
     * Same parameters and result as getNotificationNewsTab, but sent to
     * menuApi.getNotificationTab.
     */
    override suspend fun getNotificationTab(
        page: Int,
        types: ArrayList<String>
    ): GetNotificationAllTypesResponse =
        apiCall { menuApi.getNotificationTab(page, types) }

    /**
     * Same parameters and result as the other two tab methods, but sent to
     * menuApi.getUserNotificationTab.
     */
    override suspend fun getUserNotificationTab(
        page: Int,
        types: ArrayList<String>
    ): GetNotificationAllTypesResponse =
        apiCall { menuApi.getUserNotificationTab(page, types) }

    /**
     * The id is a String here, while notificationRead and notificationClearById take an Int.
     * Callers have to convert ids to match each call.
     */
    override suspend fun getNotificationById(id: String): NotificationAllTypesResponse =
        apiCall { menuApi.getNotificationById(id) }

    /**
     * Calls menuApi.notificationClearAll with no id, so it targets all notifications rather than
     * one.
     */
    override suspend fun getNotificationClearAll(): NotificationReadResponse =
        apiCall { menuApi.notificationClearAll() }

    override suspend fun notificationClearById(id: Int): NotificationReadResponse =
        apiCall { menuApi.notificationClearById(id) }

    override suspend fun registration(registrationRequest: RegistrationRequest): RegistrationResponse =
        apiCall { menuApi.registration(registrationRequest) }


    /**
     * The Log.d call runs inside the block given to apiCall, before the request is made. It writes
     * a debug entry tagged TTT, and it does not log the request contents.
     */
    override suspend fun login(loginRequest: LoginRequest): LoginResponse =
        apiCall {
            Log.d("TTT", "MenuRepoImpl")
            menuApi.login(loginRequest)
        }

    /**
     * loginSocial, loginGoogle and loginFacebook all return LoginResponse, the same type as login,
     * so one success path can handle every login method.
     */
    override suspend fun loginSocial(loginSocialRequest: LoginSocialRequest): LoginResponse =
        apiCall { menuApi.loginSocial(loginSocialRequest) }

    override suspend fun loginGoogle(loginGoogleRequest: LoginGoogleRequest): LoginResponse =
        apiCall { menuApi.loginGoogle(loginGoogleRequest) }

    override suspend fun loginFacebook(loginFacebookRequest: LoginFacebookRequest): LoginResponse =
        apiCall { menuApi.loginFacebook(loginFacebookRequest) }

    override suspend fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest): ForgotPasswordResponse =
        apiCall { menuApi.forgotPassword(forgotPasswordRequest) }

    /**
     * Reuses ForgotPasswordRequest as its body but returns RegistrationConfirmationResponse, the
     * same type that registerConfirmation returns.
     */
    override suspend fun addEmail(forgotPasswordRequest: ForgotPasswordRequest): RegistrationConfirmationResponse =
        apiCall { menuApi.addEmail(forgotPasswordRequest) }

    /**
     * Returns RegistrationResponse, the type that registration returns, rather than a
     * password-specific response.
     */
    override suspend fun restorePassword(restorePasswordRequest: RestorePasswordRequest): RegistrationResponse =
        apiCall { menuApi.restorePassword(restorePasswordRequest) }

    /**
     * Overloaded by parameter type. Passing an UpdateProfileRequest calls menuApi.updateProfile,
     * and passing a ChangeProfileRequest resolves to the overload below, which calls
     * menuApi.changeProfile.
     */
    override suspend fun updateProfile(updateProfileRequest: UpdateProfileRequest): UpdateProfileResponse =
        apiCall { menuApi.updateProfile(updateProfileRequest) }

    override suspend fun updateProfile(changeProfileRequest: ChangeProfileRequest): UpdateProfileResponse =
        apiCall { menuApi.changeProfile(changeProfileRequest) }

    override suspend fun changePassword(changePasswordRequest: ChangePasswordRequest): ChangePasswordResponse =
        apiCall { menuApi.changePassword(changePasswordRequest) }

    override suspend fun deleteProfile(): SuccessResponse = apiCall { menuApi.deleteProfile() }

    override suspend fun requestOtp(sendOtpRequest: SendOtpRequest): SendOtpResponse =
        apiCall { menuApi.requestOtp(sendOtpRequest) }

    /**
     * Maps to menuApi.saveAirPlusPoints. The repo name has the extra Uz prefix, which matters when
     * searching for the endpoint.
     */
    override suspend fun saveUzAirPlusPoints(loyaltyProgramRequest: LoyaltyProgramRequest): LoyaltyProgramResponse =
        apiCall { menuApi.saveAirPlusPoints(loyaltyProgramRequest) }

    override suspend fun getAirPlusData(): UzAirPlusPointsResponse =
        apiCall { menuApi.getAirPlusData() }

    /**
     * Sends page together with the type string unchanged. No check is made here that the type is
     * one the API accepts.
     */
    override suspend fun getTransactions(page: Int, type: String): UzAirPlusTransactionsResponse =
        apiCall { menuApi.getTransactions(page, type) }

    override suspend fun getMyTickets(page: Int): GetMyTicketResponse =
        apiCall { menuApi.getMyTickets(page) }

    /**
     * The active flag is an Int forwarded as is. The result type matches getMyTickets, so both
     * lists can be shown through the same code.
     */
    override suspend fun getActiveTickets(page: Int, active: Int): GetMyTicketResponse =
        apiCall { menuApi.getActiveTickets(page, active) }

    override suspend fun getMyOrders(page: Int): GetMyOrdersResponse =
        apiCall { menuApi.getMyOrders(page) }

    /**
     * getUpgradePrice and getPriceMiles take the same CalculatorUpgradeRequest. This one calls
     * calculateUpgradePrice, and the other calls calculatePriceMiles, which returns a different
     * response type.
     */
    override suspend fun getUpgradePrice(calculatorUpgradeRequest: CalculatorUpgradeRequest): CalculatorUpgradeResponse =
        apiCall { menuApi.calculateUpgradePrice(calculatorUpgradeRequest) }

    override suspend fun getPriceMiles(calculatorUpgradeRequest: CalculatorUpgradeRequest): CalculatorPriceMilesResponse =
        apiCall { menuApi.calculatePriceMiles(calculatorUpgradeRequest) }

    override suspend fun getFlightApplications(): ArrayList<FlightApplicationsResponse> =
        apiCall { menuApi.getFlightApplications() }

    override suspend fun addFlight(addFlightRequest: AddFlightRequest): AddFlightApplicationsResponse =
        apiCall { menuApi.addFlight(addFlightRequest) }

    override suspend fun addTicket(addTicketRequest: AddTicketRequest): AddTicketResponse =
        apiCall { menuApi.addTicket(addTicketRequest) }

    override suspend fun getUserInfo(): UserMeResponse = apiCall { menuApi.userInfo() }

    /**
     * The photo part is non-null here, unlike the multipart profile update methods below, where
     * photo may be null.
     */
    override suspend fun updatePhoto(photo: MultipartBody.Part): UpdatePhotoResponse =
        apiCall { menuApi.updatePhoto(photo) }

    /**
     * Passes twelve RequestBody parts, plus the photo that may be null, in exactly the order they
     * are declared. The IntPass and Pass variants below have the same shape and differ only in the
     * endpoint they call.
     */
    override suspend fun updateProfileIDData(
        photo: MultipartBody.Part?,
        email: RequestBody,
        first_name: RequestBody,
        last_name: RequestBody,
        birthdate: RequestBody,
        gender: RequestBody,
        nationality: RequestBody,
        phone: RequestBody,
        serial_number: RequestBody,
        doc_expiry_date: RequestBody,
        doc_first_name: RequestBody,
        doc_last_name: RequestBody
    ): SuccessResponse =
        apiCall {
            menuApi.updateProfileIDData(
                photo,
                email,
                first_name,
                last_name,
                birthdate,
                gender,
                nationality,
                phone,
                serial_number,
                doc_expiry_date,
                doc_first_name,
                doc_last_name
            )
        }

    /**
     * Takes twenty parts: the shared profile fields, then passport, id card and international
     * passport fields, four each.
     */
    override suspend fun updateNewProfileData(
        photo: MultipartBody.Part?,
        email: RequestBody,
        first_name: RequestBody,
        last_name: RequestBody,
        birthdate: RequestBody,
        gender: RequestBody,
        nationality: RequestBody,
        phone: RequestBody,
        passport_serial_number: RequestBody,
        passport_expiry_date: RequestBody,
        passport_first_name: RequestBody,
        passport_last_name: RequestBody,
        id_card_serial_number: RequestBody,
        id_card_expiry_date: RequestBody,
        id_card_first_name: RequestBody,
        id_card_last_name: RequestBody,
        int_passport_serial_number: RequestBody,
        int_passport_expiry_date: RequestBody,
        int_passport_first_name: RequestBody,
        int_passport_last_name: RequestBody
        ): SuccessResponse =
        apiCall {
            // The document groups are passed in the order id card, international passport,
            // passport, not the declared order passport, id card, international passport. Every
            // field is a RequestBody, so the compiler cannot catch a swap, and any change to this
            // signature or to the API method must keep each group matched by name.
            menuApi.updateNewProfileData(
                photo,
                email,
                first_name,
                last_name,
                birthdate,
                gender,
                nationality,
                phone,
                id_card_serial_number,
                id_card_expiry_date,
                id_card_first_name,
                id_card_last_name,
                int_passport_serial_number,
                int_passport_expiry_date,
                int_passport_first_name,
                int_passport_last_name,
                passport_serial_number,
                passport_expiry_date,
                passport_first_name,
                passport_last_name,
            )
        }

    /**
     * Same twelve-part layout as updateProfileIDData, sent in the declared order to
     * menuApi.updateProfileIntPassData.
     */
    override suspend fun updateProfileIntPassData(
        photo: MultipartBody.Part?,
        email: RequestBody,
        first_name: RequestBody,
        last_name: RequestBody,
        birthdate: RequestBody,
        gender: RequestBody,
        nationality: RequestBody,
        phone: RequestBody,
        serial_number: RequestBody,
        doc_expiry_date: RequestBody,
        doc_first_name: RequestBody,
        doc_last_name: RequestBody
        ): SuccessResponse =
        apiCall {
            menuApi.updateProfileIntPassData(
                photo,
                email,
                first_name,
                last_name,
                birthdate,
                gender,
                nationality,
                phone,
                serial_number,
                doc_expiry_date,
                doc_first_name,
                doc_last_name
            )
        }

    /**
     * Same twelve-part layout as updateProfileIDData, sent in the declared order to
     * menuApi.updateProfilePassData.
     */
    override suspend fun updateProfilePassData(
        photo: MultipartBody.Part?,
        email: RequestBody,
        first_name: RequestBody,
        last_name: RequestBody,
        birthdate: RequestBody,
        gender: RequestBody,
        nationality: RequestBody,
        phone: RequestBody,
        serial_number: RequestBody,
        doc_expiry_date: RequestBody,
        doc_first_name: RequestBody,
        doc_last_name: RequestBody
        ): SuccessResponse =
        apiCall {
            menuApi.updateProfilePassData(
                photo,
                email,
                first_name,
                last_name,
                birthdate,
                gender,
                nationality,
                phone,
                serial_number,
                doc_expiry_date,
                doc_first_name,
                doc_last_name
            )
        }

    /**
     * Takes no arguments and returns the generic SuccessResponse. Nothing in this class clears
     * local session data, so that is left to the caller.
     */
    override suspend fun logout(): SuccessResponse = apiCall { menuApi.logout() }

    /**
     * Returns RegistrationConfirmationResponse, the same type addEmail returns, so both
     * confirmation flows can share one handler.
     */
    override suspend fun registerConfirmation(registrationConfirmationRequest: RegistrationConfirmationRequest): RegistrationConfirmationResponse =
        apiCall { menuApi.registerConfirmation(registrationConfirmationRequest) }

}
