/*
 * An ApiException subtype carrying an optional error message.
 */
package uz.airways.data.api

class ServiceUnavailableException(errorMessage: String?) :
    ApiException(errorMessage)
