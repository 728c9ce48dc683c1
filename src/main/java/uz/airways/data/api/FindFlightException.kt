/*
 * Subtype that convertToProperException returns for HTTP status 422.
 */
package uz.airways.data.api

class FindFlightException(errorMessage: String?) : ApiException(errorMessage)
