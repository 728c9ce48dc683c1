/*
 * An ApiException subtype carrying an optional error message.
 */
package uz.airways.data.api

class MethodNotAllowedException(errorMessage: String?) :
    ApiException(errorMessage)
