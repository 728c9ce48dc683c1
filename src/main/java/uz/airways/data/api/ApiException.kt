/*
 * Root of the API error types; it carries the server's message, which may be null.
 */
package uz.airways.data.api

open class ApiException(errorMessage: String?) : RuntimeException(errorMessage)
