/*
 * Declares the suspend contract for notifications, news and offers, sign-in and registration,
 * password recovery, tickets, orders and loyalty points. It also covers flight and ticket claims,
 * upgrade calculators, profile and document edits, calendar sync, suggestions and ticket ratings.
 * Most calls take typed request objects, but the form-style profile uploads send each field as its
 * own okhttp3 RequestBody beside an optional MultipartBody photo part. Several calls share
 * response types, so one result handler can serve notification tabs, news and similar lists.
 */
package uz.airways.data.repository

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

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

interface MenuRepo {
    /**
     * Takes both a page and a page size and returns a bare list, unlike the other notification
     * calls, which take only a page and return a wrapper type.
     */
    suspend fun getNotifications(page: Int, perPage: Int): ArrayList<GetNotificationResponse>
    suspend fun getNotificationAllTypes(page: Int): GetNotificationAllTypesResponse
    /**
     * Tab queries filter by a list of type strings; these calls, together with
     * getNotificationAllTypes, getNews and getUserNotificationTab, all return
     * GetNotificationAllTypesResponse.
     */
    suspend fun getNotificationTab(page: Int, types: ArrayList<String>): GetNotificationAllTypesResponse
    suspend fun getNotificationNewsTab(page: Int, types: ArrayList<String>): GetNotificationAllTypesResponse
    /**
     * The id here is a String, while notificationRead and notificationClearById take an Int, so
     * ids must be converted when moving between these calls.
     */
    suspend fun getNotificationById(id: String): NotificationAllTypesResponse
    suspend fun getNotificationNews(page: Int): NotificationNewsResponse
    suspend fun getNotificationOffers(page: Int): NotificationOfferResponse
    /**
     * Read-all and clear-all take no id and return the same NotificationReadResponse as the per-id
     * read and clear calls.
     */
    suspend fun getNotificationReadAll(): NotificationReadResponse
    suspend fun getNotificationClearAll(): NotificationReadResponse
    suspend fun notificationRead(id: Int): NotificationReadResponse
    suspend fun notificationClearById(id: Int): NotificationReadResponse
    /**
     * All four login variants return the menu LoginResponse. Despite the same simple name, this is
     * a different type from the auth LoginResponse that AuthRepo.login returns, so check imports
     * when moving code between the two.
     */
    suspend fun login(loginRequest: LoginRequest): LoginResponse
    suspend fun loginSocial(loginSocialRequest: LoginSocialRequest): LoginResponse
    suspend fun loginFacebook(loginFacebookRequest: LoginFacebookRequest): LoginResponse
    suspend fun loginGoogle(loginGoogleRequest: LoginGoogleRequest): LoginResponse
    suspend fun logout(): SuccessResponse
    /**
     * ForgotPasswordRequest also serves addEmail, so changing its fields affects both calls.
     */
    suspend fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest): ForgotPasswordResponse
    suspend fun requestOtp(sendOtpRequest: SendOtpRequest): SendOtpResponse
    /**
     * Restoring a password returns RegistrationResponse, the same type that registration returns.
     */
    suspend fun restorePassword(restorePasswordRequest: RestorePasswordRequest): RegistrationResponse
    suspend fun registration(registrationRequest: RegistrationRequest): RegistrationResponse
    suspend fun registerConfirmation(registrationConfirmationRequest: RegistrationConfirmationRequest): RegistrationConfirmationResponse
    suspend fun getNews(page: Int, perPage: Int): GetNotificationAllTypesResponse
    suspend fun getSpecialOffers(page: Int, perPage: Int): ArrayList<GetSpecialOffersResponse>
    /**
     * The active flag is an Int, not a Boolean, so callers pass it as a number.
     */
    suspend fun getActiveTickets(page: Int, active: Int): GetMyTicketResponse
    suspend fun getMyTickets(page: Int): GetMyTicketResponse
    suspend fun getMyOrders(page: Int): GetMyOrdersResponse
    suspend fun getAirPlusData(): UzAirPlusPointsResponse
    /**
     * The transaction type is a free String; nothing in the signature limits which values are
     * allowed.
     */
    suspend fun getTransactions(page: Int, type: String): UzAirPlusTransactionsResponse
    suspend fun getFlightApplications(): ArrayList<FlightApplicationsResponse>
    suspend fun addFlight(addFlightRequest: AddFlightRequest): AddFlightApplicationsResponse
    suspend fun addTicket(addTicketRequest: AddTicketRequest): AddTicketResponse
    /**
     * Upgrade price and miles price take the same CalculatorUpgradeRequest, so one built request
     * can be sent to both.
     */
    suspend fun getUpgradePrice(calculatorUpgradeRequest: CalculatorUpgradeRequest): CalculatorUpgradeResponse
    suspend fun getPriceMiles(calculatorUpgradeRequest: CalculatorUpgradeRequest): CalculatorPriceMilesResponse
    suspend fun getUserInfo(): UserMeResponse
    suspend fun notificationSettings(notificationSettingsRequest: NotificationSettingsRequest): NotificationSettingsResponse
    /**
     * The photo part is required here, while the form-based profile updates below accept a null
     * photo.
     */
    suspend fun updatePhoto(photo: MultipartBody.Part): UpdatePhotoResponse
    /**
     * Overloaded with the updateProfile below; Kotlin picks the version by argument type, and both
     * return UpdateProfileResponse.
     */
    suspend fun updateProfile(updateProfileRequest: UpdateProfileRequest): UpdateProfileResponse
    suspend fun changePassword(changePasswordRequest: ChangePasswordRequest): ChangePasswordResponse
    suspend fun saveUzAirPlusPoints(loyaltyProgramRequest: LoyaltyProgramRequest): LoyaltyProgramResponse
    suspend fun getUserNotificationTab(page: Int, types: ArrayList<String>): GetNotificationAllTypesResponse
    suspend fun setCalendar(setCalendarRequest: SetCalendarRequest): SetCalendarResponse
    /**
     * Turning the calendar off needs no request body, unlike setCalendar.
     */
    suspend fun disableCalendar(): SuccessResponse
    suspend fun sendSuggestion(sendSuggestionRequest: SendSuggestionRequest): SendSuggestionResponse
    suspend fun setTicketRate(id: Int, setRateMyTicketRequest: SetRateMyTicketRequest): SetRateTicketByIdResponse
    /**
     * Returns a read-only List, while the other list calls in this interface return ArrayList.
     */
    suspend fun getTicketRate(id: Int): List<RateMyTicketResponse>
    suspend fun deleteProfile(): SuccessResponse
    suspend fun updateProfile(changeProfileRequest: ChangeProfileRequest): UpdateProfileResponse
    /**
     * Sends 19 text fields, each as its own RequestBody, plus an optional photo part, covering
     * passport, ID card and international passport data at once. Every text field is non-null, so
     * an empty field still needs a body.
     */
    suspend fun updateNewProfileData(photo: MultipartBody.Part?, email: RequestBody, first_name: RequestBody, last_name: RequestBody,
                                     birthdate: RequestBody, gender: RequestBody,
                                     nationality: RequestBody, phone: RequestBody,
                                     passport_serial_number: RequestBody, passport_expiry_date: RequestBody,
                                     passport_first_name: RequestBody, passport_last_name: RequestBody,
                                     id_card_serial_number: RequestBody, id_card_expiry_date: RequestBody,
                                     id_card_first_name: RequestBody, id_card_last_name: RequestBody,
                                     int_passport_serial_number: RequestBody,
                                     int_passport_expiry_date: RequestBody,
                                     int_passport_first_name: RequestBody, int_passport_last_name: RequestBody): SuccessResponse

    /**
     * This method and the next two have identical parameter lists: eleven RequestBody fields plus
     * an optional photo. Which document the data belongs to is set only by the method chosen.
     * Because every field has the same type, swapping two arguments still compiles, so named
     * arguments are the safer way to call them.
     */
    suspend fun updateProfilePassData(photo: MultipartBody.Part?, email: RequestBody, first_name: RequestBody, last_name: RequestBody,
                                      birthdate: RequestBody, gender: RequestBody,
                                      nationality: RequestBody, phone: RequestBody,
                                      serial_number: RequestBody, doc_expiry_date: RequestBody,
                                      doc_first_name: RequestBody, doc_last_name: RequestBody): SuccessResponse

    /**
     * Same fields as updateProfilePassData; only the method chosen tells the two apart.
     */
    suspend fun updateProfileIDData(photo: MultipartBody.Part?, email: RequestBody, first_name: RequestBody, last_name: RequestBody,
                                    birthdate: RequestBody, gender: RequestBody,
                                    nationality: RequestBody, phone: RequestBody,
                                    serial_number: RequestBody, doc_expiry_date: RequestBody,
                                    doc_first_name: RequestBody, doc_last_name: RequestBody): SuccessResponse

    suspend fun updateProfileIntPassData(photo: MultipartBody.Part?, email: RequestBody, first_name: RequestBody, last_name: RequestBody,
                                         birthdate: RequestBody, gender: RequestBody,
                                         nationality: RequestBody, phone: RequestBody,
                                         serial_number: RequestBody, doc_expiry_date: RequestBody,
                                         doc_first_name: RequestBody, doc_last_name: RequestBody): SuccessResponse

    /**
     * Adding an email reuses ForgotPasswordRequest and returns RegistrationConfirmationResponse,
     * the same type registerConfirmation returns.
     */
    suspend fun addEmail(forgotPasswordRequest: ForgotPasswordRequest): RegistrationConfirmationResponse
}
