package uz.airways.data.dto.auth

import java.io.Serializable

/**
 * Declares no fields, so any JSON body deserializes into an instance that carries no data.
 */
class LoginResponse : Serializable
