/*
 * Subtype that convertToProperException returns for HTTP status 502.
 */
package uz.airways.data.api

class BadGatewayException(errorMessage: String?) : ApiException(errorMessage)
