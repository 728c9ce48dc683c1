/*
 * An ApiException subtype that a catch can single out; its message may be null.
 */
package uz.airways.data.api

class UnauthorisedException(errorMessage: String?) : ApiException(errorMessage)
