/*
 * An ApiException subtype carrying an optional error message.
 */
package uz.airways.data.api

class NotFoundException(errorMessage: String?) :
    ApiException(errorMessage)
