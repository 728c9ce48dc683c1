/*
 * Keeps the app's persistent key-value state in one private SharedPreferences file and exposes
 * each entry as a Kotlin property. Each getter reads its entry with a fixed default, and each
 * setter passes the value to setField. setField opens an editor, removes the key when given null
 * or else stores the value by its runtime type, then applies the edit. A read right after a write
 * on the same instance therefore already sees the new value. Properties are tied to stored entries
 * only through the Keys constant each accessor names, so two properties naming one key read and
 * write the same entry.
 */
package uz.airways

import android.content.Context
import java.util.Locale

/**
 * Android caches one SharedPreferences object per file name within a process, so every AppSettings
 * instance built from any Context works on the same in-memory map.
 */
class AppSettings(context: Context) {
    /**
     * MODE_PRIVATE keeps the file readable only by this app; the handle is opened once at
     * construction and every accessor below reads and edits it directly.
     */
    private val prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * String entries default to null, so a key that was never written and one cleared by assigning
     * null look the same, since setField removes the key on null.
     */
    var authToken: String?
        get() = prefs.getString(Keys.AUTH_TOKEN, null)
        set(value) = setField(Keys.AUTH_TOKEN, value)

    var uuid: String?
        get() = prefs.getString(Keys.UUID, null)
        set(value) = setField(Keys.UUID, value)

    var segmentId: String?
        get() = prefs.getString(Keys.SEGMENT_ID, null)
        set(value) = setField(Keys.SEGMENT_ID, value)

    var fullName: String?
        get() = prefs.getString(Keys.FULL_NAME, null)
        set(value) = setField(Keys.FULL_NAME, value)

    var address: String?
        get() = prefs.getString(Keys.ADDRESS, null)
        set(value) = setField(Keys.ADDRESS, value)

    /**
     * With nothing stored, the party reads as one adult and zero children and babies; these
     * properties are non-null, so they can only be overwritten, never cleared through the setter.
     */
    var adultCount: Int
        get() = prefs.getInt(Keys.ADULT_COUNT, 1)
        set(value) = setField(Keys.ADULT_COUNT, value)

    var childCount: Int
        get() = prefs.getInt(Keys.CHILD_COUNT, 0)
        set(value) = setField(Keys.CHILD_COUNT, value)

    var babyCount: Int
        get() = prefs.getInt(Keys.BABY_COUNT, 0)
        set(value) = setField(Keys.BABY_COUNT, value)

    /**
     * Prices go through putFloat and getFloat; if a key ever held another type, getFloat would
     * throw ClassCastException, so the stored type under these keys must stay Float.
     */
    var adultPrice: Float
        get() = prefs.getFloat(Keys.ADULT_PRICE, 0f)
        set(value) = setField(Keys.ADULT_PRICE, value)

    var childPrice: Float
        get() = prefs.getFloat(Keys.CHILD_PRICE, 0f)
        set(value) = setField(Keys.CHILD_PRICE, value)

    var babyPrice: Float
        get() = prefs.getFloat(Keys.BABY_PRICE, 0f)
        set(value) = setField(Keys.BABY_PRICE, value)

    var customerCode: String?
        get() = prefs.getString(Keys.CUSTOMER_CODE, null)
        set(value) = setField(Keys.CUSTOMER_CODE, value)

    /**
     * Declared nullable, yet the getter always yields an Int because getInt returns 0 for a
     * missing key. Assigning null removes the key, so the next read gives 0, not null, and a
     * missing id cannot be told apart from 0.
     */
    var customerId: Int?
        get() = prefs.getInt(Keys.CUSTOMER_ID, 0)
        set(value) = setField(Keys.CUSTOMER_ID, value)

    var username: String?
        get() = prefs.getString(Keys.USERNAME, null)
        set(value) = setField(Keys.USERNAME, value)

    var language: String?
        get() = prefs.getString(Keys.APP_LANGUAGE, null)
        set(value) = setField(Keys.APP_LANGUAGE, value)

    var firebaseToken: String?
        get() = prefs.getString(Keys.FIREBASE_TOKEN, null)
        set(value) = setField(Keys.FIREBASE_TOKEN, value)

    var notificationId: String?
        get() = prefs.getString(Keys.NOTIFICATION_ID, null)
        set(value) = setField(Keys.NOTIFICATION_ID, value)

    /**
     * Reads the same NOTIFICATION_ENABLED entry as notificationEnabled. With nothing stored, this
     * getter returns false while notificationEnabled returns true; once either setter writes a
     * value, both read it back identically.
     */
    var getNotificationEnabled: Boolean?
        get() = prefs.getBoolean(Keys.NOTIFICATION_ENABLED, false)
        set(value) = setField(Keys.NOTIFICATION_ENABLED, value)

    /**
     * Like the other nullable Booleans, this never reads as null. The default true, shared by
     * special offers, promotions and uzPlus, means these toggles count as on until false is
     * stored.
     */
    var newsEnabled: Boolean?
        get() = prefs.getBoolean(Keys.NEWS_ENABLED, true)
        set(value) = setField(Keys.NEWS_ENABLED, value)

    var hasNotification: Boolean?
        get() = prefs.getBoolean(Keys.HAS_NOTIFICATION, false)
        set(value) = setField(Keys.HAS_NOTIFICATION, value)

    var specialOfferEnabled: Boolean?
        get() = prefs.getBoolean(Keys.SPECIAL_OFFER_ENABLED, true)
        set(value) = setField(Keys.SPECIAL_OFFER_ENABLED, value)

    var promotionEnabled: Boolean?
        get() = prefs.getBoolean(Keys.PROMOTION_ENABLED, true)
        set(value) = setField(Keys.PROMOTION_ENABLED, value)

    var uzPlusEnabled: Boolean?
        get() = prefs.getBoolean(Keys.UZ_PLUS_ENABLED, true)
        set(value) = setField(Keys.UZ_PLUS_ENABLED, value)

    var notificationEnabled: Boolean?
        get() = prefs.getBoolean(Keys.NOTIFICATION_ENABLED, true)
        set(value) = setField(Keys.NOTIFICATION_ENABLED, value)

    var placeClass: String?
        get() = prefs.getString(Keys.PLACE_CLASS, null)
        set(value) = setField(Keys.PLACE_CLASS, value)

    var paymentType: String?
        get() = prefs.getString(Keys.PAYMENT_TYPE, null)
        set(value) = setField(Keys.PAYMENT_TYPE, value)

    var password: String?
        get() = prefs.getString(Keys.PASSWORD, null)
        set(value) = setField(Keys.PASSWORD, value)

    var flightTrackingUrl: String?
        get() = prefs.getString(Keys.FLIGHT_TRACKING_URL, null)
        set(value) = setField(Keys.FLIGHT_TRACKING_URL, value)

    var airlineCurrentRules: String?
        get() = prefs.getString(Keys.AIRLINE_CURRENT_RULES, null)
        set(value) = setField(Keys.AIRLINE_CURRENT_RULES, value)

    var onlineRegisterLinkUz: String?
        get() = prefs.getString(Keys.ONLINE_REGISTER_LINK_UZ, null)
        set(value) = setField(Keys.ONLINE_REGISTER_LINK_UZ, value)

    var onlineRegisterLinkRu: String?
        get() = prefs.getString(Keys.ONLINE_REGISTER_LINK_RU, null)
        set(value) = setField(Keys.ONLINE_REGISTER_LINK_RU, value)

    var onlineRegisterLinkEn: String?
        get() = prefs.getString(Keys.ONLINE_REGISTER_LINK_EN, null)
        set(value) = setField(Keys.ONLINE_REGISTER_LINK_EN, value)

    var phoneNumber: String?
        get() = prefs.getString(Keys.PHONE_NUMBER, null)
        set(value) = setField(Keys.PHONE_NUMBER, value)

    /**
     * Follows the same missing-means-0 rule as customerId: after bookingId = null, the getter
     * returns 0.
     */
    var bookingId: Int?
        get() = prefs.getInt(Keys.BOOKING_ID, 0)
        set(value) = setField(Keys.BOOKING_ID, value)

    var bookingDateTime: String?
        get() = prefs.getString(Keys.BOOKING_DATE_TIME, null)
        set(value) = setField(Keys.BOOKING_DATE_TIME, value)

    var email: String?
        get() = prefs.getString(Keys.E_MAIL, null)
        set(value) = setField(Keys.E_MAIL, value)

    var airPlusNumber: String?
        get() = prefs.getString(Keys.AIR_PLUS_NUMBER, null)
        set(value) = setField(Keys.AIR_PLUS_NUMBER, value)

    var airPlusNumberService: String?
        get() = prefs.getString(Keys.AIR_PLUS_NUMBER_SERVICE, null)
        set(value) = setField(Keys.AIR_PLUS_NUMBER_SERVICE, value)

    var ticketNumber: String?
        get() = prefs.getString(Keys.TICKET_NUMBER, null)
        set(value) = setField(Keys.TICKET_NUMBER, value)

    var currency: String?
        get() = prefs.getString(Keys.CURRENCY, null)
        set(value) = setField(Keys.CURRENCY, value)

    var lastVersion: String?
        get() = prefs.getString(Keys.LAST_VERSION, null)
        set(value) = setField(Keys.LAST_VERSION, value)

    var lastName: String?
        get() = prefs.getString(Keys.LAST_NAME, null)
        set(value) = setField(Keys.LAST_NAME, value)

    var birthDate: String?
        get() = prefs.getString(Keys.BIRTH_DATE, null)
        set(value) = setField(Keys.BIRTH_DATE, value)

    var gender: String?
        get() = prefs.getString(Keys.GENDER, null)
        set(value) = setField(Keys.GENDER, value)

    var nationality: String?
        get() = prefs.getString(Keys.NATIONALITY, null)
        set(value) = setField(Keys.NATIONALITY, value)

    var nationalityCode: String?
        get() = prefs.getString(Keys.NATIONALITY_CODE, null)
        set(value) = setField(Keys.NATIONALITY_CODE, value)

    var passportSerial: String?
        get() = prefs.getString(Keys.PASSPORT_SERIAL, null)
        set(value) = setField(Keys.PASSPORT_SERIAL, value)

    var idCardSerial: String?
        get() = prefs.getString(Keys.ID_CARD_SERIAL, null)
        set(value) = setField(Keys.ID_CARD_SERIAL, value)

    var birthDocSerial: String?
        get() = prefs.getString(Keys.BIRTH_DOC_SERIAL, null)
        set(value) = setField(Keys.BIRTH_DOC_SERIAL, value)

    var driverLicenceSerial: String?
        get() = prefs.getString(Keys.DRIVER_LICENCE_SERIAL, null)
        set(value) = setField(Keys.DRIVER_LICENCE_SERIAL, value)

    var passportValidDate: String?
        get() = prefs.getString(Keys.PASSPORT_VALID_DATE, null)
        set(value) = setField(Keys.PASSPORT_VALID_DATE, value)

    var idCardValidDate: String?
        get() = prefs.getString(Keys.ID_CARD_VALID_DATE, null)
        set(value) = setField(Keys.ID_CARD_VALID_DATE, value)

    var driverLicenceValidDate: String?
        get() = prefs.getString(Keys.DRIVER_LICENCE_VALID_DATE, null)
        set(value) = setField(Keys.DRIVER_LICENCE_VALID_DATE, value)

    /**
     * Both date-order values fall back to 0 when unset, so 0 also serves as their no-stored-value
     * reading.
     */
    var lastFromDateOrder: Int?
        get() = prefs.getInt(Keys.LAST_FROM_DATE_ORDER, 0)
        set(value) = setField(Keys.LAST_FROM_DATE_ORDER, value)

    var lastToDateOrder: Int?
        get() = prefs.getInt(Keys.LAST_TO_DATE_ORDER, 0)
        set(value) = setField(Keys.LAST_TO_DATE_ORDER, value)

    /**
     * Defaults to -1, which is outside any zero-based position, so readers can tell that no
     * position was saved.
     */
    var lastSelectedPos: Int
        get() = prefs.getInt(Keys.LAST_SELECTED_POS, -1)
        set(value) = setField(Keys.LAST_SELECTED_POS, value)

    /**
     * Missing keys read as an empty string rather than null. Assigning null removes the key, so
     * the next read again yields the empty string, and the getter never returns null.
     */
    var lastToDate:String?
        get() = prefs.getString(Keys.LAST_TO_DATE, "")
        set(value) = setField(Keys.LAST_TO_DATE, value)

    /**
     * Its entry is stored under the key string "lastFromDater" (see Keys), not under the
     * property's name.
     */
    var lastFromDate:String?
        get() = prefs.getString(Keys.LAST_FROM_DATE, "")
        set(value) = setField(Keys.LAST_FROM_DATE, value)

    /**
     * Only the language code is persisted: setting Locale("uz", "UZ") stores "uz", and reading it
     * back builds Locale("uz") with no country. With nothing stored the getter yields
     * Locale("ru"); the !! relies on getString returning that non-null default for a missing key.
     */
    var selectedLocale: Locale
        get() = Locale(prefs.getString(Keys.SELECTED_LOCALE, "ru")!!)
        set(value) {
            setField(Keys.SELECTED_LOCALE, value.language)
        }

    var credentials: String?
        get() = prefs.getString(Keys.CREDENTIALS, null)
        set(value) = setField(Keys.CREDENTIALS, value)

    var flightResponse: String?
        get() = prefs.getString(Keys.FLIGHT_RESPONSE, null)
        set(value) = setField(Keys.FLIGHT_RESPONSE, value)

    var searchedPlaces: String?
        get() = prefs.getString(Keys.SEARCHED_PLACES, null)
        set(value) = setField(Keys.SEARCHED_PLACES, value)

    /**
     * Reads true until false is stored. Assigning null removes the key, which makes it read true
     * again.
     */
    var isFirstTime: Boolean?
        get() = prefs.getBoolean(Keys.IS_FIRST_TIME, true)
        set(value) = setField(Keys.IS_FIRST_TIME, value)

    /**
     * isStudent and isPointSelected default to false, so they count as off until true is written.
     */
    var isStudent: Boolean?
        get() = prefs.getBoolean(Keys.IS_STUDENT, false)
        set(value) = setField(Keys.IS_STUDENT, value)

    var isPointSelected: Boolean?
        get() = prefs.getBoolean(Keys.IS_POINT_SELECTED, false)
        set(value) = setField(Keys.IS_POINT_SELECTED, value)

    /**
     * Base URL of the backend API, read by NetworkModule.provideRetrofit. Must end with "/".
     */
    var baseUrl: String
        get() = prefs.getString(Keys.BASE_URL, "http://127.0.0.1:8080/")!!
        set(value) = setField(Keys.BASE_URL, value)

    /**
     * The payment provider's form address, read by CheckBookingPresenter and ServicePaymentPresenter.
     */
    var paymentUrl: String
        get() = prefs.getString(Keys.PAYMENT_URL, "https://checkout.paycom.uz/")!!
        set(value) = setField(Keys.PAYMENT_URL, value)


    /**
     * Serves as the single write path for every property. Kotlin's apply scopes the editor so the
     * put or remove call targets it, and the trailing Editor.apply() then commits. That commit
     * updates the in-memory map at once and writes to disk in the background without reporting
     * failure. If the type is unsupported, the exception fires inside the scope block,
     * Editor.apply() is never reached, and stored data stays unchanged.
     */
    private fun setField(key: String, value: Any?) {
        prefs.edit().apply {
            // The null check must come first because null matches none of the type branches and
            // would otherwise fall into the throwing else.
            if (value == null)
                remove(key)
            else when (value) {
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                else -> throw IllegalArgumentException("This type not supported")
            }
        }.apply()
    }

    companion object {
        /**
         * Changing this name points every property at a different file, so each getter would
         * return its default while old values stay in the previous file.
         */
        private const val PREFS_FILE_NAME = "app.settings"

        // Keys for preferences
        object Keys {
            /**
             * The constant strings, not their Kotlin names, are what is stored on disk. Editing a
             * value leaves earlier data under the old string, and the matching getter then returns
             * its default.
             */
            const val AUTH_TOKEN = "authToken"
            const val UUID = "uuid"
            const val SEGMENT_ID = "segmentId"
            const val FULL_NAME = "fullName"
            const val ADDRESS = "address"
            const val ADULT_COUNT = "adultCount"
            const val CHILD_COUNT = "childCount"
            const val BABY_COUNT = "babyCount"
            const val ADULT_PRICE = "adultPrice"
            const val CHILD_PRICE = "childPrice"
            const val BABY_PRICE = "babyPrice"
            /**
             * customerCode reads and writes the entry named "branchId", because that is the value
             * of this constant.
             */
            const val CUSTOMER_CODE = "branchId"
            const val CUSTOMER_ID = "customerId"
            const val USERNAME = "username"
            const val APP_LANGUAGE = "appLanguage"
            const val FIREBASE_TOKEN = "firebaseToken"
            const val NOTIFICATION_ID = "notificationId"
            /**
             * Two properties map to this key, so any non-Boolean value stored under it would make
             * both getters throw ClassCastException.
             */
            const val NOTIFICATION_ENABLED = "notificationEnabled"
            const val NEWS_ENABLED = "newsEnabled"
            const val HAS_NOTIFICATION = "hasNotification"
            const val SPECIAL_OFFER_ENABLED = "specialOfferEnabled"
            const val PROMOTION_ENABLED = "promotionEnabled"
            const val UZ_PLUS_ENABLED = "uzPlusEnabled"
            const val PLACE_CLASS = "placeClass"
            const val PAYMENT_TYPE = "paymentType"
            const val PASSWORD = "password"
            const val FLIGHT_TRACKING_URL = "flightTrackingUrl"
            const val AIRLINE_CURRENT_RULES = "airlineCurrentRules"
            const val ONLINE_REGISTER_LINK_UZ = "onlineRegisterLinkUz"
            const val ONLINE_REGISTER_LINK_RU = "onlineRegisterLinkRu"
            const val ONLINE_REGISTER_LINK_EN = "onlineRegisterLinkEn"
            const val PHONE_NUMBER = "phoneNumber"
            const val BOOKING_ID = "bookingId"
            const val BOOKING_DATE_TIME = "bookingDateTime"
            const val E_MAIL = "eMail"
            const val AIR_PLUS_NUMBER = "airPlusNumber"
            const val AIR_PLUS_NUMBER_SERVICE = "airPlusNumberService"
            const val TICKET_NUMBER = "ticketNumber"
            const val CURRENCY = "currency"
            const val LAST_VERSION = "lastVersion"
            const val LAST_NAME = "lastName"
            const val BIRTH_DATE = "birthDate"
            const val GENDER = "gender"
            const val NATIONALITY = "nationality"
            const val NATIONALITY_CODE = "nationalityCode"
            const val PASSPORT_SERIAL = "passportSerial"
            const val ID_CARD_SERIAL = "idCardSerial"
            const val BIRTH_DOC_SERIAL = "birthDocSerial"
            const val DRIVER_LICENCE_SERIAL = "driverLicenceSerial"
            const val PASSPORT_VALID_DATE = "passportValidDate"
            const val ID_CARD_VALID_DATE = "idCardValidDate"
            const val DRIVER_LICENCE_VALID_DATE = "driverLicenceValidDate"
            const val SELECTED_LOCALE = "selectedLocale"
            const val CREDENTIALS = "credentials"
            const val FLIGHT_RESPONSE = "flightResponse"
            const val SEARCHED_PLACES = "searchedPlaces"
            const val TERMINAL_ID = "terminalId"
            const val MERCHANT_ID = "merchantId"
            const val PRINTER_DATE_FORMAT = "printerDateFormat"
            const val LAST_FROM_DATE_ORDER = "lastFromDateOrder"
            const val LAST_TO_DATE_ORDER = "lastToDateOrder"
            const val LAST_SELECTED_POS = "lastSelectedPos"
            const val LAST_TO_DATE = "lastToDate"
            /**
             * lastFromDate depends on this exact spelling; changing it makes previously saved
             * values unreachable, and the getter returns its empty-string default.
             */
            const val LAST_FROM_DATE = "lastFromDater"
            const val IS_FIRST_TIME = "isFirstTime"
            const val IS_STUDENT = "isStudent"
            const val IS_POINT_SELECTED = "isPointSelected"
            const val BASE_URL = "baseUrl"
            const val PAYMENT_URL = "paymentUrl"
            const val EVENT_INTERVAL = "eventInterval"
            const val LOCATION_INTERVAL = "locationInterval"
            const val LOCATION_INTERVAL_SPEED = "locationIntervalSpeed"
            const val RECONCILIATION_INTERVAL = "reconciliationInterval"
            const val LOW_BATTERY_LEVEL = "lowBatteryLevel"
            const val MINIMUM_BATTERY_LEVEL = "minimumBatteryLevel"
        }
    }
}
