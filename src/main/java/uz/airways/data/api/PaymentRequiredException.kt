/*
 * An ApiException subtype carrying an optional error message.
 */
package uz.airways.data.api

class PaymentRequiredException(errorMessage: String?) :
    ApiException(errorMessage)
