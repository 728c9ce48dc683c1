/*
 * Subtype that convertToProperException returns for HTTP status 500.
 */
package uz.airways.data.api

class InternalServerErrorException(errorMessage: String?) : ApiException(errorMessage)
