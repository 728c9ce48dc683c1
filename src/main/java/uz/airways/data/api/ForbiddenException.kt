/*
 * Subtype that convertToProperException returns for HTTP status 403.
 */
package uz.airways.data.api

class ForbiddenException(errorMessage: String?) : ApiException(errorMessage)
