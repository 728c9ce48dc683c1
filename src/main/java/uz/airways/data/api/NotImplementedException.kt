/*
 * An ApiException subtype carrying an optional error message.
 */
package uz.airways.data.api

class NotImplementedException(errorMessage: String?) :
    ApiException(errorMessage)
