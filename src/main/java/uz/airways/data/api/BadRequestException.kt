/*
 * Subtype for HTTP 400; its message also carries the error code after a comma.
 */
package uz.airways.data.api

class BadRequestException(errorMessage: String) : ApiException(errorMessage)
