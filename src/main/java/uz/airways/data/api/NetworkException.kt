/*
 * Wraps any caught Exception as an unchecked RuntimeException, keeping it as the cause.
 */
package uz.airways.data.api

class NetworkException(cause: Exception) : RuntimeException(cause)
